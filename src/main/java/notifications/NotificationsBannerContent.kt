/*
 * Draws an error-styled message block: an icon and title side by side, then a message and a button
 * whose click runs the caller's onAction. The icon and all text use onErrorContainer colors, so
 * the block expects its caller to place it on an error-container background.
 */
package notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.icons.status.LoadErrorIcon as AlertIcon
import app.services.icons.Dimens

@Composable
internal fun NotificationsBanner(
    title: String,
    message: String,
    actionLabel: String,
    onAction: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(Dimens.spaceLarge),
    ) {
        // Icon and title on one line, message and action below.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription makes accessibility services skip the icon and rely on the
            // title text.
            Icon(AlertIcon, contentDescription = null, tint = MaterialTheme.colorScheme.onErrorContainer)
            Spacer(Modifier.width(Dimens.spaceMedium))
            Text(
                title,
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Spacer(Modifier.height(Dimens.spaceSmall))
        Text(
            message,
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The gaps grow from small, between the title row and the message, to medium before the
        // button.
        Spacer(Modifier.height(Dimens.spaceMedium))
        Button(
            onClick = onAction,
        ) {
            Text(actionLabel)
        }
    }
}
