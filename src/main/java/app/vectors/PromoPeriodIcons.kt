package app.vectors

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the subscription's promo period. */
object PromoPeriodIcons {
    fun promoPeriodIcon(): ImageVector = Icons.Outlined.LocalOffer
}
