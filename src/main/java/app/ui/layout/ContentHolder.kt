/*
 * Combines the booking view model contract with a coroutine scope in one interface.
 */
package app.ui.layout

import kotlinx.coroutines.CoroutineScope

interface ContentHolder : BookingViewModel, CoroutineScope
