package app.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.booking.formatDecimal
import app.booking.parseDecimal

/**
 * A decimal amount, typed or stepped with "−" and "+" by [step] within [min]..[max] (the compiled
 * steppers, SliderValueLambda): down from the value, or from [min] when it doesn't parse; up from
 * the value, or from 0.
 */
@Composable
fun AmountField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    min: Double,
    max: Double,
    step: Double = 1.0,
) {
    val current = parseDecimal(value)
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(onClick = { onValueChange(formatDecimal(((current ?: min) - step).coerceAtLeast(min))) }, enabled = enabled) {
            Text("−")
        }
        OutlinedTextField(
            value,
            onValueChange,
            Modifier.weight(1f).padding(horizontal = 8.dp),
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        OutlinedButton(onClick = { onValueChange(formatDecimal(((current ?: 0.0) + step).coerceAtMost(max))) }, enabled = enabled) {
            Text("+")
        }
    }
}
