/*
 * Shows a quantity as a text field between "−" and "+" buttons, and holds no state of its own.
 * Every change, typed or tapped, goes back to the caller through onValueChange as a string of
 * digits, and the caller passes it back as value.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A quantity typed as text, with "−" and "+" buttons that step it by one within 1..[maxValue].
 * Only digits are kept from typed text; an empty field stays empty.
 */
@Composable
fun QuantityStepper(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxValue: Double = Double.MAX_VALUE,
) {
    // Empty or non-numeric text counts as 0. So "−" is disabled, and "+" gives "1" (0 + 1 = 1).
    val current = value.toIntOrNull() ?: 0
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The button is disabled at 1 or below, and coerceAtLeast(1) keeps the result at 1 or
        // more.
        OutlinedButton(onClick = { onValueChange((current - 1).coerceAtLeast(1).toString()) }, enabled = current > 1) {
            Text("−")
        }
        OutlinedTextField(
            value = value,
            onValueChange = { text -> onValueChange(text.filter(Char::isDigit)) },
            modifier = Modifier.width(96.dp),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // maxValue.toInt() drops any fraction, and the default Double.MAX_VALUE becomes
        // Int.MAX_VALUE. Because coerceAtLeast(1) runs last, a maxValue below 1 still yields "1".
        OutlinedButton(onClick = { onValueChange((current + 1).coerceAtMost(maxValue.toInt()).coerceAtLeast(1).toString()) }, enabled = current < maxValue) {
            Text("+")
        }
    }
}
