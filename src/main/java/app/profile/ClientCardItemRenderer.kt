/*
 * Renders one lazy-list item: kind 0 draws DeviceListContent and any other kind draws
 * PendingReviewContent, both from the same state and actions.
 */
package app.profile

// Content of one lazy-list item; the kind picks which section is drawn.
class ClientCardItemRenderer(
    private val kind: Int,
    private val actions: DevicesActions,
    private val state: DevicesUiState,
) : (c0.e_2, i1.v_2, Int) -> Unit {
    override fun invoke(scope: c0.e_2, composer: i1.v_2, changed: Int) {
        if (kind == 0)
        {
            // The mask 0x11 tests bits 0 and 4; with changed = 16 the second argument is false,
            // and composer.w runs instead.
            if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                DeviceListContent(state, actions, composer, 0)
            } else {
                composer.w()
            }
        }
        else
            if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                PendingReviewContent(state, actions, composer, 0)
            } else {
                composer.w()
            }
    }
}
