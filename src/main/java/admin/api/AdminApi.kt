/*
 * Declares the Retrofit contract for the admin back office: each suspend method maps to one HTTP
 * call on an admin/ path, and Retrofit builds the implementation from the annotations. Every
 * method returns the raw Response, so a non-2xx status arrives as a value rather than an
 * exception, while network failures and body-decoding errors still throw from the suspend call.
 * Most payloads are wrapped in ApiEnvelope; the nine Response<Unit> methods parse no body, so only
 * their status code signals success. Lists page either by an opaque cursor plus limit or, for
 * mail, by page and per_page. Some writes need extra headers: If-Match for subscription plans and
 * bookings, Idempotency-Key for complaint and membership decisions, and an optional X-Admin-Token
 * on the session check and end.
 */
package admin.api

import com.fenveza.core.model.AdminAuditEvent
import com.fenveza.core.model.AdminBlockRequest
import com.fenveza.core.model.AdminBookingDeleteRequest
import com.fenveza.core.model.AdminBookingItem
import com.fenveza.core.model.AdminBookingUpdateRequest
import com.fenveza.core.model.AdminBookingsData
import com.fenveza.core.model.AdminBulkHistory
import com.fenveza.core.model.AdminBulkJob
import com.fenveza.core.model.AdminBulkJobEnvelope
import com.fenveza.core.model.AdminBulkPreview
import com.fenveza.core.model.AdminBulkPreviewRequest
import com.fenveza.core.model.AdminBulkStartRequest
import com.fenveza.core.model.AdminCampaignEnvelope
import com.fenveza.core.model.AdminCampaignPreview
import com.fenveza.core.model.AdminCampaignRequest
import com.fenveza.core.model.AdminCampaignSendResult
import com.fenveza.core.model.AdminCampaignSummary
import com.fenveza.core.model.AdminCampaignsData
import com.fenveza.core.model.AdminCatalog
import com.fenveza.core.model.AdminCatalogCategoryRequest
import com.fenveza.core.model.AdminCatalogServiceRequest
import com.fenveza.core.model.AdminCatalogWorkRequest
import com.fenveza.core.model.AdminClientMatch
import com.fenveza.core.model.AdminClientMatchResolveRequest
import com.fenveza.core.model.AdminComplaintDecisionRequest
import com.fenveza.core.model.AdminComplaintItem
import com.fenveza.core.model.AdminComplaintsData
import com.fenveza.core.model.AdminDashboard
import com.fenveza.core.model.AdminDashboardExport
import com.fenveza.core.model.AdminDeviceReset
import com.fenveza.core.model.AdminGeoCheckResult
import com.fenveza.core.model.AdminGeoDedupeResult
import com.fenveza.core.model.AdminGeoDiscoverResult
import com.fenveza.core.model.AdminGeoImportEnvelope
import com.fenveza.core.model.AdminGeoImportRequest
import com.fenveza.core.model.AdminGeoPurgeResult
import com.fenveza.core.model.AdminGeoRefreshRequest
import com.fenveza.core.model.AdminGeoRefreshResult
import com.fenveza.core.model.AdminGeoSettingsUpdate
import com.fenveza.core.model.AdminGeoSourceRequest
import com.fenveza.core.model.AdminGeoSourceTestEnvelope
import com.fenveza.core.model.AdminGeoStateEnvelope
import com.fenveza.core.model.AdminLoginRequest
import com.fenveza.core.model.AdminMailAttachmentData
import com.fenveza.core.model.AdminMailBulkRequest
import com.fenveza.core.model.AdminMailBulkResult
import com.fenveza.core.model.AdminMailDeleteResult
import com.fenveza.core.model.AdminMailFlagResult
import com.fenveza.core.model.AdminMailMessage
import com.fenveza.core.model.AdminMailOverview
import com.fenveza.core.model.AdminMailPage
import com.fenveza.core.model.AdminMailSeenRequest
import com.fenveza.core.model.AdminMailSendRequest
import com.fenveza.core.model.AdminMailSendResult
import com.fenveza.core.model.AdminMembershipDecisionRequest
import com.fenveza.core.model.AdminMembershipRequest
import com.fenveza.core.model.AdminPortfolioDecisionRequest
import com.fenveza.core.model.AdminPortfolioItem
import com.fenveza.core.model.AdminProposalApproveRequest
import com.fenveza.core.model.AdminProposalRejectRequest
import com.fenveza.core.model.AdminRecoveryRequest
import com.fenveza.core.model.AdminReviewDecisionRequest
import com.fenveza.core.model.AdminReviewItem
import com.fenveza.core.model.AdminSearchResponse
import com.fenveza.core.model.AdminServiceOfferDecisionRequest
import com.fenveza.core.model.AdminServiceOfferItem
import com.fenveza.core.model.AdminSession
import com.fenveza.core.model.AdminSessionStartRequest
import com.fenveza.core.model.AdminSessionStatus
import com.fenveza.core.model.AdminStatsOverview
import com.fenveza.core.model.AdminSubscriptionChangeRequest
import com.fenveza.core.model.AdminSubscriptionDetail
import com.fenveza.core.model.AdminSubscriptionGrantRequest
import com.fenveza.core.model.AdminSubscriptionPlan
import com.fenveza.core.model.AdminSubscriptionPlanUpdate
import com.fenveza.core.model.AdminSubscriptionSettings
import com.fenveza.core.model.AdminSubscriptionSettingsUpdate
import com.fenveza.core.model.AdminSubscriptionsPage
import com.fenveza.core.model.AdminSupportAssignRequest
import com.fenveza.core.model.AdminTelemetrySummary
import com.fenveza.core.model.AdminUser
import com.fenveza.core.model.AdminUserDeleteRequest
import com.fenveza.core.model.AdminUserDetail
import com.fenveza.core.model.AdminUserUpdateRequest
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.BlockState
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.ClientCardMatchAction
import com.fenveza.core.model.DeviceResetDecisionRequest
import com.fenveza.core.model.Items
import com.fenveza.core.model.Paged
import com.fenveza.core.model.RecoveryDecisionRequest
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.TotpConfirmRequest
import com.fenveza.core.model.TotpDisableRequest
import com.fenveza.core.model.TotpRecoveryRequest
import com.fenveza.core.model.TotpResult
import com.fenveza.core.model.TotpSetup
import com.fenveza.core.model.TotpSetupRequest
import com.fenveza.core.model.TotpStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import kotlinx.serialization.json.JsonObject

