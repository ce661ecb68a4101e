/*
 * Turns failed HTTP responses and thrown exceptions into the app's ErrorInfo values. toApiError
 * reads the error body, tries to decode it as an ErrorEnvelope, and then picks a result from the
 * status code. The decoded body supplies conflict reasons, validation fields and request ids.
 * toFailure handles exceptions raised before any response arrives.
 */
package admin.api

import app.britera.state.AttachmentError
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.NotFoundError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import com.fenveza.core.model.ApiErrorBody
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiErrorMapper(
    val json: Json,
) {
    fun toApiError(response: Response<*>): ErrorInfo {
        // Reading the error body consumes it, so a second call on the same response finds no body.
        // A blank body becomes null, and a body that fails to decode also gives null, so the
        // status code alone decides.
        val errorBody = response.errorBody()?.string().orEmpty().takeIf(String::isNotBlank)
        val envelope = errorBody
            ?.let { body -> runCatching { json.decodeFromString(ErrorEnvelope.serializer(), body) }.getOrNull() }
        val body = envelope?.error
        val raw = response.raw()
        val status = raw.code
        // Only a whole number of seconds parses here; an HTTP-date value gives null, and the 429
        // case then uses 60.
        val retryAfterSeconds = raw.headers["Retry-After"]?.toLongOrNull()

        // Statuses not listed map to AttachmentError: a 400 with no decoded code gives "http_400".
        // Statuses 500 to 599 map to ServiceUnavailableError carrying the body's requestId.
        return when (status) {
            401 -> SessionExpiredError
            403 -> NoAccessError
            404 -> NotFoundError
            // Reason fallback order is details.reason, then code unless it is "conflict", then
            // message, then code, then "". Example: a blank reason, code "conflict" and message
            // "Slot taken" give "Slot taken".
            409 -> Conflict(
                reason = body?.details?.reason
                    ?.takeIf { it.isNotBlank() }
                    ?: body?.code
                        ?.takeIf { code -> code.isNotBlank() && code != "conflict" }
                    ?: body?.message
                        ?.takeIf { message -> message.isNotBlank() }
                    ?: body?.code?.takeIf { code -> code.isNotBlank() }
                    ?: "",
            )

            422 -> validationFailure(body)
            413 -> validationFailure(body)
            429 -> RateLimitError(retryAfterSeconds = retryAfterSeconds ?: 60L)
            408 -> OfflineError
            in serverErrorRange -> ServiceUnavailableError(requestId = body?.requestId)
            else ->
                AttachmentError(
                    code = body?.code
                        ?: "http_$status",
                )
        }
    }

    companion object {
        /** HTTP statuses reported as [ServiceUnavailableError]. */
        private val serverErrorRange = 500..599

        fun toFailure(e1: Throwable): ErrorInfo {
            // The two NoNetworkError cases must stay above the IOException case, because both
            // exceptions are IOException subclasses and would otherwise map to OfflineError.
            return when (e1) {
                is UnknownHostException,
                is ConnectException,
                -> NoNetworkError

                is SocketTimeoutException,
                is IOException,
                -> OfflineError

                is SerializationException ->
                    AttachmentError(code = "malformed_response")

                else -> AttachmentError(code = e1::class.simpleName)
            }
        }

        fun validationFailure(body: ApiErrorBody?): Validation {
            // Used for both 413 and 422. Example: no fields and message "Too large" give {"file":
            // "Too large"}, while no fields and a blank message give an empty map.
            val fields = body?.details?.fields.orEmpty()
            // Without field errors, the message is reported under the "file" key.
            return Validation(
                fields = fields.ifEmpty {
                    body?.message
                        ?.takeIf { message -> message.isNotBlank() }
                        ?.let { message -> mapOf("file" to message) }
                        ?: emptyMap()
                },
            )
        }
    }
}
