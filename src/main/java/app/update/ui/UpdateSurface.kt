/*
 * Draws the full-screen surface shown for mandatory updates. It blocks back navigation and centres
 * the version line, changelog, status and action in one column. It has no later or dismiss button,
 * so this screen is only left through the action callbacks or a state change.
 */
package app.update.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ota.verify.AppVersion
import app.ota.verify.UpdateState
import ota.extractOtaResponse

@Composable
fun UpdateSurface(
    state: UpdateState,
    appVersion: AppVersion,
    actions: UpdateActions,
) {
    // Back navigation is blocked while a mandatory update is shown.
    BackHandler(enabled = true) {}
    // BackHandler is registered before this early return, so back stays blocked even when the
    // state has no response and nothing is drawn.
    val response = extractOtaResponse(state) ?: return
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column is centred both ways and padded inside the system bars, so short content sits
        // in the middle of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Версия ${versionLabel(response)}. У вас установлена ${appVersion.name}.")
            showText(response.changelog)
            UpdateStatus(state)
            showUpdateAction(state, actions)
        }
    }
}
