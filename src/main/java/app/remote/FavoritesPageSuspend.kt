/*
 * Runs one of three favorites or catalog requests, chosen by variant. Variant 1 reuses variant 0
 * by building a fresh instance and running it inside fetchEnvelopeData with the repository's
 * errorMapper. It then copies the envelope's next cursor into the page.
 */
package app.remote

import app.britera.state.Failure
import app.britera.state.Success
import app.network.fetchEnvelopeData
import com.fenveza.core.model.FavoritesPage

internal class FavoritesPageSuspend(
    private val repository: CatalogRepository,
    private val accountId: String,
    private val variant: Int
) {
  suspend fun invoke(): Any? = when (variant) {
    0 -> repository.api.listFavorites(
          accountId= accountId,
          limit= 50
      )
    // A Failure is returned unchanged, and on Success a null meta leaves nextCursor null.
    1 -> when (val result = fetchEnvelopeData<FavoritesPage>(repository.errorMapper) { FavoritesPageSuspend(
              repository = repository,
              accountId = accountId,
              variant = 0
          ).invoke() }) {
      // the next-page cursor comes from the envelope's meta, not from the page itself
      is Success -> Success(result.data.data.copy(nextCursor = result.data.meta?.nextCursor))
      is Failure -> result
    }
    else -> repository.api.listCatalogMasters(
          limit = 30,
          offset = 0,
          accountHeader = accountId.trim()
      )
  }

}
