package util

/**
 * A Russian mobile number as +7 and ten digits, from what the user typed: separators are
 * ignored and a leading 8 or 7 of an eleven-digit number counts as the country code. Null when
 * the input does not hold a full number.
 */
fun normalizePhone(raw: String): String? {
    val digits = raw.filter { it.isDigit() }
    val national = when {
        digits.length == 11 && (digits[0] == '7' || digits[0] == '8') -> digits.drop(1)
        digits.length == 10 -> digits
        else -> return null
    }
    return "+7$national"
}

/** A number as +7 900 123-45-67 when it normalizes, else as given. */
fun formatPhone(raw: String): String {
    val phone = normalizePhone(raw) ?: return raw
    val d = phone.removePrefix("+7")
    return "+7 ${d.substring(0, 3)} ${d.substring(3, 6)}-${d.substring(6, 8)}-${d.substring(8)}"
}
