/*
 * Picks an outlined Material icon from the position of a SupportOption and draws it as a small
 * decorative icon, tinted with the theme's primary colour and centred in a box.
 */
package app.support.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Content that shows the icon for [option], centred in a box. */
fun FaqContent(option: SupportOption): @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // The icon comes from the entry's ordinal, not its name, so reordering SupportOption
        // changes which icon each option gets; any ordinal above 4 throws
        // NoWhenBranchMatchedException.
        val icon = when (option.ordinal) {
            0 -> Icons.Outlined.Event
            1 -> Icons.Outlined.Person
            2 -> Icons.Outlined.Lock
            3 -> Icons.Outlined.PhoneAndroid
            4 -> Icons.Outlined.MoreHoriz
            else -> throw NoWhenBranchMatchedException()
        }
        // The null description leaves the icon unannounced by accessibility services.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
