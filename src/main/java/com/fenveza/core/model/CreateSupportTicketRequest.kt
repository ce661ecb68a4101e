/*
 * Serializable support-ticket body in which subject, category and message are all required, since
 * none has a default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
public data class CreateSupportTicketRequest(
    public val subject: String,
    public val category: String,
    public val message: String,
)
