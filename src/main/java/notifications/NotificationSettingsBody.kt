/*
 * Builds the middle of the notification settings screen, plus a quiet-hours row. The reminder
 * section lists the bookings category, then each reminder option, then the remaining categories,
 * with thin dividers between rows. Every row gets the same preferences and action callbacks, and
 * rows are disabled when `enabled` is false.
 */
package notifications

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenveza.core.model.NotificationPreferences

/** Bookings first, then the reminder options, then the other categories. */
@Composable
private fun ReminderOptionsSection(
    enabled: Boolean,
    prefs: NotificationPreferences,
    config: NotificationSettingsActions
) {
    // `first` throws if no category has the key "bookings".
    val bookingCategory = NotificationCategories.all.first { it.key == "bookings" }
    // The third argument is the positional disabled flag, so `!enabled` greys the row out.
    NotificationSettingItem(category = bookingCategory, !enabled, prefs, config)

    ReminderSectionDivider()

    // The index check puts dividers only between options, so there is no double line after the
    // section divider above.
    NotificationCategory.reminderOptions.forEachIndexed { index, position ->
        if (index > 0) {
            ReminderSectionDivider()
        }
        ReminderOptionItem(opt = position, isEnabled = enabled, prefs = prefs, config = config)
    }

    ReminderSectionDivider()

    // Drops the bookings category because it is already shown at the top.
    val otherCategories = NotificationCategories.all.filter { it.key != "bookings" }
    otherCategories.forEachIndexed { index, cat ->
        if (index > 0) {
            ReminderSectionDivider()
        }
        NotificationSettingItem(category = cat, !enabled, prefs, config)
    }
}

@Composable
private fun ReminderSectionDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = Spacing.lg),
        color = AppColors.outlineVariant.copy(alpha = 0.3f)
    )
}

@Composable
private fun QuietHoursSection(
    enabled: Boolean,
    prefs: NotificationPreferences,
    config: NotificationSettingsActions
) {
    // Null bounds fall back to 22:00 and 08:00, so `from = null, to = "07:00"` shows 22:00 to
    // 07:00.
    val timeRange = "С ${prefs.quiet.from ?: "22:00"} до ${prefs.quiet.to ?: "08:00"}"
    // Uses the same end-time fallback as the range above, so both lines show the same hour.
    val subtitle = "Уведомления о безопасности приходят всегда. Остальные \u2014 после ${prefs.quiet.to ?: "08:00"}."
    SettingItemRow(
        row = SettingsItemContent(
            title = timeRange,
            subtitle = subtitle,
            null
        ),
        checked = prefs.quiet.enabled,
        disabled = !enabled,
        onCheckedChange = config.onToggleQuiet
    )
}
