/*
 * Holds the optional error object of a JSON reply as a kotlinx.serialization type.
 */
package admin.api

import com.fenveza.core.model.ApiErrorBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.fenveza.core.network.ErrorEnvelope")
data class ErrorEnvelope(
    val error: ApiErrorBody? = null,
)
