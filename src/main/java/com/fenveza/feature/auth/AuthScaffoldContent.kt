/*
 * Renders the recovery-status page from the ticket and the auth UI state. With no ticket it offers
 * only a way to start a new request. Otherwise it shows the ticket's verification and detail
 * panels, any error, a refresh button and actions that depend on the ticket status. Every button
 * click goes to a callback in AuthActions. state.submitting drives the refresh button's spinner
 * and disables the secondary actions, so a second request can't start while one is pending.
 */
package com.fenveza.feature.auth

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fenveza.core.model.RecoveryTicketState
import androidx.compose.material3.MaterialTheme
import app.services.icons.Dimens
import app.work.ui.VerificationStatusContent
import com.fenveza.feature.auth.AuthPrimaryButton as ActionButton
import com.fenveza.feature.auth.AuthSecondaryButton as SecondaryActionButton
import com.fenveza.feature.auth.BodyText as InfoBanner
import com.fenveza.feature.auth.smsComposeLambda as RecoveryTicketContent

/**
 * Content block for the recovery status screen (RecoveryStatusScreen): [phoneEnabled] tells that
 * the SMS was sent, [emailEnabled] that the ticket can still be checked.
 */
@Composable
internal fun RecoveryStatusContent(
    context: Context,
    actions: AuthActions,
    ticket: AuthRecoveryUi?,
    state: AuthUiState,
    phoneEnabled: Boolean,
    emailEnabled: Boolean,
) {
    // A null ticket leaves nothing to show, so the only way forward is onOpenRecovery.
    if (ticket == null) {
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      InfoBanner("Заявка не найдена. Создайте новую заявку на восстановление.")
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      ActionButton(
        text = "Создать заявку",
        onClick = actions.onOpenRecovery,
      )
    } else {
      // The status is read once, so both action checks below compare the same value.
      val status = ticket.status
      Spacer(modifier = Modifier.height(Dimens.itemSpacing))
      Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
      ) {
        VerificationStatusContent(ticket, phoneEnabled, emailEnabled)
      }
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      // The content here is a prebuilt composable lambda made from the same inputs, not a trailing
      // block.
      Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        content = RecoveryTicketContent(context, actions, ticket, state, emailEnabled, phoneEnabled),
      )
      // Error and submitting are read once here and shared by the banner and by both secondary
      // buttons below.
      val error = state.error
      val submitting = state.submitting
      if (error != null) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        ErrorBanner(error)
      }
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      ActionButton(
        text = "Обновить статус",
        loading = state.submitting,
        onClick = actions.onRefreshRecovery,
      )
      // Only an APPROVED ticket can be claimed. Identity comparison works because enum entries are
      // singletons.
      if (status === RecoveryTicketState.APPROVED) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        SecondaryActionButton(
          label = "Получить доступ",
          enabled = !submitting,
          onClick = actions.onClaimRecovery,
        )
      }
      // A REJECTED or EXPIRED ticket gets the offer of a fresh request. Any other status gets only
      // the refresh button.
      if (status === RecoveryTicketState.REJECTED ||
        status === RecoveryTicketState.EXPIRED
      ) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        SecondaryActionButton(
          label = "Создать новую заявку",
          enabled = !submitting,
          onClick = actions.onOpenRecovery,
        )
      }

      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      Text(
        text = "Написать в поддержку",
        modifier = Modifier.fillMaxWidth(1.0F),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
      )
    }
}
