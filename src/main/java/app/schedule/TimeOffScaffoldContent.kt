/*
 * Builds a composable lambda for use where a slot is expected; nothing is drawn until a caller
 * invokes it, and snackbars then appear through the given SnackbarHostState.
 */
package app.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Snackbar slot: the host centered in a full-width box. */
internal fun TimeOffScaffoldContent(
    hostState: SnackbarHostState,
): @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        SnackbarHost(hostState)
    }
}
