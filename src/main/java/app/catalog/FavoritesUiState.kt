/*
 * Snapshot of the favorites screen: load and next-page progress, cards, next cursor, cache origin,
 * both errors and sign-out.
 */
package app.catalog

import app.britera.state.ErrorInfo
import com.fenveza.core.model.CatalogMasterCard

data class FavoritesUiState(
    val loading: Boolean,
    val items: List<CatalogMasterCard>,
    val nextCursor: String?,
    val loadingMore: Boolean,
    val fromCache: Boolean,
    val error: ErrorInfo?,
    val loadMoreError: ErrorInfo?,
    val loggedOut: Boolean
)
