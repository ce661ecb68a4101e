/*
 * Wraps CatalogApi calls, each made through fetchData with suggestionsApi as the error mapper. The
 * cacheable reads go through fetchWithCache. A successful load is stored in the CacheStore under a
 * key built from the request's arguments. A network failure falls back to a stored copy no older
 * than a day, which the caller's transform marks fromCache. Other reads, such as suggestions and
 * place searches, always hit the network. The chosen catalog place is saved in CatalogPrefs and
 * read back as a flow.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.CatalogApi
import cache.CacheStore
import app.error.ApiErrorUtils
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.session.CatalogPlaceSelection
import app.session.CatalogPrefs
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.CatalogCategories
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.CatalogMastersPage
import com.fenveza.core.model.CatalogServiceDetail
import com.fenveza.core.model.CatalogServicesPage
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.CatalogSuggestions
import com.fenveza.core.model.FavoritesPage
import com.fenveza.core.model.Place
import com.fenveza.core.model.PlacesPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer
import retrofit2.Response

class CatalogRepository(
    val api: CatalogApi,
    val suggestionsApi: ApiErrorMapper,
    private val cacheSource: CatalogPrefs,
    source: CacheSource,
) {
    /**
     * Cache reads and writes are handed to the IO dispatcher.
     */
    private val cache = CacheStore(source, Dispatchers.IO)
    /**
     * Emits the saved place selection, or null when none is saved; cacheCity writes it.
     */
    val cacheDao: Flow<CatalogPlaceSelection?> = cacheSource.placeIdFlow

    /**
     * The network is always tried first, and the cache is read only after a failure. The stored
     * copy is refreshed on every success, so it is at most one successful load old.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchWithCache(
        key: String,
        serializer: KSerializer<T>,
        fromCache: (T) -> T,
        load: suspend () -> Result<T>,
    ): Result<T> {
        return when (val result = load()) {
            is Success -> {
                cache.put(key, serializer, result.data as T)
                result
            }
            is Failure -> {
                // Errors that are not network errors, such as server rejections, come back
                // unchanged without any cache read.
                if (!ApiErrorUtils.isNetworkError(result.error)) {
                    return result
                }
                // Fall back to a cached copy no older than one day
                val cached = cache.get(key, serializer, 86400000L)
                // fromCache is applied only to the stored copy, so callers can tell stale data
                // apart. With no copy inside the day, the original network failure is returned.
                if (cached != null) Success(fromCache(cached)) else result
            }
        }
    }

    suspend fun getCategories(cityId: Int?, districtId: Int?): Result<CatalogCategories> {
        // The district scopes the request only with a city and a positive id. For example, cityId
        // 3 with districtId 0 sends null and uses the key "catalog:categories:3:null".
        val scopedDistrict = if (cityId != null && districtId != null && districtId > 0) districtId else null
        val key = "catalog:categories:" + cityId + ":" + scopedDistrict
        return fetchWithCache(key, CatalogCategories.serializer(), { it.copy(fromCache = true) }) {
            fetchData(suggestionsApi) { api.listCategories(cityId, scopedDistrict) }
        }
    }

    suspend fun getServices(placeId: Int, radiusKm: Int, categoryId: String?, limit: Int?): Result<CatalogServicesPage> {
        // A radius of zero or less is sent as null. For example, placeId 5, radius 0, no category
        // and limit 20 give the key "catalog:services:5:null:null:20".
        val scopedDistrict = if (radiusKm > 0) radiusKm else null
        val key = "catalog:services:" + placeId + ":" + scopedDistrict + ":" + categoryId + ":" + limit
        return fetchWithCache(key, CatalogServicesPage.serializer(), { it.copy(fromCache = true) }) {
            fetchData(suggestionsApi) { api.listCatalogServices(placeId, scopedDistrict, categoryId, limit) }
        }
    }

    suspend fun getMasters(
        cityId: Int?,
        districtId: Int?,
        serviceId: String? = null,
        categoryId: String? = null,
        query: String? = null,
        page: Int,
    ): Result<CatalogMastersPage> {
        val scopedDistrict = if (cityId != null && districtId != null && districtId > 0) districtId else null
        // A blank or whitespace-only query becomes null, so it shares the cache key and the
        // request with no query at all.
        val normalizedQuery = query?.trim()?.takeIf { it.isNotBlank() }
        val key = "catalog:masters:$cityId:$scopedDistrict:$serviceId:$categoryId:$normalizedQuery:null:$page"
        return fetchWithCache(key, CatalogMastersPage.serializer(), { it.copy(fromCache = true) }) {
            fetchData(suggestionsApi) {
                // The page number is passed to the API as a string.
                api.listCatalogMasters(categoryId, serviceId, normalizedQuery, cityId, scopedDistrict, null, page.toString(), null)
            }
        }
    }

    /**
     * Cached per master and city, so the same master seen from another city is stored separately.
     */
    suspend fun getMaster(masterId: String, cityId: Int?): Result<Any?> {
        return fetchWithCache("catalog:master:" + masterId + ":" + cityId, CatalogMasterProfile.serializer(), { it.copy(fromCache = true) }) {
            fetchData(suggestionsApi) { api.getCatalogMaster(masterId, cityId) }
        }
    }

    /**
     * The action is run and its result returned. Only on success are the favorites key and this
     * portal's master key removed from the cache; a failure leaves the cache as it was.
     */
    suspend fun <T> getMasterWithFavorites(portal: String, action: suspend () -> Response<ApiEnvelope<T>>): Result<Any?> {
        val result = fetchData(suggestionsApi, action)
        if (result !is Success) {
            return result
        }
        cache.remove("catalog:favorites:")
        cache.remove("catalog:master:$portal:")
        return result
    }

    /**
     * Unwraps the items from the search response and keeps failures as they are. Nothing is
     * cached.
     */
    suspend fun getSuggestions(query: String, cityId: Int?, limit: Int): Result<List<CatalogSuggestion>> {
        val result = fetchData(suggestionsApi) { api.searchCatalog(query, cityId, limit) }
        return when (result) {
            is Success -> {
                val items: List<CatalogSuggestion> = result.data.items
                Success(items)
            }
            is Failure -> result
        }
    }

    /** Services of the place across all categories, at most [limit]; without a place there are none. */
    suspend fun searchServices(placeId: Int?, radiusKm: Int?, limit: Int): Result<CatalogServicesPage> =
        if (placeId == null) Success(CatalogServicesPage()) else getServices(placeId, radiusKm ?: 0, null, limit)

    /** A service with its works, as the place's masters offer it. */
    suspend fun fetchServiceDetail(serviceId: String, placeId: Int, radiusKm: Int?): Result<CatalogServiceDetail> =
        RemoteSaver(2, this, serviceId, placeId, radiusKm).invoke() as Result<CatalogServiceDetail>

    /** Places whose name matches [query]. */
    suspend fun searchPlaces(query: String): Result<PlacesPage> =
        fetchData(suggestionsApi) { api.listPlaces(limit = 20, q = query) }

    /** Places around a point, each with its distance in km. */
    suspend fun nearestChart(lat: Double, lon: Double): Result<PlacesPage> =
        fetchData(suggestionsApi) { api.listPlaces(lat = lat, lon = lon, limit = 10) }

    /**
     * Saves nothing when the place has no cityId or a blank name. Otherwise the cityId is stored
     * as the selection's placeId, together with the trimmed place name.
     */
    suspend fun cacheCity(place: Place) {
        val cityId = place.cityId ?: return
        val cityName = place.name.trim()
        if (cityName.isBlank()) {
            return
        }
        val selection = CatalogPlaceSelection(placeId = cityId, name = cityName)
        cacheSource.setCatalogPlace(selection)
    }

    /**
     * Pages hold 50 items, and the page's nextCursor is filled from the envelope meta.
     */
    suspend fun getFavorites(cursor: String? = null): Result<FavoritesPage> {
        // The next page's cursor comes in the envelope's meta, not in the page (FavoritesPageSuspend).
        val load: suspend () -> Result<FavoritesPage> = {
            when (val result = fetchEnvelopeData(suggestionsApi) { api.listFavorites(cursor, 50) }) {
                is Success -> Success(result.data.data.copy(nextCursor = result.data.meta?.nextCursor))
                is Failure -> result
            }
        }
        // Only the first page, with no cursor, is cached, under "catalog:favorites:50". Later
        // pages always come live from the network.
        if (cursor != null) {
            return load()
        }
        return fetchWithCache("catalog:favorites:" + 50, FavoritesPage.serializer(), { it.copy(fromCache = true) }, load)
    }
}
