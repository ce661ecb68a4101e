/*
 * Sends a thread complaint through the api held by ComplaintService, with the target type always
 * THREAD.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.ComplaintApi
import com.fenveza.core.model.ComplaintCreateRequest
import com.fenveza.core.model.ComplaintReason
import com.fenveza.core.model.ComplaintTargetType

/** Complaints about chat threads (FavoritesState branch 55, "ComplaintRepository"): POST complaints. */
class ComplaintService(val api: ComplaintApi, val client: ApiErrorMapper)

/**
 * The comment is trimmed and cut to 1000 characters, so a blank comment is sent as null, the same
 * as none.
 */
internal suspend fun ComplaintService.createComplaintFor(targetId: String, reason: ComplaintReason, comment: String?, token: String) =
    api.createComplaint(ComplaintCreateRequest(ComplaintTargetType.THREAD, targetId, reason, comment?.trim()?.take(1000)?.takeIf(String::isNotEmpty)), token)
