/*
 * Pairs a recovery ticket with a phone string; equality compares both fields.
 */
package app.remote

import com.fenveza.core.model.RecoveryTicket

data class SavedRecovery(val ticket: RecoveryTicket, val phone: String)
