/*
 * Draws a profile-visibility settings screen from a VisibilityUiState and sends user input back
 * through MasterVisibilityActions callbacks. OutboxPanel fills the screen and passes the state to
 * OutboxContent. OutboxContent stacks, in one scrollable column, the switch card, a description
 * card, an icon, and the save button with its status line. The switch and the description both
 * read draftHidden. The save button compares draftHidden with visibility.hidden, so a save is
 * offered only when the draft differs and no save is running. A header row with a back button, a
 * centered spinner and a message with a retry button are public and are not used by the panel.
 */
package app.ui.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.ui.content.MasterVisibilityUiState as VisibilityUiState

/**
 * The Surface paints the background across the whole screen; the caller's modifier is applied
 * here, and the inner content gets a fresh one.
 */
@Composable
fun OutboxPanel(
    state: VisibilityUiState,
    actions: MasterVisibilityActions,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = modifier.fillMaxSize(),
        color = colors.background,
    ) {
        OutboxContent(
            state = state,
            actions = actions,
        )
    }
}

@Composable
private fun OutboxContent(
    state: VisibilityUiState,
    actions: MasterVisibilityActions,
    modifier: Modifier = Modifier,
) {
    // Vertical scrolling lets the cards go past the screen height; each child is separated by
    // 12dp, so the leading spacer gives 16dp above the first card.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        OutboxList(state, actions.onToggle)

        OutboxSection(state)

        OutboxIcon()

        OutboxStatus(state, actions.onSave)

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A decorative tile that takes no state and so looks the same whatever the visibility or save
 * status.
 */
@Composable
private fun OutboxIcon() {
    val colors = MaterialTheme.colorScheme
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = colors.tertiaryContainer,
    ) {
        Box(
            modifier = Modifier.padding(12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "🌐",
                style = MaterialTheme.typography.headlineMedium,
            )
        }
    }
}

@Composable
private fun OutboxStatus(
    state: VisibilityUiState,
    onSave: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Button(
            onClick = onSave,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = state.draftHidden != state.visibility.hidden && !state.saving,
        ) {
            Text(if (state.saving) "Сохранение…" else "Сохранить")
        }

        // The local copy lets the when smart-cast the error to Validation so its fields can be
        // read.
        val error = state.saveError
        if (error != null) {
            Text(
                text = when (error) {
                    // These two errors are matched by equality and share one connectivity message.
                    OfflineError,
                    NoNetworkError,
                    -> "Нет связи. Проверьте подключение и повторите."
                    SessionExpiredError -> "Сессия истекла. Войдите снова."
                    NoAccessError -> "Нет доступа к настройкам профиля."
                    is Validation -> error.fields.values.firstOrNull()
                        ?: "Проверьте настройку."
                    else -> "Не удалось сохранить настройку. Повторите попытку."
                },
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        } else if (state.saved && state.draftHidden == state.visibility.hidden) {
            Text(
                text = "Сохранено",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun OutboxList(
    state: VisibilityUiState,
    onToggle: (Boolean) -> Unit,
) {
    OutboxCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // The switch is disabled during a save so the draft cannot change while the request is
            // running.
            Switch(
                // The switch means visible (the view model inverts it into draftHidden).
                checked = !state.draftHidden,
                onCheckedChange = onToggle,
                enabled = !state.saving,
            )
        }
    }
}

/**
 * A full-width 48dp row with an arrow button that calls onClick, followed by a bold title.
 */
@Composable
fun OutboxVisibilityToggle(
    onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onClick,
        ) {
            Text("←")
        }

        Text(
            text = "Видимость",
            modifier = Modifier.padding(start = 8.dp),
            color = colors.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun OutboxSection(
    state: VisibilityUiState,
) {
    val colors = MaterialTheme.colorScheme
    val title = "Видимость профиля"
    // The description follows the draft rather than the stored value, so it changes as soon as the
    // switch is flipped, before any save.
    val description = if (state.draftHidden) "Профиль скрыт." else "Профиль виден."

    OutboxCard {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                color = colors.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )

            Text(
                text = description,
                modifier = Modifier.padding(top = 8.dp),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The shared card frame is full width, with 16dp rounded corners and a thin outline; the content
 * goes in without padding, so each caller adds its own.
 */
@Composable
private fun OutboxCard(
    content: @Composable () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = colors.surface,
        border = BorderStroke(1.dp, colors.outlineVariant),
        content = content,
    )
}

/**
 * The indicator is centered horizontally only; the caller's modifier decides the height and the
 * vertical placement.
 */
@Composable
fun OutboxSpinner(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The text parameter sets only the message above the button; the button label is fixed, and
 * onClick is the only action.
 */
@Composable
fun LabeledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = onClick,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            Text("Повторить")
        }
    }
}
