/*
 * Holds a ticket detail and the numeric cursor parsed from page metadata, null when it is absent
 * or non-numeric.
 */
package app.support

import com.fenveza.core.model.SupportTicketDetail

data class SupportTicketHistory(
    val detail: SupportTicketDetail,
    val earlierCursor: Int?
)
