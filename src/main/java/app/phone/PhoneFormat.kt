package app.phone

/**
 * A Russian number as "+7XXXXXXXXXX" (8..., 7... or ten digits), another "+..." number as its
 * digits; null when the text is no dialable number.
 */
fun normalizePhone(raw: String): String? {
    val digits = raw.filter(Char::isDigit)
    return when {
        digits.length == 11 && (digits[0] == '7' || (digits[0] == '8' && !raw.trim().startsWith("+"))) -> "+7" + digits.substring(1)
        digits.length == 10 && !raw.trim().startsWith("+") -> "+7$digits"
        raw.trim().startsWith("+") && digits.length in 10..15 -> "+$digits"
        else -> null
    }
}

/** "+7 999 123-45-67" for a Russian number; any other text as it is, trimmed. */
fun formatPhone(raw: String): String {
    val phone = normalizePhone(raw)
    if (phone == null || !phone.startsWith("+7")) return raw.trim()
    val d = phone.substring(2)
    return "+7 ${d.substring(0, 3)} ${d.substring(3, 6)}-${d.substring(6, 8)}-${d.substring(8)}"
}
