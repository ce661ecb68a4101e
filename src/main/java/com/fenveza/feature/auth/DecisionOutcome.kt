/*
 * Holds a possibly empty LoginChallengeDecision result and whether a nonce was used.
 */
package com.fenveza.feature.auth

import app.britera.state.Result
import com.fenveza.core.model.Ack as LoginChallengeDecision

data class DecisionOutcome(
    val result: Result<LoginChallengeDecision?>,
    val usedNonce: Boolean
)
