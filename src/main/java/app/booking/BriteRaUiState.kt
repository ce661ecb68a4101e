package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingItem
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard

data class BriteRaUiState(
    val loading: Boolean = true,
    val booking: BookingDetail? = null,
    val error: ErrorInfo? = null,
    val actionError: String? = null,
    val actionInProgress: Boolean = false,
    val cancelOpen: Boolean = false,
    val cancelReason: String = "",
    // Reschedule modal — pick a new available date+slot.
    val rescheduleOpen: Boolean = false,
    val rescheduleLoading: Boolean = false,
    val rescheduleError: String? = null,
    val rescheduleDates: List<String> = emptyList(),
    // Days that have available slots.
    val rescheduleAvailableDates: Set<String> = emptySet(),
    val rescheduleDate: String = "",
    val rescheduleSlots: List<BookingSlot> = emptyList(),
    val rescheduleSelection: Int? = null,
    // Duration / price correction.
    val durationOpen: Boolean = false,
    val durationDraft: Int = 0,
    val priceOpen: Boolean = false,
    val priceDraft: String = "",
    // Per-item quantity editor.
    val quantityOpen: Boolean = false,
    val quantityDrafts: Map<String, String> = emptyMap(),
    // Add/remove line items modal.
    val itemsOpen: Boolean = false,
    val itemsLoading: Boolean = false,
    val itemsError: String? = null,
    val itemCards: List<MasterServiceCard> = emptyList(),
    val itemSelected: Set<Int> = emptySet(),
    val itemDrafts: Map<Int, String> = emptyMap(),
    val itemUnavailable: List<String> = emptyList(),
    val finished: Boolean = false,
    val loggedOut: Boolean = false,
    val pendingQueuedAction: String? = null,
    val clientOpen: Boolean = false,
    /** Searchable client picker list. */
    val clients: List<MasterClient> = emptyList(),
    val clientQuery: String = "",
    val clientSearching: Boolean = false,
    val clientSearchError: String? = null,
    val clientPicked: MasterClient? = null,
    val clientName: String = "",
    val clientPhone: String = "",
    // The booking screen's edit and note dialogs (bookingScreen): no action of the view model opens them.
    val showEditDialog: Boolean = false,
    val showNoteDialog: Boolean = false,
) {
    /**
     * A picked client counts when it has a numeric id or a non-blank phone;
     * the manual phone field needs at least 3 digits.
     */
    val hasValidContact: Boolean
        get() = clientPicked?.let { c -> clientNumericId(c) != null || !c.phone.isNullOrBlank() }
            ?: (clientPhone.count { it.isDigit() } >= 3)

    /**
     * No load error, a non-empty selection of known sub-services that differs
     * from the booking's items, and every selected line has a 0.01…1000 quantity.
     */
    val arePricesValid: Boolean
        get() {
            val knownIds = itemCards.mapNotNull { it.subServiceId }.toSet()
            // Any unavailable card blocks saving, even one that is not selected.
            val noError = !itemsLoading && itemsError == null && itemUnavailable.isEmpty()
            val noInvalid = itemSelected.none { id ->
                val d = parseDecimal(itemDrafts[id].orEmpty()); d == null || d !in 0.01..1000.0
            }
            // A selected id with no matching card fails here, as does an empty selection.
            val selectionComplete = itemSelected.isNotEmpty() && knownIds.containsAll(itemSelected)
            // Booking items whose subServiceId is missing or non-numeric are left out, so they
            // never count toward the original selection.
            val originalPrices = booking?.items.orEmpty()
                .mapNotNull { item -> item.subServiceId?.toIntOrNull()?.let { it to item.quantity } }
                .toMap()
            val originalSelection = originalPrices.keys == itemSelected
            val unchanged = itemSelected.all { id ->
                val d = parseDecimal(itemDrafts[id].orEmpty())
                val q = originalPrices[id]
                // A blank or unparsable draft matches only a line that had no original quantity;
                // otherwise the parsed value must equal the stored quantity exactly.
                if (d == null) q == null else q != null && d == q
            }
            // With the same ids and the same quantities there is nothing to save, so this is false
            // even when every other check passes.
            return noError && noInvalid && selectionComplete && !(originalSelection && unchanged)
        }

    /** Save only when changed, within 0…10 000 000. */
    val isPriceDraftValid: Boolean
        get() {
            // Only a whole number after trimming is accepted, so "150.50" or an empty draft gives
            // false.
            val kopecks = priceDraft.trim().toIntOrNull() ?: return false
            // With no booking loaded, any in-range value passes, since it never equals null.
            return kopecks in 0..10_000_000 && kopecks != booking?.price
        }

    /**
     * Every item that yet needs an actual volume must carry a 0.01…1000
     * quantity; with no such items this is false.
     */
    val areItemDraftsValid: Boolean
        get() {
            val items = itemsRequiringQuantity
            // An empty list yields false rather than the vacuous true of all().
            return items.isNotEmpty() && items.all { item ->
                val q = parseDecimal(quantityDrafts[item.id].orEmpty())
                q != null && q in 0.01..1000.0
            }
        }

    /** Booking items that still need an actual quantity. */
    val itemsRequiringQuantity: List<BookingItem>
        get() = booking?.items.orEmpty().filter { it.requiresActualQuantity }
}
