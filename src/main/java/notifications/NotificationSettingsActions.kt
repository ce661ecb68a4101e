/*
 * Groups six callbacks for notification settings; category toggles pass a String, while reminder
 * toggles pass a VisitReminderOption.
 */
package notifications

data class NotificationSettingsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onToggleCategory: (String) -> Unit,
    val onToggleReminder: (VisitReminderOption) -> Unit,
    val onToggleQuiet: () -> Unit,
    val onDismissActionError: () -> Unit,
)