interface AdminApi {
    /**
     * Credentials travel only in the serialized body; a rejected login returns a non-successful
     * Response, so check isSuccessful or code before reading the envelope.
     */
    @POST("admin/login")
    suspend fun login(@Body body: AdminLoginRequest): Response<ApiEnvelope<AdminSession>>

    /**
     * With no arguments this sends bare admin/users; for a later page pass the cursor string
     * unchanged together with the same role and q, since nothing in this interface ties a cursor
     * to the filters that produced it.
     */
    @GET("admin/users")
    suspend fun listUsers(
        @Query("role") role: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminUser>>>

    /**
     * q has no default, so every call sends it, for example searchAdmin("tile", 5) produces
     * admin/search?q=tile&limit=5.
     */
    @GET("admin/search")
    suspend fun searchAdmin(
        @Query("q") q: String,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminSearchResponse>>

    /**
     * The payload stays an untyped JsonObject, so callers read fields by key, and a missing key
     * shows up as null at read time instead of a decode failure.
     */
    @GET("admin/attention")
    suspend fun getAttention(): Response<ApiEnvelope<JsonObject>>

    /**
     * The same Int userId is what updateUser, blockUser, unblockUser and deleteUser take in their
     * paths.
     */
    @GET("admin/users/{userId}")
    suspend fun getUserDetail(@Path("userId") userId: Int): Response<ApiEnvelope<AdminUserDetail>>

    /**
     * With adminToken null no X-Admin-Token header goes out at all, not an empty one; pass a value
     * to send that token explicitly.
     */
    @GET("admin/session")
    suspend fun getAdminSession(
        @Header("X-Admin-Token") adminToken: String? = null,
    ): Response<ApiEnvelope<AdminSessionStatus>>

    /**
     * Shares admin/session with the GET before it and the DELETE after it; only the HTTP method
     * separates checking, starting and ending a session.
     */
    @POST("admin/session")
    suspend fun startAdminSession(@Body body: AdminSessionStartRequest): Response<ApiEnvelope<AdminSession>>

    /**
     * Response<Unit> means any body the server returns is discarded, so the status code is the
     * only result.
     */
    @DELETE("admin/session")
    suspend fun endAdminSession(
        @Header("X-Admin-Token") adminToken: String? = null,
    ): Response<Unit>

    @GET("admin/stats")
    suspend fun getStats(): Response<ApiEnvelope<AdminStatsOverview>>

    /**
     * When days is null the request carries no days parameter at all.
     */
    @GET("admin/telemetry/summary")
    suspend fun getTelemetrySummary(
        @Query("days") days: Int? = null,
    ): Response<ApiEnvelope<AdminTelemetrySummary>>

    /**
     * days, from and to are independent optional queries and nothing here stops a caller from
     * sending days alongside from/to; from and to are plain strings the caller must format itself.
     */
    @GET("admin/dashboard")
    suspend fun getDashboard(
        @Query("days") days: Int? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
    ): Response<ApiEnvelope<AdminDashboard>>

    /**
     * Takes exactly the same three filters as getDashboard, so a caller can forward the arguments
     * it used for the dashboard unchanged.
     */
    @GET("admin/dashboard/export")
    suspend fun exportDashboard(
        @Query("days") days: Int? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
    ): Response<ApiEnvelope<AdminDashboardExport>>

    /**
     * The Kotlin name objectRef exists only because object is a reserved word; on the wire the key
     * is still object, and values are URL-encoded, e.g. objectRef = "a b" becomes object=a%20b.
     */
    @GET("admin/audit")
    suspend fun listAuditEvents(
        @Query("action") action: String? = null,
        @Query("actor") actor: String? = null,
        @Query("object") objectRef: String? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminAuditEvent>>>

    @GET("admin/subscription-plans")
    suspend fun listSubscriptionPlans(): Response<ApiEnvelope<Items<AdminSubscriptionPlan>>>

    @GET("admin/subscription-settings")
    suspend fun getSubscriptionSettings(): Response<ApiEnvelope<AdminSubscriptionSettings>>

    /**
     * The response carries the settings back, so a caller can refresh its view from it without a
     * second getSubscriptionSettings call.
     */
    @PUT("admin/subscription-settings")
    suspend fun updateSubscriptionSettings(
        @Body body: AdminSubscriptionSettingsUpdate,
    ): Response<ApiEnvelope<AdminSubscriptionSettings>>

    /**
     * If-Match is required and sent verbatim; under standard HTTP conditional-request rules it
     * holds an entity tag, typically the ETag from an earlier response, and a server honoring it
     * answers 412 Precondition Failed when the plan changed since. Keep any quotes the ETag has.
     */
    @PATCH("admin/subscription-plans/{planId}")
    suspend fun updateSubscriptionPlan(
        @Path("planId") planId: String,
        @Header("If-Match") ifMatch: String,
        @Body body: AdminSubscriptionPlanUpdate,
    ): Response<ApiEnvelope<AdminSubscriptionPlan>>

    /**
     * sort is a free-form string passed through untouched, and the result is its own
     * AdminSubscriptionsPage rather than the Items wrapper used by most lists here.
     */
    @GET("admin/subscriptions")
    suspend fun listSubscriptions(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("sort") sort: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminSubscriptionsPage>>

    /**
     * Keyed by masterId; grantSubscription and changeSubscription use the same key and return the
     * same AdminSubscriptionDetail, so their result can stand in for a fresh read.
     */
    @GET("admin/subscriptions/{masterId}")
    suspend fun getSubscriptionDetail(@Path("masterId") masterId: Int): Response<ApiEnvelope<AdminSubscriptionDetail>>

    @POST("admin/subscriptions/{masterId}/grant")
    suspend fun grantSubscription(
        @Path("masterId") masterId: Int,
        @Body body: AdminSubscriptionGrantRequest,
    ): Response<ApiEnvelope<AdminSubscriptionDetail>>

    /**
     * A POST to the same path that getSubscriptionDetail reads with GET, whereas granting uses the
     * separate /grant suffix.
     */
    @POST("admin/subscriptions/{masterId}")
    suspend fun changeSubscription(
        @Path("masterId") masterId: Int,
        @Body body: AdminSubscriptionChangeRequest,
    ): Response<ApiEnvelope<AdminSubscriptionDetail>>

    @GET("admin/catalog")
    suspend fun getCatalog(): Response<ApiEnvelope<AdminCatalog>>

    /**
     * The catalog create and update calls return a raw JsonObject, so any field of the result must
     * be read by key.
     */
    @POST("admin/catalog/categories")
    suspend fun createCatalogCategory(@Body body: AdminCatalogCategoryRequest): Response<ApiEnvelope<JsonObject>>

    /**
     * Reuses the create request type; only the categoryId segment and the PUT method distinguish
     * an update from a creation.
     */
    @PUT("admin/catalog/categories/{categoryId}")
    suspend fun updateCatalogCategory(
        @Path("categoryId") categoryId: Int,
        @Body body: AdminCatalogCategoryRequest,
    ): Response<ApiEnvelope<JsonObject>>

    @DELETE("admin/catalog/categories/{categoryId}")
    suspend fun deleteCatalogCategory(@Path("categoryId") categoryId: Int): Response<Unit>

    @POST("admin/catalog/services")
    suspend fun createCatalogService(@Body body: AdminCatalogServiceRequest): Response<ApiEnvelope<JsonObject>>

    @PUT("admin/catalog/services/{serviceId}")
    suspend fun updateCatalogService(
        @Path("serviceId") serviceId: Int,
        @Body body: AdminCatalogServiceRequest,
    ): Response<ApiEnvelope<JsonObject>>

    @DELETE("admin/catalog/services/{serviceId}")
    suspend fun deleteCatalogService(@Path("serviceId") serviceId: Int): Response<Unit>

    /**
     * Works are created under their service's path but updated and deleted by workId alone, so
     * serviceId is needed only here.
     */
    @POST("admin/catalog/services/{serviceId}/works")
    suspend fun createCatalogWork(
        @Path("serviceId") serviceId: Int,
        @Body body: AdminCatalogWorkRequest,
    ): Response<ApiEnvelope<JsonObject>>

    @PUT("admin/catalog/works/{workId}")
    suspend fun updateCatalogWork(
        @Path("workId") workId: Int,
        @Body body: AdminCatalogWorkRequest,
    ): Response<ApiEnvelope<JsonObject>>

    @DELETE("admin/catalog/works/{workId}")
    suspend fun deleteCatalogWork(@Path("workId") workId: Int): Response<Unit>

    /**
     * The only list in this interface that returns Paged instead of Items, and proposals are keyed
     * by String ids rather than Int.
     */
    @GET("admin/catalog/proposals")
    suspend fun listCatalogProposals(
        @Query("status") status: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Paged<CatalogProposal>>>

    /**
     * Approve and reject are separate endpoints with separate body types; both return a
     * CatalogProposal.
     */
    @POST("admin/catalog/proposals/{proposalId}/approve")
    suspend fun approveCatalogProposal(
        @Path("proposalId") proposalId: String,
        @Body body: AdminProposalApproveRequest,
    ): Response<ApiEnvelope<CatalogProposal>>

    @POST("admin/catalog/proposals/{proposalId}/reject")
    suspend fun rejectCatalogProposal(
        @Path("proposalId") proposalId: String,
        @Body body: AdminProposalRejectRequest,
    ): Response<ApiEnvelope<CatalogProposal>>

    @GET("admin/device-resets")
    suspend fun listDeviceResets(
        @Query("status") status: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminDeviceReset>>>

    /**
     * Unlike proposals, approve and reject here share one body type, DeviceResetDecisionRequest,
     * so the path suffix alone carries the decision.
     */
    @POST("admin/device-resets/{requestId}/approve")
    suspend fun approveDeviceReset(
        @Path("requestId") requestId: String,
        @Body body: DeviceResetDecisionRequest,
    ): Response<ApiEnvelope<AdminDeviceReset>>

    @POST("admin/device-resets/{requestId}/reject")
    suspend fun rejectDeviceReset(
        @Path("requestId") requestId: String,
        @Body body: DeviceResetDecisionRequest,
    ): Response<ApiEnvelope<AdminDeviceReset>>

    /**
     * Returns AdminComplaintsData rather than Items, so its paging fields come from that type.
     */
    @GET("admin/complaints")
    suspend fun listComplaints(
        @Query("status") status: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminComplaintsData>>

    /**
     * complaintId is the only Long id in this file. Idempotency-Key has no default: create one key
     * per decision and resend that same key when retrying it, so a server deduplicating on this
     * header can recognize the repeat; a fresh key on retry looks like a new decision.
     */
    @PUT("admin/complaints/{complaintId}")
    suspend fun decideComplaint(
        @Path("complaintId") complaintId: Long,
        @Body body: AdminComplaintDecisionRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<AdminComplaintItem>>

    @GET("admin/2fa")
    suspend fun getTotpStatus(): Response<ApiEnvelope<TotpStatus>>

    /**
     * The 2fa calls all sit under admin/2fa and differ only in the final path segment and the
     * request type.
     */
    @POST("admin/2fa/setup")
    suspend fun setupTotp(@Body body: TotpSetupRequest): Response<ApiEnvelope<TotpSetup>>

    @POST("admin/2fa/confirm")
    suspend fun confirmTotp(@Body body: TotpConfirmRequest): Response<ApiEnvelope<TotpResult>>

    /**
     * Unlike its siblings this returns Response<Unit>, so there is no TotpResult to read on
     * success.
     */
    @POST("admin/2fa/disable")
    suspend fun disableTotp(@Body body: TotpDisableRequest): Response<Unit>

    @POST("admin/2fa/recovery")
    suspend fun recoverTotp(@Body body: TotpRecoveryRequest): Response<ApiEnvelope<TotpResult>>

    @GET("admin/geo")
    suspend fun getGeoState(): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    /**
     * Returns the full AdminGeoStateEnvelope, the same type as getGeoState, as do both alert acks
     * and source create and update, so each can replace the held geo state from its response.
     */
    @PUT("admin/geo/settings")
    suspend fun updateGeoSettings(@Body body: AdminGeoSettingsUpdate): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    @POST("admin/geo/refresh")
    suspend fun refreshGeo(@Body body: AdminGeoRefreshRequest): Response<ApiEnvelope<AdminGeoRefreshResult>>

    @POST("admin/geo/import")
    suspend fun importGeo(@Body body: AdminGeoImportRequest): Response<ApiEnvelope<AdminGeoImportEnvelope>>

    /**
     * Unlike deleteGeoSource, this DELETE returns a parsed AdminGeoPurgeResult.
     */
    @DELETE("admin/geo/alerts")
    suspend fun purgeGeoAlerts(): Response<ApiEnvelope<AdminGeoPurgeResult>>

    @POST("admin/geo/dedupe")
    suspend fun dedupeGeo(): Response<ApiEnvelope<AdminGeoDedupeResult>>

    @POST("admin/geo/check")
    suspend fun checkGeo(): Response<ApiEnvelope<AdminGeoCheckResult>>

    @POST("admin/geo/discover")
    suspend fun discoverGeo(): Response<ApiEnvelope<AdminGeoDiscoverResult>>

    /**
     * alertId is an Int path segment; ackAllGeoAlerts needs no id at all.
     */
    @POST("admin/geo/alerts/{alertId}/ack")
    suspend fun ackGeoAlert(@Path("alertId") alertId: Int): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    @POST("admin/geo/alerts/ack-all")
    suspend fun ackAllGeoAlerts(): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    @POST("admin/geo/sources")
    suspend fun createGeoSource(@Body body: AdminGeoSourceRequest): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    @PUT("admin/geo/sources/{sourceId}")
    suspend fun updateGeoSource(
        @Path("sourceId") sourceId: Int,
        @Body body: AdminGeoSourceRequest,
    ): Response<ApiEnvelope<AdminGeoStateEnvelope>>

    /**
     * Returns Response<Unit> rather than the state envelope, so after a delete the current geo
     * state has to be fetched again with getGeoState.
     */
    @DELETE("admin/geo/sources/{sourceId}")
    suspend fun deleteGeoSource(@Path("sourceId") sourceId: Int): Response<Unit>

    /**
     * Returns a dedicated test envelope, not the geo state, so running a test leaves the held
     * state untouched.
     */
    @POST("admin/geo/sources/{sourceId}/test")
    suspend fun testGeoSource(@Path("sourceId") sourceId: Int): Response<ApiEnvelope<AdminGeoSourceTestEnvelope>>

    /**
     * Reviews, portfolio and service offers share one list shape (status, q, cursor, limit) and a
     * PUT decision keyed by a String id.
     */
    @GET("admin/reviews")
    suspend fun listReviews(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminReviewItem>>>

    @PUT("admin/reviews/{reviewId}")
    suspend fun decideReview(
        @Path("reviewId") reviewId: String,
        @Body body: AdminReviewDecisionRequest,
    ): Response<ApiEnvelope<AdminReviewItem>>

    @GET("admin/portfolio")
    suspend fun listPortfolio(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminPortfolioItem>>>

    /**
     * Despite its name this follows the same pattern as decideReview, taking a decision body and
     * returning the item.
     */
    @PUT("admin/portfolio/{photoId}")
    suspend fun updatePortfolioItem(
        @Path("photoId") photoId: String,
        @Body body: AdminPortfolioDecisionRequest,
    ): Response<ApiEnvelope<AdminPortfolioItem>>

    @GET("admin/service-offers")
    suspend fun listServiceOffers(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminServiceOfferItem>>>

    @PUT("admin/service-offers/{offerId}")
    suspend fun decideServiceOffer(
        @Path("offerId") offerId: String,
        @Body body: AdminServiceOfferDecisionRequest,
    ): Response<ApiEnvelope<AdminServiceOfferItem>>

    /**
     * The only list here filtered by status alone, with no cursor or limit, so a single call
     * returns the whole Items payload the server sends.
     */
    @GET("admin/client-card-matches")
    suspend fun listClientCardMatches(
        @Query("status") status: String? = null,
    ): Response<ApiEnvelope<Items<AdminClientMatch>>>

    /**
     * Returns a ClientCardMatchAction describing the outcome, not the updated AdminClientMatch.
     */
    @POST("admin/client-card-matches/{matchId}/resolve")
    suspend fun resolveClientCardMatch(
        @Path("matchId") matchId: String,
        @Body body: AdminClientMatchResolveRequest,
    ): Response<ApiEnvelope<ClientCardMatchAction>>

    /**
     * Returns the same Items<AdminUser> shape as listUsers but offers no role filter.
     */
    @GET("admin/blocked")
    suspend fun listBlockedUsers(
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminUser>>>

    @GET("admin/recovery")
    suspend fun listRecoveryRequests(
        @Query("status") status: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminRecoveryRequest>>>

    /**
     * The decision body goes out with PUT and the updated AdminRecoveryRequest comes back.
     */
    @PUT("admin/recovery/{requestId}")
    suspend fun decideRecovery(
        @Path("requestId") requestId: String,
        @Body body: RecoveryDecisionRequest,
    ): Response<ApiEnvelope<AdminRecoveryRequest>>

    @GET("admin/support/tickets")
    suspend fun listSupportTickets(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<SupportTicket>>>

    /**
     * Assignment is a PUT with a body, while closing below is a bodiless POST; both return the
     * SupportTicket.
     */
    @PUT("admin/support/tickets/{ticketId}/assign")
    suspend fun assignSupportTicket(
        @Path("ticketId") ticketId: Int,
        @Body body: AdminSupportAssignRequest,
    ): Response<ApiEnvelope<SupportTicket>>

    @POST("admin/support/tickets/{ticketId}/close")
    suspend fun closeSupportTicket(@Path("ticketId") ticketId: Int): Response<ApiEnvelope<SupportTicket>>

    @GET("admin/mail")
    suspend fun getMailOverview(): Response<ApiEnvelope<AdminMailOverview>>

    /**
     * Mail pages by number rather than by cursor and filters with search instead of q, e.g. page =
     * 2, perPage = 50 is sent as page=2&per_page=50.
     */
    @GET("admin/mail/messages")
    suspend fun listMailMessages(
        @Query("folder") folder: String? = null,
        @Query("page") page: Int? = null,
        @Query("per_page") perPage: Int? = null,
        @Query("search") search: String? = null,
    ): Response<ApiEnvelope<AdminMailPage>>

    /**
     * markSeen is an Int, so the flag goes out as a number, e.g. markSeen = 0 becomes mark_seen=0;
     * null sends no parameter.
     */
    @GET("admin/mail/messages/{uid}")
    suspend fun getMailMessage(
        @Path("uid") uid: Int,
        @Query("folder") folder: String? = null,
        @Query("mark_seen") markSeen: Int? = null,
    ): Response<ApiEnvelope<AdminMailMessage>>

    /**
     * The attachment arrives decoded inside the JSON envelope as AdminMailAttachmentData, not as a
     * raw byte stream.
     */
    @GET("admin/mail/messages/{uid}/attachments/{index}")
    suspend fun getMailAttachment(
        @Path("uid") uid: Int,
        @Path("index") index: Int,
        @Query("folder") folder: String? = null,
    ): Response<ApiEnvelope<AdminMailAttachmentData>>

    /**
     * Takes no folder query, unlike getMailMessage and deleteMailMessage; everything beyond uid
     * travels in AdminMailSeenRequest.
     */
    @PUT("admin/mail/messages/{uid}/seen")
    suspend fun setMailSeen(
        @Path("uid") uid: Int,
        @Body body: AdminMailSeenRequest,
    ): Response<ApiEnvelope<AdminMailFlagResult>>

    /**
     * A DELETE that still returns a parsed AdminMailDeleteResult, unlike the Unit-returning
     * deletes elsewhere.
     */
    @DELETE("admin/mail/messages/{uid}")
    suspend fun deleteMailMessage(
        @Path("uid") uid: Int,
        @Query("folder") folder: String? = null,
    ): Response<ApiEnvelope<AdminMailDeleteResult>>

    /**
     * One POST carries the whole bulk action in its body and returns a single AdminMailBulkResult.
     */
    @POST("admin/mail/messages/bulk")
    suspend fun bulkMailAction(@Body body: AdminMailBulkRequest): Response<ApiEnvelope<AdminMailBulkResult>>

    @POST("admin/mail/send")
    suspend fun sendMail(@Body body: AdminMailSendRequest): Response<ApiEnvelope<AdminMailSendResult>>

    /**
     * The Kotlin names dateFrom and dateTo map to date_from and date_to; scope is a separate
     * filter from status, and dates are strings the caller formats.
     */
    @GET("admin/bookings")
    suspend fun listBookings(
        @Query("status") status: String? = null,
        @Query("scope") scope: String? = null,
        @Query("q") q: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminBookingsData>>

    /**
     * Filters with search rather than q and takes a limit but no cursor.
     */
    @GET("admin/campaigns")
    suspend fun listCampaigns(
        @Query("status") status: String? = null,
        @Query("search") search: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminCampaignsData>>

    @GET("admin/campaigns/audience")
    suspend fun getCampaignAudience(): Response<ApiEnvelope<AdminCampaignSummary>>

    /**
     * Create and update share AdminCampaignRequest, and they, duplicate and cancel all return
     * AdminCampaignEnvelope.
     */
    @POST("admin/campaigns")
    suspend fun createCampaign(@Body body: AdminCampaignRequest): Response<ApiEnvelope<AdminCampaignEnvelope>>

    @PUT("admin/campaigns/{campaignId}")
    suspend fun updateCampaign(
        @Path("campaignId") campaignId: Int,
        @Body body: AdminCampaignRequest,
    ): Response<ApiEnvelope<AdminCampaignEnvelope>>

    @POST("admin/campaigns/{campaignId}/duplicate")
    suspend fun duplicateCampaign(@Path("campaignId") campaignId: Int): Response<ApiEnvelope<AdminCampaignEnvelope>>

    /**
     * Preview, send and cancel are bodiless POSTs keyed only by campaignId.
     */
    @POST("admin/campaigns/{campaignId}/preview")
    suspend fun previewCampaign(@Path("campaignId") campaignId: Int): Response<ApiEnvelope<AdminCampaignPreview>>

    /**
     * Returns AdminCampaignSendResult rather than the campaign envelope, so the campaign itself
     * must be re-read to show its state.
     */
    @POST("admin/campaigns/{campaignId}/send")
    suspend fun sendCampaign(@Path("campaignId") campaignId: Int): Response<ApiEnvelope<AdminCampaignSendResult>>

    @POST("admin/campaigns/{campaignId}/cancel")
    suspend fun cancelCampaign(@Path("campaignId") campaignId: Int): Response<ApiEnvelope<AdminCampaignEnvelope>>

    @DELETE("admin/campaigns/{campaignId}")
    suspend fun deleteCampaign(@Path("campaignId") campaignId: Int): Response<Unit>

    /**
     * bookingId is a String, and If-Match is required here as for plans, sent verbatim; the delete
     * below takes the same header.
     */
    @PUT("admin/bookings/{bookingId}")
    suspend fun updateBooking(
        @Path("bookingId") bookingId: String,
        @Header("If-Match") ifMatch: String,
        @Body body: AdminBookingUpdateRequest,
    ): Response<ApiEnvelope<AdminBookingItem>>

    // Retrofit's @DELETE rejects a @Body, so the body-carrying DELETE goes through @HTTP
    @HTTP(method = "DELETE", path = "admin/bookings/{bookingId}", hasBody = true)
    suspend fun deleteBooking(
        @Path("bookingId") bookingId: String,
        @Header("If-Match") ifMatch: String,
        @Body body: AdminBookingDeleteRequest,
    ): Response<Unit>

    /**
     * The Kotlin parameter search is sent as q, e.g. search = "x" yields admin/membership?q=x, the
     * same key the history list uses.
     */
    @GET("admin/membership")
    suspend fun listMembershipRequests(
        @Query("q") search: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminMembershipRequest>>>

    /**
     * Adds a status filter that the open-request list above lacks; both return
     * Items<AdminMembershipRequest>.
     */
    @GET("admin/membership/history")
    suspend fun listMembershipHistory(
        @Query("status") status: String? = null,
        @Query("q") q: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<Items<AdminMembershipRequest>>>

    /**
     * requestId is an Int here, unlike the String recovery ids; the Idempotency-Key rules match
     * decideComplaint.
     */
    @PUT("admin/membership/{requestId}")
    suspend fun decideMembershipRequest(
        @Path("requestId") requestId: Int,
        @Body body: AdminMembershipDecisionRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<AdminMembershipRequest>>

    /**
     * Blocking is a PUT and unblocking a DELETE on the same path; both return a BlockState.
     */
    @PUT("admin/users/{userId}/block")
    suspend fun blockUser(
        @Path("userId") userId: Int,
        @Body body: AdminBlockRequest,
    ): Response<ApiEnvelope<BlockState>>

    @DELETE("admin/users/{userId}/block")
    suspend fun unblockUser(@Path("userId") userId: Int): Response<ApiEnvelope<BlockState>>

    /**
     * Returns AdminUserDetail, the same type as getUserDetail, so the response can replace a
     * loaded detail.
     */
    @PUT("admin/users/{userId}")
    suspend fun updateUser(
        @Path("userId") userId: Int,
        @Body body: AdminUserUpdateRequest,
    ): Response<ApiEnvelope<AdminUserDetail>>

    // Retrofit's @DELETE rejects a @Body, so the body-carrying DELETE goes through @HTTP
    @HTTP(method = "DELETE", path = "admin/users/{userId}", hasBody = true)
    suspend fun deleteUser(
        @Path("userId") userId: Int,
        @Body body: AdminUserDeleteRequest,
    ): Response<Unit>

    /**
     * Starting and previewing take different request types; the start result comes wrapped in
     * AdminBulkJobEnvelope, while single-job reads return AdminBulkJob.
     */
    @POST("admin/bulk")
    suspend fun startBulkJob(@Body body: AdminBulkStartRequest): Response<ApiEnvelope<AdminBulkJobEnvelope>>

    @POST("admin/bulk/preview")
    suspend fun previewBulkJob(@Body body: AdminBulkPreviewRequest): Response<ApiEnvelope<AdminBulkPreview>>

    /**
     * Takes status and limit but no cursor, returning an AdminBulkHistory.
     */
    @GET("admin/bulk")
    suspend fun listBulkJobs(
        @Query("status") status: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiEnvelope<AdminBulkHistory>>

    /**
     * jobId is an Int; getBulkJob and cancelBulkJob both return AdminBulkJob.
     */
    @GET("admin/bulk/{jobId}")
    suspend fun getBulkJob(@Path("jobId") jobId: Int): Response<ApiEnvelope<AdminBulkJob>>

    @POST("admin/bulk/{jobId}/cancel")
    suspend fun cancelBulkJob(@Path("jobId") jobId: Int): Response<ApiEnvelope<AdminBulkJob>>
}
