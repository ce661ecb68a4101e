/*
 * Runs one of several schedule screen composable bodies through a single two-argument function
 * object, choosing the body by the variant fixed at construction. Every branch casts the first
 * argument to the composer type and the second to Int. Most variants pass the held state and
 * actions straight to a function in PickerScreens or ScheduleComposables. Variant 2 and the
 * default branch instead build a layout node inline and fill it with content. The result is always
 * Unit.
 */
package app.work.ui

import androidx.compose.foundation.layout.h2_2
import com.fenveza.core.model.MasterScheduleDay
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2
import i1.c3_2
import theme.Spacing

/** Schedule screen composable bodies; [variant] selects which one runs. */
class WorkContentLambda(
    @JvmField val state: ServiceScheduleUiState,
    @JvmField val actions: ScheduleActions,
    @JvmField val variant: Int,
) : Function2<Any?, Any?, Any?> {

    // The third argument is ignored.
    constructor(state: ServiceScheduleUiState, actions: ScheduleActions, unused: Int, variant: Int) :
        this(state, actions, variant)

    /**
     * p1 and p2 are read by position; a p1 of any other type fails the cast with
     * ClassCastException before any content is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant outside 0 to 6, including a negative value, lands in the else branch and
        // renders the day list.
        when (this.variant) {
            // Variants 0 and 1 run the same body, so either value renders the selection content.
            0 -> {
                val composer = p1 as i1.v_2
                // The Int cast is kept only as a check; its value is never read here, and flags
                // come from i1.b_2.q(1) instead.
                p2 as Int
                val flags = i1.b_2.q(1)
                PickerScreens.selectionContent(this.state, this.actions, composer, flags)
            }

            1 -> {
                val composer = p1 as i1.v_2
                p2 as Int
                val flags = i1.b_2.q(1)
                PickerScreens.selectionContent(this.state, this.actions, composer, flags)
            }

            2 -> {
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                // The body runs only when C returns true for the lowest bit of changed and for
                // whether its two low bits differ from 2; otherwise w() is called and nothing is
                // emitted. For example, changed = 2 passes 0 and false.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier: w1.s_2 =
                        androidx.compose.foundation.layout.j.u(h2_2.c, Spacing.medium.value, 0.0f, 2)
                    val measurePolicy: androidx.compose.foundation.layout.z_2 =
                        androidx.compose.foundation.layout.x_2.a(
                            androidx.compose.foundation.layout.i_2.c,
                            w1.c_2.m,
                            composer,
                            0
                        )
                    // Captured before the node is built so the x call below runs only when l() is
                    // true or f() no longer matches this hash.
                    val compoundKeyHash: Int = composer.x().hashCode()
                    val localMap: c3_2 = composer.z()
                    val materialized: w1.s_2 = mg.v_2.q(composer, modifier)
                    val constructor: w2.k_2 = w2.l_2.b
                    // A null from v() makes the code call j() and then throw NullPointerException,
                    // so no node or content is emitted.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    // The measure policy, local map and materialized modifier are each handed to n
                    // with a different w2.l_2 target, in that order, with the key step between the
                    // local map and the modifier.
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash: w2.j = w2.l_2.g
                    if (composer.l() || composer.f() != compoundKeyHash) {
                        e2.r_2.x(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val uiState = this.state
                    val topBar: String = uiState.title
                    val callbacks = this.actions
                    PickerScreens.header(topBar, callbacks.onBack, composer, 0)
                    // Loading is checked first, so a state that is loading and also has an error
                    // shows loading content. Only a non-loading state with error != null reaches
                    // selectionContent, and a state with neither shows actionButton.
                    if (uiState.isLoading) {
                        // Each of the three branches opens with L carrying its own integer and
                        // closes with D, so the calls stay paired whichever branch runs.
                        composer.L(2038589957)
                        PickerScreens.loadingContent(0, composer)
                        composer.D()
                    } else if (uiState.error != null) {
                        composer.L(2038592227)
                        PickerScreens.selectionContent(uiState, callbacks, composer, 0)
                        composer.D()
                    } else {
                        composer.L(2038594949)
                        ScheduleComposables.actionButton(uiState, callbacks, composer, 0)
                        composer.D()
                    }
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }

            3 -> {
                val composer = p1 as i1.v_2
                p2 as Int
                val flags = i1.b_2.q(1)
                ScheduleComposables.contentSurface(this.state, this.actions, composer, flags)
            }

            4 -> {
                val composer = p1 as i1.v_2
                p2 as Int
                val flags = i1.b_2.q(1)
                ScheduleComposables.durationStep(this.state, this.actions, composer, flags)
            }

            5 -> {
                val composer = p1 as i1.v_2
                p2 as Int
                val flags = i1.b_2.q(1)
                ScheduleComposables.actionButton(this.state, this.actions, composer, flags)
            }

            6 -> {
                val composer = p1 as i1.v_2
                p2 as Int
                val flags = i1.b_2.q(1)
                ScheduleComposables.editorContent(this.state, this.actions, composer, flags)
            }

            else -> {
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy: androidx.compose.foundation.layout.z_2 =
                        androidx.compose.foundation.layout.x_2.a(
                            androidx.compose.foundation.layout.i_2.c,
                            w1.c_2.m,
                            composer,
                            0
                        )
                    val compoundKeyHash: Int = composer.x().hashCode()
                    val localMap: c3_2 = composer.z()
                    // The plain base modifier is used for the node and reused as the start of each
                    // divider's modifier.
                    val baseModifier: w1.r_2 = w1.r_2.b
                    val materialized: w1.s_2 = mg.v_2.q(composer, baseModifier)
                    val constructor: w2.k_2 = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash: w2.j = w2.l_2.g
                    if (composer.l() || composer.f() != compoundKeyHash) {
                        e2.r_2.x(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    // This outer L wraps the whole day loop and pairs with the D after it; each
                    // day's divider choice adds its own inner pair.
                    composer.L(109222571)
                    val uiState = this.state
                    // Each element is cast to MasterScheduleDay, so any other element type throws
                    // ClassCastException.
                    uiState.days.forEachIndexed { index, day ->
                        ScheduleComposables.dayScheduleRow(
                            day as MasterScheduleDay,
                            this.actions,
                            composer,
                            0
                        )
                        // Divider between days, not after the last one.
                        if (index < uiState.days.lastIndex) {
                            // With three days, lastIndex is 2, so indexes 0 and 1 get a divider
                            // and index 2 does not; a single day gets none.
                            composer.L(-633676860)
                            y7_2.d(
                                androidx.compose.foundation.layout.j.v(
                                    baseModifier,
                                    64.0f,
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    14
                                ),
                                0.0f,
                                d2.u_2.b(
                                    0.5f,
                                    (composer.q(w1_2.a) as v1_2).B
                                ), composer, 6, 2
                            )
                        } else {
                            // Even with no divider, the branch still opens with L under its own
                            // key, so the D after the if always has a matching L.
                            composer.L(-637378539)
                        }
                        composer.D()
                    }
                    composer.D()
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
        }

        // Reached only by variants 0, 1 and 3 to 6; variant 2 and the else branch return earlier.
        return Unit
    }
}
