/*
 * Lays out the master's day screen: a header with the formatted date and a back action, then a
 * loading indicator, an error with retry, or the journal content, checked in that order.
 */
package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking.bookingErrorMessage as errorMessage
import app.booking.showErrorWithRetry as ErrorState
import app.booking.showLoadingIndicator as LoadingState
import app.profile.ScreenHeader

internal data class ServiceHeaderContent(
    val info: MasterDayUiState, val actions: MasterDayActions
) {
    @Composable
    fun invoke() {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            val date = info.date
            val error = info.error
            ScreenHeader(formatDate(date), actions.onBack)
            // Loading is checked first, so an error shows only once loading has ended.
            if (info.loading) LoadingState()
            else if (error != null) ErrorState(errorMessage(error), actions.onRetry)
            else MasterJournalContent(info, actions)
        }
    }
}
