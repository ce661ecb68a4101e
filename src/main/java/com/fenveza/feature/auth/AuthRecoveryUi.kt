/*
 * Holds the recovery ticket details shown after a recovery request succeeds.
 */
package com.fenveza.feature.auth

import com.fenveza.core.model.RecoveryTicketState

data class AuthRecoveryUi(val recoveryId: String, val adminPhone: String, val smsText: String, val status: RecoveryTicketState, val smsSent: Boolean)
