/*
 * Shows the dialog in which the account owner approves or rejects a pending sign-in.
 * LoginApprovalDialog reads the AuthViewModel's state and hands the same LoginApprovalUi to each
 * slot. The title, body text and buttons pick their wording and actions from the expired, stale
 * and sessionMissing flags. Every button acts through the view model's dismiss or submitDecision.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
fun LoginApprovalDialog(onDismiss: () -> Unit) {
    // The dialog keeps no state of its own; every flag it reads comes from this view model's
    // uiState.
    val viewModel = androidx.hilt.navigation.compose.hiltViewModel<AuthViewModel>()
    // Nothing to show until an approval request is loaded.
    val ui = viewModel.uiState.collectAsState().value ?: return
    // Dismissing from outside calls dismiss only, never onDismiss, so the sign-in callback runs
    // only from the Войти button.
    AlertDialog(
        onDismissRequest = viewModel::dismiss,
        confirmButton = {
            ApprovalConfirmButton(ui, viewModel, onDismiss)
        },
        dismissButton = if (ui.expired || ui.stale || ui.sessionMissing) null else {
            { ApprovalDismissButton(viewModel, ui) }
        },
        title = {
            ApprovalTitle(ui)
        },
        text = {
            ApprovalStatusContent(ui)
        },
        icon = HelpContent,
    )
}

@androidx.compose.runtime.Composable
private fun ApprovalStatusContent(ui: LoginApprovalUi) {
    Column {
        // Expired is checked before stale, and sameDevice only changes the wording of a live
        // request.
        val text = when {
            ui.expired -> "Время подтверждения истекло. Попросите войти ещё раз и подтвердите новый запрос."
            ui.stale -> "Подтверждение больше не действует: истекло или уже использовано. Попросите войти ещё раз и подтвердите новый запрос."
            ui.sameDevice -> "Вход на это устройство. Подтвердите, только если это вы."
            else -> "Кто-то входит в аккаунт на другом устройстве. Подтвердите, только если это вы."
        }
        Text(text)
        // The countdown is hidden once the request has expired, and also when secondsLeft is null
        // because the request has no expiry.
        ui.takeUnless { ui.expired }?.secondsLeft?.let { seconds ->
            Spacer(Modifier.height(8.dp))
            // Negative values are clamped to zero so the label never shows a minus sign.
            val safeSeconds = seconds.coerceAtLeast(0)
            // Shows minutes and zero-padded seconds: 125 gives 2:05, and 9 gives 0:09.
            Text(
                "Осталось ${safeSeconds / 60}:${(safeSeconds % 60).toString().padStart(2, '0')}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        ui.error?.let { text ->
            Spacer(Modifier.height(8.dp))
            Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}

// Expired wins over stale; a request that is neither asks for the decision.
@androidx.compose.runtime.Composable
private fun ApprovalTitle(ui: LoginApprovalUi) {
    Text(if (ui.expired) "Подтверждение истекло" else if (ui.stale) "Подтверждение недействительно" else "Подтвердить вход?")
}

/**
 * Approves a live request. A dead one (expired or stale) can only be closed; without a session on
 * this device the owner closes it to sign in again through [onSignIn].
 */
@androidx.compose.runtime.Composable
private fun ApprovalConfirmButton(ui: LoginApprovalUi, viewModel: AuthViewModel, onSignIn: () -> Unit) {
    when {
        // sessionMissing is checked first, so it wins even over an expired or stale request.
        ui.sessionMissing -> TextButton(onClick = { viewModel.dismiss(); onSignIn() }) { Text("Войти") }
        ui.expired || ui.stale -> TextButton(onClick = viewModel::dismiss) { Text("Закрыть") }
        else -> TextButton(onClick = { viewModel.submitDecision(true) }, enabled = !ui.busy) { Text("Подтвердить") }
    }
}

// Disabled while a decision is being sent.
@androidx.compose.runtime.Composable
private fun ApprovalDismissButton(viewModel: AuthViewModel, ui: LoginApprovalUi) {
    TextButton(onClick = { viewModel.submitDecision(false) }, enabled = !ui.busy) { Text("Отклонить") }
}

/**
 * Kept as a value because AlertDialog's icon slot takes a composable lambda.
 */
private val HelpContent: @androidx.compose.runtime.Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.HelpOutline, contentDescription = null)
}
