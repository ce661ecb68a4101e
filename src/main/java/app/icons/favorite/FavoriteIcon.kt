package app.icons.favorite

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.ui.graphics.vector.ImageVector

/** The favorites entry's icon: material's outlined heart. */
object FavoriteIcon {
    fun vector(): ImageVector = Icons.Outlined.FavoriteBorder
}
