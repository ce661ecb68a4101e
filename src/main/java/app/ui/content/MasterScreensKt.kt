/*
 * Builds the master's profile screen from one MasterAccountUiState and sends every user action to
 * the callbacks in MasterAccountActions. ProfileScreen shows a placeholder skeleton while loading,
 * an error card with a retry button, or a lazy list. The list holds, in order, the rank header,
 * MasterWorkSection, the booking-horizon settings, the chat toggle, MasterAccountSection and a
 * logout button. The composables keep no state of their own: horizon expansion, saving and
 * submitting flags, the theme sheet and the logout dialog step are all read from the state, so any
 * change must come back as a new state before it shows. Card sections share ContentSurface so they
 * have the same width, shape and colour.
 */
package app.ui.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens
import app.booking.ui.ConfirmationDialog as SyncLogoutDialog
import app.booking.ui.ConfirmationDialogState as SyncState
import app.booking.ui.SelectionSheet as ThemeDialog
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.DateRange
import com.fenveza.core.model.ThemeMode

/**
 * Draws the given text centred in a 56 dp circle in primaryContainer colours, as passed in;
 * ProfileHeader supplies up to two name initials, two phone digits or a question mark.
 */
@Composable
public fun Avatar(initials: String): Unit {
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = Modifier.size(56.dp),
        shape = CircleShape,
        color = colors.primaryContainer,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = initials,
                color = colors.onPrimaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * Full-width, medium-shaped surface in the surface colour, used by ProfileContent, ProfileBody and
 * ContentWrapper so their cards look alike.
 */
@Composable
public fun ContentSurface(content: @Composable () -> Unit): Unit {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        content()
    }
}

/**
 * One row with a chat on/off switch; chatEnabled has three states, and null means the setting
 * could not be loaded, which also locks the switch.
 */
@Composable
public fun ChatStatusCard(state: MasterAccountUiState, actions: MasterAccountActions): Unit {
    val enabled = state.chatEnabled
    val error = state.chatError
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    // Each of the three chatEnabled values gets its own status line, so a load failure is shown as
    // text instead of as a switched-off chat.
    val statusText = when (enabled) {
        null -> "Не удалось загрузить настройку"
        true -> "Клиенты могут написать вам первыми"
        false -> "Клиенты не могут начать переписку"
    }
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLarge, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector = Icons.Outlined.Forum, contentDescription = null, tint = colors.primary)
            Spacer(modifier = Modifier.size(Dimens.spacingLarge))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Чат с клиентами",
                    color = colors.onSurface,
                    style = typography.bodyLarge,
                )
                Text(
                    text = statusText,
                    color = colors.onSurfaceVariant,
                    style = typography.bodySmall,
                )
            }
            // The switch is checked only for true, so null shows as off; it is disabled while the
            // value is unknown or savingChat is set, so no second toggle is sent during a save.
            Switch(
                checked = enabled == true,
                onCheckedChange = actions.onToggleChat,
                enabled = enabled != null && !state.savingChat,
            )
        }
        // A chat error shows below the row, indented to match its padding, and it can appear with
        // the switch in either position.
        if (error != null) {
            val errorText = errorMessage(error)
            Text(
                text = errorText,
                modifier = Modifier.padding(start = Dimens.spacingLarge, end = Dimens.spacingLarge, bottom = Dimens.spacingSmall),
                color = colors.error,
                style = typography.bodySmall,
            )
        }
    }
}

/**
 * Scrolling list of the six profile blocks in fixed order with 12 dp gaps; every item reads the
 * same state, so one new state refreshes all of them.
 */
@Composable
public fun ActionRow(state: MasterAccountUiState, actions: MasterAccountActions): Unit {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { RankCard(state = state) }
        item { MasterWorkSection(state = state, actions = actions) }
        item { ProfileContent(state = state, actions = actions) }
        item { ProfileBody(state = state, actions = actions) }
        item { MasterAccountSection(state = state, actions = actions) }
        item { SwitchRow(state = state, actions = actions) }
    }
}

/**
 * Draws an outlineVariant divider inset 56 dp from the start edge.
 */
