/*
 * Pending login approval whose expiry in epoch seconds and nonce may be null.
 */
package app.remote

data class PendingLoginApproval(
  val approvalId: String,
  val expiresAtEpochSeconds: Long?,
  val nonce: String?,
  val sameDevice: Boolean
)
