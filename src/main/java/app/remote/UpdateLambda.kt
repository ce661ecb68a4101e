/*
 * Forwards work searches and offer listings for an account and page cursor to the api, other
 * arguments null.
 */
package app.remote

suspend fun ListRemoteSource.searchWorksUpdate(accountId: String, pageCursor: Int?) =
    api.searchCatalogWorks(null, null, null, accountId, pageCursor)

suspend fun ListRemoteSource.listOffersUpdate(accountId: String, pageCursor: Int?) =
    api.listOffers(null, null, accountId, pageCursor)
