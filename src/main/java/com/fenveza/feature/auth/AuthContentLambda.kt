/*
 * Draws an ErrorInfo in one of three layouts picked by mode: an inline row with the error icon and
 * the text from authErrorMessage, an AuthErrorCard, or an ErrorStateCard. Both values are fixed at
 * construction, so each call to invoke draws the same layout for the same error.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import feedback.ErrorStateCard
import icons.errorIcon
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

// Composable content built around an auth error; mode 0 draws the icon and message row,
// the other modes draw the full error cards.
class AuthContentLambda(
    val error: ErrorInfo,
    val mode: Int = 0,
) {

    @Composable
    operator fun invoke() {
        // Mode 0 is the default, 1 picks AuthErrorCard, and any other value, negatives included,
        // falls to ErrorStateCard.
        when (mode) {
            0 -> Row(
                modifier = Modifier.fillMaxWidth().padding(Dimens.cardPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no contentDescription, so accessibility services skip it and
                // announce only the message text.
                Icon(
                    imageVector = errorIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer,
                )
                // Fixed gap of Dimens.iconSpacing between the 20 dp icon and the message.
                Spacer(Modifier.size(Dimens.iconSpacing))
                // Text comes from authErrorMessage and not from error itself, and uses the same
                // onErrorContainer colour as the icon.
                Text(
                    text = authErrorMessage(error),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            1 -> AuthErrorCard(error)
            else -> ErrorStateCard(error)
        }
    }
}
