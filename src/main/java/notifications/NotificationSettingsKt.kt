/*
 * Renders the notification settings screen from a NotificationSettingsUiState and sends every tap
 * to a callback in NotificationSettingsActions. NotificationSettingsScreen chooses between the
 * content, a load error and a spinner. The content stacks an optional action error banner, a card
 * of notification categories, a heading with a card of visit reminders, and a fixed note. Every
 * switch row goes through SettingItemRow, which locks its switch while state.saving is true, so
 * taps made during a save never reach the callbacks. Switch positions come only from the
 * preferences in state, so they move once new preferences are published.
 */
package notifications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenveza.core.model.NotificationPreferences

import app.services.icons.Dimens
import notifications.actionErrorCard as ActionErrorBanner
import notifications.loadErrorCard as ErrorScreen

@Composable
fun NotificationSettingsScreen(state: NotificationSettingsUiState, actions: NotificationSettingsActions) {
    // Preferences are checked before the error, so loaded preferences keep the content on screen
    // even when an error is also set; the spinner shows only while both are null.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        val prefs = state.preferences
        when {
            prefs != null -> NotificationSettingsContent(state, prefs, actions)
            state.error != null -> ErrorScreen(error = state.error, onRetry = actions.onRetry)
            else -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
@Composable
fun NotificationSettingsContent(state: NotificationSettingsUiState, preferences: NotificationPreferences, actions: NotificationSettingsActions) {
    // The whole column scrolls as one, and rememberScrollState keeps the position across
    // recompositions.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The banner exists only while actionError is non-null; dismissing it goes to
        // actions.onDismissActionError.
        state.actionError?.let { ActionErrorBanner(it, actions.onDismissActionError) }
        Spacer(Modifier.height(Dimens.SpacingSM))
        ChannelToggleSection(state.saving, preferences, actions)
        Spacer(Modifier.height(Dimens.SpacingMD))
        Text("Напоминания о визитах", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(Dimens.SpacingSM))
        DigestSection(state.saving, preferences, actions)
        Spacer(Modifier.height(Dimens.SpacingMD))
        QuietHoursNote()
        Spacer(Modifier.height(Dimens.SpacingXL))
    }
}
@Composable
fun ReminderOptionItem(reminder: VisitReminderOption, saving: Boolean, prefs: NotificationPreferences, actions: NotificationSettingsActions) {
    // Title, description and switch state are each picked by an exhaustive when over the two
    // options, so adding a VisitReminderOption entry fails to compile until all three handle it.
    val title = when (reminder) { VisitReminderOption.TwoHoursBefore -> "За 2 часа до визита"; VisitReminderOption.EveningBefore -> "Накануне вечером" }
    val description = when (reminder) { VisitReminderOption.TwoHoursBefore -> "Напомним о скорой записи"; VisitReminderOption.EveningBefore -> "Напомним за день до визита" }
    val isEnabled = when (reminder) { VisitReminderOption.TwoHoursBefore -> prefs.reminders.twoHoursBefore; VisitReminderOption.EveningBefore -> prefs.reminders.eveningBefore }
    // Reminder rows never carry a note and are locked only while saving; the tap passes the
    // option, not the switch's new value.
    SettingItemRow(SettingsRowContent(title, description, null), isEnabled, !saving,
        onToggle = { actions.onToggleReminder(reminder) })
}
@Composable
fun ChannelToggleSection(saving: Boolean, prefs: NotificationPreferences, actions: NotificationSettingsActions) {
    SectionCard {
        // Rows follow the order of NotificationCategories.categories, with a divider between
        // neighbours but none before the first row.
        NotificationCategories.categories.forEachIndexed { index, category ->
            if (index > 0) Divider()
            NotificationSettingItem(category, saving, prefs, actions)
        }
    }
}
@Composable
fun DigestSection(saving: Boolean, prefs: NotificationPreferences, actions: NotificationSettingsActions) {
    SectionCard {
        // One row per VisitReminderOption entry, in declaration order, divided like the category
        // card.
        VisitReminderOption.entries.forEachIndexed { index, reminder ->
            if (index > 0) Divider()
            ReminderOptionItem(reminder, saving, prefs, actions)
        }
    }
}
@Composable
fun QuietHoursNote() {
    Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.primaryContainer) {
        Text("Настройка тихих часов появится позже", modifier = Modifier.padding(Dimens.SpacingMD), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyMedium)
    }
}
@Composable
fun NotificationSettingItem(category: NotificationCategoryOption, saving: Boolean, prefs: NotificationPreferences, actions: NotificationSettingsActions) {
    // The administrator note takes precedence, so a category that is both critical and globally
    // disabled shows only that note; other categories get none.
    val note = when { prefs.globalDisabled.contains(category.key) -> "Отключено администратором"; category.critical -> "Всегда включено"; else -> null }
    // A category shows as on only if its key is in neither list; for example, a key in
    // globalDisabled but not in disabled still shows off.
    val isEnabled = !prefs.disabled.contains(category.key) && !prefs.globalDisabled.contains(category.key)
    // The switch is locked while saving, for critical categories and for globally disabled ones; a
    // tap sends only the category key.
    SettingItemRow(SettingsRowContent(category.title, category.subtitle, note), isEnabled, !saving && !category.critical && !prefs.globalDisabled.contains(category.key),
        onToggle = { actions.onToggleCategory(category.key) })
}
@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    // A bordered card that both setting sections draw their rows into; the content lambda runs in
    // the inner Column's scope, so the rows stack vertically.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(content = content)
    }
}
@Composable
fun Divider() {
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
}
@Composable
fun SettingItemRow(row: SettingsRowContent, enabled: Boolean, editable: Boolean, onToggle: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.SpacingMD, vertical = Dimens.SpacingMD), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the switch leaves, so long titles wrap
        // instead of pushing the switch out of the row; the note line appears only when row.note
        // is non-null.
        Column(modifier = Modifier.weight(1f)) { Text(row.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium); Text(row.subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium); row.note?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) } }
        // The switch is controlled: checked comes from enabled, and onCheckedChange ignores the
        // proposed value and only calls onToggle, so the switch stays put until the caller's state
        // changes.
        Spacer(Modifier.width(Dimens.SpacingMD)); Switch(checked = enabled, onCheckedChange = { onToggle() }, enabled = editable)
    }
}
