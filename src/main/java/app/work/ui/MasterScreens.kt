/*
 * Stateless composables for the master works screen: an inline error row, an add-work button, an
 * empty state, an error panel with retry, and a loading skeleton. They hold no state and report
 * taps only through the lambdas passed in. Colors, typography and shapes come from the app's
 * composition locals, and spacing comes from the Dimens object imported as Spacing. errorWithRetry
 * reuses showError, so both error views share one layout.
 */
package app.work.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppShapes
import app.booking.ui.LocalAppTypography
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import app.britera.state.ErrorInfo
import app.services.icons.Dimens as Spacing

/**
 * Renders an error message for [app.britera.state.ErrorInfo] with a dismiss action.
 */
@Composable
fun showError(
    error: ErrorInfo,
    onDismiss: () -> Unit,
) {
    // A full-width row with a small bottom gap keeps the message and its button on one line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the message all width left after the button, so a long message wraps
        // instead of pushing the button off screen.
        Text(
            text = errorMessage(error),
            color = LocalAppColors.current.primary,
            style = LocalAppTypography.current.body,
            modifier = Modifier.weight(1f),
        )
        // A minimum 32dp height and narrow horizontal padding keep the button compact while still
        // tappable.
        TextButton(
            onClick = onDismiss,
            modifier = Modifier.heightIn(min = 32.dp),
            contentPadding = PaddingValues(horizontal = Spacing.sm),
        ) {
            Text("\u041e\u043a")
        }
    }
}

/**
 * Renders the button for adding a work.
 */
@Composable
fun addWorkButton(
    onAddWork: () -> Unit,
) {
    // A fixed 48dp height and a top gap separate this button from the content above it.
    Button(
        onClick = onAddWork,
        modifier = Modifier.fillMaxWidth().padding(top = Spacing.sm).height(48.dp),
    ) {
        Text("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u0443")
    }
}

/**
 * Renders empty state when there are no works yet.
 */
@Composable
fun worksEmptyState(
    onAddWork: () -> Unit,
    onOpenProposals: () -> Unit,
) {
    // fillMaxSize is needed so the two weighted spacers have leftover height to split.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = Spacing.lg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one below share the free height equally. That centers the icon and
        // texts vertically and pushes the buttons to the bottom edge.
        Spacer(Modifier.weight(1f))
        // A 72dp square with lg-rounded corners serves as the icon tile.
        Surface(
            modifier = Modifier.size(72.dp),
            shape = RoundedCornerShape(Spacing.lg),
            color = LocalAppColors.current.surface,
        ) {
            // The Box fills only the width, so Alignment.Center centers the plus sign horizontally
            // inside the tile.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Text("+", color = LocalAppColors.current.primary)
            }
        }
        Text(
            "\u041f\u043e\u043a\u0430 \u043d\u0435\u0442 \u0440\u0430\u0431\u043e\u0442",
            color = LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.title,
            modifier = Modifier.padding(top = Spacing.md),
        )
        // The description is center-aligned to sit under the title as a block.
        Text(
            "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0440\u0430\u0431\u043e\u0442\u0443 \u0432 \u0433\u043b\u043e\u0431\u0430\u043b\u044c\u043d\u043e\u043c \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435 \u0438 \u0437\u0430\u0434\u0430\u0439\u0442\u0435 \u0441\u0432\u043e\u044e \u0446\u0435\u043d\u0443, \u0434\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0438 \u043d\u0430\u0434\u0431\u0430\u0432\u043a\u0438.",
            color = LocalAppColors.current.systemGray,
            style = LocalAppTypography.current.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = Spacing.sm),
        )
        Spacer(Modifier.weight(1f))
        Button(
            onClick = onAddWork,
            modifier = Modifier.fillMaxWidth().height(48.dp),
        ) {
            Text("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u0443")
        }
        // A small fixed gap separates the primary button from the secondary text button.
        Spacer(Modifier.height(Spacing.sm))
        TextButton(
            onClick = onOpenProposals,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("\u041f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
    }
}

/**
 * Renders error state for master work loads with a retry action.
 */
@Composable
fun errorWithRetry(
    error: ErrorInfo,
    onRetry: () -> Unit,
) {
    // onRetry is passed as showError's dismiss action, so the OK button triggers the retry. There
    // is no separate way to just close the error.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = LocalAppShapes.current.medium,
        color = LocalAppColors.current.background,
    ) {
        showError(error = error, onDismiss = onRetry)
    }
}

/**
 * Renders a skeleton while works are loading.
 */
@Composable
fun loadingState() {
    // A static skeleton of two placeholder blocks, 88dp and 180dp tall, plus a caption, all spaced
    // md apart. Nothing here animates.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.dp),
            shape = LocalAppShapes.current.medium,
            color = LocalAppColors.current.placeholder,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // This fixed label sits inside the first placeholder block.
                Text(
                    "\u0413\u043b\u043e\u0431\u0430\u043b\u044c\u043d\u044b\u0435 \u0440\u0430\u0431\u043e\u0442\u044b",
                    color = LocalAppColors.current.onSurface,
                )
            }
        }
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            shape = LocalAppShapes.current.medium,
            color = LocalAppColors.current.placeholder,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Text("...", color = LocalAppColors.current.onSurface)
            }
        }
        // The caption spans the full width so its centered text lines up with the blocks above.
        Text(
            "\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u0440\u0430\u0431\u043e\u0442\u044b\u2026",
            color = LocalAppColors.current.systemGray,
            style = LocalAppTypography.current.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
