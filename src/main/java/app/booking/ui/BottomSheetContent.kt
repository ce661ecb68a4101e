/*
 * Lays out the sheet column by padding it by the insets that headerContent returns, then applying
 * two graphics layers: the animation effect for sheetKey and the drag state from dragHandler. It
 * draws a drag handle only when bodyContent is non-null, and then always calls spacerContent
 * inside the column's scope. invoke ties these constructor values together, so a caller builds an
 * instance and calls it from composition.
 */
package app.booking.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import animation.SheetAnimationState
import com.fenveza.R
import effects.applySheetAnimation
import kotlinx.coroutines.CoroutineScope
import support.localizedString

/**
 * Содержимое bottom-sheet: отступы от системных областей, ручка перетаскивания и основной контент.
 */
@Suppress("FunctionNaming", "LongParameterList", "CyclomaticComplexMethod")
class BottomSheetContent(
    val headerContent: @Composable () -> WindowInsets,
    val sheetKey: SheetAnimationState,
    val dragHandler: SheetState,
    val bodyContent: (@Composable () -> Unit)?,
    val spacerContent: @Composable ColumnScope.() -> Unit,
    val onDismiss: () -> Unit,
    val coroutineScope: CoroutineScope,
    val dismissible: Boolean,
) {

    /**
     * Composable invoke, so an instance is called like a function within composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(headerContent())
                .graphicsLayer(
                    remember<GraphicsLayerScope.() -> Unit>(sheetKey) { { applySheetAnimation(sheetKey) } }
                )
                .graphicsLayer { applySheetState(dragHandler) }
        ) {
            // The local copy lets the compiler smart-cast the nullable property to non-null inside
            // the branch.
            val dragHandle = bodyContent
            if (dragHandle != null) {
                // The three accessibility labels are resolved in composition and passed to
                // SheetDragHandle, so they follow the current locale.
                val collapseDescription = localizedString(R.string.m3c_bottom_sheet_collapse_description)
                val dismissDescription = localizedString(R.string.m3c_bottom_sheet_dismiss_description)
                val expandDescription = localizedString(R.string.m3c_bottom_sheet_expand_description)
                DragHandleBox {
                    SheetDragHandle(
                        dragHandler,
                        onDismiss,
                        coroutineScope,
                        dismissible,
                        dismissDescription,
                        expandDescription,
                        collapseDescription,
                        dragHandle,
                    )
                }
            }
            // Runs after the optional handle, so this content always sits below it in the column.
            spacerContent()
        }
    }
}
