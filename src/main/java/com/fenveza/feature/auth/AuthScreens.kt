/*
 * Shared Compose pieces that the auth steps combine into screens, all coloured and typed from
 * MaterialTheme and spaced with Dimens. ActionCard is the outer frame: it fills the screen with
 * the background colour and draws InputField as a fixed 48dp header showing the step title, with
 * an optional back arrow. Below that header it places the step's content in a padded column that
 * scrolls. Inside that content, the smaller helpers draw headings, text blocks, hints and errors,
 * and AuthIcon draws a decorative gradient icon tile.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

/**
 * Size, shadow, clip and gradient all follow the size argument and one 20dp rounded shape, so the
 * shadow outline matches the clipped corners at any tile size.
 */
@Composable
fun AuthIcon(icon: ImageVector, size: Dp = 56.dp) {
    val colors = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(20.dp)
    // Rounded tile with a primary gradient behind the icon
    Box(
        modifier = Modifier
            .size(size)
            .shadow(8.dp, shape)
            .clip(shape)
            .background(Brush.linearGradient(listOf(colors.primary, colors.primaryContainer))),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is drawn at 46% of the tile, so the default 56dp tile holds an icon of about
        // 25.8dp. A null contentDescription keeps this decorative icon out of accessibility
        // announcements.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size * 0.46f),
            tint = colors.onPrimary,
        )
    }
}

/**
 * Shows whatever ErrorInfo.errorMessage() returns, in small text on the theme's error-container
 * colours and padded by Dimens.cardPadding. No width modifier is set, so the banner's width
 * follows its text.
 */
@Composable
internal fun ErrorBanner(error: ErrorInfo) {
    val colors = MaterialTheme.colorScheme
    val shape = MaterialTheme.shapes.small
    Surface(
        shape = shape,
        color = colors.errorContainer,
    ) {
        Text(
            text = error.errorMessage(),
            modifier = Modifier.padding(Dimens.cardPadding),
            color = colors.onErrorContainer,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
internal fun Caption(text: String?) {
    // A null text returns before anything is emitted, so an optional field error such as
    // AuthUiState.phoneError can be passed straight in and takes no space when absent. Non-null
    // text is drawn in the error colour, indented by Dimens.spacingMd.
    if (text == null) return
    val colors = MaterialTheme.colorScheme
    Text(
        text = text,
        modifier = Modifier.padding(start = Dimens.spacingMd, top = Dimens.spacingXs),
        color = colors.error,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * The row spans the full width and centres its single Text, so the hint sits in the middle
 * whatever horizontal alignment the parent uses.
 */
@Composable
fun CenteredText(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// Emits the title row, a spacer and the subtitle directly into the caller's layout
@Composable
internal fun TitleWithSubtitle(
    title: String,
    subtitle: String,
    badge: String? = null,
) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    // The title takes weight(1f), so it gets all the width the badge leaves and the badge is
    // pushed to the row's end. With no badge, the title alone fills the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colors.onBackground,
            style = typography.headlineSmall,
        )
        if (badge != null) {
            Surface(
                shape = MaterialTheme.shapes.extraSmall,
                color = colors.surfaceVariant,
            ) {
                Text(text = badge)
            }
        }
    }
    // The spacer and subtitle sit outside the Row, so they stack under it only when the caller is
    // a Column, such as ActionCard's scrolling content.
    Spacer(Modifier.height(Dimens.spacingXs))
    Text(
        text = subtitle,
        color = colors.onSurfaceVariant,
        style = typography.bodySmall,
    )
}

/**
 * The Text sets no style or colour, so it takes the content colour the Surface derives from
 * surfaceContainerHighest.
 */
@Composable
internal fun BodyText(text: String) {
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Text(text = text)
    }
}

@Composable
internal fun ActionCard(
    title: String,
    onBack: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The outer Column does not scroll, so only the inner column moves. rememberScrollState keeps
    // the scroll offset across recompositions.
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.background,
    ) {
        Column {
            // onBack is used as the header's back action. When it is null, no back button is
            // drawn.
            InputField(value = title, onBack = onBack)
            // The step's content scrolls under the fixed header.
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = Dimens.screenPadding)) {
                // Everything content() emits stacks vertically. Because padding comes after
                // verticalScroll, the horizontal screen padding belongs to the scrolled content
                // rather than framing the viewport.
                content()
            }
        }
    }
}

/**
 * Shows value as a centred titleMedium label in a full-width box with a fixed 48dp height.
 */
@Composable
internal fun InputField(value: String, onBack: (() -> Unit)?) {
    val colors = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = value,
            color = colors.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        // Back button is shown only when a handler is supplied
        if (onBack != null) {
            // The button is aligned to CenterStart inside the same Box, so it overlays the label
            // instead of pushing it aside, and the label stays centred. In right-to-left layouts,
            // CenterStart moves to the right edge and the AutoMirrored arrow flips direction.
            IconButton(
                onClick = onBack,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        }
    }
}
