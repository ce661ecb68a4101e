/*
 * Builds the bottom navigation for two account modes. AccountRoleListContent returns the master
 * tab list for AccountRole.MASTER and the client list for every other role. BottomNavBar draws
 * that list and reports taps by route, and startRoute uses the first tab of the same list as the
 * entry route.
 */
package com.fenveza.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenveza.core.model.AccountRole
import androidx.compose.material3.MaterialTheme

/**
 * Order matters here: the first entry's route is the start route for every role except MASTER.
 */
internal val clientNavItems = listOf(
    ShellTab("catalog", "Главная", Icons.Outlined.Home),
    ShellTab("bookings", "Записи", AppIcons.Calendar),
    ShellTab("chat", "Сообщения", AppIcons.Chat),
    ShellTab("profile", "Профиль", AppIcons.Person),
)

internal val masterNavItems = listOf(
    ShellTab("master/today", "Журнал", AppIcons.Calendar),
    ShellTab("master/clients", "Клиенты", Icons.Outlined.Group),
    ShellTab("chat", "Сообщения", AppIcons.Chat),
    ShellTab("master/account", "Профиль", AppIcons.Person),
)

@Composable
internal fun BottomNavBar(mode: AccountRole, role: String?, onSelect: (String) -> Unit) {
    val colors = MaterialTheme.colorScheme
    Surface(color = colors.surface) {
        NavigationBar {
            // A tab is highlighted only when its route equals role, so a null role or a route not
            // in the list leaves no tab selected.
            AccountRoleListContent(mode).forEach { tab ->
                NavigationBarItem(
                    selected = tab.route == role,
                    onClick = { onSelect(tab.route) },
                    icon = { Icon(tab.icon, contentDescription = tab.label) },
                    label = { Text(tab.label) },
                )
            }
        }
    }
}

/**
 * Both lists are non-empty, so first() never throws: MASTER gives "master/today" and any other
 * role gives "catalog".
 */
fun AccountRole.startRoute(): String = AccountRoleListContent(this).first().route

internal fun AccountRoleListContent(mode: AccountRole): List<ShellTab> {
    return when (mode) {
        AccountRole.MASTER ->
            masterNavItems

        else ->
            clientNavItems
    }
}
