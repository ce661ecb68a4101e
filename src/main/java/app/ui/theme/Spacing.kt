package app.ui.theme

import androidx.compose.ui.unit.dp

/** Spacing steps of the saved-profiles list. */
object Spacing {
    val medium = 12.dp
    val extraLarge = 24.dp
}