@Composable
public fun LoadingIndicator(): Unit {
    HorizontalDivider(
        modifier = Modifier.padding(start = 56.dp),
        color = MaterialTheme.colorScheme.outlineVariant,
    )
}

/**
 * Error card in errorContainer colours that shows errorMessage's text for the error and a retry
 * button wired to onRetry; ProfileScreen uses it for state.error.
 */
@Composable
public fun ActionCard(error: ErrorInfo, onRetry: () -> Unit): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = colors.errorContainer,
    ) {
        Column(modifier = Modifier.padding(Dimens.spacingLarge)) {
            Text(
                text = errorMessage(error),
                color = colors.onErrorContainer,
                style = typography.bodyMedium,
            )
            TextButton(onClick = onRetry) {
                Text(text = "Повторить")
            }
        }
    }
}

/**
 * Large-shaped full-width card that pads ProfileHeader.
 */
@Composable
public fun RankCard(state: MasterAccountUiState): Unit {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Box(modifier = Modifier.padding(Dimens.spacingLarge)) {
            ProfileHeader(state = state)
        }
    }
}

/**
 * Filter chip for one horizon length; it passes its own days value to onSelect, so both chips
 * share one callback, and the 14-day chip calls onSelect(14).
 */
@Composable
public fun HorizonOption(
    days: Int,
    selected: Boolean,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
): Unit {
    FilterChip(
        selected = selected,
        onClick = { onSelect(days) },
        label = {
            Text(text = pluralDaysWord(days))
        },
        enabled = enabled,
    )
}

/**
 * Line of text under the horizon chips.
 */
@Composable
public fun StatusMessage(state: MasterAccountUiState): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    val horizonError = state.actionError
    val message = state.policyNotice
    // An action error takes precedence over the policy notice; when both are null nothing is drawn
    // and the section only gets its bottom spacer.
    when {
        horizonError != null -> {
            val text = errorMessage(horizonError)
            Text(
                text = text,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                color = colors.error,
                style = typography.bodySmall,
            )
        }
        message != null -> {
            Text(
                text = message,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                color = colors.onSurfaceVariant,
                style = typography.bodySmall,
            )
        }
    }
}

/**
 * Expanded part of the booking-horizon setting: a divider, a sentence giving the current horizon,
 * the 7- and 14-day chips, a save spinner and a status line.
 */
@Composable
public fun HorizonSection(state: MasterAccountUiState, actions: MasterAccountActions): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLarge)) {
        HorizontalDivider(color = colors.outlineVariant)
        // A null policy is treated as 7 days in both the sentence and the chip selection, so the
        // 7-day chip shows as selected before the policy loads.
        val policy = state.policy
        val saving = state.savingHorizon
        Text(
            text = "Клиенты могут записаться на ${pluralDaysWord(policy?.horizonDays ?: 7)} вперёд",
            modifier = Modifier.padding(top = Dimens.spacingMedium),
            color = colors.onSurfaceVariant,
            style = typography.bodySmall,
        )
        Row(
            modifier = Modifier.padding(top = Dimens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
            verticalAlignment = Alignment.Top,
        ) {
            // Both chips are disabled while savingHorizon is set; a horizonDays value other than 7
            // or 14 leaves neither chip selected, while the sentence above still shows the real
            // number.
            HorizonOption(days = 7, selected = (policy?.horizonDays ?: 7) == 7, enabled = !saving, onSelect = actions.onSelectHorizon)
            HorizonOption(days = 14, selected = (policy?.horizonDays ?: 7) == 14, enabled = !saving, onSelect = actions.onSelectHorizon)
            // The spinner is added to the chip row only during a save and is centred vertically,
            // although the row aligns to the top.
            if (saving) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                    strokeWidth = 2.dp,
                )
            }
        }
        StatusMessage(state = state)
        // Bottom spacing keeps the expanded block apart from the card edge.
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
    }
}

/**
 * Clickable settings row whose subtitle shows the horizon (7 days when policy is null); a click
 * calls onToggleHorizon, and HorizonSection appears below it only while horizonExpanded is true.
 */
