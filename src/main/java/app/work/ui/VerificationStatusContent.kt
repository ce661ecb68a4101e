/*
 * Shows a recovery ticket's status card: the ticket number, a headline and a state chip in one
 * row, with an explanatory line below. Both texts follow the ticket status. The exception is when
 * an SMS was sent and the admin hint is on: fixed texts about the administrator's check then
 * replace both.
 */
package app.work.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenveza.core.model.RecoveryTicketState
import com.fenveza.feature.auth.RecoveryStateChip
import com.fenveza.feature.auth.AuthRecoveryUi as RecoveryTicketUi
import app.services.icons.Dimens

@Composable
fun VerificationStatusContent(
    ticket: RecoveryTicketUi,
    smsSent: Boolean,
    showAdminHint: Boolean,
) {
    // The status is read once, so the headline, the chip and the message all use the same value.
    val kind = ticket.status
    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.cardPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the text column the row's free width, so the chip keeps its own
            // size at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Заявка № ${ticket.recoveryId}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(Modifier.height(Dimens.itemSpacing))
                // The sent-SMS override wins over every status, so a ticket already at APPROVED
                // still reads "СМС отправлена" while both flags are true.
                val leadSms =
                    if (smsSent && showAdminHint) {
                        "СМС отправлена"
                    } else {
                        // This when has no else branch and covers each RecoveryTicketState, so
                        // adding a state to that type stops this and the message below from
                        // compiling until the new state is covered.
                        when (kind) {
                            RecoveryTicketState.PENDING -> "Ожидаем СМС"
                            RecoveryTicketState.SMS_RECEIVED -> "СМС получена"
                            RecoveryTicketState.SMS_NOT_RECEIVED -> "СМС не получена"
                            RecoveryTicketState.SMS_VERIFIED -> "Номер проверен"
                            RecoveryTicketState.APPROVED -> "Доступ подтверждён"
                            RecoveryTicketState.CLAIMED -> "Доступ восстановлен"
                            RecoveryTicketState.REJECTED -> "Заявка отклонена"
                            RecoveryTicketState.EXPIRED -> "Заявка истекла"
                        }
                    }
                Text(
                    leadSms,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            // The chip gets the raw status, so it still shows the real state while the override
            // texts are displayed.
            RecoveryStateChip(kind)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))

        // The override rule is the same as for the headline, so the two texts always switch
        // together.
        val msg =
            if (smsSent && showAdminHint) {
                "Администратор сверяет отправителя по тексту сообщения."
            } else {
                when (kind) {
                    RecoveryTicketState.PENDING ->
                        "Отправьте СМС с номером заявки на номер администратора. Автоматических СМС нет."
                    RecoveryTicketState.SMS_NOT_RECEIVED ->
                        "Проверьте номер и текст СМС. Отправьте сообщение ещё раз."
                    RecoveryTicketState.SMS_RECEIVED ->
                        "СМС получена. Администратор проверяет отправителя."
                    RecoveryTicketState.SMS_VERIFIED ->
                        "Номер подтверждён. Ожидайте решения администратора."
                    RecoveryTicketState.APPROVED ->
                        "Можно получить доступ на этом устройстве."
                    RecoveryTicketState.REJECTED ->
                        "Заявка отклонена. Напишите в поддержку."
                    RecoveryTicketState.EXPIRED ->
                        "Создайте новую заявку на восстановление."
                    RecoveryTicketState.CLAIMED ->
                        "Доступ восстановлен. Можно продолжать работу."
                }
            }
        Text(
            msg,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
