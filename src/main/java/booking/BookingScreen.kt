/*
 * Booking screen entry point; hands the master id and navigation callbacks straight to
 * BookingScreenContent.
 */
package booking

import androidx.compose.runtime.Composable

/**
 * Экран записи к мастеру.
 */
@Composable
fun BookingScreen(
    masterId: String?,
    onBack: () -> Unit,
    onBooked: () -> Unit,
    onHome: () -> Unit,
) {
    BookingScreenContent(masterId, onBack, onBooked, onHome)
}
