/*
 * Serializable catalog suggestion: a typed entry with an id and title, plus an optional subtitle
 * and masterId.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogSuggestion(
    val type: String = "",
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    @SerialName("master_id") val masterId: String? = null,
) {
    /**
     * The three known type values; the default empty type matches none of them.
     */
    companion object {
        const val TYPE_SERVICE = "service"
        const val TYPE_WORK = "work"
        const val TYPE_MASTER = "master"
    }
}
