/*
 * Declares the Retrofit endpoints for browsing places, masters, categories and services, and for
 * adding and removing favourite masters. Most filters are nullable queries that Retrofit omits
 * when null, so one method serves both filtered and unfiltered lookups. Masters and favourites
 * page by cursor, while places page by limit plus offset. Master and service ids travel as strings
 * in the path, and place ids as integers in the query.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.CatalogCategories
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.CatalogMastersPage
import com.fenveza.core.model.CatalogServiceDetail
import com.fenveza.core.model.CatalogServicesPage
import com.fenveza.core.model.CatalogSuggestions
import com.fenveza.core.model.FavoriteState
import com.fenveza.core.model.FavoritesPage
import com.fenveza.core.model.PlacesPage
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {
    /**
     * limit has no default while the parameters around it do, so a caller relying on those
     * defaults must pass limit by name. Passing null for limit still omits it from the query.
     */
    @GET("places")
    suspend fun listPlaces(
        @Query("lat") lat: Double? = null,
        @Query("lon") lon: Double? = null,
        @Query("radius_km") radiusKm: Int? = null,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int? = null,
        @Query("q") q: String? = null,
    ): Response<ApiEnvelope<PlacesPage>>

    @GET("catalog/masters")
    suspend fun listCatalogMasters(
        @Query("category_id") categoryId: String?,
        @Query("service_id") serviceId: String?,
        @Query("q") q: String?,
        @Query("place_id") placeId: Int?,
        @Query("radius_km") radiusKm: Int?,
        @Query("sort") sort: String?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<CatalogMastersPage>>

    /**
     * Here place_id is optional, whereas getCatalogService and listCatalogServices require it.
     */
    @GET("catalog/masters/{masterId}")
    suspend fun getCatalogMaster(
        @Path("masterId") masterId: String,
        @Query("place_id") placeId: Int?,
    ): Response<ApiEnvelope<CatalogMasterProfile>>

    @GET("catalog/categories")
    suspend fun listCategories(
        @Query("place_id") placeId: Int?,
        @Query("radius_km") radiusKm: Int?,
    ): Response<ApiEnvelope<CatalogCategories>>

    @GET("catalog/search")
    suspend fun searchCatalog(
        @Query("q") q: String,
        @Query("place_id") placeId: Int?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<CatalogSuggestions>>

    /**
     * placeId is non-null, so place_id is always sent; radius, category and limit are only sent
     * when non-null.
     */
    @GET("catalog/services")
    suspend fun listCatalogServices(
        @Query("place_id") placeId: Int,
        @Query("radius_km") radiusKm: Int?,
        @Query("category_id") categoryId: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<CatalogServicesPage>>

    @GET("catalog/services/{serviceId}")
    suspend fun getCatalogService(
        @Path("serviceId") serviceId: String,
        @Query("place_id") placeId: Int,
        @Query("radius_km") radiusKm: Int?,
    ): Response<ApiEnvelope<CatalogServiceDetail>>

    @GET("favorites")
    suspend fun listFavorites(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<FavoritesPage>>

    /**
     * Adding and removing a favourite are PUT and DELETE on the same path, and both return the
     * resulting FavoriteState. Each call carries its own Idempotency-Key.
     */
    @PUT("favorites/{masterId}")
    suspend fun addFavorite(
        @Path("masterId") masterId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<FavoriteState>>

    @DELETE("favorites/{masterId}")
    suspend fun removeFavorite(
        @Path("masterId") masterId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<FavoriteState>>
}
