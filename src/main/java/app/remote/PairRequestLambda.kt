package app.remote

/**
 * The arguments go to api in the order given.
 */
suspend fun CatalogRepository.addFavoriteRequest(
    masterId: String,
    idempotencyKey: String,
) = api.addFavorite(masterId, idempotencyKey)

suspend fun CatalogRepository.removeFavoriteRequest(
    masterId: String,
    idempotencyKey: String,
) = api.removeFavorite(masterId, idempotencyKey)
