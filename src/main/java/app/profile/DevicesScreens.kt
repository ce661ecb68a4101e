/*
 * Draws the saved-profiles screen from a SavedProfilesUiState and sends taps to
 * SavedProfilesActions. DevicesContent shows the scrollable list and, whenever pendingRemoval is
 * set, a confirmation dialog on top of it. Each profile card gets Switch and Remove callbacks
 * built from SavedProfileAction. Whether a profile is active is found by comparing its accountId
 * with activeAccountId, and that result changes the dialog's title, text and confirm label.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.SectionCard as ProfileSection
import app.ui.theme.Spacing
import com.fenveza.core.model.SavedProfile

/** Confirmation dialog for the profile that is pending removal. */
@Composable
private fun ProfileSheet(
    profile: SavedProfile,
    isActive: Boolean,
    count: Int,
    title: String?,
    onClick: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Dismissing by tapping outside or pressing back calls the same onClick as Cancel.
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(if (isActive) "Log out" else "Remove")
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text("Cancel")
            }
        },
        title = {
            Text(if (isActive) "Log out of this profile?" else "Remove this profile?")
        },
        text = {
            Column {
                // The dialog shows the raw accountId through a string template, the same as the
                // card.
                Text("${profile.accountId}")
                if (isActive) {
                    Text("This profile is currently active.")
                }
                // The count line appears only when pendingRemovalCount is positive; zero or
                // negative hides it.
                if (count > 0) {
                    Text("$count")
                }
                // title carries removeError, so the error line appears only while an error is set.
                if (title != null) {
                    Text(title)
                }
            }
        },
    )
}

@Composable
private fun ProfileCard(
    profile: SavedProfile,
    isActive: Boolean,
    onClick: () -> Unit,
    onConfirm: () -> Unit,
) {
    ProfileSection(null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "${profile.accountId}",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // The Active label is shown beside the buttons, but Switch and Remove stay available
            // for the active profile too.
            if (isActive) {
                Text("Active")
            }
            TextButton(onClick = onClick) {
                Text("Switch")
            }
            TextButton(onClick = onConfirm) {
                Text("Remove")
            }
        }
    }
}

@Composable
private fun HeaderText() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Text(
            text = "Saved profiles",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

@Composable
private fun SubtitleText() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Text(
            text = "Switch between profiles saved on this device.",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Scrollable list of the saved profiles. */
@Composable
private fun DeviceRow(
    state: SavedProfilesUiState,
    actions: SavedProfilesActions,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = Spacing.extraLarge),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
    ) {
        item { HeaderText() }
        // No key is given, so rows are identified by position in state.profiles.
        items(state.profiles) { profile ->
            ProfileCard(
                profile = profile,
                isActive = profile.accountId == state.activeAccountId,
                onClick = SavedProfileAction(actions, profile, 0),
                onConfirm = SavedProfileAction(actions, profile, 1),
            )
        }
        // The subtitle comes after all profile rows, at the bottom of the list.
        item { SubtitleText() }
    }
}

@Composable
fun DevicesContent(
    state: SavedProfilesUiState,
    actions: SavedProfilesActions,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        DeviceRow(state, actions)
    }
    val pending = state.pendingRemoval
    // The dialog is composed only while pendingRemoval is non-null; clearing that field removes
    // it.
    if (pending != null) {
        // Active status is worked out here again from the pending profile, not taken from the card
        // that opened the dialog.
        ProfileSheet(
            profile = pending,
            isActive = pending.accountId == state.activeAccountId,
            count = state.pendingRemovalCount,
            title = state.removeError,
            onClick = actions.onDismissRemove,
            onConfirm = actions.onConfirmRemove,
        )
    }
}
