/*
 * Lists the reasons a complaint can give; each constant is sent and read as its lowercase
 * SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ComplaintReason {
    @SerialName("spam")
    SPAM,

    @SerialName("fraud")
    FRAUD,

    @SerialName("abuse")
    ABUSE,

    @SerialName("inappropriate")
    INAPPROPRIATE,

    @SerialName("other")
    OTHER
}