@Composable
public fun PolicySection(state: MasterAccountUiState, actions: MasterAccountActions): Unit {
    SettingsRow(
        icon = Icons.Outlined.DateRange,
        title = "Срок записи клиентов",
        subtitle = pluralDaysWord(state.policy?.horizonDays ?: 7),
        onClick = actions.onToggleHorizon,
    )
    if (state.horizonExpanded) {
        HorizonSection(state = state, actions = actions)
    }
}

/**
 * Header of the rank card: avatar initials, display name, rank name, star rating and the count of
 * completed bookings, each with a fallback when data is missing.
 */
@Composable
public fun ProfileHeader(state: MasterAccountUiState): Unit {
    val typography = MaterialTheme.typography
    val colors = MaterialTheme.colorScheme
    val rank = state.rank
    val account = state.account
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null account or name gives an empty string, which leads to the phone branch below.
        val trimmed = account?.name?.trim() ?: ""
        // Initials come from up to two name words; without a name, the last two phone digits are used
        val initials = if (trimmed.isNotEmpty()) {
            // Splitting on single spaces leaves empty pieces between repeated spaces, and the
            // filter drops them; for example "alpha  beta gamma" gives "AB".
            trimmed
                .split(' ')
                .filter { !it.isBlank() }
                .take(2)
                .mapNotNull { it.firstOrNull()?.toString()?.uppercase() }
                .joinToString(separator = "")
        } else {
            // For a phone "+7 900 123-45-67" the digits end in "67"; a null account, null phone or
            // a phone with no digits gives "?".
            val digits = account?.phone?.filter { it.isDigit() }
            (digits ?: "").takeLast(2).ifEmpty { "?" }
        }
        Avatar(initials = initials)
        Spacer(modifier = Modifier.size(Dimens.spacingLarge))
        Column(modifier = Modifier.weight(1f)) {
            // The name is shown trimmed, and a blank or missing name falls back to the generic
            // master title.
            Text(
                text = account?.name?.trim()?.takeIf { it.isNotEmpty() } ?: "Мастер",
                color = colors.onSurface,
                style = typography.titleLarge,
            )
            // A missing or blank rank name is replaced by the "no rank" label inside the same
            // quotes.
            Text(
                text = "Ранг «${rank?.name?.takeIf { !it.isBlank() } ?: "Без ранга"}»",
                color = colors.onSurfaceVariant,
                style = typography.bodySmall,
            )
            Row(
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.primary,
                )
                Spacer(modifier = Modifier.size(Dimens.spacingSmall))
                Text(
                    text = formatRating(rank?.rating ?: 0.0),
                    color = colors.onSurface,
                    style = typography.titleSmall,
                )
                Spacer(modifier = Modifier.size(Dimens.spacingMedium))
                // The count is printed before the noun, and three Russian noun forms are passed to
                // pluralForm, which chooses one for that count; a missing rank counts as 0.
                val completed = rank?.completedBookings ?: 0
                Text(
                    text = "$completed ${pluralForm(completed, "завершённая запись", "завершённые записи", "завершённых записей")}",
                    color = colors.onSurfaceVariant,
                    style = typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Loading skeleton: two empty placeholder blocks, 120 dp and 220 dp tall, in
 * surfaceContainerLowest, followed by a centred loading caption.
 */
@Composable
public fun LoadingProfile(): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(120.dp),
            shape = MaterialTheme.shapes.large,
            color = colors.surfaceContainerLowest,
        ) {
        }
        Surface(
            modifier = Modifier.fillMaxWidth().height(220.dp),
            shape = MaterialTheme.shapes.medium,
            color = colors.surfaceContainerLowest,
        ) {
        }
        Text(
            text = "Загружаем профиль…",
            modifier = Modifier.fillMaxWidth(),
            color = colors.onSurfaceVariant,
            style = typography.bodySmall,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Full-width outlined logout button that calls onRequestLogout; it is disabled while submitting,
 * the same flag the logout dialog receives.
 */
@Composable
public fun SwitchRow(state: MasterAccountUiState, actions: MasterAccountActions): Unit {
    val colors = MaterialTheme.colorScheme
    OutlinedButton(
        onClick = actions.onRequestLogout,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = !state.submitting,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.primary),
        border = BorderStroke(1.dp, colors.primary),
    ) {
        Text(text = "Выйти из аккаунта")
    }
}

/**
 * Whole-row clickable settings entry with a leading icon and a trailing chevron.
 */
@Composable
public fun SettingsRow(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.spacingLarge, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = colors.primary)
        Spacer(modifier = Modifier.size(Dimens.spacingLarge))
        // The weighted title takes the free width, which pushes the optional subtitle and the
        // chevron to the end edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colors.onSurface,
            style = typography.bodyLarge,
        )
        // A null subtitle drops both the text and its spacer, so the chevron then follows the
        // title directly.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = colors.onSurfaceVariant,
                style = typography.bodyMedium,
            )
            Spacer(modifier = Modifier.size(Dimens.spacingSmall))
        }
        Icon(imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null, tint = colors.onSurfaceVariant)
    }
}

