/*
 * Runs as a four-argument composable body whose branch is fixed by kind. Kind 0 casts its fields
 * to a NavHostController and a callback and shows ProfileScreen. Any other kind draws one
 * membership service chip for the preset at the index given as the second argument. In each
 * branch, a fresh callback is stored through composer.E only when a check reports a change;
 * otherwise the value returned by f is passed on.
 */
package com.fenveza.app

import androidx.navigation.NavHostController
import com.fenveza.core.model.membershipServicePresets
import i1.u_2
import i1.v_2
import lambdas.ServiceLabel
import lambdas.ServiceToggleAction
import membership.MembershipFormActions
import membership.MembershipFormState
import profile.ProfileScreen

/**
 * Composable content chosen by [kind]: a nav destination screen (0) or one membership service
 * chip of a lazy list (1).
 */
class ComposableItemLambda(
    private val kind: Int,
    private val state: Any?,
    private val callback: Any?,
) : (Any?, Any?, Any?, Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 needs state to be the NavHostController and callback a no-argument
                // function; other types throw ClassCastException here.
                val navController = state as NavHostController
                val navigateToPath = callback as () -> Any?
                val composer = p3 as v_2
                val navChanged = composer.k(navController)
                var onNavigate = composer.f()
                // A new NavCallback is built only when the controller check is true or f returned
                // the u_2.a marker.
                if (navChanged || onNavigate === u_2.a) {
                    onNavigate = NavCallback(navController, 13)
                    composer.E(onNavigate)
                }
                val navChangedAgain = composer.k(navController)
                var onOpen = composer.f()
                if (navChangedAgain || onOpen === u_2.a) {
                    onOpen = NavArgCallback(navController, 1)
                    composer.E(onOpen)
                }
                ProfileScreen(0, composer, onNavigate as () -> Any?, navigateToPath, onOpen as (Any?) -> Any?)
                return Unit
            }
            else -> {
                val uiState = state as MembershipFormState
                val actions = callback as MembershipFormActions
                val index = p2 as Int
                val composer = p3 as v_2
                var changed = p4 as Int
                // Records whether the item index changed since the last composition.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.h(index)) 32 else 16)
                }
                // The masked flags equal 144 only when bits 16 and 128 are set and bit 1 is clear:
                // 144 gives false, while 16 or 145 give true. When C returns false, the chip is
                // skipped and composer.w() runs.
                if (composer.C(changed and 1, (changed and 0x91) != 144)) {
                    // An index outside membershipServicePresets throws here.
                    val service = membershipServicePresets[index]
                    val selected = uiState.membership.services.contains(service)
                    // Boolean or, unlike ||, runs all three checks on every call, even after one
                    // returns true.
                    val keysChanged = composer.k(uiState) or composer.K(service) or composer.K(actions)
                    var onClick = composer.f()
                    if (keysChanged || onClick === u_2.a) {
                        onClick = ServiceToggleAction(uiState, service, actions, 13)
                        composer.E(onClick)
                    }
                    d1.n1_2.b(
                        selected,
                        onClick as () -> Any?,
                        r1.q_2.d(-1309099848, ServiceLabel(service, 29), composer),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        4088,
                    )
                } else {
                    composer.w()
                }
                return Unit
            }
        }
    }
}
