package com.fenveza.core.model

import kotlinx.serialization.Serializable

// ── Auth ──────────────────────────────────────────────────────────────────

@Serializable
data class AdminLoginRequest(
    val login: String,
    val password: String,
    val code: String? = null,
)
