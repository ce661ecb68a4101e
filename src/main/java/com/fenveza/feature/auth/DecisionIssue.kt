/*
 * Pairs an approval id with the session error reported for it.
 */
package com.fenveza.feature.auth

internal data class DecisionIssue(val approvalId: String, val kind: SessionErrorCode)
