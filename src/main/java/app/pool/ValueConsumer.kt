/*
 * Declares a generic consumer whose accept takes any nullable value, not only T.
 */
package app.pool

interface ValueConsumer<T> {
    fun accept(value: Any?)
}
