package com.fenveza.feature.auth

import app.britera.state.Result

/**
 * Pairs a decision result with whether its nonce was consumed.
 */
data class DecisionOutcome(
    val result: Result<LoginChallengeDecision?>,
    val usedNonce: Boolean
)
