/*
 * Sends one favorite toggle for a master to the server and writes the outcome into the view
 * model's state. Each instance is a suspend function of a CoroutineScope, so it can be handed
 * straight to launch as the block. With defaultId 0 the server is skipped and the toggle goes to
 * the offline queue. Otherwise, a server success applies the returned favorite flag, a non-network
 * failure rolls the heart back and records the error, and a network failure hands the toggle to
 * the offline queue.
 */
package app.catalog.master

import app.error.ApiErrorUtils.isNetworkError
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.addFavoriteRequest
import app.remote.removeFavoriteRequest
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.FavoriteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class MasterProfileLoadCoroutine(
    private val viewModel: MasterProfileViewModel,
    private val profile: CatalogMasterProfile,
    private val favoriteState: Boolean,
    private val category: String,
    private val defaultId: Int = 0
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (defaultId == 0) {
            viewModel.toggleFavorite(masterId = profile.masterId, favoriteState = favoriteState, category = category)
            return
        }
        when (
            val latestState = viewModel.repository.getMasterWithFavorites(profile.masterId) {
                if (favoriteState) viewModel.repository.addFavoriteRequest(profile.masterId, category)
                else viewModel.repository.removeFavoriteRequest(profile.masterId, category)
            }
        ) {
            is Success -> {
                // On success the server's FavoriteState decides the heart, and it may differ from
                // the value shown optimistically; the pending flag and the error are both cleared.
                viewModel.state.update { current ->
                    current.copy(
                        profile = current.profile?.copy(isFavorite = (latestState.data as FavoriteState).isFavorite),
                        favoritePending = false,
                        favoriteError = null,
                    )
                }
            }

            is Failure -> {
                val info = latestState.error
                if (!isNetworkError(info)) {
                    // favoriteState is the target the UI already shows, so its negation restores
                    // the value from before the tap.
                    viewModel.state.update { current ->
                        current.copy(
                            profile = current.profile?.copy(isFavorite = !favoriteState),
                            favoritePending = false,
                            favoriteError = info,
                        )
                    }
                    return
                }
                // Network failure: fall back to the offline favorite queue
                viewModel.toggleFavorite(
                    masterId = profile.masterId,
                    favoriteState = favoriteState,
                    category = category,
                )
            }
        }
    }
}
