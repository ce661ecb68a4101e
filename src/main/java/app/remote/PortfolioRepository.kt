/*
 * Turns MasterApi's portfolio, rank and policy calls into Result values by passing each HTTP
 * response through fetchData, fetchEnvelopeData or fetchNoContent with the shared error mapper.
 * Every portfolio item handed back goes through resolveItemUrls first, so its url and thumbUrl are
 * resolved against siteBaseUrl. A Failure from a helper is returned as is. The whole portfolio is
 * fetched even when only one item or the count is wanted.
 */
package app.remote

import admin.api.ApiErrorMapper as ApiErrorMapperPlaceholder
import admin.api.MasterApi
import admin.api.StreamRequestBody
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.http.fetchNoContent
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MasterPortfolio
import com.fenveza.core.model.MasterPortfolioItem
import app.britera.state.BookingErrorDefaults
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.MasterRankInfo
import java.io.InputStream
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Portfolio operations. Image URLs are resolved against the site base URL.
 */
class PortfolioRepository(
    val api: MasterApi,
    private val errorMapper: ApiErrorMapperPlaceholder,
    private val siteBaseUrl: String,
) {
    /**
     * The envelope variant keeps meta, so fetchedAt is copied from it and is null when the
     * response has no meta.
     */
    suspend fun fetchPortfolio(): Result<MasterPortfolio> =
        when (val result = fetchEnvelopeData(errorMapper) { api.getPortfolio() }) {
            is Success -> {
                val paged = result.value
                val data = paged.data
                Success(
                    data.copy(
                        items = data.items.map { resolveItemUrls(it) },
                        fetchedAt = paged.meta?.fetchedAt,
                    ),
                )
            }
            is Failure -> result
        }

    /**
     * Only url and thumbUrl are rewritten; every other field is copied through.
     */
    fun resolveItemUrls(item: MasterPortfolioItem): MasterPortfolioItem =
        item.copy(
            url = resolveUrl(item.url),
            thumbUrl = resolveUrl(item.thumbUrl),
        )

    /**
     * An id missing from the portfolio yields Failure(BookingErrorDefaults) even though the
     * request itself succeeded.
     */
    suspend fun fetchItem(itemId: String): Result<MasterPortfolioItem> =
        // The API reads the whole portfolio only, so the item is looked up in it.
        when (val result = fetchData(errorMapper) { api.getPortfolio() }) {
            is Success -> result.value.items.firstOrNull { it.id == itemId }
                ?.let { Success(resolveItemUrls(it)) } ?: Failure(BookingErrorDefaults)
            is Failure -> result
        }

    /**
     * Streams the input as the multipart body with the given length, so the caller keeps ownership
     * of the stream. On success the returned item has resolved URLs.
     */
    suspend fun uploadImage(
        fileName: String,
        mimeType: String,
        length: Long,
        input: InputStream,
    ): Result<MasterPortfolioItem> {
        // an unparsable MIME type leaves the content type unset
        val contentType =
            try {
                mimeType.toMediaType()
            } catch (e: IllegalArgumentException) {
                null
            }
        val requestBody =
            StreamRequestBody(
                input,
                contentType,
                length,
            )
        // The server receives the file under the form field image, with fileName as its file name.
        val part = MultipartBody.Part.createFormData("image", fileName, requestBody)
        return when (val result = fetchData(errorMapper) { api.uploadPortfolio(part) }) {
            is Success -> Success(resolveItemUrls(result.value))
            is Failure -> result
        }
    }

    /**
     * Success carries Unit, because fetchNoContent expects no body.
     */
    suspend fun deletePortfolioItem(itemId: String): Result<Unit> =
        fetchNoContent(errorMapper) { api.deletePortfolioPhoto(itemId) }

    /** A rejected photo goes back to moderation; the answer is the item as it stands now. */
    suspend fun resubmitItem(itemId: String): Result<MasterPortfolioItem> =
        when (val result = fetchData(errorMapper) { api.resubmitPortfolioPhoto(itemId) }) {
            is Success -> Success(resolveItemUrls(result.value))
            is Failure -> result
        }

    /**
     * The server's meta.total wins; when meta or total is null the loaded items are counted, so no
     * meta and 12 items give 12.
     */
    suspend fun countItems(): Result<Int> =
        when (val result = fetchEnvelopeData(errorMapper) { api.getPortfolio() }) {
            is Success -> {
                val page = result.value
                Success(page.meta?.total ?: page.data.items.size)
            }
            is Failure -> result
        }

    /** The master's rank with its levels (master/rank). */
    suspend fun pricing(): Result<MasterRankInfo> = fetchData(errorMapper) { api.getRank() }

    /** The booking policy: how many days ahead clients may book (master/policy). */
    suspend fun policy(): Result<MasterPolicy> = fetchData(errorMapper) { api.getPolicy() }

    /**
     * The result of run() is cast to the response type fetchData expects before it is unwrapped.
     */
    suspend fun updateHorizon(days: Int): Result<MasterPolicy> =
        fetchData(errorMapper) { PolicyUpdateCall(1, days, this).run() as Response<ApiEnvelope<MasterPolicy>> }

    // A relative URL is taken against the site's base; a blank one stays blank.
    private fun resolveUrl(url: String): String {
        // Surrounding whitespace is dropped before resolving.
        val trimmed = url.trim()
        if (trimmed.isEmpty()) return trimmed
        // An absolute URL resolves to itself. If siteBaseUrl does not parse, or resolve gives
        // null, the trimmed input is returned unchanged.
        return siteBaseUrl.toHttpUrlOrNull()?.resolve(trimmed)?.toString() ?: trimmed
    }
}
