/*
 * Serializable pairing of a bulk job with a reused flag, which is false when omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkJobEnvelope(val job: AdminBulkJob, val reused: Boolean = false)
