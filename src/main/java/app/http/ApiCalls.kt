package app.http

import admin.api.ApiErrorMapper
import admin.api.ApiPage as ApiPayload
import app.britera.state.AttachmentError as ClientError
import app.britera.state.Failure as ApiFailure
import app.britera.state.Result as ApiResult
import app.britera.state.Success as ApiSuccess
import com.fenveza.core.model.ApiEnvelope
import java.io.InputStream
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * On success, only the data is kept and meta is dropped. A failure is passed on unchanged.
 */
suspend fun <T> fetchData(
    errorMapper: ApiErrorMapper,
    call: suspend () -> Response<ApiEnvelope<T>>,
): ApiResult<T> {
    return when (val result = fetchEnvelopeData(errorMapper, call)) {
        is ApiSuccess -> ApiSuccess(result.value.data)
        is ApiFailure -> result
    }
}

/**
 * Any 2xx, or a 204, counts as success and the body is ignored. Cancellation is rethrown so that a
 * cancelled coroutine is not reported as an ApiFailure.
 */
suspend fun fetchNoContent(errorMapper: ApiErrorMapper, call: suspend () -> Response<*>): ApiResult<Unit> {
    try {
        val response = call()
        if (!response.isSuccessful && response.code() != 204) {
            return ApiFailure(errorMapper.toApiError(response))
        }
        return ApiSuccess(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        return ApiFailure(ApiErrorMapper.toFailure(e))
    }
}

/**
 * A successful response with no envelope, or with an envelope whose data is null, becomes
 * ClientError("empty_data") rather than a success. A non-2xx response is mapped from the response
 * by errorMapper. Any thrown error other than cancellation is mapped by
 * ApiErrorMapper.fromThrowable.
 */
suspend fun <T> fetchEnvelopeData(
    errorMapper: ApiErrorMapper,
    call: suspend () -> Response<ApiEnvelope<T>>,
): ApiResult<ApiPayload<T>> {
    try {
        val response = call()
        val envelope = response.body()
        if (response.isSuccessful) {
            val data = envelope?.data
            if (data == null) {
                return ApiFailure(ClientError("empty_data"))
            }
            return ApiSuccess(ApiPayload(data, envelope!!.meta))
        }
        return ApiFailure(errorMapper.toApiError(response))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        return ApiFailure(ApiErrorMapper.toFailure(e))
    }
}

/**
 * On success the stream is handed to the caller still open, and the caller owns closing it. A
 * successful response with no body becomes ClientError("empty_body").
 */
suspend fun fetchBodyStream(errorMapper: ApiErrorMapper, call: suspend () -> Response<ResponseBody>): ApiResult<InputStream> {
    try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful) {
            if (body == null) {
                return ApiFailure(ClientError("empty_body"))
            }
            val stream = body.source().inputStream()
            return ApiSuccess(stream)
        }
        // On failure the body is closed before the error is mapped, so it is not left open.
        body?.close()
        return ApiFailure(errorMapper.toApiError(response))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        return ApiFailure(ApiErrorMapper.toFailure(e))
    }
}

/** The same calls with the error mapper as receiver, the form most repositories use. */
@JvmName("fetchDataOf")
suspend fun <T> ApiErrorMapper.fetchData(call: suspend () -> Response<ApiEnvelope<T>>): ApiResult<T> =
    fetchData(this, call)

@JvmName("fetchEnvelopeDataOf")
suspend fun <T> ApiErrorMapper.fetchEnvelopeData(
    call: suspend () -> Response<ApiEnvelope<T>>,
): ApiResult<ApiPayload<T>> = fetchEnvelopeData(this, call)

@JvmName("fetchBodyStreamOf")
suspend fun ApiErrorMapper.fetchBodyStream(call: suspend () -> Response<ResponseBody>): ApiResult<InputStream> =
    fetchBodyStream(this, call)

/** [fetchNoContent] with the error mapper as receiver. */
suspend fun ApiErrorMapper.callResponse(call: suspend () -> Response<*>): ApiResult<Unit> =
    fetchNoContent(this, call)
