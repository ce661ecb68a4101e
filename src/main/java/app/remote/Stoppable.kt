/*
 * Declares a single argument-less perform action that implementers must provide.
 */
package app.remote

interface Stoppable {
    fun perform()

}
