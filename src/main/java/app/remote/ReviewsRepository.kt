/*
 * Loads reviews through ReviewApi, unwrapping each enveloped page into a ReviewsPage, and can
 * gather several pages into one ReviewsLoad while handing each page to a callback. Reporting and
 * deleting forward to the api and yield Result<Unit>, with errors mapped by ApiErrorMapper.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.ReviewApi
import app.http.fetchEnvelopeData
import app.http.fetchNoContent
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason
import com.fenveza.core.model.ReviewReportRequest
import com.fenveza.core.model.ReviewsLoad
import com.fenveza.core.model.ReviewsPage

class ReviewsRepository(
    internal val api: ReviewApi,
    internal val errorMapper: ApiErrorMapper,
) {
    suspend fun loadReviewsPage(
        token: String,
        cursor: String?,
        limit: Int?,
    ): Result<ReviewsPage> {
        val result = errorMapper.fetchEnvelopeData {
            api.listReviews(masterId = token, cursor = cursor, limit = limit)
        }
        return when (result) {
            is Success -> {
                val page = result.value
                // Only the page's items and the meta's next cursor are kept; a missing meta yields
                // a null cursor, which ends paging in loadAllReviews.
                Success(ReviewsPage(items = page.data.items, nextCursor = page.meta?.nextCursor))
            }
            is Failure -> result
        }
    }

    // Stops at the first failure, after maxPages pages, or when there is no next cursor.
    suspend fun loadAllReviews(
        token: String,
        maxLimit: Int,
        maxPages: Int,
        onPage: (List<Review>) -> Unit,
    ): Result<ReviewsLoad> {
        var cursor: String? = null
        var pages = 0
        val items = mutableListOf<Review>()
        var hasMore = false
        var failure: Failure? = null

        // With maxPages 0 or less the loop never runs and the result is an empty, untruncated
        // load.
        while (pages < maxPages) {
            when (val result = loadReviewsPage(token, cursor, maxLimit)) {
                is Failure -> {
                    failure = result
                    break
                }
                is Success -> {
                    items += result.value.items
                    onPage(result.value.items)
                    cursor = result.value.nextCursor
                    pages += 1
                    if (cursor == null) break
                }
            }
        }

        if (failure != null) {
            // Items from earlier pages are discarded here even though onPage already received
            // them; the caller gets only the failure.
            return failure
        }

        // A cursor still set here means the page limit was hit with more data left, e.g. maxPages
        // 3 and a third page carrying a cursor gives truncated true.
        hasMore = cursor != null
        return Success(ReviewsLoad(items = items, truncated = hasMore))
    }

    suspend fun reportReview(reviewId: String, reason: ReviewReportReason): Result<Unit> =
        fetchNoContent(errorMapper) { api.reportReview(reviewId, ReviewReportRequest(reason)) }

    suspend fun deleteReview(reviewId: String): Result<Unit> = fetchNoContent(errorMapper) { api.deleteReview(reviewId) }
}
