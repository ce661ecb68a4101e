package com.fenveza.core.model

/**
 * Строка «адрес, город»: пустые части опускаются, город, совпадающий с адресом, не повторяется.
 */
fun masterAddressLine(address: String?, city: String?): String? {
    val addr = address?.trim()?.takeIf { it.isNotEmpty() }
    val c = city?.trim()?.takeIf { it.isNotEmpty() }
    // Blank parts count as missing; both blank returns null.
    return when {
        addr == null -> c
        c == null -> addr
        // Only exact, case-sensitive matches are collapsed.
        addr == c -> addr
        else -> "$addr, $c"
    }
}
