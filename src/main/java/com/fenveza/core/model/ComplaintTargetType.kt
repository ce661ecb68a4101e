/*
 * Threads are the only complaint target, encoded as "thread".
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ComplaintTargetType {
    @SerialName("thread")
    THREAD
}
