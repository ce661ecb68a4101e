/*
 * Fetches a catalog master directly for variant 0. Any other variant runs a fresh variant-0
 * instance through fetchData with the repository's errorMapper.
 */
package app.remote

import app.network.fetchData

internal class ListPageSuspend(
    private val variant: Int,
    private val repository: CatalogRepository,
    private val limit: Int?,
    private val accountId: String
) {
  suspend fun invoke(): Any? = when (variant) {
    0 -> repository.api.getCatalogMaster(
            id= accountId,
      includeMedia=limit
    )
    else ->fetchData(repository.errorMapper) { ListPageSuspend(
          variant = 0,
          repository = repository,
          limit= limit,
          accountId = accountId
        )
          .invoke()
      }
  }

}
