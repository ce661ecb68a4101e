/*
 * Describes one bottom-bar button: label, enabled and loading flags, and click handler.
 */
package booking

internal data class BottomAction(
    val label: String,
    val enabled: Boolean,
    val loading: Boolean,
    val action: () -> Unit,
)
