package com.fenveza.core.model

import kotlinx.serialization.Serializable

/** `{ "ok": true }`. */
@Serializable
data class Ack(val ok: Boolean = true)
