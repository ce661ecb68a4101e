/*
 * Wraps the master and catalog APIs in suspend calls that return Result. Each request runs inside
 * fetchData or fetchEnvelopeData with the injected error mapper. On success the body is reshaped
 * into a list or a Paged value, and a Failure is passed on unchanged. getOffers and getWorks hand
 * the paged fetchers to collectAllPages. Place and schedule saves go through RequestContinuation,
 * which is given this repository.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.CatalogApi
import admin.api.MasterApi
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.ApiEnvelope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import app.work.ui.collectAllPages
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.Work
import com.fenveza.core.model.CreateCatalogProposalRequest
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleUpdateRequest
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.MasterServicePlaceRequest
import com.fenveza.core.model.MasterServicePlaceResult
import com.fenveza.core.model.MasterServiceScheduleResult
import com.fenveza.core.model.Offer
import com.fenveza.core.model.Paged
import com.fenveza.core.model.Place
import com.fenveza.core.model.UpdateOfferRequest
import java.util.UUID
import retrofit2.Response

/**
 * dispatcher is the error mapper handed to every fetch; storage is the Json used only to encode
 * offer updates.
 */
class RecoveryRepository(
    val api: MasterApi,
    private val offersApi: CatalogApi,
    private val dispatcher: ApiErrorMapper,
    private val storage: Json
) {
    /**
     * Lists offers with workId and active left null, turning the envelope's data and meta into a
     * Paged whose nextCursor comes from meta.
     */
    suspend fun fetchPagedOffers(cursor: String?, pageSize: Int?): Result<Paged<Offer>> {
        return fetchEnvelopeData(dispatcher) {
            api.listOffers(
                workId = null,
                active = null,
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
     * Uses the same reshaping as fetchPagedOffers, for proposals with no status filter: a page of
     * 3 items with no meta reports total 3.
     */
    suspend fun fetchPagedRequests(cursor: String?, pageSize: Int?): Result<Paged<CatalogProposal>> {
        return fetchEnvelopeData(dispatcher) {
            api.listCatalogProposals(
                status = null,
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
     * Unlike the paged fetchers, this uses fetchData and keeps only the response's items list.
     */
    suspend fun fetchPlaces(
        geohash: String,
        addressMode: Int
    ): Result<List<Place>> {
        // The text goes out as the places' query and the number as the page size.
        return fetchData(dispatcher) {
            offersApi.listPlaces(limit = addressMode, q = geohash)
        }.let { result ->
            when (result) {
                is Success -> Success<List<Place>>(result.value.items)
                is Failure -> result
            }
        }
    }

    /**
     * The token and a new UUID key go with every call, so two identical updates never share a key.
     */
    suspend fun updateOffer(serviceId: String, payload: UpdateOfferRequest, token: String?): Result<Offer> {
        // Fresh idempotency key for each update call
        val idem = UUID.randomUUID().toString()
        return fetchData(dispatcher) {
            // The payload is encoded with the injected Json into a JsonObject before it is sent.
            api.updateOffer(serviceId, storage.encodeToJsonElement(UpdateOfferRequest.serializer(), payload).jsonObject, token, idem)
        }
    }

    /**
     * Returns just the items of the service list response, with no cursor or total.
     */
    suspend fun fetchItems(): Result<List<MasterServiceCard>> {
        return fetchData(dispatcher) {
            api.listServices()
        }.let { result ->
            when (result) {
                is Success -> Success(result.value.items)
                is Failure -> result
            }
        }
    }

    /**
     * This one-argument overload returns the first page of proposals, with the cursor fixed to
     * null. The two-argument overload below pages works instead. Kotlin picks between them by
     * argument count.
     */
    suspend fun fetchPagedByCursor(limit: Int?): Result<Paged<CatalogProposal>> {
        return fetchEnvelopeData(dispatcher) {
            api.listCatalogProposals(status = null, cursor = null, limit = limit)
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

    // What the services screens call (DI ListRemoteSource).

    /** All of the master's offers, 200 a page. */
    suspend fun getOffers(): Result<List<Offer>> = collectAllPages(200, 5) { cursor, limit -> fetchPagedOffers(cursor, limit) }

    /**
     * Gives the same result as getOffers, under a second name.
     */
    suspend fun getMyOffers(): Result<List<Offer>> = getOffers()

    /**
     * Forwards to fetchItems unchanged.
     */
    suspend fun getServices(): Result<List<MasterServiceCard>> = fetchItems()

    /**
     * Only the first page is reachable here, because the cursor is always null.
     */
    suspend fun getProposals(limit: Int): Result<Paged<CatalogProposal>> = fetchPagedRequests(null, limit)

    /** The catalog's works, to pick an offer's work from. */
    suspend fun getWorks(): Result<List<Work>> = collectAllPages(200, 5) { cursor, limit -> fetchPagedByCursor(cursor, limit) }

    /** A page of the catalog's works from [cursor] (null for the first). */
    suspend fun fetchPagedByCursor(cursor: String?, limit: Int?): Result<Paged<Work>> =
        fetchEnvelopeData(dispatcher) { api.searchCatalogWorks(null, null, null, cursor, limit) }.let { result ->
            when (result) {
                is Success -> Success(result.value.data)
                is Failure -> result
            }
        }

    /**
     * For example, searchCities(q) calls listPlaces with q = q and limit = 10.
     */
    suspend fun searchCities(query: String): Result<List<Place>> = fetchPlaces(query, 10)

    /**
     * Builds a RequestContinuation from 1, kind, id, this repository and the request. The result
     * of execute() is cast to the Response envelope type that fetchData unwraps.
     */
    suspend fun savePlace(kind: String, id: Int, request: MasterServicePlaceRequest): Result<MasterServicePlaceResult> =
        fetchData(dispatcher) { RequestContinuation(1, kind, id, this, request).execute() as Response<ApiEnvelope<MasterServicePlaceResult>> }

    /**
     * Reads the schedule for this kind and id directly from the master API.
     */
    suspend fun getSchedule(kind: String, id: Int): Result<MasterSchedule> = fetchData(dispatcher) { api.getServiceSchedule(kind, id) }

    /**
     * Works like savePlace, but passes 2 as RequestContinuation's first argument, along with the
     * schedule request.
     */
    suspend fun saveSchedule(kind: String, id: Int, request: MasterScheduleUpdateRequest): Result<MasterServiceScheduleResult> =
        fetchData(dispatcher) { RequestContinuation(2, kind, id, this, request).execute() as Response<ApiEnvelope<MasterServiceScheduleResult>> }

    /**
     * The caller supplies the idempotency key here, unlike updateOffer. A retry that reuses the
     * same key therefore sends the same key again.
     */
    suspend fun createProposal(request: CreateCatalogProposalRequest, idempotencyKey: String): Result<CatalogProposal> =
        fetchData(dispatcher) { api.createCatalogProposal(request, idempotencyKey) }
}
