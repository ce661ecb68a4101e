/*
 * Extends MeasureCallback with onRelease, a callback that takes no arguments.
 */
package app.compose.render

interface LayoutCallback : MeasureCallback {

    fun onRelease()

}
