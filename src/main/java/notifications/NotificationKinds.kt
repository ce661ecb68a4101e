package notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The feed's filter chips, in chip order; a kind that mentions "booking" is BOOKINGS, any other SYSTEM. */
enum class NotificationFilter { ALL, BOOKINGS, SYSTEM }

/** The visit reminders of the settings screen; the order is the reminder toggle's ordinal (0 two hours, 1 evening). */
enum class VisitReminderOption { TwoHoursBefore, EveningBefore }

/** The categories the settings screen lists; critical ones are always on and can't be switched off. */
object NotificationCategories {
    val categories: List<NotificationCategoryOption> = listOf(
        NotificationCategoryOption("bookings", "Записи", "Новые записи, переносы и отмены", false),
        NotificationCategoryOption("chat", "Сообщения", "Новые сообщения в чатах", false),
        NotificationCategoryOption("reviews", "Отзывы", "Отзывы о визитах и ответы на них", false),
        NotificationCategoryOption("security", "Безопасность", "Входы в аккаунт и подтверждения", true),
    )

    /** Keys of the always-on categories. */
    val mandatory: Set<String> = categories.filter { it.critical }.mapTo(HashSet()) { it.key }
}

/** The kind tile's icon: bookings get the calendar, everything else the bell. */
@Composable
fun KindLabelContent(kind: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            if (kind.trim().lowercase().contains("booking")) Icons.Outlined.Event else Icons.Outlined.Notifications,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}

/** The feed's bar: back and title (notificationsHeader), with the settings button at the end. */
@Composable
fun NotificationsTopBar(onBack: () -> Unit, onOpenSettings: () -> Unit) {
    Box(Modifier.fillMaxWidth()) {
        notificationsHeader(onBack)
        IconButton(onClick = onOpenSettings, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(Icons.Outlined.Settings, contentDescription = "Настройки уведомлений")
        }
    }
}
