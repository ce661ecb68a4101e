/*
 * Declares a single method that maps an AutoDetectPlaceCoroutine to a nullable untyped result.
 */
package app.catalog

interface Producer {
    fun produce(coroutine: AutoDetectPlaceCoroutine): Any?
}
