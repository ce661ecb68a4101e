package app.remote

/**
 * The arguments go to api in the order given.
 */
suspend fun CatalogRepository.addFavoriteRequest(
    accessToken: String,
    masterId: String,
) = api.addFavorite(accessToken, masterId)

suspend fun CatalogRepository.removeFavoriteRequest(
    accessToken: String,
    masterId: String,
) = api.removeFavorite(accessToken, masterId)
