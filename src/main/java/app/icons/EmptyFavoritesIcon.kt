package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.ui.graphics.vector.ImageVector

/** The empty favorites list's icon: material's outlined heart. */
val EmptyFavoritesIcon: ImageVector get() = Icons.Outlined.FavoriteBorder
