/*
 * Account roles; kotlinx.serialization reads and writes each as its lowercase SerialName string.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountRole {
    @SerialName("client") CLIENT,
    @SerialName("master") MASTER,
    @SerialName("admin") ADMIN,
}
