package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes each wire string; every constant is exactly one of isActive or isDecided.
 */
@Serializable
enum class MembershipStatus {
    @SerialName("submitted") SUBMITTED,
    @SerialName("rework") REWORK,
    @SerialName("approved") APPROVED,
    @SerialName("rejected") REJECTED;

    /** Заявка ещё в работе: новая заявка или возвращена на доработку. */
    val isActive get() = this == SUBMITTED || this == REWORK

    /** Окончательное решение принято: одобрена или отклонена. */
    val isDecided get() = this == APPROVED || this == REJECTED
}
