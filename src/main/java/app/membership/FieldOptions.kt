package app.membership

import androidx.compose.ui.text.input.KeyboardType

/** How ChoiceField's text field behaves: keyboard, one line or several. */
data class FieldOptions(
    val keyboardType: KeyboardType = KeyboardType.Text,
    val singleLine: Boolean = true,
    val minLines: Int = 1,
)
