/*
 * Decodes an app package release description from JSON, mapping snake_case keys to properties;
 * every field has a default, so any key may be absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent version_code or size_bytes decodes as 0, the same as an explicit zero.
 */
@Serializable
data class OtaVersionResponse(
    val edition: String? = null,
    @SerialName("version_code") val versionCode: Int = 0,
    @SerialName("version_name") val versionName: String? = null,
    @SerialName("apk_path") val apkPath: String? = null,
    @SerialName("apk_url") val apkUrl: String? = null,
    @SerialName("size_bytes") val sizeBytes: Long = 0,
    val sha256: String? = null,
    @SerialName("signer_sha256") val signerSha256: String? = null,
    val changelog: String? = null,
    val mandatory: Boolean = false,
    @SerialName("published_at") val publishedAt: String? = null
)
