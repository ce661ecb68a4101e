package com.fenveza.app

import androidx.navigation.NavBackStackEntry

/**
 * Back-stack entry callbacks: clears the created booking start time (0) or returns the entry's
 * saved state handle (1).
 */
class BackStackEntryLambda(
    private val backStackEntry: NavBackStackEntry,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Stores null under the key, so later reads get null instead of the old start
                // time.
                backStackEntry.savedStateHandle.set<Any>("created_booking_starts_at", null)
                Unit
            }
            else -> backStackEntry.savedStateHandle
        }
    }
}
