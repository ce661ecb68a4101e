package app.ui.content

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.CardMembership
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.Work
import androidx.compose.runtime.Composable
import app.ui.themeModeLabel

/**
 * The master's work menu: works, schedule, portfolio, import, stats, reviews, visibility and subscription,
 * with their short values (clean form of ProfileSectionsLambda variant 3).
 */
@Composable
fun MasterWorkSection(state: MasterAccountUiState, actions: MasterAccountActions) {
    val subscription = state.subscription
    // Disabled beats paused, and paused beats an active countdown; without a subscription, a dash.
    val subscriptionText = when {
        subscription == null -> "—"
        !subscription.enabled -> "Отключена"
        subscription.paused -> "Пауза"
        subscription.active && subscription.daysLeft != null -> "Осталось ${pluralDaysWord(subscription.daysLeft)}"
        subscription.trialActive -> "Пробный"
        subscription.allowed -> "Доступна"
        else -> "Истекла"
    }
    Column {
        SectionTitle("Работа")
        ContentSurface {
            Column {
                // Only null shows a dash; a count of 0 still shows "0".
                SettingsRow(Icons.Outlined.Work, "Мои работы", state.worksCount?.toString() ?: "—", actions.onOpenWorks)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.Schedule, "Расписание", null, actions.onOpenSchedule)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.PhotoLibrary, "Портфолио", null, actions.onOpenPortfolio)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.Upload, "Перенести из тетради", null) { actions.onOpenImport(state.todayIso) }
                LoadingIndicator()
                SettingsRow(Icons.Outlined.BarChart, "Статистика", null, actions.onOpenStats)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.StarOutline, "Отзывы", state.rank?.let { formatRating(it.rating) }, actions.onOpenReviews)
                LoadingIndicator()
                // A missing visibility gives a dash, distinct from an explicit true or false.
                val visibilityText = when (state.visibility?.hidden) {
                    true -> "Скрыта"
                    false -> "Включена"
                    null -> "—"
                }
                SettingsRow(Icons.Outlined.Visibility, "Видимость", visibilityText, actions.onOpenVisibility)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.CardMembership, "Подписка", subscriptionText, actions.onOpenSubscription)
            }
        }
    }
}

/**
 * The account menu: messages, sync (unsent outbox entries), devices, theme, about, support and the
 * switch to client mode (clean form of ProfileSectionsLambda variant 1 and the client-mode item).
 */
@Composable
fun MasterAccountSection(state: MasterAccountUiState, actions: MasterAccountActions) {
    Column {
        SectionTitle("Аккаунт")
        ContentSurface {
            Column {
                SettingsRow(Icons.Outlined.Forum, "Сообщения", null, actions.onOpenChat)
                LoadingIndicator()
                // Zero or fewer unsent entries give no badge.
                SettingsRow(Icons.Outlined.Sync, "Синхронизация", state.outboxCount.takeIf { it > 0 }?.toString(), actions.onOpenOutbox)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.Devices, "Устройства", null, actions.onOpenDevices)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.Palette, "Тема", themeModeLabel(state.themeMode), actions.onOpenTheme)
                LoadingIndicator()
                SettingsRow(Icons.Outlined.Info, "О приложении", null, actions.onOpenAbout)
            }
        }
        SectionTitle("Поддержка")
        ContentSurface { SettingsRow(Icons.Outlined.SupportAgent, "Поддержка", null, actions.onOpenSupport) }
        ContentSurface { SettingsRow(Icons.Outlined.SwapHoriz, "Режим клиента", "Клиент", actions.onSwitchToClient) }
    }
}
