/*
 * Renders the device management screen: a list of signed-in devices with per-device revoke
 * buttons, a footer with a log-out-everywhere button, and confirmation dialogs. DeviceStateScreen
 * draws the list inside a background Surface, then calls DeviceStateContent, which picks a dialog
 * from state.dialog. Buttons do not act directly. They call request callbacks on DevicesActions,
 * and the actual revoke or logout runs only from a dialog's confirm button. While state.submitting
 * is true, every revoke button and the logout-all button are disabled.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.LoadingScreen as CenteredProgressIndicator
import app.services.icons.Dimens
import com.fenveza.core.model.Device
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun DeviceItem(device: Device, enabled: Boolean, onClick: () -> Unit) {
    // A null or blank name falls back to a fixed label, so the title line is never empty.
    val displayName = device.name?.takeIf { it.isNotBlank() } ?: "Устройство"
    // Server timestamps come with or without milliseconds
    val lastSeen = device.lastSeenAt?.takeIf { it.isNotBlank() }?.let { raw ->
        runCatching {
            // The strict pattern without fractional seconds is tried first. A parse exception is
            // swallowed by runCatching, and the millisecond pattern is tried next. If both fail,
            // lastSeen stays null. XXX accepts offsets such as "+03:00" or "Z".
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { isLenient = false }.parse(raw)
        }.getOrNull() ?: runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(raw)
        }.getOrNull()
    }
    // The current device always shows its own label, even when it has a last-seen time. Other
    // devices show the time as day, short month and hour:minute. If the timestamp is missing,
    // blank or unparsable, they show an unknown marker instead.
    val statusText = when {
        device.current -> "Это устройство"
        lastSeen != null -> "Последний вход: ${java.text.SimpleDateFormat("d MMM, HH:mm", RussianLocale.RUSSIAN).format(lastSeen)}"
        else -> "Последний вход: неизвестно"
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the space left after the spacer and the trailing
        // badge or button, so long names wrap instead of pushing the control off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayName,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = statusText,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(modifier = Modifier.width(Dimens.spacing))

        // Only non-current devices get a revoke button. The current one gets a static badge, so it
        // cannot be revoked from its own row.
        if (device.current) {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                Text(text = "Это устройство")
            }
        } else {
            TextButton(onClick = onClick, enabled = enabled) {
                Text("Отозвать")
            }
        }
    }

}


@Composable
fun DeviceListContent(
    state: DevicesUiState,
    actions: DevicesActions
) {
    Background {
        when {
            // The spinner replaces the list only when no devices are known yet. A reload with
            // devices already loaded keeps the list on screen.
            state.loading && state.devices.isEmpty() -> {
                CenteredProgressIndicator()
            }

            else -> {
                DeviceCard(state, actions)
            }
        }
    }

}


@Composable
fun DeviceCard(state: DevicesUiState, actions: DevicesActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.padding)
    ) {
        // The click only passes the device id to onRequestRevoke. Which dialog appears is decided
        // later from state.dialog in DeviceStateContent.
        items(state.devices) { device ->
            DeviceItem(
                device = device,
                enabled = !state.submitting,
                onClick = { actions.onRequestRevoke(device.deviceId) }
            )
        }
        // The footer is the last lazy item, so it scrolls with the list instead of staying pinned.
        item {
            PendingReviewContent(state, actions)
        }
    }
}


@Composable
fun DeviceStateContent(
    state: DevicesUiState,
    actions: DevicesActions
) {
    // state.dialog alone selects which dialog is drawn, and null draws nothing.
    when (state.dialog) {
        null -> Unit
        DeviceAction.REVOKE_DEVICE -> DeviceDetails(state, actions)
        DeviceAction.LOGOUT_ALL -> {
            // Tapping outside the dialog and pressing cancel both call onDismissDialog. Only the
            // confirm button calls onConfirmLogoutAll.
            AlertDialog(
                onDismissRequest = actions.onDismissDialog,
                confirmButton = { InfoButton("ПОДТВЕРДИТЬ", actions.onConfirmLogoutAll) },
                dismissButton = { InfoButton("ОТМЕНА", actions.onDismissDialog) },
                title = { Text("Выйти на всех устройствах?") },
                text = { Text("Текущая сессия тоже завершится. Для входа понадобится push-подтверждение на другом доверенном устройстве, подтверждённый email или восстановление.") }
            )
        }
    }
}


@Composable
fun PendingReviewContent(state: DevicesUiState, actions: DevicesActions) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.padding),
        horizontalAlignment = Alignment.Start
    ) {
        // This button only requests the logout-all dialog. The logout itself starts from that
        // dialog's confirm button.
        Button(
            onClick = actions.onRequestLogoutAll,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = !state.submitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error
            )
        ) {
            Text("ВЫЙТИ ОТОВСЮДУ")
        }
        Text(
            text = "После отзыва устройству понадобится подтверждение входа на другом доверенном устройстве.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}


@Composable
fun DeviceStateScreen(
    state: DevicesUiState,
    actions: DevicesActions
) {
    // Сам рисует фон + нужную ветку UI
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        DeviceListContent(
            state = state,
            actions = actions
        )
    }

    // DeviceStateContent is composed next to the Surface rather than inside it, so its dialogs
    // appear over the list.
    DeviceStateContent(state, actions)
}




@Composable
fun DeviceDetails(state: DevicesUiState, actions: DevicesActions) {
    // The pending device is looked up by id on every composition. If it is no longer in the list,
    // pendingDevice is null, the lowercase fallback becomes the title, and no warning is shown.
    val pendingDevice = state.devices.firstOrNull { it.deviceId == state.pendingDeviceId }
    val name = pendingDevice?.name?.takeIf { it.isNotBlank() } ?: pendingDevice?.let { "Устройство" } ?: "устройство"
    var isLastTrusted = false
    // The count includes the pending device itself. For example, if it is the only trusted device,
    // the count is 1 and isLastTrusted becomes true. With two trusted devices the count is 2, so
    // no warning.
    if (pendingDevice != null && pendingDevice.trusted && state.devices.count { it.trusted } <= 1) {
        isLastTrusted = true
    }
    // A missing account is treated the same as an unverified email.
    val emailStatus = state.account?.emailVerified ?: false
    // The warning appears only when revoking would remove the last trusted device and the email is
    // unverified. Otherwise the dialog body is empty text.
    val warning = if (isLastTrusted && !emailStatus) {
        " Это последнее доверенное устройство, email не подтверждён: вход с нового устройства будет возможен только через восстановление."
    } else {
        ""
    }

    AlertDialog(
        onDismissRequest = actions.onDismissDialog,
        confirmButton = { InfoButton("ОТОЗВАТЬ", actions.onConfirmRevoke) },
        dismissButton = { InfoButton("ОТМЕНА", actions.onDismissDialog) },
        title = { Text(name) },
        text = { Text(warning) },

        )
}