/**
 * Wraps the booking-horizon setting in a shared card, so HorizonSection expands inside the same
 * card as its row.
 */
@Composable
public fun ProfileContent(
    state: MasterAccountUiState,
    actions: MasterAccountActions,
): Unit {
    ContentSurface {
        Column {
            PolicySection(state = state, actions = actions)
        }
    }
}

/**
 * Root of the profile screen; the theme sheet and logout dialog are composed after the main
 * surface and drawn outside its content column.
 */
@Composable
public fun ProfileScreen(
    state: MasterAccountUiState,
    actions: MasterAccountActions,
    modifier: Modifier = Modifier,
): Unit {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column {
            ProfileLabel()
            // Loading wins over an error; the details show only with neither.
            val error = state.error
            when {
                state.loading -> LoadingProfile()
                error != null -> Box(modifier = Modifier.padding(Dimens.spacingLarge)) { ActionCard(error = error, onRetry = actions.onRetry) }
                else -> ActionRow(state = state, actions = actions)
            }
        }
    }
    // The theme sheet is offered every ThemeMode entry, and the chosen mode goes to onSelectTheme
    // as its name string, not as the enum.
    if (state.themeSheetVisible) {
        ThemeDialog(ThemeMode.entries, { mode: ThemeMode -> actions.onSelectTheme(mode.name) }, actions.onDismissTheme)
    }
    // A non-null dialog step is turned into SyncState from outboxCount, outboxError, whether the
    // step equals LOGOUT_PENDING, and submitting; with no step the state is null.
    val logoutStep = state.dialog
    val logoutState = if (logoutStep != null) {
        SyncState(
            state.outboxCount,
            state.outboxError,
            logoutStep == MasterDialog.LOGOUT_PENDING,
            state.submitting,
        )
    } else {
        null
    }
    // The dialog composable is called on every composition, and receives null when no dialog step
    // is set, along with the sync-and-logout, confirm and dismiss callbacks.
    SyncLogoutDialog(logoutState, actions.onSyncAndLogout, actions.onConfirmLogout, actions.onDismissLogoutDialog)
}

/**
 * Section heading in titleSmall with small padding above and below.
 */
@Composable
public fun SectionTitle(title: String): Unit {
    Text(
        text = title,
        modifier = Modifier.padding(top = Dimens.spacingSmall, bottom = Dimens.spacingSmall),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Two centred lines, label over value; the caller's modifier sets size and weight.
 */
@Composable
public fun LabelValue(label: String, value: String, modifier: Modifier): Unit {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = label, color = colors.onSurface, style = typography.titleMedium)
        Text(text = value, color = colors.onSurfaceVariant, style = typography.bodySmall)
    }
}

/**
 * Card with one theme-settings row without a subtitle; a click on the row runs the given lambda.
 */
@Composable
public fun ContentWrapper(required: () -> Unit): Unit {
    ContentSurface {
        SettingsRow(
            icon = Icons.Outlined.Palette,
            title = "Тема оформления",
            subtitle = null,
            onClick = required,
        )
    }
}

/**
 * 56 dp header bar with the screen title centred.
 */
@Composable
public fun ProfileLabel(): Unit {
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Профиль",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Puts the chat toggle in the shared card style.
 */
@Composable
public fun ProfileBody(
    state: MasterAccountUiState,
    actions: MasterAccountActions,
): Unit {
    ContentSurface {
        ChatStatusCard(state = state, actions = actions)
    }
}
