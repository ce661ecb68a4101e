package com.fenveza.core.model

/**
 * The theme the user picked. It is stored by enum name; SYSTEM follows the device setting.
 */
enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK;

    /** Whether the dark colours apply, given whether the device is in night mode. */
    fun isDark(systemDark: Boolean): Boolean = when (this) {
        SYSTEM -> systemDark
        LIGHT -> false
        DARK -> true
    }

    companion object {
        /** A missing or unknown stored value reads as SYSTEM. */
        fun fromStorage(value: String?): ThemeMode = entries.firstOrNull { it.name == value } ?: SYSTEM
    }
}
