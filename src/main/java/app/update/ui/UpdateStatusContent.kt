/*
 * Lays out one row with a primary-tinted icon, a column of two text lines and a button that calls
 * onClick. message is the upper, larger line and title the smaller line below it, so callers must
 * pass them in that order.
 */
package app.update.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

/**
 * Строка с иконкой, двумя строками текста и кнопкой действия.
 */
@Composable
fun UpdateStatusContent(
    icon: ImageVector,
    onClick: () -> Unit,
    message: String,
    title: String,
    button: String,
) {
    Row(
        modifier = Modifier.padding(Dimens.cardPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        // Inside a Row this square spacer only adds a horizontal gap between the icon and the
        // text.
        Spacer(Modifier.size(Dimens.itemSpacing))
        // The weight gives the text all the remaining width, which keeps the button at the end of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The height is fixed at 36dp with no vertical padding, so the label fits within that
        // height rather than the default button size.
        Button(
            onClick = onClick,
            modifier = Modifier.height(36.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
        ) {
            Text(button)
        }
    }
}
