package app.ota.verify

/**
 * Pairs a validity flag with an optional rejection reason for one verification outcome.
 */
data class VerificationResult(
    val valid: Boolean,
    val reason: String?,
)
