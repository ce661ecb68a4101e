/*
 * Draws the expanded form of a sheet header as a box painted with an animated container color, and
 * lays out the navigation icon and the ExpandedTitle content, centered, through SheetContentLayout
 * at the expanded height.
 */
package app.booking.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import tokens.MotionSchemeKeyTokens

object ExpandedSheetContent : SheetContent {
    @Composable
    override fun Content(config: SheetContentConfig) {
        val expandedHeight = config.expandedHeight
        val colors = config.colors
        // Dp.Unspecified is NaN, so an unset height fails here with an IllegalArgumentException
        // before it reaches the layout.
        require(expandedHeight.value.isFinite()) {
            "The expandedHeight is expected to be specified and finite"
        }
        // Keyed on colors, so a new colors object rebuilds the derived target that the color
        // animation below moves toward.
        val targetColor = remember(colors, null) {
            derivedStateOf { config.colors.containerColor }
        }
        val appBarContainerColor = animateColorAsState(
            targetColor.value,
            MotionSchemeKeyTokens.DefaultEffects.value(),
        )
        val titleContent: @Composable () -> Unit = { ExpandedTitle(config) }
        Box(
            config.modifier
                .then(Modifier)
                .drawBehind { drawRect(appBarContainerColor.value) }
                .semantics { isTraversalGroup = true }
                .pointerInput(Unit) {}
        ) {
            SheetContentLayout(
                Modifier.windowInsetsPadding(config.windowInsets).clipToBounds(),
                remember(config) { ExpandedLayoutPolicy() },
                colors.navigationIconContentColor,
                colors.titleContentColor,
                colors.subtitleContentColor,
                colors.actionIconContentColor,
                config.titleTextStyle,
                config.subtitleTextStyle,
                { 0f },
                Arrangement.Center,
                config.navigationIcon,
                titleContent,
                config.expandedHeight,
            )
        }
    }
}
