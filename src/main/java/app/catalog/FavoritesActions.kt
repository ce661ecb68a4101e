/*
 * Callbacks that the favorites list invokes for navigation, retry and paging.
 */
package app.catalog

data class FavoritesActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onLoadMore: () -> Unit,
    val onOpenMaster: (String) -> Unit,
)
