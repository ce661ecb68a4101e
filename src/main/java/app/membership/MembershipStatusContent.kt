/*
 * Composes the status section of a membership request: a headline and an explanation picked from
 * the request status, then optional timestamp rows and an overdue warning. Each optional row is
 * drawn only when its value is present, and each one brings its own spacer.
 */
package app.membership

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.MembershipStatus

class MembershipStatusContent(
    private val request: MembershipRequest
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The when has no else branch, so it must cover every MembershipStatus, and adding a
        // status stops compilation until both text mappings handle it.
        val statusText = when (request.status) {
            MembershipStatus.UNDER_REVIEW -> "Заявка на проверке"
            MembershipStatus.NEEDS_REVISION -> "Нужна доработка"
            MembershipStatus.APPROVED -> "Заявка одобрена"
            MembershipStatus.REJECTED -> "Заявка отклонена"
        }
        val infoText = when (request.status) {
            MembershipStatus.UNDER_REVIEW -> "Обычно модерация занимает до одного рабочего дня. Ответ придёт в уведомления."
            MembershipStatus.NEEDS_REVISION -> "Посмотрите комментарий модератора, исправьте анкету и отправьте снова."
            MembershipStatus.APPROVED -> "Кабинет мастера и каталог открылись вместе с заявкой."
            MembershipStatus.REJECTED -> "Можно исправить анкету и подать заявку заново."
        }
        Text(
            statusText,
            style = MaterialTheme.typography.f,
            color = MaterialTheme.colorScheme.q
        )
        Spacer(Modifier.height(Dimens.spacing))
        Text(infoText, style = MaterialTheme.typography.k, color = MaterialTheme.colorScheme.s_3)
        // A null result from formatDateTime hides the row together with its spacer, so no empty
        // gap is left.
        val submittedAt = formatDateTime(request.submittedAt)
        if (submittedAt != null) {
            // Only this row uses the larger gap; when submittedAt is absent, the due row follows
            // the explanation with normal spacing.
            Spacer(Modifier.height(Dimens.spacingLarge))
            Text("Отправлена $submittedAt", style = MaterialTheme.typography.l, color = MaterialTheme.colorScheme.s_3)
        }
        val dueAt = formatDateTime(request.slaDueAt)
        if (dueAt != null) {
            Spacer(Modifier.height(Dimens.spacing))
            Text("Ответим до $dueAt", style = MaterialTheme.typography.l, color = MaterialTheme.colorScheme.s_3)
        }
        val decidedAt = formatDateTime(request.decidedAt)
        if (decidedAt != null) {
            Spacer(Modifier.height(Dimens.spacing))
            Text("Решение принято $decidedAt", style = MaterialTheme.typography.l, color = MaterialTheme.colorScheme.s_3)
        }
        // The overdue flag is checked regardless of status, so the warning can follow any
        // headline, in color w rather than s_3.
        if (request.overdue) {
            Spacer(Modifier.height(Dimens.spacing))
            Text("Модерация задерживается — ответим в ближайшее время.", style = MaterialTheme.typography.l, color = MaterialTheme.colorScheme.w)
        }
    }
}
