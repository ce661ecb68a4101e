/*
 * Shared Compose pieces for screen states and layout. They show a loading spinner, an error with a
 * retry button, a status pill, a header row and a bordered card. Each reads its colors and
 * typography from MaterialTheme while composing, so it follows the active theme. None keeps state
 * of its own: actions go back to the caller through the callbacks it passes in.
 */
package app.booking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun showLoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun showErrorWithRetry(
    message: String,
    onRetry: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // Arrangement.spacedBy puts 12dp between the message and the button and packs them at the top,
    // so only the horizontal centering applies.
    Column(
        modifier =
            Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The click is only passed to onRetry; the error stays on screen until the caller's state
        // replaces it.
        Button(
            onClick = onRetry,
        ) {
            Text("Повторить")
        }
    }
}

@Composable
fun drawStatusText(badge: MasterBadge) {
    val colors = MaterialTheme.colorScheme
    // Both when expressions cover BookingStatus with no else branch, so a new status won't compile
    // until it is mapped in both. Each background is paired with its matching "on" color for
    // contrast; PendingRequest, for example, uses errorContainer with onErrorContainer.
    val background =
        when (badge.tone) {
            BookingStatus.UpcomingConfirmed -> colors.tertiaryContainer
            BookingStatus.PendingRequest -> colors.errorContainer
            BookingStatus.Cancelled -> colors.surfaceVariant
            BookingStatus.Completed -> colors.secondaryContainer
        }
    val foreground =
        when (badge.tone) {
            BookingStatus.UpcomingConfirmed -> colors.onTertiaryContainer
            BookingStatus.PendingRequest -> colors.onErrorContainer
            BookingStatus.Cancelled -> colors.onSurfaceVariant
            BookingStatus.Completed -> colors.onSecondaryContainer
        }
    // The background comes before padding, so the 8dp and 2dp padding falls inside the colored
    // pill. maxLines = 1 cuts a long label to a single line.
    Text(
        text = badge.label,
        modifier =
            Modifier
                .background(color = background, shape = CircleShape)
                .padding(horizontal = 8.dp, vertical = 2.dp),
        color = foreground,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
    )
}

@Composable
fun showSectionHeader(
    title: String,
    onAction: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val colors = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button appears only when onAction is non-null; otherwise the title starts at
        // the row's edge.
        onAction?.let { backAction ->
            IconButton(
                onClick = backAction,
            ) {
                Text("Назад")
            }
        }
        // weight(1f) gives the title all leftover width, which pushes any trailing content to the
        // right end.
        Text(
            text = title,
            color = colors.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            fontWeight = FontWeight.SemiBold,
        )
        content?.invoke()
    }
}

@Composable
fun showSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // fillMaxWidth is chained after the caller's modifier, so the card always takes the full
    // available width.
    Surface(
        color = colors.surface,
        border = BorderStroke(1.dp, colors.outlineVariant),
        shape = RoundedCornerShape(16.dp),
        modifier = modifier.fillMaxWidth(),
    ) {
        content.invoke()
    }
}
