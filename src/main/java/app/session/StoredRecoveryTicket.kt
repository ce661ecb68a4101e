/*
 * Holds the six non-null string fields of one recovery ticket.
 */
package app.session

data class StoredRecoveryTicket(
    val recoveryId: String,
    val recoverySecret: String,
    val expiresAt: String,
    val adminPhone: String,
    val smsText: String,
    val phone: String,
)
