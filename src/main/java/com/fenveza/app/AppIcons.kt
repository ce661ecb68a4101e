/*
 * Gives three outlined Material icons short names under one object, so callers pick an icon by
 * field.
 */
package com.fenveza.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Person

/** Tab icons of the app shell. */
object AppIcons {
    val Calendar = Icons.Outlined.CalendarMonth
    val Chat = Icons.Outlined.ChatBubbleOutline
    val Person = Icons.Outlined.Person
}
