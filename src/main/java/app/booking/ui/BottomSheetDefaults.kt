/*
 * Shared dimensions and composables for bottom sheets. BottomSheetWithChrome passes the dismiss
 * callback, modifier and dialog properties to ProvideBottomSheetState, which copies them and the
 * chrome layout onto a y_2 instance. That instance is then handed to whatever BottomSheetOverride
 * is current in bottomSheetLocal, so that override decides how the sheet is drawn.
 * BottomSheetSurface draws the visual parts on a Surface, and SizedBottomSheetLayout measures
 * content with a policy fixed to a given width and height.
 */
package app.booking.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.google.firebase.messaging.y_2

@Suppress("MagicNumber")
object BottomSheetDefaults {

    /**
     * Width bounds for the sheet, from 280 to 560 dp.
     */
    val sheetMinWidth = 280.dp
    val sheetMaxWidth = 560.dp
    val smallPadding = 8.dp
    val mediumPadding = 12.dp
    val contentPadding = PaddingValues(24.dp)
    /**
     * bottomPadding16 and footerPadding hold equal values, 16 dp at the bottom.
     */
    val bottomPadding16 = PaddingValues(bottom = 16.dp)
    val footerPadding = PaddingValues(bottom = 16.dp)
    val bottomPadding24 = PaddingValues(bottom = 24.dp)

    /**
     * A static local, so providing a different override recomposes the whole subtree below it
     * rather than only its readers; with no provider it falls back to DefaultBottomSheetOverride.
     */
    val bottomSheetLocal = staticCompositionLocalOf<BottomSheetOverride> { DefaultBottomSheetOverride }

    @Composable
    fun BottomSheetSurface(
        content: @Composable () -> Unit,
        modifier: Modifier,
        icon: @Composable () -> Unit,
        title: @Composable () -> Unit,
        text: @Composable () -> Unit,
        shape: Shape,
        containerColor: Color,
        tonalElevation: Dp,
        contentColor: Color,
        iconColor: Color,
        titleColor: Color,
        textColor: Color,
    ) {
        // The shape, container color and tonal elevation apply to the Surface, while all the
        // colors for content, icon, title and text go to the inner layout.
        Surface(
            modifier = modifier,
            shape = shape,
            color = containerColor,
            tonalElevation = tonalElevation,
        ) {
            BottomSheetSurfaceLayout(icon, title, text, iconColor, titleColor, textColor, contentColor, content)
        }
    }

    @Composable
    fun SizedBottomSheetLayout(
        width: Dp,
        height: Dp,
        content: @Composable () -> Unit,
    ) {
        // The policy is rebuilt only when width or height changes, so Layout keeps the same
        // instance otherwise.
        val measurePolicy = remember(width, height) { SizedMeasurePolicy(width, height) }
        Layout(content = content, measurePolicy = measurePolicy)
    }

    @Composable
    fun BottomSheetWithChrome(
        onDismiss: () -> Unit,
        content: @Composable () -> Unit,
        modifier: Modifier,
        secondaryContent: @Composable () -> Unit,
        icon: @Composable () -> Unit,
        title: @Composable () -> Unit,
        text: @Composable () -> Unit,
        shape: Shape,
        containerColor: Color,
        iconColor: Color,
        titleColor: Color,
        textColor: Color,
        tonalElevation: Dp,
        properties: DialogProperties,
    ) {
        // onDismiss becomes the value parameter of ProvideBottomSheetState, and the chrome layout
        // becomes its content.
        ProvideBottomSheetState(onDismiss, modifier, properties) {
            BottomSheetChromeLayout(
                icon,
                title,
                text,
                shape,
                containerColor,
                tonalElevation,
                iconColor,
                titleColor,
                textColor,
                secondaryContent,
                content,
            )
        }
    }

    @Composable
    fun ProvideBottomSheetState(
        value: () -> Unit,
        modifier: Modifier,
        properties: DialogProperties,
        content: @Composable () -> Unit,
    ) {
        // Отрисовку выполняет реализация, предоставленная через bottomSheetLocal.
        val override = bottomSheetLocal.current
        // A new y_2 is built on each composition and filled before the override reads it, so all
        // four assignments must come before Content.
        val scope = y_2()
        scope.h = value
        scope.i = modifier
        scope.j = properties
        scope.k = content
        override.Content(scope)
    }
}
