package app.catalog.master

import app.errors.isNetworkError
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.PairRequestLambda
import com.fenveza.core.model.CatalogMasterProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Applies a favorite toggle for profile. favoriteState is the value being set; on a rejected
 * request the profile flag goes back to its opposite.
 */
class MasterProfileLoadCoroutine(
    private val viewModel: MasterProfileViewModel,
    private val profile: CatalogMasterProfile,
    private val favoriteState: Boolean,
    private val category: String?,
    private val defaultId: Int = 0
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A defaultId of zero skips the direct request and sends the toggle straight to the
        // offline queue.
        if (defaultId == 0) {
            viewModel.toggleFavorite(masterId = profile.masterId, favoriteState = favoriteState, category = category)
            return
        }
        when (
            val latestState = viewModel.repository.getMasterWithFavorites(
                masterId = profile.masterId,
                remote = PairRequestLambda(
                    viewModel.repository,
                    profile.masterId,
                    category,
                    null,
                    defaultId = if (favoriteState) 0 else 1,
                )
            )
        ) {
            is Success -> {
                // On success the returned isFavorite replaces whatever flag the profile currently
                // holds.
                viewModel.state.update { current ->
                    current.copy(
                        profile = current.profile?.copy(isFavorite = latestState.data.isFavorite),
                        favoritePending = false,
                        favoriteError = null,
                    )
                }
            }

            is Failure -> {
                val info = latestState.error
                // Only network errors fall through to the offline queue. Any other failure reverts
                // the flag, clears the pending state and exposes the error.
                if (!isNetworkError(info)) {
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
