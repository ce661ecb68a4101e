/*
 * Immutable snapshot of saved profiles: list, active account, pending removal, errors, logout
 * flag.
 */
package app.profile

import com.fenveza.core.model.SavedProfile

data class SavedProfilesUiState(
  val loading: Boolean,
  val profiles: List<SavedProfile>,
  val activeAccountId: String?,
  val pendingRemoval: SavedProfile?,
  val pendingRemovalCount: Int,
  val removeError: String?,
  val loggedOut: Boolean,
)
