/*
 * Draws the pieces of the subscription screen from one MasterSubscriptionState snapshot, choosing
 * the piece by a fixed integer case. Case 1 summarises lapsed access and case 2 lists the tariff.
 * Case 4 stacks three period headers, and the trailing content of each is itself a slot built on
 * the same subscription with case 6, 7 or 8. Every missing date falls back to a dash or a fixed
 * phrase, so callers need no null checks.
 */
package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.graphics.TextAttributesHolder
import app.icons.BundleUtils
import app.vectors.PromoPeriodIcons
import com.fenveza.core.model.MasterSubscriptionState

/**
 * Content slots of the subscription screen; [caseIndex] selects which slot is drawn.
 */
internal class SubscriptionScreenSlot(
    private val subscription: MasterSubscriptionState,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        // Shared placeholder for absent dates and for an inactive trial.
        val dash = "—"
        val s = subscription
        when (caseIndex) {
            // Lapsed-access summary: the last access date, new bookings and reschedules marked
            // unavailable, and existing bookings kept available with a success badge.
            1 -> {
                Column(
                    Modifier.fillMaxWidth().padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    LabeledValueRow(
                        "Доступ был до",
                        s.until?.let { formatRussianDate(it) } ?: dash,
                    )
                    LabeledValueRow("Новые записи", "Недоступны")
                    LabeledValueRow("Переносы", "Недоступны")
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "Существующие записи",
                            Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        StatusBadge(MasterSubscriptionBadge("Доступны", EventSeverity.SUCCESS))
                    }
                }
            }
            // Tariff card; the cost line joins the formatted price with the pluralised period, and
            // the auto-renewal row reads only virtualEnabled.
            2 -> {
                Column(
                    Modifier.fillMaxWidth().padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    LabeledValueRow("Тариф", "Стандарт")
                    LabeledValueRow(
                        "Стоимость",
                        "${formatRubles(s.price)} / ${pluralizeDays(s.periodDays)}",
                        true,
                    )
                    LabeledValueRow("Комиссия с записей", "0%")
                    LabeledValueRow(
                        "Автопродление",
                        if (s.virtualEnabled) "Виртуальное" else "Выключено",
                    )
                }
            }
            // Three period rows; the trailing lambda of each header draws a nested slot (6, 7, 8)
            // for the same subscription.
            4 -> {
                Column(Modifier.fillMaxWidth()) {
                    // Copied into a local so the null checks below smart-cast it for
                    // formatRussianDate.
                    val trialUntil = s.trialUntil
                    IconHeader(
                        BundleUtils.trialPeriodIcon(),
                        "Пробный период",
                        when {
                            // Order matters: an active trial with a date shows its end and length,
                            // and a known date without an active trial reads as finished. No date
                            // at all reads as not yet activated, even when trialActive is true.
                            s.trialActive && trialUntil != null ->
                                "до ${formatRussianDate(trialUntil)} · ${pluralizeDays(
                                    s.trialDays,
                                )}"
                            trialUntil != null ->
                                "завершён ${formatRussianDate(trialUntil)}"
                            else -> "ещё не активирован"
                        },
                    ) { SubscriptionScreenSlot(subscription, 6)() }
                    IconHeader(
                        TextAttributesHolder.paidPeriodIcon(),
                        "Оплаченный период",
                        s.until?.let { "доступ до ${formatRussianDate(it)}" }
                            ?: "успешных платежей пока нет",
                    ) { SubscriptionScreenSlot(subscription, 7)() }
                    IconHeader(
                        PromoPeriodIcons.promoPeriodIcon(),
                        "Промо-период",
                        s.promoUntil?.let { "действует до ${formatRussianDate(it)}" } ?: "нет",
                    ) { SubscriptionScreenSlot(subscription, 8)() }
                }
            }
            // Trial status: a success badge while trialActive, otherwise the dash.
            6 -> {
                if (s.trialActive) {
                    StatusBadge(MasterSubscriptionBadge("Действует", EventSeverity.SUCCESS))
                } else {
                    Text(
                        dash,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Paid period end date, or the dash when until is null.
            7 -> {
                Text(
                    s.until?.let { formatRussianDate(it) } ?: dash,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            else -> {
                // Reached for case 8 and for any index not listed above; it shows only whether a
                // promo end date exists.
                Text(
                    if (s.promoUntil != null) "Да" else "Нет",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
