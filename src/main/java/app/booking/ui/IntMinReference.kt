/*
 * Returns the smaller of two numbers, each converted to Int first.
 */
package app.booking.ui

object IntMinReference : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return Math.min((p1 as Number).toInt(), (p2 as Number).toInt())
    }
}
