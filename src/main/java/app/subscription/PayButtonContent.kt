/*
 * Renders the label of the subscription buttons, replacing it with a small spinner while the state
 * reports busy. PayButtonContent prefixes the preformatted amount with «Оплатить», while
 * BusyButtonContent shows any given label.
 */
package app.subscription

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Содержимое кнопки оплаты: «Оплатить N ₽»; Busy → спиннер.
 */
@Composable
internal fun PayButtonContent(state: MasterSubscriptionUiState, amountText: String) {
    // The spinner uses onPrimary so it stays visible on a primary-coloured button.
    if (state.busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text("Оплатить $amountText", style = MaterialTheme.typography.labelLarge)
    }
}

/** Содержимое кнопки с подписью; Busy → спиннер. */
@Composable
internal fun BusyButtonContent(state: MasterSubscriptionUiState, label: String) {
    // Same busy spinner as the pay button, but with a caller-supplied label.
    if (state.busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text(label, style = MaterialTheme.typography.labelLarge)
    }
}
