/*
 * One journal row: a day booking with its subtitle text and badge.
 */
package app.booking

import com.fenveza.core.model.MasterDayBooking

data class MasterJournalRow(val booking: MasterDayBooking, val subtitle: String, val badge: JournalBadge)
