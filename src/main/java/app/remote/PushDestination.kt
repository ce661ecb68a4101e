package app.remote

/**
 * Only target is required; id and screen default to null, master to false.
 */
data class PushDestination(
  val target: PushTarget,
  val id: String? = null,
  val master: Boolean = false,
  val screen: String? = null
)
