/*
 * Holds the fixed catalogue of membership directions and service presets, and turns experience
 * years and review status into display text. The getters hand out the same private lists each
 * time. Lookup by id scans the direction list, so a null or unknown id gives null. The label
 * functions keep no state.
 */
package com.fenveza.core.model

const val MEMBERSHIP_ENTRY_ENABLED = true

// Divisors and bounds for choosing the Russian plural form of "year".
private const val ONE = 1
private const val TWO = 2
private const val FOUR = 4
private const val TEN = 10
private const val TEENS = 11
private const val TEENS_END = 14
private const val HUNDRED = 100

private val membershipDirections = listOf(
    MembershipDirection("hair", "Волосы", "Стрижки, окрашивание, укладка"),
    MembershipDirection("nails", "Ногти", "Маникюр, педикюр, покрытие"),
    MembershipDirection("makeup", "Макияж и брови", "Макияж, брови, ресницы"),
    MembershipDirection("massage", "Массаж", "Классический, лечебный, СПА"),
)

private val membershipServicePresets = listOf(
    "Стрижка",
    "Окрашивание",
    "Маникюр",
    "Педикюр",
    "Макияж",
    "Массаж",
)

fun getMembershipDirections(): List<MembershipDirection> = membershipDirections

fun getMembershipServicePresets(): List<String> = membershipServicePresets

fun membershipDirectionById(id: String?): MembershipDirection? = membershipDirections.find { it.id == id }

/**
 * Zero or negative years give the under-a-year text instead of a number.
 */
fun membershipExperienceLabel(years: Int): String {
    if (years <= 0) return "Меньше года"
    val mod100 = years % HUNDRED
    val mod10 = years % TEN
    // The teens check runs first. 12 gives mod100 12, so лет; 22 gives mod10 2, so года; 111 gives
    // лет; 21 gives год.
    val word = when {
        mod100 in TEENS..TEENS_END -> "лет"
        mod10 == ONE -> "год"
        mod10 in TWO..FOUR -> "года"
        else -> "лет"
    }
    return "$years $word"
}

/**
 * Used as an expression, so this when must cover every status value.
 */
fun membershipStatusLabel(status: MembershipStatus): String = when (status) {
    MembershipStatus.SUBMITTED -> "На проверке"
    MembershipStatus.REWORK -> "На доработке"
    MembershipStatus.APPROVED -> "Одобрена"
    MembershipStatus.REJECTED -> "Отклонена"
}
