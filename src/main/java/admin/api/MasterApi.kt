/*
 * Declares the Retrofit endpoints a master account uses for client cards and client matches,
 * works, catalog proposals and offers, stats and days, portfolio photos, subscription, visibility,
 * policy and chat settings, per-service placement and schedules, and the master's own schedule and
 * breaks. Paths have no leading slash, so Retrofit resolves each one against the base URL of the
 * Retrofit instance that creates this interface. Each method is a suspend call that returns a
 * Response, so HTTP error statuses come back as values the caller must check with isSuccessful,
 * while transport failures are thrown. Most bodies arrive wrapped in ApiEnvelope, except two
 * DELETE calls typed Response<Unit>.
 */
package admin.api

import kotlinx.serialization.json.JsonObject as AdminEmptyResult
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.ClientCardClaimCode
import com.fenveza.core.model.ClientCardCreateRequest
import com.fenveza.core.model.ClientCardMatchAction
import com.fenveza.core.model.ClientCardMergeRequest
import com.fenveza.core.model.ClientCardPatchRequest
import com.fenveza.core.model.CreateCatalogProposalRequest
import com.fenveza.core.model.CreateOfferRequest
import com.fenveza.core.model.Items
import com.fenveza.core.model.MasterChatSetting
import com.fenveza.core.model.MasterChatSettingUpdate
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientBlockRequest
import com.fenveza.core.model.MasterClientBlockResult
import com.fenveza.core.model.MasterClientLookup
import com.fenveza.core.model.MasterClientMatch
import com.fenveza.core.model.MasterClientNoteRequest
import com.fenveza.core.model.MasterClientNoteResult
import com.fenveza.core.model.MasterDays
import com.fenveza.core.model.MasterImportRequest
import com.fenveza.core.model.MasterImportResult
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.MasterPolicyUpdate
import com.fenveza.core.model.MasterPortfolio
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.MasterRankInfo
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleBreakRequest
import com.fenveza.core.model.MasterScheduleConflicts
import com.fenveza.core.model.MasterScheduleUpdateRequest
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.MasterServicePlaceRequest
import com.fenveza.core.model.MasterServicePlaceResult
import com.fenveza.core.model.MasterServiceScheduleResult
import com.fenveza.core.model.CyraLor
import com.fenveza.core.model.MasterSubscriptionState
import com.fenveza.core.model.MasterTimezoneResult
import com.fenveza.core.model.MasterTimezoneUpdate
import com.fenveza.core.model.MasterVisibility
import com.fenveza.core.model.MasterVisibilityUpdate
import com.fenveza.core.model.Offer
import com.fenveza.core.model.Paged
import com.fenveza.core.model.Work
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MasterApi {
    /**
     * listClients(null) requests master/clients with no query string, while listClients(30)
     * requests master/clients?days=30.
     */
    @GET("master/clients")
    suspend fun listClients(@Query("days") days: Int?): Response<ApiEnvelope<Items<MasterClient>>>

    /**
     * The Idempotency-Key is required. Use one key for each logical import and reuse it when
     * retrying that same import.
     */
    @POST("master/import")
    suspend fun importMaster(
        @Body request: MasterImportRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterImportResult>>

    /**
     * The phone is sent exactly as passed, so any normalisation has to happen before the call.
     */
    @GET("master/clients/lookup")
    suspend fun lookupClientByPhone(
        @Query("phone") phone: String,
    ): Response<ApiEnvelope<MasterClientLookup>>

    /**
     * This POSTs to the same path that listClients reads. The idempotency key lets a retried
     * create be told apart from a request for a second card.
     */
    @POST("master/clients")
    suspend fun createClientCard(
        @Body request: ClientCardCreateRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<ClientCard>>

    /**
     * Retrofit URL-encodes cardId as a single path segment, so an id containing '/' cannot change
     * the route.
     */
    @GET("master/clients/{cardId}")
    suspend fun getClientCard(
        @Path("cardId") cardId: String,
    ): Response<ApiEnvelope<ClientCard>>

    /**
     * With ifMatch null the patch is unconditional. Under HTTP conditional-request rules, passing
     * a validator from an earlier read lets the server refuse a stale edit with 412, which arrives
     * as an unsuccessful Response rather than an exception.
     */
    @PATCH("master/clients/{cardId}")
    suspend fun patchClientCard(
        @Path("cardId") cardId: String,
        @Body request: ClientCardPatchRequest,
        @Header("If-Match") ifMatch: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<ClientCard>>

    /**
     * Unlike patchClientCard, no If-Match header is sent, so the merge is not tied to a version
     * the caller read.
     */
    @POST("master/clients/{cardId}/merge")
    suspend fun mergeClientCard(
        @Path("cardId") cardId: String,
        @Body request: ClientCardMergeRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<ClientCard>>

    /**
     * This POST has no request body. Only the card id and the idempotency key are sent, so a retry
     * with the same key can be told apart from asking for another code.
     */
    @POST("master/clients/{cardId}/claim-code")
    suspend fun createClientCardClaimCode(
        @Path("cardId") cardId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<ClientCardClaimCode>>

    /**
     * A null status drops the filter.
     */
    @GET("master/client-card-matches")
    suspend fun listClientCardMatches(
        @Query("status") status: String?,
    ): Response<ApiEnvelope<Items<MasterClientMatch>>>

    /**
     * Confirm and reject are bodiless POSTs without an Idempotency-Key, unlike most writes here,
     * and matchId is their only input.
     */
    @POST("master/client-card-matches/{matchId}/confirm")
    suspend fun confirmClientCardMatch(
        @Path("matchId") matchId: String,
    ): Response<ApiEnvelope<ClientCardMatchAction>>

    @POST("master/client-card-matches/{matchId}/reject")
    suspend fun rejectClientCardMatch(
        @Path("matchId") matchId: String,
    ): Response<ApiEnvelope<ClientCardMatchAction>>

    /**
     * This uses the path variable clientId, not cardId, under the same master/clients prefix, so
     * the value passed must be the id this route expects.
     */
    @PUT("master/clients/{clientId}/note")
    suspend fun updateClientNote(
        @Path("clientId") clientId: String,
        @Body request: MasterClientNoteRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterClientNoteResult>>

    /**
     * Like the note route, this PUTs under master/clients/{clientId} and needs an idempotency key.
     */
    @PUT("master/clients/{clientId}/block")
    suspend fun blockClient(
        @Path("clientId") clientId: String,
        @Body request: MasterClientBlockRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterClientBlockResult>>

    /**
     * Every filter is nullable, so searchWorks(null, null, null, null, null) requests bare
     * master/works. The text search parameter here is named "query", but searchCatalogWorks names
     * it "q".
     */
    @GET("master/works")
    suspend fun searchWorks(
        @Query("query") query: String?,
        @Query("category_id") categoryId: String?,
        @Query("service_id") serviceId: String?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<Paged<Work>>>

    /**
     * The parameter order differs from searchWorks: serviceId comes before categoryId. Positional
     * arguments copied from a searchWorks call would swap the two ids.
     */
    @GET("catalog/works")
    suspend fun searchCatalogWorks(
        @Query("service_id") serviceId: String?,
        @Query("category_id") categoryId: String?,
        @Query("q") query: String?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<Paged<Work>>>

    @GET("master/catalog-proposals")
    suspend fun listCatalogProposals(
        @Query("status") status: String?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<Paged<CatalogProposal>>>

    @POST("master/catalog-proposals")
    suspend fun createCatalogProposal(
        @Body request: CreateCatalogProposalRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<CatalogProposal>>

    /**
     * When not null, active is sent as active=true or active=false. When null, offers are not
     * filtered on that field.
     */
    @GET("master/offers")
    suspend fun listOffers(
        @Query("work_id") workId: String?,
        @Query("active") active: Boolean?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<Paged<Offer>>>

    @POST("master/offers")
    suspend fun createOffer(
        @Body request: CreateOfferRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<Offer>>

    /**
     * The body is a kotlinx JsonObject (imported as AdminEmptyResult), so the caller builds the
     * patch by hand and only the keys placed in it are serialised. It pairs with an optional
     * If-Match header, as in patchClientCard.
     */
    @PATCH("master/offers/{id}")
    suspend fun updateOffer(
        @Path("id") id: String,
        @Body request: AdminEmptyResult,
        @Header("If-Match") ifMatch: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<Offer>>

    /**
     * With Response<Unit> the body is discarded, so success can only be judged from the status
     * code.
     */
    @DELETE("master/offers/{id}")
    suspend fun deleteOffer(
        @Path("id") id: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<Unit>

    @GET("master/stats")
    suspend fun getStats(@Query("period") period: String): Response<ApiEnvelope<CyraLor>>

    /**
     * date_from and date_to are sent as raw strings, and either may be null to leave that bound
     * off. No date formatting happens here.
     */
    @GET("master/days")
    suspend fun getDays(
        @Query("date_from") from: String?,
        @Query("date_to") to: String?,
    ): Response<ApiEnvelope<MasterDays>>

    @GET("master/portfolio")
    suspend fun getPortfolio(): Response<ApiEnvelope<MasterPortfolio>>

    @Multipart
    @POST("master/portfolio")
    suspend fun uploadPortfolio(
        @Part part: MultipartBody.Part,
    ): Response<ApiEnvelope<MasterPortfolioItem>>

    /**
     * Like deleteOffer, this returns Response<Unit>, so the outcome rests on the status code
     * alone.
     */
    @DELETE("master/portfolio/{photoId}")
    suspend fun deletePortfolioPhoto(
        @Path("photoId") photoId: String,
    ): Response<Unit>

    /**
     * This is a bodiless POST that returns the photo's item record, so the caller can replace its
     * local entry from the response.
     */
    @POST("master/portfolio/{photoId}/resubmit")
    suspend fun resubmitPortfolioPhoto(
        @Path("photoId") photoId: String,
    ): Response<ApiEnvelope<MasterPortfolioItem>>

    @GET("master/rank")
    suspend fun getRank(): Response<ApiEnvelope<MasterRankInfo>>

    @GET("master/subscription")
    suspend fun getSubscription(): Response<ApiEnvelope<MasterSubscriptionState>>

    /**
     * Pause and resume are bodiless POSTs without an idempotency key. paySubscription is the only
     * subscription write that requires one.
     */
    @POST("master/subscription/pause")
    suspend fun pauseSubscription(): Response<ApiEnvelope<MasterSubscriptionState>>

    @POST("master/subscription/resume")
    suspend fun resumeSubscription(): Response<ApiEnvelope<MasterSubscriptionState>>

    @POST("master/subscription/pay")
    suspend fun paySubscription(
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterSubscriptionState>>

    @GET("master/visibility")
    suspend fun getVisibility(): Response<ApiEnvelope<MasterVisibility>>

    /**
     * Visibility, policy and chat each pair a GET and a PUT on one path. The PUT returns the same
     * type as the GET, so local state can be updated from the response without another read.
     */
    @PUT("master/visibility")
    suspend fun updateVisibility(
        @Body request: MasterVisibilityUpdate,
    ): Response<ApiEnvelope<MasterVisibility>>

    @GET("master/policy")
    suspend fun getPolicy(): Response<ApiEnvelope<MasterPolicy>>

    @PUT("master/policy")
    suspend fun updatePolicy(
        @Body request: MasterPolicyUpdate,
    ): Response<ApiEnvelope<MasterPolicy>>

    @GET("master/chat")
    suspend fun getChatSetting(): Response<ApiEnvelope<MasterChatSetting>>

    @PUT("master/chat")
    suspend fun updateChatSetting(
        @Body request: MasterChatSettingUpdate,
    ): Response<ApiEnvelope<MasterChatSetting>>

    @GET("master/services")
    suspend fun listServices(): Response<ApiEnvelope<Items<MasterServiceCard>>>

    /**
     * kind and id fill two path segments, and id is rendered in decimal, so id 42 gives
     * master/services/{kind}/42/place. None of the per-service calls send an idempotency key.
     */
    @PUT("master/services/{kind}/{id}/place")
    suspend fun placeService(
        @Path("kind") kind: String,
        @Path("id") id: Int,
        @Body request: MasterServicePlaceRequest,
    ): Response<ApiEnvelope<MasterServicePlaceResult>>

    @GET("master/services/{kind}/{id}/schedule")
    suspend fun getServiceSchedule(
        @Path("kind") kind: String,
        @Path("id") id: Int,
    ): Response<ApiEnvelope<MasterSchedule>>

    /**
     * The PUT and DELETE for a service schedule return MasterServiceScheduleResult, while the GET
     * on the same path returns MasterSchedule.
     */
    @PUT("master/services/{kind}/{id}/schedule")
    suspend fun updateServiceSchedule(
        @Path("kind") kind: String,
        @Path("id") id: Int,
        @Body request: MasterScheduleUpdateRequest,
    ): Response<ApiEnvelope<MasterServiceScheduleResult>>

    @DELETE("master/services/{kind}/{id}/schedule")
    suspend fun deleteServiceSchedule(
        @Path("kind") kind: String,
        @Path("id") id: Int,
    ): Response<ApiEnvelope<MasterServiceScheduleResult>>

    /**
     * This takes the same body type as updateServiceSchedule, but it requires an Idempotency-Key
     * and returns the full MasterSchedule.
     */
    @PUT("master/schedule")
    suspend fun updateSchedule(
        @Body request: MasterScheduleUpdateRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterSchedule>>

    /**
     * The timezone is changed with a POST, not the PUT used by the other settings.
     */
    @POST("master/timezone")
    suspend fun updateTimezone(
        @Body request: MasterTimezoneUpdate,
    ): Response<ApiEnvelope<MasterTimezoneResult>>

    @GET("master/schedule")
    suspend fun getSchedule(): Response<ApiEnvelope<MasterSchedule>>

    /**
     * Each map entry becomes one query parameter, in the map's iteration order. Map<String,
     * String> already rules out null keys and values, which Retrofit would reject.
     */
    @GET("master/schedule/breaks/conflicts")
    suspend fun listScheduleConflicts(
        @QueryMap params: Map<String, String>,
    ): Response<ApiEnvelope<MasterScheduleConflicts>>

    /**
     * Creating or deleting a break returns the whole MasterSchedule, so one response gives the
     * updated schedule.
     */
    @POST("master/schedule/breaks")
    suspend fun createScheduleBreak(
        @Body request: MasterScheduleBreakRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterSchedule>>

    @DELETE("master/schedule/breaks/{breakId}")
    suspend fun deleteScheduleBreak(
        @Path("breakId") breakId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MasterSchedule>>
}
