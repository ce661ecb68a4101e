/*
 * Supplies per-index content over items, and variant picks the element type. With 0 each entry is
 * a BookingSlotsDay drawn with SlotChip; with any other value it is a CatalogMasterOffer drawn
 * with OfferCard. Selection is read from state on each pass, and each item's action is a
 * BoundAction over actions and the entry, tagged 5 for days and 6 for offers.
 */
package booking

import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.CatalogMasterOffer

import common.BoundAction

import qe.z0

/** Элементы ленивого списка: дни с окнами записи (0) или предложения мастера (1). */
class SlotListItems(
    @JvmField val items: List<*>,
    @JvmField val state: BookingUiState,
    @JvmField val actions: BookingActions,
    @JvmField val variant: Int,
) : lf.r_2<Any?, Any?, Any?, Any?, Any?> {
    override fun g(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = o as c0.e_2
                val index = (o1 as Number).toInt()
                val composer = o2 as i1.v_2
                val changed = (o3 as Number).toInt()
                var dirty: Int
                // dirty gets 4 or 2 from K(scope) only when bits 1-2 of changed are clear, and 32
                // or 16 from h(index) only when bits 4-5 are clear.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.K(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.h(index)) 32 else 16)
                }
                // Bit 128 comes only from changed, so with changed = 0 the masked value never
                // equals 146 and the argument is true. With changed = 146 both checks above leave
                // dirty at 146, and the argument is false.
                if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast throws if the list holds another type, and an index outside items
                    // also throws.
                    val day = items[index] as BookingSlotsDay
                    composer.L(-1259576077)
                    val selected = day.date == state.selectedDate
                    val actions = this.actions
                    val invalid = composer.K(actions) or composer.k(day)
                    var onClick = composer.f()
                    // The BoundAction is rebuilt only when K(actions) or k(day) is true, or f()
                    // returns i1.u_2.a.
                    if (invalid || onClick === i1.u_2.a) {
                        onClick = BoundAction(5, actions, day)
                        composer.E(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SlotChip(day, selected, onClick as lf.a_2<z0>, composer, 0)
                    composer.D()
                } else {
                    composer.w()
                }
                return z0.a
            }
            else -> {
                val scope = o as c0.e_2
                val index = (o1 as Number).toInt()
                val composer = o2 as i1.v_2
                val changed = (o3 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.K(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.h(index)) 32 else 16)
                }
                if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
                    // Offers are matched by id, so two entries sharing an id show as selected
                    // together.
                    val offer = items[index] as CatalogMasterOffer
                    composer.L(1765442634)
                    val selected = state.selectedOfferIds.contains(offer.id)
                    val actions = this.actions
                    val invalid = composer.K(actions) or composer.k(offer)
                    var onToggle = composer.f()
                    if (invalid || onToggle === i1.u_2.a) {
                        onToggle = BoundAction(6, actions, offer)
                        composer.E(onToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    OfferCard(offer, selected, onToggle as lf.a_2<z0>, composer, 0)
                    composer.D()
                } else {
                    composer.w()
                }
                return z0.a
            }
        }
    }
}
