/*
 * Lays out the update screen as one scrolling column. It shows version info, update status and
 * action, the changelog when a result is present, a manual check button and a footer. The
 * constructor values are read on each composition, and only the disabled flag gates the button.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ota.verify.AppVersion
import app.ota.verify.UpdateResult
import app.ota.verify.UpdateState
import theme.Spacing

class UpdateContent(
    private val version: AppVersion,
    private val state: UpdateState,
    private val approvals: ApprovalStore,
    private val actions: BreakActions,
    private val disabled: Boolean,
) {
    @Composable
    fun renderUpdate(contentPadding: PaddingValues) {
        // contentPadding is applied outside the scroll so the insets stay put, while Spacing.large
        // sits inside it and scrolls with the content.
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(Spacing.large),
            verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        ) {
            UpdateScreens2.showVersionInfo(version)
            HorizontalDivider()
            Text("Обновления", style = MaterialTheme.typography.titleMedium)
            UpdateStatus(state, null)
            UpdateScreens2.showUpdateAction(state, approvals, null)
            // The smart cast to UpdateResult is what makes state.info.changelog reachable; any
            // other state shows no changelog.
            if (state is UpdateResult) {
                UpdateScreens2.showText(state.info.changelog)
            }
            // When disabled is true, the button is greyed out and checkManually cannot be
            // triggered.
            Button(
                onClick = actions::checkManually,
                modifier = Modifier.fillMaxWidth(),
                enabled = !disabled,
                content = UpdateSlots.checkButtonContent,
            )
            UpdateScreens2.showFooter()
        }
    }
}
