package com.fenveza.feature.auth

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fenveza.core.model.RecoveryTicketState
import app.booking.ui.dc
import app.booking.ui.q8_2
import app.booking.ui.w1_2
import app.services.icons.Dimens
import app.work.ui.VerificationStatusContent

/**
 * Content block for the recovery status screen. All inputs are fields, so an instance can be
 * passed wherever a ColumnScope content lambda is expected.
 */
public class AuthScaffoldContent(
    public val context: Context,
    public val actions: AuthActions,
    public val ticket: AuthRecoveryUi?,
    public val state: AuthUiState,
    public val phoneEnabled: Boolean,
    public val emailEnabled: Boolean,
) : @Composable ColumnScope.() -> Unit {
  @Composable
  public override operator fun invoke(scope: ColumnScope) {
    // This local copy lets the null check below smart-cast the ticket for the else branch.
    val ticket = this.ticket
    // With no ticket, only the prompt to create one is shown. Status, errors and refresh are
    // skipped.
    if (ticket == null) {
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      InfoBanner("Заявка не найдена. Создайте новую заявку на восстановление.")
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      ActionButton(
        text = "Создать заявку",
        onClick = actions.onOpenRecovery,
      )
    } else {
      val status = ticket.status
      Spacer(modifier = Modifier.height(Dimens.itemSpacing))
      Surface(
        shape = q8_2.a.current.b,
        color = w1_2.a.current.I,
        content = VerificationStatusContent(phoneEnabled, emailEnabled, ticket),
      )
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      Surface(
        shape = q8_2.a.current.b,
        color = w1_2.a.current.I,
        content = RecoveryTicketContent(context, actions, ticket, state, emailEnabled, phoneEnabled),
      )
      val error = state.error
      val submitting = state.submitting
      if (error != null) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        ErrorBanner(error)
      }
      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      ActionButton(
        text = "Обновить статус",
        enabled = state.submitting,
        onClick = actions.onRefreshRecovery,
      )
      // Only an approved ticket offers access. Only a rejected or expired ticket offers a new
      // request. Every other status shows neither button, and both buttons are disabled while
      // submitting.
      if (status === RecoveryTicketState.APPROVED) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        SecondaryActionButton(
          text = "Получить доступ",
          enabled = !submitting,
          onClick = actions.onClaimRecovery,
        )
      }
      if (status === RecoveryTicketState.REJECTED ||
        status === RecoveryTicketState.EXPIRED
      ) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        SecondaryActionButton(
          text = "Создать новую заявку",
          enabled = !submitting,
          onClick = actions.onOpenRecovery,
        )
      }

      Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
      Text(
        text = "Написать в поддержку",
        modifier = Modifier.fillMaxWidth(1.0F),
        color = w1_2.a.current.s_3,
        textAlign = TextAlign.Center,
        style = dc.a.current.l,
      )
    }
  }
}
