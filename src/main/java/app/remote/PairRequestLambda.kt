package app.remote

/**
 * A null accessToken is passed to api unchanged.
 */
suspend fun CatalogRepository.addFavoriteRequest(
    accessToken: String?,
    masterId: String,
) = api.addFavorite(accessToken, masterId)

suspend fun CatalogRepository.removeFavoriteRequest(
    accessToken: String?,
    masterId: String,
) = api.removeFavorite(accessToken, masterId)
