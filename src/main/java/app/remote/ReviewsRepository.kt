package app.remote

import admin.api.ApiErrorMapper
import admin.api.ReviewApi
import app.http.fetchEnvelopeData
import app.britera.state.Result
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewsLoad
import com.fenveza.core.model.ReviewsPage

class ReviewsRepository(
    private val api: ReviewApi,
    private val errorMapper: ApiErrorMapper,
) {
    suspend fun loadReviewsPage(
        token: String,
        cursor: String?,
        limit: Int?,
    ): Result<ReviewsPage> {
        val result = errorMapper.fetchEnvelopeData {
            api.listReviews(token = token, cursor = cursor, limit = limit)
        }
        return when (result) {
            is Result.Success -> {
                val page = result.value
                // A missing meta gives a null nextCursor, which marks the last page.
                Result.Success(ReviewsPage(items = page.data.items, nextCursor = page.meta?.nextCursor))
            }
            is Result.Failure -> result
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
        var failure: Result.Failure? = null

        // A maxPages of zero or less makes no request and returns an empty load with hasMore
        // false.
        while (pages < maxPages) {
            when (val result = loadReviewsPage(token, cursor, maxLimit)) {
                is Result.Failure -> {
                    failure = result
                    break
                }
                is Result.Success -> {
                    items += result.value.items
                    // Pages reach onPage as they arrive, so a later failure still leaves earlier
                    // pages delivered.
                    onPage(result.value.items)
                    cursor = result.value.nextCursor
                    pages += 1
                    if (cursor == null) break
                }
            }
        }

        if (failure != null) {
            return failure
        }

        // Only true when the loop stopped at maxPages with a cursor still pending.
        hasMore = cursor != null
        return Result.Success(ReviewsLoad(items = items, hasMore = hasMore))
    }
}
