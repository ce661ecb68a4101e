/*
 * Stateless composable pieces of the profile screen, each drawing from a ProfileUiState and
 * sending user events to the ProfileActions callbacks without holding state of its own.
 * renderScreenContent is the full screen: a background Surface with ProfileSectionContent kind 0,
 * then a ConfirmationDialog and an optional SelectionSheet, both driven by state fields. The other
 * functions draw parts of the screen: logout and delete buttons, a lazy list, card wrappers, and
 * settings rows separated by inset dividers.
 */
package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.booking.ui.ConfirmationDialog
import app.booking.ui.ConfirmationDialogState
import app.booking.ui.SelectionSheet
import app.icons.arrow.ArrowIcon
import app.icons.favorite.FavoriteIcon
import app.services.icons.Dimens
import app.ui.lists.ListContent

object AccountComposables {
    @Composable
    fun renderScreenHeader(
        state: ProfileUiState,
        actions: ProfileActions
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.medium)
        ) {
            // Disabled while state.submitting is true, so onRequestLogout cannot fire again until
            // the current submission finishes.
            OutlinedButton(
                onClick = actions.onRequestLogout,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !state.submitting,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.primary),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                content = { Text("Выйти из аккаунта") }
            )
            // Uses zero content padding, and unlike the logout button it has no enabled check, so
            // it stays clickable while a submission is running.
            TextButton(
                onClick = actions.onOpenDeleteAccount,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(0.dp),
                content = { Text("Удалить аккаунт", color = MaterialTheme.colorScheme.error) }
            )
        }
    }

    @Composable
    fun renderClickableBox(
        state: ProfileUiState,
        actions: ProfileActions
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Dimens.medium),
            content = remember(state, actions) { ListContent(19, state, actions) }
        )
    }

    @Composable
    fun renderFavoritesSection(onClick: () -> Unit) {
        // A null subtitle makes the row show only the icon, the title and the trailing arrow.
        renderSettingsRow(FavoriteIcon.vector(), "Избранное", null, onClick)
    }

    @Composable
    fun renderCardWrapper(
        state: ProfileUiState,
        onClick: () -> Unit
    ) {
        // CardWrapperContent is built and invoked at once, so its composable content is emitted
        // inside the card on each recomposition of this call.
        SectionCard(null) { CardWrapperContent(onClick, state)() }
    }

    @Composable
    fun renderContentWrapper(
        state: ProfileUiState,
        actions: ProfileActions
    ) {
        // Same pattern as the card wrapper, but with ProfileSectionContent kind 1 and the full
        // actions object.
        SectionCard(null) { ProfileSectionContent(1, actions, state)() }
    }

    @Composable
    fun renderSpacer() {
        // Draws a thin divider inset 56.dp from the start, so the left edge of the line stays
        // open.
        HorizontalDivider(
            modifier = Modifier.padding(start = 56.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )
    }

    @Composable
    fun renderSettingsRow(
        icon: ImageVector,
        title: String,
        subtitle: String?,
        onClick: () -> Unit
    ) {
        // clickable comes before padding, so the padded area is part of the touch and ripple
        // target.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(Dimens.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(Dimens.medium))
            // weight(1f) gives the title all the remaining width and pushes the subtitle and arrow
            // to the trailing edge.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            // The subtitle and its small spacer are drawn only when it is non-null; with null the
            // arrow follows the title directly.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.width(Dimens.small))
            }
            Icon(
                imageVector = ArrowIcon.vector(),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }

    @Composable
    fun renderScreenContent(
        state: ProfileUiState,
        actions: ProfileActions
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // Kind 0 selects the piece of ProfileSectionContent used as the main screen body.
            ProfileSectionContent(0, actions, state)()
        }
        val pendingAction = state.dialog
        // A dialog state exists only while a logout dialog is open; otherwise ConfirmationDialog
        // receives null.
        val dialogState =
            if (pendingAction != null) {
                // Any non-null dialog builds a state, but the third argument is true only for
                // LOGOUT_PENDING; any other dialog type gets false there.
                ConfirmationDialogState(
                    state.outboxCount,
                    state.outboxError,
                    pendingAction == DialogType.LOGOUT_PENDING,
                    state.submitting
                )
            } else {
                null
            }
        // Always composed, with null when no dialog is pending, and given three callbacks: sync
        // then log out, confirm logout, and dismiss.
        ConfirmationDialog(dialogState, actions.onSyncAndLogout, actions.onConfirmLogout, actions.onDismissDialog)
        // Checked apart from the dialog, so the sheet and the dialog can both be composed in the
        // same pass.
        if (state.showSheet) {
            SelectionSheet(state.sheetOptions, actions.onSelectTheme, actions.onDismissTheme)
        }
    }
}
