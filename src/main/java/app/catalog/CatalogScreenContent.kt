/*
 * Supplies one of five composable bodies as a three-argument function and picks the body from the
 * kind fixed at construction. Kind 0 and every kind outside 0 to 3 wrap the state-and-retry
 * content around a nested CatalogSectionContent. Kind 1 lays out the search field with the
 * location state, kind 2 draws the greeting header and kind 3 the categories section. Each branch
 * first passes its flags to composer.C and only calls composer.w when C returns false. The state
 * and actions are only read and handed on to the CatalogScreens helpers and to nested lambdas.
 */
package app.catalog

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.h2_2
import app.booking.ui.i7_2
import i1.c3_2
import app.services.icons.Dimens

/**
 * The kind never changes after construction, so invoke runs the same branch on every call of a
 * given instance.
 */
class CatalogScreenContent(
    val state: CatalogUiState,
    val actions: CatalogActions,
    val kind: Int,
) : Function3<Any, i1.v_2, Int, Unit> {
    /**
     * The scope is cast only for kind 0 and the fallback branch; kinds 1 to 3 ignore it, so those
     * can be invoked with any scope value.
     */
    override fun invoke(
        scope: Any,
        composer: i1.v_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for a scope of another type, so kind 0 must
                // only be invoked with an a0_2 scope.
                val column = scope as androidx.compose.foundation.layout.a0_2
                var dirty = changed
                // When the bits under mask 6 are clear, they are filled in from
                // composer.K(column): 4 when it returns true, 2 otherwise. For example, changed 0
                // becomes 4 or 2.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.K(column)) 4 else 2
                }
                // Mask 0x13 keeps bits 1, 2 and 16, and the second argument is false only when
                // exactly 16 and 2 are set. For example, dirty 18 gives false, and dirty 20 masks
                // to 16 and gives true.
                if (composer.C(dirty and 1, (dirty and 0x13) != 18)) {
                    val actions = actions
                    val onRetry = actions.onRetry
                    val modifier = column.a(true)
                    val state = state
                    // This differs from the fallback branch only in the nested
                    // CatalogSectionContent kind (5 here, 4 there) and in the tag passed to
                    // r1.q_2.d.
                    CatalogScreens.stateContent(
                        state = state,
                        onRetry = onRetry,
                        modifier = modifier,
                        content = r1.q_2.d(-1558888075, CatalogSectionContent(state, actions, 5), composer),
                        composer = composer,
                        changed = 3080,
                    )
                } else {
                    // When C returns false, nothing else in this branch runs, so stateContent is
                    // not called.
                    composer.w()
                }
            }

            1 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = androidx.compose.foundation.layout.j.u(h2_2.c, Dimens.horizontalPadding, 0.0f, 2)
                    val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m,
                        composer,
                        0,
                    )
                    // The key hash, local map and materialized modifier are read before the node
                    // starts. They are written into it afterwards in the order measure policy,
                    // local map, key hash, modifier.
                    val keyHash = composer.x().hashCode()
                    val localMap: c3_2 = composer.z()
                    val materializedModifier = mg.v_2.q(composer, modifier)
                    val constructor: w2.k_2 = w2.l_2.b
                    // A null from composer.v() makes this branch throw NullPointerException right
                    // after i1.b_2.j().
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // composer.l() chooses between u(constructor) and B(), and it is checked again
                    // below to decide whether the key hash is written.
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash: w2.j = w2.l_2.g
                    // The key hash is stored only when l() is true or f() differs from keyHash, so
                    // an unchanged hash is not written again.
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materializedModifier, w2.l_2.d)
                    val state = state
                    val searchQuery = state.searchQuery
                    val actions = actions
                    val onSearchQueryChange = actions.onSearchQueryChange
                    val fieldModifier = h2_2.c(w1.r_2.b, 1.0f)
                    val label = CatalogComposables.searchLabel
                    var trailingIcon: r1.d_2? = null
                    val placeholder = CatalogComposables.searchPlaceholder
                    // The trailing icon is only shown once something has been typed
                    if (state.searchQuery.length == 0) {
                        composer.L(465734887)
                        composer.D()
                    } else {
                        composer.L(465800080)
                        // The icon is a SearchFieldIcon of kind 0 bound to the actions. The two
                        // branches open composer.L with different keys, and each closes with D.
                        trailingIcon = r1.q_2.d(-2083071014, SearchFieldIcon(actions, 0), composer)
                        composer.D()
                    }
                    // The field gets the query, the change callback, the label and placeholder
                    // from CatalogComposables, and the trailing icon, which may be null; all other
                    // arguments are positional.
                    i7_2.a(
                        searchQuery, onSearchQueryChange, fieldModifier, false, null, null, label, placeholder,
                        trailingIcon, null, null, false, null, null, null, true, 0, 0, null, null,
                        composer, 113246592, 12582912, 8256632,
                    )
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives the location state the space left
                    // after the search field in this layout.
                    CatalogScreens.locationState(
                        state = state,
                        actions = actions,
                        modifier = LayoutWeightElement(1.0f, true),
                        composer = composer,
                        changed = 8,
                    )
                    composer.I()
                } else {
                    composer.w()
                }
            }

            2 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Of the actions, only onHomeTabSelected reaches greetingHeader.
                    val onHomeTabSelected = actions.onHomeTabSelected
                    CatalogScreens.greetingHeader(
                        state = state,
                        homeSelectedTab = onHomeTabSelected,
                        composer = composer,
                        changed = 8,
                    )
                } else {
                    composer.w()
                }
            }

            3 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    CatalogScreens.categoriesSection(
                        state = state,
                        actions = actions,
                        composer = composer,
                        changed = 8,
                    )
                } else {
                    composer.w()
                }
            }

            else -> {
                // Any kind outside 0 to 3, negatives included, lands here and behaves like kind 0,
                // but nests CatalogSectionContent of kind 4.
                val column = scope as androidx.compose.foundation.layout.a0_2
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.K(column)) 4 else 2
                }
                if (composer.C(dirty and 1, (dirty and 0x13) != 18)) {
                    val actions = actions
                    val onRetry = actions.onRetry
                    val modifier = column.a(true)
                    val state = state
                    CatalogScreens.stateContent(
                        state = state,
                        onRetry = onRetry,
                        modifier = modifier,
                        content = r1.q_2.d(-1445124345, CatalogSectionContent(state, actions, 4), composer),
                        composer = composer,
                        changed = 3080,
                    )
                } else {
                    composer.w()
                }
            }
        }
    }
}
