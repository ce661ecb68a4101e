package com.fenveza.app

import app.booking.BriteRaUiState
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingItem
import com.fenveza.core.model.MasterServiceCard
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the master's changes of a booking rest on (BriteRaUiState): when its works and its price can be sent. */
class MasterBookingRulesTest {
    private val booking = BookingDetail(
        id = "b1", price = 1200, durationMinutes = 60,
        items = listOf(BookingItem(id = "b1-1", subServiceId = "112", name = "Женская стрижка")),
    )
    private val cards = listOf(112, 111).map { MasterServiceCard(kind = "work", serviceId = 11, subServiceId = it, visible = true) }

    private fun works(drafts: Map<Int, String>, unavailable: List<String> = emptyList()) =
        BriteRaUiState(booking = booking, itemCards = cards, itemSelected = drafts.keys, itemDrafts = drafts, itemUnavailable = unavailable)

    @Test
    fun worksAreSentOnlyChangedWithinRangeAndAllStillOffered() {
        // The booking's own works, none, a quantity out of 0,01…1000, a work no longer offered: nothing to send.
        assertEquals(false, works(mapOf(112 to "1")).arePricesValid)
        assertEquals(false, works(emptyMap()).arePricesValid)
        assertEquals(false, works(mapOf(112 to "1", 111 to "0")).arePricesValid)
        assertEquals(false, works(mapOf(112 to "1", 111 to "1"), unavailable = listOf("Стрижка бороды")).arePricesValid)
        // Another work joins, or the quantity changes (a comma is a decimal point).
        assertEquals(true, works(mapOf(112 to "1", 111 to "1")).arePricesValid)
        assertEquals(true, works(mapOf(112 to "1,5")).arePricesValid)
    }

    @Test
    fun aPriceIsAWholeNumberOtherThanTheBookings() {
        listOf("" to false, "две тысячи" to false, "150.50" to false, "1200" to false, "-1" to false, " 2500 " to true)
            .forEach { (draft, valid) -> assertEquals(draft, valid, BriteRaUiState(booking = booking, priceDraft = draft).isPriceDraftValid) }
    }
}
