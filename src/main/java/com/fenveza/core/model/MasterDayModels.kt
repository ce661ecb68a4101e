/*
 * Converts a timestamp's clock part into a count of minutes, returning 0 for unreadable input.
 */
package com.fenveza.core.model

/**
 * If characters 11-15 read "09:30", it returns 9*60+30 = 570. Null, text under 16 characters or a
 * non-numeric hour or minute gives 0.
 */
fun masterClockMinute(text: String?): Int {
    val iso = text?.takeIf { it.length >= ISO_CLOCK_MIN_LENGTH } ?: return 0
    val hour = iso.substring(ISO_CLOCK_HOUR_START, ISO_CLOCK_HOUR_END).toIntOrNull() ?: return 0
    val minute = iso.substring(ISO_CLOCK_MINUTE_START, ISO_CLOCK_MINUTE_END).toIntOrNull() ?: return 0
    return hour * MINUTES_PER_HOUR + minute
}

private const val MINUTES_PER_HOUR = 60
private const val ISO_CLOCK_MIN_LENGTH = 16
private const val ISO_CLOCK_HOUR_START = 11
private const val ISO_CLOCK_HOUR_END = 13
private const val ISO_CLOCK_MINUTE_START = 14
private const val ISO_CLOCK_MINUTE_END = 16
