/*
 * Supplies two composable bodies behind one three-argument function, picked by the mode each
 * constructor fixes. Mode 0 takes a value string, a hint flag and a state holder, reads a Boolean
 * from that holder and passes all of it, with the inner text field from p1, to
 * AuthFieldDecoration. Mode 1 builds a location-picking screen from a CatalogUiState and
 * CatalogActions: a hint text, an optional locationTitle, a places query field wired to
 * onPlacesQueryChange, then locationState. Both modes take the composer from p2 and change flags
 * from p3, and mode 1 never reads p1.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.h2_2
import app.catalog.ButtonComposable
import app.catalog.CatalogActions
import app.catalog.CatalogScreens
import app.catalog.CatalogUiState
import catalog.locationState
import catalog.locationTitle
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i7_2
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import i1.i2_2
import i1.s4
import app.services.icons.Dimens

class AuthInputLambda : Function3<Any?, Any?, Any?, Any?> {
    // 0: auth field decoration box, 1: catalog location page content
    val mode: Int
    /**
     * Fields are typed Any so one instance can hold either mode's inputs; invoke casts them back,
     * so content and state must match the constructor that set the mode.
     */
    val content: Any
    val showHint: Boolean
    val state: Any

    /**
     * State is stored as given here, but invoke casts it to s4 and reads its value as a Boolean.
     */
    constructor(value: String, showHint: Boolean, state: i2_2) {
        this.mode = 0
        this.content = value
        this.showHint = showHint
        this.state = state
    }

    constructor(
        showHint: Boolean,
        content: CatalogUiState,
        state: CatalogActions,
    ) {
        this.mode = 1
        this.showHint = showHint
        this.content = content
        this.state = state
    }


    /**
     * Dispatches on mode: any value other than 0 takes the catalog path, though the constructors
     * only set 0 or 1, and both paths return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (mode) {
        0 -> {
            val value = content as String
            val state = state as s4
            val innerTextField = p1 as Function2<*, *, *>
            val `$composer` = p2 as i1.v_2
            var `$changed` = p3 as Int
            // When bits 1 and 2 of the flags are both clear, they are filled from
            // composer.k(innerTextField), 4 if it returns true and 2 if not; for example flags 0
            // become 4 or 2.
            if ((`$changed` and 6) == 0) {
                `$changed` = `$changed` or (if (`$composer`.k(innerTextField)) 4 else 2)
            }
            // The second argument is false only when the bits under mask 0x13 equal exactly 18,
            // that is bits 1 and 4 set with bit 0 clear; then w() runs instead of the decoration.
            if (`$composer`.C(`$changed` and 1, (`$changed` and 0x13) != 18)) {
                // The last argument shifts the flags left by 9 and masks with 0x1c00, so the
                // innerTextField bits land higher up; for example 4 becomes 2048 (0x800).
                AuthFieldDecoration(
                    value,
                    state.value as Boolean,
                    showHint,
                    innerTextField,
                    `$composer`,
                    `$changed` shl 9 and 0x1c00
                )
            } else {
                `$composer`.w()
            }
            Unit
        }

        else -> {
            val content = content as CatalogUiState
            val actions = state as CatalogActions
            val `$composer` = p2 as i1.v_2
            val `$changed` = p3 as Int
            // Same test as mode 0 but with mask 0x11 against 16: false only when bit 4 is set and
            // bit 0 clear.
            if (`$composer`.C(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                val modifier = androidx.compose.foundation.layout.j.u(h2_2.c, Dimens.screenPadding, 0.0f, 2)
                val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                    androidx.compose.foundation.layout.i_2.c,
                    w1.c_2.m,
                    `$composer`,
                    0
                )
                val compositeKeyHash = `$composer`.x().hashCode()
                val localMap = `$composer`.z()
                val materialized = mg.v_2.q(`$composer`, modifier)
                val factory = w2.l_2.b
                val applier = `$composer`.v()
                var queryButton: r1.d_2? = null
                // A null applier stops the body: i1.b_2.j() is called and a NullPointerException
                // is thrown before r() or any layout call runs.
                if (applier == null) {
                    i1.b_2.j()
                    throw NullPointerException()
                }
                `$composer`.r()
                if (`$composer`.l()) {
                    `$composer`.u(factory)
                } else {
                    `$composer`.B()
                }
                i1.b_2.n(`$composer`, measurePolicy, w2.l_2.f)
                i1.b_2.n(`$composer`, localMap, w2.l_2.e)
                val setCompositeKeyHash = w2.l_2.g
                // The hash is written when l() is true or when f() differs from the hash computed
                // above, so an unchanged hash is not written again.
                if (`$composer`.l() || `$composer`.f() != compositeKeyHash) {
                    e2.r_2.x(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                }
                i1.b_2.n(`$composer`, materialized, w2.l_2.d)
                // showHint picks the longer of the two fixed texts, and the same flag later
                // decides whether locationTitle is shown.
                val text = if (showHint) "Чтобы видеть мастеров и цены рядом, выберите населённый пункт. Можно определить местоположение автоматически." else "Выберите населённый пункт, чтобы видеть мастеров и цены рядом."
                val style = (`$composer`.q(dc.a) as cc_2).k
                ma_2.b(
                    text, null, (`$composer`.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    style, `$composer`, 0, 0,
                    131066
                )
                if (showHint) {
                    `$composer`.L(-2147370540)
                    locationTitle(
                        content,
                        actions,
                        `$composer`,
                        8
                    )
                } else {
                    `$composer`.L(2112313858)
                }
                `$composer`.D()
                val query = content.placesQuery
                val onQueryChange = actions.onPlacesQueryChange
                val fieldModifier = androidx.compose.foundation.layout.j.v(
                    h2_2.c(w1.r_2.b, 1.0f), 0.0f, Dimens.sectionSpacing,
                    0.0f, 0.0f, 13
                )
                val label = CatalogScreens.placesLabel
                val placeholder = CatalogScreens.placesPlaceholder
                // With an empty query, queryButton stays null and the field gets no button;
                // otherwise a ButtonComposable in mode 1 is built through r1.q_2.d with 1133202093
                // and passed to i7_2.a.
                if (content.placesQuery.isEmpty()) {
                    `$composer`.L(-2146784082)
                    `$composer`.D()
                } else {
                    `$composer`.L(-2146718889)
                    queryButton = r1.q_2.d(
                        1133202093,
                        ButtonComposable(actions, 1),
                        `$composer`
                    )
                    `$composer`.D()
                }
                i7_2.a(
                    query, onQueryChange, fieldModifier, false, null, null, label, placeholder, queryButton, null, null,
                    false, null, null, null, true, 0, 0,
                    null, null, `$composer`, 113246208, 12582912, 8256632
                )
                if (!(1.0f > 0.0)) {
                    b0.a_2.a("invalid weight; must be greater than zero")
                }
                // locationState gets a weight of 1 with fill set, placed after the text, the
                // optional title and the query field.
                locationState(
                    content,
                    actions,
                    LayoutWeightElement(1.0f, true),
                    `$composer`,
                    8
                )
                `$composer`.I()
            } else {
                `$composer`.w()
            }
            Unit
        }
    }
}
