/*
 * Trims typed text before forwarding it: kind 0 caps the name at 100 characters, and other kinds
 * cap the about text at 2000.
 */
package app.membership

class TextLengthLimiter(
    private val callbacks: MembershipActions,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (kind) {
            0 -> callbacks.onNameChange(value.take(100))
            else -> callbacks.onAboutChange(value.take(2000))
        }
    }
}
