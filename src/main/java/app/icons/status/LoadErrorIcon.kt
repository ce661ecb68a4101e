package app.icons.status

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.ui.graphics.vector.ImageVector

/** A failed load's icon: material's outlined error sign. */
val LoadErrorIcon: ImageVector get() = Icons.Outlined.ErrorOutline
