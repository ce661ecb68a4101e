/*
 * Provides one three-argument function object whose behaviour is chosen by the integer kind and
 * the two captured values, first and second. Most kinds act as a composable slot: p2 is cast to
 * the composer, p3 to the changed bits, and p1 is ignored, while first and second are cast to one
 * screen's state and actions before that screen's content is emitted. Kind 10 instead sets a
 * typeface span on a Spannable using p1, p2 and p3 as span style, start and end. Kind 17 passes
 * p1, p2 and p3 into state held on first. Every call returns Unit.
 */
package app.ui.content

import android.graphics.Typeface
import android.text.Spannable
import app.booking.status.BookingStatus
import app.booking.status.BookingStatuses
import app.bookings.BookingsActions
import app.bookings.BookingsComposables
import app.bookings.MyBookingsUiState
import app.catalog.CatalogActions
import app.catalog.CatalogScreens
import app.catalog.CatalogServiceSection
import app.catalog.CatalogSingletons
import app.catalog.FavoritesActions
import app.catalog.FavoritesComposablesKt
import app.catalog.FavoritesUiState
import app.catalog.WorksSection
import app.chat.ButtonLabelLambda
import app.chat.ChatThreadActions
import app.chat.ChatThreadUiState
import app.chat.ChatThreadsActions
import app.chat.ChatThreadsUiState
import app.clientcard.ClientCardSingletons
import app.clientcard.CounterLambda
import app.clientcard.MasterCardEditor
import app.clientcard.MasterClientsActions
import app.clientcard.MasterClientsUiState
import app.britera.state.ErrorInfo
import app.cyralor.ItemSelectionState
import app.cyralor.CyraLorActions
import app.cyralor.StatsComposables
import notifications.NotificationsActions
import app.notifications.NotificationsActionsCallback
import notifications.NotificationsUiState
import app.profile.DeleteAccountActions
import app.profile.DevicesActions
import app.profile.StateViewsKt
import app.schedule.BreakComposables
import app.schedule.BreaksActions
import app.schedule.MasterBreaksUiState
import app.schedule.MasterTimeOffUiState
import app.schedule.TimeOffActions
import app.schedule.TimeOffComponents
import app.theme.ThemeSettingsKt
import app.ui.layout.ContentDimens
import app.work.ui.MasterProposalsActions
import app.work.ui.MasterProposalsUiState
import app.work.ui.OfferWizardSingletons
import app.work.ui.OfferWizardState
import app.work.ui.ProposalScreensKt
import com.fenveza.core.model.ThemeMode

/**
 * Captured values are stored untyped, and the casts inside each branch are the only check. A kind
 * paired with a first or second of the wrong type is accepted at construction but fails with
 * ClassCastException on the first invoke.
 */
class ContentSlotLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Covers the unchecked casts to function types, such as the (String) -> Unit in kind 4, the
     * (ThemeMode) -> Unit in kind 11 and the Function2 casts of cached effects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three are read once per call, before the switch, so that every branch shares them.
        // topStart feeds the box measure policy in kinds 7, 18 and 19. empty is compared by
        // identity with composer.f() to decide whether a cached value must be rebuilt. modifier is
        // the base of most size and padding chains.
        val topStart = w1.c_2.e
        val empty = i1.u_2.a
        val modifier = w1.r_2.b
        when (kind) {
            0 -> {
                val actions = first as BookingActionBar
                val summary = second as BookingsSummary
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                // Every composable branch uses this guard. The first argument is bit 0 of changed,
                // and the second is true unless bits 0 and 4 read exactly 16. For example, changed
                // = 16 passes (0, false) and changed = 17 passes (1, true). When C returns false,
                // the branch only calls composer.w().
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val onClick = actions.onClick
                    // Enabled only when there is an active or held booking and nothing is in progress
                    val enabled = summary.bookings.any { booking ->
                        val status = booking.status
                        BookingStatuses.active.contains(status) || status == BookingStatus.HOLD
                    } && !summary.busy
                    // Worked cases: a single HOLD booking with busy false gives enabled true. An
                    // empty bookings list makes any() false, so the button is disabled even when
                    // nothing is busy.
                    d1.y7_2.h(onClick, androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f), enabled, null, null, null, null,
                        ContentSingletons.bookButtonContent, composer, 805306416, 504)
                } else {
                    composer.w()
                }
            }
            1 -> {
                val state = first as MasterReviewsUiState
                val actions = second as MasterReviewsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The whole slot is handed to ReviewScreens.empty_state; only the onEvent
                    // handler of the actions is passed, not the actions object.
                    ReviewScreens.empty_state(state, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            2 -> {
                val state = first as MasterBreaksUiState
                val actions = second as BreaksActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Passes only state.items and actions.onEvent, so the row sees no other field
                    // of MasterBreaksUiState.
                    BreakComposables.BreakRow(state.items, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            3 -> {
                val state = first as MasterTimeOffUiState
                val actions = second as TimeOffActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Same delegation shape as kind 2, with the time-off state's items.
                    TimeOffComponents.TimeOffRow(state.items, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            4 -> {
                val state = first as OfferWizardState
                val onSelectCategory = second as (String) -> Unit
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // second must be a (String) -> Unit and is passed straight through as the
                    // callback. The text shown always comes from state.categoryText, not from any
                    // value kept here.
                    d1.i7_2.a(state.categoryText, onSelectCategory, androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f), false, null, null,
                        OfferWizardSingletons.categoryPlaceholder, OfferWizardSingletons.categoryIcon, null, null, null, false, null, null, null, true, 0, 0, null, null,
                        composer, 113246592, 12582912, 8257144)
                } else {
                    composer.w()
                }
            }
            5 -> {
                val state = first as MasterProposalsUiState
                val actions = second as MasterProposalsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Same delegation shape as kinds 2 and 3, with the proposals state's items.
                    ProposalScreensKt.ProposalFullCard(state.items, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            6 -> {
                val state = first as ItemSelectionState
                val actions = second as CyraLorActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The padding chain starts from w1.r_2.b read again rather than from the local
                    // modifier; both read the same field.
                    StatsComposables.ServicePicker(state.items, actions.onEvent,
                        androidx.compose.foundation.layout.j.v(w1.r_2.b, 0.0f, 4f, 0.0f, 0.0f, 13), composer, 384)
                } else {
                    composer.w()
                }
            }
            7 -> {
                val state = first as NotificationsUiState
                val actions = second as NotificationsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Only the list size reaches i1.d1_2.c together with the cached effect, not
                    // the list contents.
                    val count = state.items.size
                    val actionsChanged = composer.K(actions)
                    var effect = composer.f()
                    // The NotificationsActionsCallback is rebuilt and stored with composer.E only
                    // when K(actions) reports a change or the slot still holds empty. Otherwise
                    // the instance stored by an earlier call is reused.
                    if (actionsChanged || effect === empty) {
                        effect = NotificationsActionsCallback(actions, null, 1)
                        composer.E(effect)
                    }
                    i1.d1_2.c(composer, count, effect as Function2<Any?, Any?, Any?>)
                    val boxModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(modifier,
                        1.0f), ContentDimens.listPadding)
                    val measurePolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
                    val hash = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, boxModifier)
                    val constructor = w2.l_2.b
                    // A null from composer.v() ends the call with NullPointerException after
                    // i1.b_2.j(), before any of the node calls below run.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    // r() here and I() at the end of the branch bracket every node call in
                    // between. Content added to this box belongs between them, and both calls must
                    // stay.
                    composer.r()
                    // The same l() result is checked again for the hash write below. When it is
                    // true, u(constructor) is called; otherwise B() is called.
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    // Each value is written with i1.b_2.n and paired with a w2.l_2 field:
                    // measurePolicy with f, locals with e and materialized with d. The hash write
                    // sits between the last two, and kinds 18 and 19 repeat this exact order.
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    // The hash is written when l() is true or the stored value differs from it.
                    // For example, an unchanged hash with l() false skips the write.
                    if (composer.l() || composer.f() != hash) {
                        e2.r_2.x(hash, composer, hash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    // The only call made inside the box in this branch, using a 24f modifier and
                    // 2f.
                    d1.t7_2.a(androidx.compose.foundation.layout.h2_2.l(modifier, 24f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            8 -> {
                val state = first as ErrorInfo
                val actions = second as DeleteAccountActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 8, 9 and 13 share this shape: an ErrorInfo from first plus the onRetry
                    // of the given actions type.
                    StateViewsKt.ErrorState(state, actions.onRetry, composer, 0)
                } else {
                    composer.w()
                }
            }
            9 -> {
                val state = first as ErrorInfo
                val actions = second as DevicesActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    StateViewsKt.ErrorState(state, actions.onRetry, composer, 0)
                } else {
                    composer.w()
                }
            }
            10 -> {
                // In this branch all three invoke arguments carry data. No composer is involved,
                // and the guard used by the other branches does not apply.
                val spannable = first as Spannable
                val owner = second as gd.g_2
                val spanStyle = p1 as g3.m0_2
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.f
                val weight = spanStyle.c
                // Missing parts of the span style fall back to defaults. A null weight becomes
                // j3.o_2.j, a null style gives 0, and a null synthesis gives 65535. For example, a
                // style with only a font family resolves with (family, j3.o_2.j, 0, 65535).
                val fontWeight = weight ?: j3.o_2.j
                val style = spanStyle.d
                val fontStyle = if (style != null) style.a else 0
                val synthesis = spanStyle.e
                val fontSynthesis = if (synthesis != null) synthesis.a else 65535
                val intrinsics = owner.i as n3.c_2
                val result = intrinsics.e.a(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // For a result that is not a j3.z_2, a new a4.d_2 is built from the result and the
                // previous intrinsics.j, then stored back into intrinsics.j. Each such call
                // therefore chains onto the value left by the one before it, and the typeface
                // comes from the new object's k.
                if (result !is j3.z_2) {
                    val tracker = a4.d_2(result, intrinsics.j)
                    intrinsics.j = tracker
                    typeface = tracker.k as Typeface
                } else {
                    typeface = result.h as Typeface
                }
                // The span covers start to end, taken from p2 and p3, and is applied directly to
                // the captured Spannable.
                spannable.setSpan(i3.b_2(1, typeface), start, end, 33)
            }
            11 -> {
                val themeMode = first as ThemeMode
                val onSelectMode = second as (ThemeMode) -> Unit
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Takes the current mode from first and the selection callback from second.
                    // j.d is called after the selector with a 20f modifier.
                    ThemeSettingsKt.ThemeModeSelector(themeMode, onSelectMode, androidx.compose.foundation.layout.j.u(modifier, 16f, 0.0f, 2), composer, 384)
                    androidx.compose.foundation.layout.j.d(composer, androidx.compose.foundation.layout.h2_2.d(modifier, 20f))
                } else {
                    composer.w()
                }
            }
            12 -> {
                val state = first as MyBookingsUiState
                val actions = second as BookingsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Same delegation shape as kinds 2, 3 and 5, with the bookings state's items.
                    BookingsComposables.BookingRow(state.items, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            13 -> {
                val state = first as ErrorInfo
                val actions = second as CatalogActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    CatalogScreens.StateMessage(state, actions.onRetry, composer, 0)
                } else {
                    composer.w()
                }
            }
            14 -> {
                val state = first as CatalogServiceSection
                val actions = second as CatalogActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val title = state.title
                    // Kotlin's infix or on Booleans evaluates both sides, so K(actions) and
                    // k(state) both run on every call. The click handler is rebuilt if either
                    // reports a change.
                    val invalid = composer.K(actions) or composer.k(state)
                    var onClick = composer.f()
                    if (invalid || onClick === empty) {
                        onClick = u.z_2(2, actions, state)
                        composer.E(onClick)
                    }
                    // The header title comes from the section, while the trailing label is the
                    // fixed literal passed here.
                    CatalogScreens.SectionHeader(title, "Все", onClick as () -> Unit, true, composer, 3120, 0)
                } else {
                    composer.w()
                }
            }
            15 -> {
                // Unlike most kinds, first holds the actions and second holds the section here, so
                // the constructor arguments must be given in that order.
                val actions = first as CatalogActions
                val works = second as WorksSection
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Both values are checked with K, and the u.z_2 handler built with 3 is reused
                    // until either one changes.
                    val invalid = composer.K(actions) or composer.K(works)
                    var onClick = composer.f()
                    if (invalid || onClick === empty) {
                        onClick = u.z_2(3, actions, works)
                        composer.E(onClick)
                    }
                    d1.y7_2.b(onClick as () -> Unit, androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f), false, null, null, null,
                        null, null, CatalogSingletons.addWorkContent, composer, 805306416, 508)
                } else {
                    composer.w()
                }
            }
            16 -> {
                val state = first as FavoritesUiState
                val actions = second as FavoritesActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val size = state.favorites.size
                    val nextCursor = state.nextCursor
                    val actionsChanged = composer.K(actions)
                    var effect = composer.f()
                    if (actionsChanged || effect === empty) {
                        effect = androidx.compose.foundation.text.selection.r_2(actions, null, 9)
                        composer.E(effect)
                    }
                    // The cached effect is given both the favorites count and nextCursor. A change
                    // in either value reaches i1.d1_2.e even when the other stays the same.
                    i1.d1_2.e(size, nextCursor, effect as Function2<Any?, Any?, Any?>, composer)
                    FavoritesComposablesKt.FavoriteRow(state.sections, actions.onEvent, composer, 0)
                } else {
                    composer.w()
                }
            }
            17 -> {
                val node = first as y.e0_2
                val tracker = second as k7.h_2
                val change = p1 as r2.w_2
                val previousChange = p2 as r2.w_2
                val offset = p3 as c2.b_2
                // E is reset to 0L on every call, before the filter, so it is cleared even for
                // changes that y_3 rejects.
                node.E = 0L
                // Changes for which y_3 returns false stop here: no tracker update and nothing
                // sent to the channel.
                if (node.y_3.invoke(change) as Boolean) {
                    // The D flag makes this setup run only once while it stays true. B is created
                    // only if it is still null, and only then is the uf.f0_2.o call made.
                    if (!node.D) {
                        if (node.B == null) {
                            node.B = mg.w_2.a(Int.MAX_VALUE, 6, null)
                        }
                        node.D = true
                        uf.f0_2.o(node.L1(), null, null, y.d0_2(node, null), 3)
                    }
                    // The tracker records the accepted change before the delta is computed and
                    // sent.
                    n1.k_2.a(tracker, change, 0L)
                    // The delta combines previousChange.c with offset.a, not with anything from
                    // the current change.
                    val delta = c2.b_2.d(previousChange.c, offset.a)
                    val channel = node.B
                    // B is checked again because it can still be null when D was already true on
                    // entry, and then the delta is dropped.
                    if (channel != null) {
                        channel.d(y.p_2(delta))
                    }
                }
            }
            18 -> {
                val state = first as ChatThreadUiState
                val actions = second as ChatThreadActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val size = state.messages.size
                    val actionsChanged = composer.K(actions)
                    var effect = composer.f()
                    if (actionsChanged || effect === empty) {
                        // Same effect pattern as kind 7, built with r_2 and 11 and keyed on the
                        // message count.
                        effect = androidx.compose.foundation.text.selection.r_2(actions, null, 11)
                        composer.E(effect)
                    }
                    i1.d1_2.c(composer, size, effect as Function2<Any?, Any?, Any?>)
                    // This box sequence repeats kind 7 step for step. Any change to its order must
                    // be made in kinds 7, 18 and 19 together.
                    val boxModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(modifier,
                        1.0f), ContentDimens.listPadding)
                    val measurePolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
                    val hash = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, boxModifier)
                    val constructor = w2.l_2.b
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
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hash) {
                        e2.r_2.x(hash, composer, hash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    d1.t7_2.a(androidx.compose.foundation.layout.h2_2.l(modifier, 24f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            19 -> {
                val state = first as ChatThreadsUiState
                val actions = second as ChatThreadsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val size = state.threads.size
                    val actionsChanged = composer.K(actions)
                    var effect = composer.f()
                    if (actionsChanged || effect === empty) {
                        // Same as kind 18 except for the thread count and the r_2 variant 12. The
                        // box below follows the kind 7 order.
                        effect = androidx.compose.foundation.text.selection.r_2(actions, null, 12)
                        composer.E(effect)
                    }
                    i1.d1_2.c(composer, size, effect as Function2<Any?, Any?, Any?>)
                    val boxModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(modifier,
                        1.0f), ContentDimens.listPadding)
                    val measurePolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
                    val hash = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, boxModifier)
                    val constructor = w2.l_2.b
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
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hash) {
                        e2.r_2.x(hash, composer, hash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    d1.t7_2.a(androidx.compose.foundation.layout.h2_2.l(modifier, 24f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            20 -> {
                val state = first as MasterCardEditor
                val actions = second as MasterClientsActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val base = w1.r_2.b
                    val columnModifier = androidx.compose.foundation.layout.j.u(mg.g0_2.v(androidx.compose.foundation.layout.h2_2.c(base,
                        1.0f), mg.g0_2.r(composer), 14), 16f, 0.0f, 2)
                    val measurePolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m, composer, 0)
                    val hash = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val constructor = w2.l_2.b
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
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hash) {
                        e2.r_2.x(hash, composer, hash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    // editId decides both headings. A null editId gives the new-card title and the
                    // no-account subtitle, and any non-null id gives the client-card pair.
                    val editId = state.editId
                    val saving = state.saving
                    val title = if (editId == null) "Новая карточка" else "Карточка клиента"
                    val colorScheme = d1.w1_2.a
                    val titleColor = (composer.q(colorScheme) as d1.v1_2).q
                    val typography = d1.dc.a
                    val titleStyle = (composer.q(typography) as d1.cc_2).h
                    d1.ma_2.b(title, null, titleColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131002)
                    d1.ma_2.b(if (editId == null) "Клиент без аккаунта" else "Имя, заметка и телефон",
                        androidx.compose.foundation.layout.j.v(base, 0.0f, 2f, 0.0f, 0.0f, 13),
                        (composer.q(colorScheme) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(typography) as d1.cc_2).l,
                        composer, 48, 0, 131064)
                    val name = state.name
                    val onNameChange = actions.onNameChange
                    val nameModifier = androidx.compose.foundation.layout.j.v(androidx.compose.foundation.layout.h2_2.c(base,
                        1.0f), 0.0f, 12f, 0.0f, 0.0f, 13)
                    // While saving is true, the name and note fields are both locked. The phone
                    // field adds its own condition below.
                    val editable = !saving
                    d1.i7_2.a(name, onNameChange, nameModifier, editable, null, ClientCardSingletons.nameLabel, null, null, null, null,
                        r1.q_2.d(-1070145908, CounterLambda(state, 0), composer), false, null, null, null, true, 0, 0, null,
                        null, composer, 1573248, 12583296, 8253360)
                    val phone = state.phone
                    val onPhoneChange = actions.onPhoneChange
                    val fullWidth = androidx.compose.foundation.layout.h2_2.c(base, 1.0f)
                    val spacing = 8f
                    val phoneModifier = androidx.compose.foundation.layout.j.v(fullWidth, 0.0f, spacing, 0.0f, 0.0f, 13)
                    // The phone can only be edited for clients without an account
                    val phoneEditable = !saving && editId == null
                    // The phone field alone gets this k0.p0_2 value in its keyboard position.
                    val phoneKeyboard = k0.p0_2(4, 0, 123)
                    d1.i7_2.a(phone, onPhoneChange, phoneModifier, phoneEditable, null, ClientCardSingletons.phoneLabel, null, null, null, null,
                        r1.q_2.d(1670272003, CounterLambda(state, 1), composer), false, null, phoneKeyboard, null, true, 0, 0, null,
                        null, composer, 1573248, 12779904, 8220592)
                    // The note field reuses editable from the name field. It differs from the
                    // other two fields in the false and 3 passed in its later arguments.
                    d1.i7_2.a(state.note, actions.onNoteChange,
                        androidx.compose.foundation.layout.j.v(androidx.compose.foundation.layout.h2_2.c(base,
                            1.0f), 0.0f, spacing, 0.0f, 0.0f, 13), editable, null, ClientCardSingletons.noteLabel, null, null, null, null,
                        r1.q_2.d(-2078302652, CounterLambda(state, 2), composer), false, null, null, null, false, 0, 3,
                        null, null, composer, 1573248, 805306752, 7860144)
                    d1.ma_2.b("Пуш-уведомления и письма не отправляются, пока клиент не подтвердит связь.",
                        androidx.compose.foundation.layout.j.v(base, 0.0f, 10f, 0.0f, 0.0f, 13),
                        (composer.q(colorScheme) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(typography) as d1.cc_2).l,
                        composer, 54, 0, 131064)
                    // Each branch opens its own group with a distinct key, and the single D()
                    // after the if closes whichever one was opened. Removing either L call would
                    // unbalance the group.
                    if (state.error != null) {
                        composer.L(360908003)
                        d1.ma_2.b(state.error, androidx.compose.foundation.layout.j.v(base, 0.0f, spacing, 0.0f, 0.0f, 13),
                            (composer.q(colorScheme) as d1.v1_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(typography) as d1.cc_2).l,
                            composer, 48, 0, 131064)
                    } else {
                        composer.L(356721949)
                    }
                    composer.D()
                    // Save is enabled only when not saving and the trimmed name has at least 2
                    // characters. For example, " A " trims to "A" (length 1, disabled), while "Al"
                    // is enabled.
                    d1.y7_2.b(actions.onSave,
                        androidx.compose.foundation.layout.j.v(androidx.compose.foundation.layout.h2_2.c(base,
                            1.0f), 0.0f, 14f, 0.0f, 0.0f, 13),
                        !saving && state.name.trim().length >= 2, null, null, null, null, null,
                        r1.q_2.d(-1082948139, ButtonLabelLambda(1, state), composer), composer, 805306416, 504)
                    // j.d is called with a 20f modifier as the last child before I() closes the
                    // column.
                    androidx.compose.foundation.layout.j.d(composer, androidx.compose.foundation.layout.h2_2.d(base, 20f))
                    composer.I()
                } else {
                    composer.w()
                }
            }
            else -> {
                // Any kind outside 0 to 20 lands here, so first must be a MasterClientsUiState and
                // second a List for such kinds.
                val state = first as MasterClientsUiState
                val list = second as List<*>
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The label toggles on historyExpanded. When collapsed it embeds the list
                    // size, so a list of 7 gives "Вся история (7)". When expanded it shows the
                    // fixed collapse text.
                    val c = if (state.historyExpanded) {
                        "Свернуть"
                    } else {
                        "Вся история (" + list.size + ")"
                    }
                    d1.ma_2.b(c, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.w()
                }
            }
        }
        // Every branch, including the span and node branches, falls through to this single return,
        // so callers always receive Unit whatever the kind.
        return Unit
    }
}
