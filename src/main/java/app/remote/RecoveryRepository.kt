package app.remote

import admin.api.ApiErrorMapper
import admin.api.CatalogApi
import admin.api.MasterApi
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.serial.Json
import com.fenveza.core.model.Paged
import com.fenveza.core.model.Place
import com.fenveza.core.model.UpdateOfferRequest
import java.util.UUID

/**
 * Maps each API call through dispatcher into Success or Failure. Failures pass through unchanged.
 */
class RecoveryRepository(
    private val api: MasterApi,
    private val offersApi: CatalogApi,
    private val dispatcher: ApiErrorMapper,
    private val storage: Json
) {
    /**
     * Only cursor and page size vary. Every other filter is always sent as null.
     */
    suspend fun fetchPagedOffers(cursor: String?, pageSize: Int?): Result {
        return fetchEnvelopeData(dispatcher) {
            api.listPublicCatalogServices(
                query = null,
                sort = null,
                category = null,
                price_min = null,
                price_max = null,
                limit = pageSize,
                cursor = cursor
            )
        }.let { result ->
            when (result) {
                is Success -> Success(result.value.let { page ->
                    // The total falls back to the size of the current page when the meta has none
                    Paged(
                        items = page.data.items,
                        nextCursor = page.meta?.nextCursor,
                        total = page.meta?.total ?: page.data.items.size
                    )
                })
                is Failure -> result
            }
        }
    }

    /**
     * When meta is missing, total counts only this page's items. For example, a 20-item page
     * reports 20, even if more pages exist.
     */
    suspend fun fetchPagedRequests(cursor: String?, pageSize: Int?): Result {
        return fetchEnvelopeData(dispatcher) {
            api.listMasterRequests(
                cursor = cursor,
                limit = pageSize
            )
        }.let { result ->
            when (result) {
                is Success -> Success(result.value.let { page ->
                    Paged(
                        items = page.data.items,
                        nextCursor = page.meta?.nextCursor,
                        total = page.meta?.total ?: page.data.items.size
                    )
                })
                is Failure -> result
            }
        }
    }

    /**
     * On success the wrapper is dropped and only the list of places is returned.
     */
    suspend fun fetchPlaces(
        geohash: String,
        addressMode: Int
    ): Result {
        return fetchData(dispatcher) {
            api.searchPlaces(geohash, addressMode)
        }.let { result ->
            when (result) {
                is Success -> Success<List<Place>>(result.value.items)
                is Failure -> result
            }
        }
    }

    suspend fun updateOffer(serviceId: String, payload: UpdateOfferRequest, token: String?): Result {
        // Fresh idempotency key for each update call
        val idem = UUID.randomUUID().toString()
        // The key is created outside this block, so it stays the same however many times the block
        // runs.
        return fetchData(dispatcher) {
            offersApi.updateCatalogService(serviceId, payload, idem, token)
        }
    }

    suspend fun fetchItems(): Result {
        return fetchData(dispatcher) {
            api.listMasterItems()
        }.let { result ->
            when (result) {
                is Success -> Success(result.value.items)
                is Failure -> result
            }
        }
    }

    /**
     * Only limit is sent. The nextCursor in the result cannot be passed back through this method.
     */
    suspend fun fetchPagedByCursor(limit: Int?): Result {
        return fetchEnvelopeData(dispatcher) {
            api.listMasterPortfolio(limit = limit)
        }.let { result ->
            when (result) {
                is Success -> Success(result.value.let { page ->
                    Paged(
                        items = page.data.items,
                        nextCursor = page.meta?.nextCursor,
                        total = page.meta?.total ?: page.data.items.size
                    )
                })
                is Failure -> result
            }
        }
    }
}
