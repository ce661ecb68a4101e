/*
 * Serializable admin view of one user, with counts, optional master summary and deletion blockers.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let JSON omit fields; a missing deletable decodes as false.
 */
@Serializable
data class AdminUserDetail(
    val user: AdminUser,
    val master: AdminMasterSummary? = null,
    val counts: AdminUserCounts = AdminUserCounts(),
    val deletable: Boolean = false,
    val blockers: List<AdminUserBlocker> = emptyList(),
)
