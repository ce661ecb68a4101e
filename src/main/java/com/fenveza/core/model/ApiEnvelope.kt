/*
 * Response wrapper whose data, meta and error each default to null when missing from the JSON.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiEnvelope<T>(
    val data: T? = null,
    val meta: ApiMeta? = null,
    val error: ApiErrorBody? = null,
)
