/*
 * Fetches the role from roleProvider, derives its start route and passes that route to navigator.b
 * with RouteAction kind 19 for variant 0, or kind 20 otherwise.
 */
package com.fenveza.app

import r5.f0_2

class StartScreenNavigator(
    private val roleProvider: AccountRepository,
    private val navigator: f0_2,
    private val variant: Int,
) {

    suspend fun start() {
        val role = roleProvider.fetchRole()
        val route = role.startRoute()
        when (variant) {
            0 -> navigator.b(route, RouteAction(navigator, 19))
            else -> navigator.b(route, RouteAction(navigator, 20))
        }
    }
}
