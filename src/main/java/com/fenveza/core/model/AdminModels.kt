/*
 * Turns an audit event's details into text, giving null when that text is blank, "{}" or "null".
 */
package com.fenveza.core.model

fun AdminAuditEvent.detailsTextOrNull(): String? {
    val text = details?.toString()
    return text
        ?.takeIf { it.isNotBlank() && it != "{}" && it != "null" }
}
