/*
 * Draws a full-width, clickable account header row with an initials avatar, a column of name and
 * contact lines, and a trailing chevron. Every value comes from state.account, which may be null.
 * When it is null, each text falls back to a fixed placeholder. A tap anywhere on the row, padding
 * included, calls onClick, because clickable is applied before padding.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.phone.formatPhone
import app.profile.initials as initialsOf
import app.services.icons.Dimens

@Composable
internal fun AccountInfoContent(state: ProfileUiState, onClick: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(Dimens.padLg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val account = state.account
            // The nullable name and phone are passed to initialsOf unchanged, so handling null or
            // blank values is left to that function.
            AvatarInitials(initialsOf(account?.name, account?.phone))
            Spacer(Modifier.width(Dimens.padLg))
            // weight(1f) gives the text column all width left over after the avatar and spacer,
            // which keeps the chevron against the right edge.
            Column(modifier = Modifier.weight(1f)) {
                // A name made only of whitespace counts as missing, so the default title is shown
                // instead of an empty line.
                val displayName = account?.name?.takeIf { it.isNotBlank() } ?: "Профиль"
                Text(
                    text = displayName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
                // Prefer the formatted phone, then the e-mail, then a placeholder.
                val contact = account?.phone?.takeIf { it.isNotBlank() }?.let(::formatPhone)
                    ?: account?.email?.takeIf { it.isNotBlank() }
                    ?: "Телефон не указан"
                // Example: with phone "79001234567" and an e-mail set, this line shows formatPhone
                // of the phone. With a blank phone and an e-mail set, it shows the e-mail. With
                // neither, it shows the placeholder.
                Text(
                    text = contact,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The e-mail gets its own line only when the phone already took the first one.
                val secondaryContact = account?.phone?.takeIf { it.isNotBlank() }
                    ?.let { account.email?.takeIf { e -> e.isNotBlank() } }
                // secondaryContact is non-null only when the phone and the e-mail are both
                // non-blank, so the e-mail never appears on both text lines at once.
                if (secondaryContact != null) {
                    Text(
                        text = secondaryContact,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // A null contentDescription keeps the chevron out of accessibility announcements,
            // since it only decorates the row's own click target.
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
