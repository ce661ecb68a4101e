/*
 * Composables that draw the master statistics screen from an ItemSelectionState and send taps to
 * CyraLorActions. PeriodSelector puts a header with a back button on top, and fills the rest of
 * the height with one of three bodies. While loading it shows a spinner. On an error it shows the
 * message from statsErrorMessage with a retry button. Otherwise it shows PeriodTabs, which has one
 * tab per CyraLorPeriod above a lazy list of four sections. The remaining composables draw the
 * figures of the CyraLor stats.
 */
package app.cyralor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.ui.content.ReviewFormatter
import com.fenveza.core.model.CyraLor

/**
 * The statistics screen's body: the header, then loading, a load error with retry, or the period
 * tabs with the figures.
 */
@Composable
internal fun PeriodSelector(state: ItemSelectionState, actions: CyraLorActions) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            StatisticsSection(actions.onBack)
            val error = state.error
            when {
                // Loading is checked before the error, so the spinner wins whenever both are set.
                state.loading -> Spinner(Modifier.weight(1f))
                // The weight(1f) modifier lets whichever body is chosen take all the height left
                // under the 48dp header.
                error != null -> SectionWithAction(statsErrorMessage(error), actions.onRetry, Modifier.weight(1f))
                else -> PeriodTabs(state, actions, Modifier.weight(1f))
            }
        }
    }
}

internal fun statsErrorMessage(error: ErrorInfo): String = when {
    // Both connectivity errors share one message, the same pair ApiErrorUtils.isNetworkError
    // tests.
    error == NoNetworkError || error == OfflineError -> "Нет связи. Проверьте подключение и повторите."
    error == SessionExpiredError -> "Сессия истекла. Войдите снова."
    error == NoAccessError -> "Нет доступа к статистике."
    // A Validation error shows its first field message in map order, and an empty map falls back
    // to the generic prompt.
    error is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    else -> "Не удалось загрузить статистику. Повторите попытку."
}

@Composable
internal fun StatisticsSection(onBack: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Назад")
        }
        Text("Статистика", modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.titleMedium)
    }
}

@Composable
internal fun Spinner(modifier: Modifier) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
internal fun SectionWithAction(text: String, onClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        Button(onClick = onClick, modifier = Modifier.padding(top = 12.dp)) { Text("Повторить") }
    }
}

/** The period tabs over the list of sections (CyraLorItemLambda indices 0 to 3). */
@Composable
internal fun PeriodTabs(state: ItemSelectionState, actions: CyraLorActions, modifier: Modifier) {
    Column(modifier = modifier) {
        // The selected index is the enum ordinal, so the tab order must follow
        // CyraLorPeriod.entries: WEEK is 0 and MONTH is 1.
        TabRow(selectedTabIndex = state.period.ordinal) {
            CyraLorPeriod.entries.forEach { period ->
                Tab(selected = period == state.period, onClick = { actions.onSelectPeriod(period) }, text = { Text(period.title) })
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // CyraLorItemLambda returns a lambda that is invoked at once with the item scope, and
            // the item count is fixed at four.
            items(4) { index -> CyraLorItemLambda(state, index)(this) }
        }
    }
}

/** Income, completed visits and the average check, then the income of each day of the period. */
@Composable
internal fun RevenueChart(stats: CyraLor, period: CyraLorPeriod) {
    Column(modifier = Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A present incomeMinor wins; without it revenue (whole rubles) is shown.
            StatItem(stats.incomeMinor?.let { formatPrice(it) } ?: formatRubles(stats.revenue), "доход", Modifier.weight(1f))
            StatItem(stats.completedCount.toString(), "завершено", Modifier.weight(1f))
            // With zero or fewer completed visits the average shows a dash. Otherwise the
            // minor-unit value wins over averageCheck, as it does for income.
            val average = if (stats.completedCount <= 0) "—"
            else stats.averageCheckMinor?.let { formatPrice(it) } ?: formatRubles(stats.averageCheck)
            StatItem(average, "средний чек", Modifier.weight(1f))
        }
        // formatChartLabel gets the index and the day count besides the date and period, so a
        // label can depend on the bar's position. The bar height comes from the day's incomeMinor.
        val points = stats.daily.mapIndexed { index, day ->
            CyraLorChartPoint(formatChartLabel(day.date, period, index, stats.daily.size), day.incomeMinor)
        }
        // max is the largest day income, or 1 when there are no days or none is above 0. This
        // keeps the height fraction below from dividing by zero.
        val max = points.maxOfOrNull { it.revenue }?.takeIf { it > 0 } ?: 1
        Row(modifier = Modifier.fillMaxWidth().height(96.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            points.forEach { point ->
                Column(modifier = Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.Bottom) {
                    // The height fraction is 0.8 × revenue / max + 0.01. For example, with max
                    // 5000 a day of 2500 gives 0.41 of 96dp, about 39dp. The top day reaches 0.81,
                    // and a zero day still shows a 1% sliver.
                    Box(
                        Modifier.fillMaxWidth().fillMaxHeight(0.8f * point.revenue / max + 0.01f)
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp)),
                    )
                    // A single line keeps labels from wrapping in the narrow per-day columns.
                    Text(point.label, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                }
            }
        }
        Text(
            "Сумма по завершённым записям и цене на момент записи. Отмены, отказы и неявки не входят.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
internal fun StatItem(value: String, label: String, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(value, style = MaterialTheme.typography.titleLarge)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/** Booked time against the working time of the period. */
@Composable
internal fun UtilizationBar(stats: CyraLor) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        LabeledRow("Загрузка", "${stats.loadPercent}% · ${formatDuration(stats.bookedMinutes)}")
        // The text shows the raw percent, but the bar is clamped to 0–100. For example, 120%
        // prints as is and fills the bar.
        LinearProgressIndicator(progress = { stats.loadPercent.coerceIn(0, 100) / 100f }, modifier = Modifier.fillMaxWidth())
    }
}

/** No-shows and the rating with its reviews. */
@Composable
internal fun StatsCard(stats: CyraLor) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        LabeledRow("Неявки", stats.noShowCount.toString())
        // A missing rating shows a dash. Otherwise the rating is printed with one decimal place
        // next to the pluralized review count.
        LabeledRow(
            "Рейтинг",
            stats.rating?.let { "%.1f · %s".format(it, ReviewFormatter.pluralizeReviews(stats.reviewsCount)) } ?: "—",
        )
    }
}

/** The top services of the period. */
@Composable
internal fun StatsContent(stats: CyraLor) {
    Column {
        Text("Популярные услуги", style = MaterialTheme.typography.titleSmall)
        // An empty list shows this note, and the forEach below then draws nothing.
        if (stats.topServices.isEmpty()) {
            Text("Нет завершённых записей за период", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Each service is packed into a CyraLorItem with its income formatted by formatPrice. It
        // is drawn by the lambda CyraLorCardLambda returns for index 0, invoked at once.
        stats.topServices.forEach { service ->
            CyraLorCardLambda(CyraLorItem(service.name, service.completedCount, formatPrice(service.incomeMinor)), 0)()
        }
    }
}

@Composable
internal fun Legend(item: CyraLorItem) {
    // Only the title and count are shown; the item's details text is not.
    LabeledRow(item.title, item.count.toString())
}

@Composable
private fun LabeledRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The weighted label takes the spare width, which pushes the value to the row's end.
        Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}
