package com.fenveza.app

import androidx.compose.ui.graphics.vector.ImageVector

/** One tab of the role's bottom bar. */
data class ShellTab(val route: String, val label: String, val icon: ImageVector)
