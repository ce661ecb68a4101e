/*
 * Renders one support ticket as a padded card: a header row, a status message, and an optional
 * rating line. The header puts the subject and a meta line in a column beside the status badge
 * from TicketHeader. The meta line joins the formatted creation date and the category title. The
 * message below is chosen from the ticket's status and overdue flag.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenveza.core.model.SupportTicket

import java.text.SimpleDateFormat

import app.services.icons.Dimens
import app.support.ui.FaqFormatter as Formatters

@Composable
fun TicketDetailContent(ticket: SupportTicket) {
    Column(
        modifier = Modifier.padding(Dimens.cardPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The weight makes this column take whatever width is left after the spacer and status
            // badge are measured, so long subjects wrap instead of pushing the badge off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    ticket.subject,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Blank parts are dropped before joining. If parseDate returns null and the
                // category is "Billing", the line is just "Billing". With both present it reads
                // "<date> · Billing".
                Text(
                    Formatters.parseDate(ticket.createdAt).let { d ->
                        val date = if (d == null) "" else SimpleDateFormat("d MMMM, HH:mm", Formatters.russianLocale).format(d)
                        listOf(
                            date,
                            ticket.categoryTitle,
                        ).filter { it.isNotBlank() }.joinToString(" · ")
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(Dimens.itemSpacing))
            TicketHeader(ticket.status)
        }
        Spacer(Modifier.height(Dimens.itemSpacing))
        // Branch order sets priority: "closed" and "answered" are checked before overdue, so an
        // overdue ticket with either status still gets that status's text. Only other statuses can
        // show the overdue or default message.
        Text(
            when {
                ticket.status == "closed" -> "Обращение закрыто. Если вопрос остался — создайте новое."
                ticket.status == "answered" -> "Поддержка ответила. Уточните детали, если нужно."
                ticket.overdue -> "Обращение ждёт ответа дольше обычного. Мы уже разбираемся."
                else -> "Мы получили обращение и ответим здесь. Обычно до 30 минут."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The spacer sits inside the check, so a ticket without a rating leaves no extra gap at
        // the bottom.
        if (ticket.rating != null) {
            Spacer(Modifier.height(Dimens.smallSpacing))
            Text(
                "Оценка поддержки: ${ticket.rating} из 5.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
