/*
 * Serializable chat attachment metadata in which every field has a default, so partial JSON still
 * decodes.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Метаданные вложения в чате (id/kind/name/mime/bytes/inline/url).
 */
@Serializable
data class ChatAttachment(
    val id: String = "",
    val kind: String = "file",
    val name: String = "",
    val mime: String = "",
    val bytes: Long = 0,
    val inline: Boolean = false,
    val url: String = "",
) {
    /**
     * True only on an exact, case-sensitive match of kind with KIND_IMAGE, so the default kind
     * "file" yields false.
     */
    val isImage: Boolean get() = kind == KIND_IMAGE

    companion object {
        const val KIND_IMAGE = "image"
    }
}
