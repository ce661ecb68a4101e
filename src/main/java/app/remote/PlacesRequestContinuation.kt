/*
 * Wraps either a catalog-masters request or a service-schedule request for a RecoveryRepository.
 * Which public constructor is used fixes the choice.
 */
package app.remote

internal class PlacesRequestContinuation private constructor(
    private val variant: Int,
    private val repository: RecoveryRepository,
    private val token: String,
    private val pageSize: Int
) {
  /**
   * Int-then-String order picks variant 0, so (repo, 20, "t") lists catalog masters with limit 20
   * and header "t".
   */
  constructor(repository: RecoveryRepository, pageSize: Int, token: String) :
      this(0, repository, token, pageSize)

  constructor(repository: RecoveryRepository, token: String, pageSize: Int) :
      this(1, repository, token, pageSize)

  suspend fun invoke(): Any? = when (variant) {
    0 -> repository.offersApi.listCatalogMasters(
          limit = pageSize,
          accountHeader = token
      )
    else -> repository.api.getServiceSchedule(
          id= token,
          limit= pageSize
      )
  }

}
