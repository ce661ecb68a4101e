/*
 * Wraps a test result under "result"; if that key is missing, decoding yields an all-default
 * result.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoSourceTestEnvelope(
    val result: AdminGeoSourceTestResult = AdminGeoSourceTestResult(),
)
