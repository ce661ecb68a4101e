package app.catalog.master

import app.britera.state.ErrorInfo
import com.fenveza.core.model.CatalogMasterProfile

/**
 * The favorite fields track a favorite toggle separately from the profile load's loading, error
 * and fromCache.
 */
data class MasterProfileUiState(
    val loading: Boolean,
    val profile: CatalogMasterProfile?,
    val error: ErrorInfo?,
    val fromCache: Boolean,
    val favoritePending: Boolean,
    val favoriteQueued: Boolean,
    val favoriteError: ErrorInfo?,
) {
    val isLoading: Boolean get() = loading

    /** The profile is the saved copy: the server could not be reached. */
    val isStale: Boolean get() = fromCache

    /** A favorite toggle waits in the outbox for the connection. */
    val isOffline: Boolean get() = favoriteQueued
}
