/*
 * A callback bound to one item index. Kind 0 toggles that item; any other kind sets its quantity
 * from a String value.
 */
package app.booking

class StateSetterAction(
    private val owner: BriteRaActions,
    private val index: Int,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.onToggleItem(index)
            else -> owner.onItemQuantityChange(index, value as String)
        }
    }
}
