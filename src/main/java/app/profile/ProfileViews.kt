package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.WorkOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.icons.arrow.ArrowIcon
import app.services.icons.Dimens
import com.fenveza.core.model.AccountRole

/*
 * The small pieces that the profile screens' clean composables name and that stand nowhere else:
 * headers, loading and error states, cards, the account-deletion parts.
 */

@Composable
internal fun ScreenHeader(title: String, onBack: (() -> Unit)?) {
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
        }
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge)
    }
}

@Composable
internal fun LoadingScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
internal fun ErrorState(error: ErrorInfo, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(Dimens.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(error.message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        OutlinedButton(onClick = onRetry, modifier = Modifier.padding(top = Dimens.medium)) { Text("Повторить") }
    }
}

/** A card of rows, with an optional title above them. */
@Composable
internal fun SectionCard(title: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column {
            if (title != null) {
                Text(title, Modifier.padding(Dimens.medium), style = MaterialTheme.typography.titleSmall)
            }
            content()
        }
    }
}

@Composable
internal fun AvatarInitials(text: String) {
    Surface(Modifier.size(48.dp), shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
        Box(contentAlignment = Alignment.Center) {
            Text(text, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Below the settings rows: the master entry in its card (the switch to master mode for a master's
 * account, else the card to become one), then logout and account deletion.
 */
@Composable
internal fun LazyItemScope.ProfileFooterSection(state: ProfileUiState, callbacks: ProfileActions) {
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.profileContentSpacing)) {
        val entry = if (state.account?.roles.orEmpty().contains(AccountRole.MASTER)) 0 else 1
        SectionCard(null) { SectionItemContent(callbacks, entry)(this@ProfileFooterSection) }
        AccountComposables.renderScreenHeader(state, callbacks)
    }
}

/**
 * kind 0: the whole profile screen. Any other kind draws nothing: the master entry is a lazy item,
 * [SectionItemContent], which [ProfileFooterSection] draws.
 */
class ProfileSectionContent(val kind: Int, val actions: ProfileActions, val state: ProfileUiState) {
    @Composable
    operator fun invoke() {
        if (kind == 0) ProfileScreen(state, actions)
    }
}

object BookingActions {
    /** The entry for an account that isn't a master's yet. */
    @Composable
    fun BecomeMasterCard(onClick: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.WorkOutline, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(Dimens.padding))
            Column(Modifier.weight(1f)) {
                Text("Стать мастером", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
                Text(
                    "Заполните анкету и откройте кабинет мастера.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Icon(ArrowIcon.vector(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** The account card inside a section card. */
class CardWrapperContent(val onClick: () -> Unit, val state: ProfileUiState) {
    @Composable
    operator fun invoke() = AccountInfoContent(state, onClick)
}

/** The devices screen's frame: its title, a note, then the list. */
@Composable
internal fun Background(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(horizontal = Dimens.large), verticalArrangement = Arrangement.spacedBy(Dimens.small)) {
        ScreenHeader("Устройства", null)
        Text(
            "Вход на новом устройстве требует подтверждения.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        content()
    }
}

@Composable
internal fun InfoButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text) }
}

/** The delete-account screen, with its confirmation over it. */
@Composable
internal fun DeleteAccountContent(state: DeleteAccountUiState, actions: DeleteAccountActions) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        DeletionScreenContent(actions, state, 0)()
    }
    if (state.confirmVisible) DeletionScreenContent(actions, state, 2)()
}

object AccountDeletionComposables {
    /** What deletion means, the optional reason, then the request and the way back. */
    @Composable
    fun DeleteAccountButton(state: DeleteAccountUiState, actions: DeleteAccountActions) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.medium)) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(Dimens.small)) {
                    Text("Записи будут удалены по правилам хранения; восстановить аккаунт нельзя.")
                    Text("• История у мастеров сохранится без ваших контактов", style = MaterialTheme.typography.bodySmall)
                }
            }
            item { SettingsItemContent(state, actions)(this) }
            state.actionError?.let { error -> item { Text(error.message, color = MaterialTheme.colorScheme.error) } }
            item { SettingsItemContent(actions, state, 0)(this) }
            item { SettingsItemContent(actions, state, 1)(this) }
        }
    }

    /** The last confirmation before the request goes out. */
    @Composable
    fun DeleteAccountContent(state: DeleteAccountUiState, actions: DeleteAccountActions) {
        AlertDialog(
            onDismissRequest = actions.onDismissDialog,
            title = { Text("Удалить аккаунт?") },
            text = { Text("Записи будут удалены по правилам хранения; восстановить аккаунт нельзя.") },
            confirmButton = { DeletionScreenContent(actions, state, 1)() },
            dismissButton = { TextButton(onClick = actions.onDismissDialog, enabled = !state.submitting) { Text("Отмена") } },
        )
    }

    /** The account is already scheduled for deletion. */
    @Composable
    fun DeletionScheduledInfo(state: DeleteAccountUiState, actions: DeleteAccountActions) {
        val deletion = state.deletion
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.small)) {
            Text("Аккаунт удалён", style = MaterialTheme.typography.titleMedium)
            if (deletion != null && deletion.daysLeft > 0) Text("Восстановить его можно ещё ${deletion.daysLeft} дн.")
            TextButton(onClick = actions.onBack) { Text("Понятно") }
        }
    }
}
