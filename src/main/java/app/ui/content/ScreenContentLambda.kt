/*
 * Packs many unrelated callbacks into one function object: the caseIndex chosen at construction
 * picks the branch that invoke runs. Each branch casts the two captured values and the single
 * argument to the types it expects. Many branches fill a scope with sections in a fixed order,
 * some of them guarded by null notices or empty lists. The others place layout children, register
 * inset listeners, draw shapes, set semantics, navigate, or keep a size state in step with a
 * scale. No cast is checked until invoke, so a caseIndex paired with captures of the wrong types
 * only fails when the function is called.
 */
package app.ui.content

import android.net.Uri
import android.view.View
import android.view.accessibility.AccessibilityManager

import androidx.lifecycle.Lifecycle

import app.work.ui.ScheduleActions
import app.ui.schedule.ScheduleComposableSingletons
import app.ui.schedule.ScheduleSectionLambda
import app.ui.schedule.ScheduleState
import app.ui.screens.EditorActionLambda
import app.ui.screens.EditorActions
import app.ui.screens.EditorFieldLambda
import app.ui.screens.EditorState
import app.ui.screens.EntryListActions
import app.ui.screens.EntryListState
import app.ui.screens.EntryNoticeLambda
import app.ui.screens.RecordListActions
import app.ui.screens.RecordListState
import app.ui.screens.RecordNoticeLambda
import app.ui.screens.ScreensComposableSingletons
import app.ui.stats.FocusLaunchLambda
import app.ui.stats.RowContentTypeLambda
import app.ui.stats.ServiceRow
import app.ui.stats.StatsActions
import app.ui.stats.StatsComposableSingletons
import app.ui.stats.StatsFormatting
import app.ui.stats.StatsSectionLambda
import app.ui.stats.StatsState

import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.CyraLor
import com.fenveza.core.model.CyraLorService
import com.fenveza.core.model.CyraLorTopService

import app.booking.ui.ja_2
import app.booking.ui.jb_2
import app.booking.ui.l4_2
import app.booking.ui.m8_2
import app.booking.ui.n6_2
import app.booking.ui.qa_2
import app.booking.ui.ub_2
import app.booking.ui.w7_2
import app.booking.ui.x8_2

import i1.s4

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Shared lambda body: [caseIndex] selects which captured block runs on [invoke].
 */
class ScreenContentLambda : (Any?) -> Any? {
    /**
     * Branch selector, read once per invoke. Values 0 through 28 name explicit branches, and any
     * other value, including the 29 set by the owner constructor, runs the else branch.
     */
    @JvmField val caseIndex: Int
    /**
     * First captured value. Its type depends on caseIndex: for example a screen state in the
     * content branches or a callback in branch 9. capturedB is cast the same way, per branch.
     */
    @JvmField val capturedA: Any?
    @JvmField val capturedB: Any?

    constructor(owner: ja_2, animationState: s.z1_2, sizeState: i1.i2_2) {
        caseIndex = 29
        capturedA = animationState
        capturedB = sizeState
    }

    /**
     * General constructor. The caller must pair caseIndex with captures of exactly the types that
     * branch casts to, because nothing is checked here.
     */
    constructor(caseIndex: Int, capturedA: Any?, capturedB: Any?) {
        this.caseIndex = caseIndex
        this.capturedA = capturedA
        this.capturedB = capturedB
    }

    /**
     * Dispatches on caseIndex, and p1 is the per-call argument (a scope, placement scope, index,
     * event, map and so on). Returns Unit except in branches 6, 16, 17, 18, 25 and 26, which
     * return the object they build.
     */
    override fun invoke(p1: Any?): Any? {
        val selector = caseIndex
        val unit = Unit
        val second = capturedB
        val first = capturedA
        when (selector) {
            // Adds, in this order: a section built from state, an action row, a divider, state
            // section 0, a divider, state section 1, a divider, another action row, state section
            // 2 and a bottom spacer. Each built part is wrapped by r1.d_2 with its own fixed
            // integer, and static parts come from ContentComposableSingletons.
            0 -> {
                val state = first as MainScreenState
                val actions = second as MainScreenActions
                val scope = p1 as c0.d0_2
                val header = SectionContentLambda(0, state)
                c0.d0_2.d(scope, null, r1.d_2(header, true, -1667334900), 3)
                // ActionsSectionLambda with selector 1 is added here and selector 0 only after the
                // second divider. The call order alone fixes the order of the sections.
                val leadingActions = ActionsSectionLambda(actions, 1)
                c0.d0_2.d(scope, null, r1.d_2(leadingActions, true, 127134467), 3)
                c0.d0_2.d(scope, null, ContentComposableSingletons.dividerAfterIntro, 3)
                val firstSection = StateActionsSectionLambda(0, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, 411120005), 3)
                c0.d0_2.d(scope, null, ContentComposableSingletons.dividerAfterFirstSection, 3)
                val secondSection = StateActionsSectionLambda(1, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, 695105543), 3)
                c0.d0_2.d(scope, null, ContentComposableSingletons.dividerAfterSecondSection, 3)
                val trailingActions = ActionsSectionLambda(actions, 0)
                c0.d0_2.d(scope, null, r1.d_2(trailingActions, true, 979091081), 3)
                val thirdSection = StateActionsSectionLambda(2, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(thirdSection, true, -1026399798), 3)
                c0.d0_2.d(scope, null, ContentComposableSingletons.mainBottomSpacer, 3)
                return unit
            }
            // The notice section is added only when state.notice is non-null, so a null notice
            // adds nothing. The entries then go to scope.c as a count plus key, content-type and
            // item-content lambdas.
            1 -> {
                val state = first as ListScreenState
                val actions = second as ListScreenActions
                val scope = p1 as c0.d0_2
                val header = PairSectionLambda(0, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(header, true, 478160606), 3)
                val notice = state.notice
                if (notice != null) {
                    val noticeSection = TextSectionLambda(notice, 0)
                    c0.d0_2.d(scope, null, r1.d_2(noticeSection, true, 1560097214), 3)
                }
                // entries is read once, and the same list backs the size and all three lambdas, so
                // they agree for this call.
                val entries = state.entries
                val keyOf = ItemKeyLambda(0)
                val size = entries.size
                val key = IndexedKeyLambda(0, keyOf, entries)
                val contentType = IndexedContentTypeLambda(entries, 0)
                val itemContent = ListItemContentLambda(entries, actions, 0)
                scope.c(size, key, contentType, r1.d_2(itemContent, true, 802480018))
                c0.d0_2.d(scope, null, ContentComposableSingletons.listBottomSpacer, 3)
                return unit
            }
            // state.portfolioItems() is called once. Its result supplies gridScope.f with the size
            // and the selector-1 key and content-type lambdas, and the item lambda also captures
            // state and actions.
            2 -> {
                val state = first as PortfolioState
                val actions = second as PortfolioActions
                val gridScope = p1 as d0.z_2
                val list = state.portfolioItems()
                val keyOf = ItemKeyLambda(1)
                val size = list.size
                val key = IndexedKeyLambda(1, keyOf, list)
                val contentType = IndexedContentTypeLambda(list, 1)
                val itemContent = StatefulItemContentLambda(list, state, actions, 0)
                gridScope.f(size, key, contentType, r1.d_2(itemContent, true, -1117249557))
                return unit
            }
            // Header, summary and filter sections are always added. Then there is either one
            // empty-state section when filteredReviews() is empty, or one item per filtered
            // review, followed by a bottom spacer.
            3 -> {
                val state = first as ReviewsState
                val actions = second as ReviewsActions
                val scope = p1 as c0.d0_2
                val header = ReviewsSectionLambda(state, 0)
                c0.d0_2.d(scope, null, r1.d_2(header, true, -1554056861), 3)
                val summary = ReviewsSectionLambda(state, 1)
                c0.d0_2.d(scope, null, r1.d_2(summary, true, -1273999028), 3)
                val filters = PairSectionLambda(1, state, actions)
                c0.d0_2.d(scope, null, r1.d_2(filters, true, 436651819), 3)
                if (state.filteredReviews().isEmpty()) {
                    val emptySection = ReviewsSectionLambda(state, 2)
                    c0.d0_2.d(scope, null, r1.d_2(emptySection, true, -105481560), 3)
                } else {
                    // The items come from a second filteredReviews() call, and that one list
                    // supplies both the size and the lambdas, so those two agree with each other.
                    val list = state.filteredReviews()
                    val keyOf = ItemKeyLambda(2)
                    val size = list.size
                    val key = IndexedKeyLambda(2, keyOf, list)
                    val contentType = IndexedContentTypeLambda(list, 2)
                    val itemContent = StatefulItemContentLambda(list, state, actions, 1)
                    scope.c(size, key, contentType, r1.d_2(itemContent, true, 802480018))
                }
                c0.d0_2.d(scope, null, ContentComposableSingletons.reviewsBottomSpacer, 3)
                return unit
            }
            // Places placeable at offsets from node.v and node.w, each passed through
            // placementScope.e1. node.x decides whether w1_2.s or placementScope.n performs the
            // placement.
            4 -> {
                val node = first as androidx.compose.foundation.layout.u1_2
                val placeable = second as androidx.compose.ui.layout.x1_2
                val placementScope = p1 as androidx.compose.ui.layout.w1_2
                val offsetX = node.v
                val x = placementScope.e1(offsetX)
                val y = placementScope.e1(node.w)
                if (node.x) {
                    androidx.compose.ui.layout.w1_2.s(placementScope, placeable, x, y)
                } else {
                    placementScope.n(placeable, x, y, 0f)
                }
                return unit
            }
            // Same placement as branch 4 for another node type, except that node.z, not node.x,
            // picks the placement call.
            5 -> {
                val node = first as androidx.compose.foundation.layout.v1_2
                val placeable = second as androidx.compose.ui.layout.x1_2
                val placementScope = p1 as androidx.compose.ui.layout.w1_2
                val offsetX = node.v
                val x = placementScope.e1(offsetX)
                val y = placementScope.e1(node.w)
                if (node.z) {
                    androidx.compose.ui.layout.w1_2.s(placementScope, placeable, x, y)
                } else {
                    placementScope.n(placeable, x, y, 0f)
                }
                return unit
            }
            // insetsHolder.t counts callers, and only a caller that finds t at 0 attaches listener
            // to the view. For example, the first invoke moves t from 0 to 1 and registers; a
            // second moves it from 1 to 2 and registers nothing.
            6 -> {
                val insetsHolder = first as androidx.compose.foundation.layout.q2_2
                val view = second as View
                val effectScope = p1 as i1.z0
                val listener = insetsHolder.u
                val isFirst = insetsHolder.t == 0
                insetsHolder.t++
                if (isFirst) {
                    val insetsField: Field? = androidx.core.view.t1_2.a
                    androidx.core.view.e1_2.l(view, listener)
                    // requestApplyInsets is called only for a view already attached. A detached
                    // view gets no request here, but listener is added as an attach-state listener
                    // right after.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    androidx.core.view.t1_2.m(view, listener)
                }
                // Returns a p2_2 with selector 0 holding the holder and view. Branch 25 builds the
                // same type with selector 1.
                return androidx.compose.foundation.layout.p2_2(0, insetsHolder, view)
            }
            // Runs onDismiss first, then closes only when shouldClose is null or returns true, so
            // a false result leaves closeable open. A non-Boolean result from shouldClose fails
            // the cast.
            7 -> {
                val onDismiss = first as Function0<*>
                val shouldClose = second as Function0<*>?
                val closeable = p1 as n0.g_2
                onDismiss.invoke()
                if (shouldClose == null || (shouldClose.invoke() as Boolean)) {
                    closeable.close()
                }
                return unit
            }
            // The error notice needs a non-null errorText, the loading block needs isLoading, and
            // the success notice needs a non-null successText, so several can appear together.
            // Then come the title, either the empty block or the items section, a footer built
            // from actions, and a spacer.
            8 -> {
                val state = first as EntryListState
                val actions = second as EntryListActions
                val scope = p1 as c0.d0_2
                c0.d0_2.d(scope, null, ScreensComposableSingletons.entryListHeader, 3)
                if (state.errorText != null) {
                    val errorSection = EntryNoticeLambda(state, 0)
                    c0.d0_2.d(scope, null, r1.d_2(errorSection, true, 339733287), 3)
                }
                if (state.isLoading) {
                    c0.d0_2.d(scope, null, ScreensComposableSingletons.entryListLoading, 3)
                }
                if (state.successText != null) {
                    val successSection = EntryNoticeLambda(state, 1)
                    c0.d0_2.d(scope, null, r1.d_2(successSection, true, -1731392081), 3)
                }
                c0.d0_2.d(scope, null, ScreensComposableSingletons.entryListTitle, 3)
                if (state.items.isEmpty()) {
                    c0.d0_2.d(scope, null, ScreensComposableSingletons.entryListEmpty, 3)
                } else {
                    val itemsSection = PairSectionLambda(2, state, actions)
                    c0.d0_2.d(scope, null, r1.d_2(itemsSection, true, 940725989), 3)
                }
                val footer = SectionContentLambda(3, actions)
                c0.d0_2.d(scope, null, r1.d_2(footer, true, 1871209066), 3)
                c0.d0_2.d(scope, null, ScreensComposableSingletons.entryListBottomSpacer, 3)
                return unit
            }
            // visibleState is set to false before the index is forwarded, so the callback already
            // sees it false.
            9 -> {
                val callback = first as (Any?) -> Any?
                val visibleState = second as i1.i2_2
                val index = p1 as Int
                visibleState.setValue(false)
                callback.invoke(index)
                return unit
            }
            // A fixed sequence: header, field sections 0 to 2, action sections 0 and 1, then a
            // spacer. Whether a section is added never depends on state values here.
            10 -> {
                val state = first as EditorState
                val actions = second as EditorActions
                val scope = p1 as c0.d0_2
                c0.d0_2.d(scope, null, ScreensComposableSingletons.editorHeader, 3)
                val firstField = EditorFieldLambda(state, actions, 0)
                c0.d0_2.d(scope, null, r1.d_2(firstField, true, 1059878131), 3)
                val secondField = EditorFieldLambda(state, actions, 1)
                c0.d0_2.d(scope, null, r1.d_2(secondField, true, 625914450), 3)
                val thirdField = EditorFieldLambda(state, actions, 2)
                c0.d0_2.d(scope, null, r1.d_2(thirdField, true, 191950769), 3)
                val firstAction = EditorActionLambda(actions, 0)
                c0.d0_2.d(scope, null, r1.d_2(firstAction, true, -242012912), 3)
                val secondAction = EditorActionLambda(actions, 1)
                c0.d0_2.d(scope, null, r1.d_2(secondAction, true, -675976593), 3)
                c0.d0_2.d(scope, null, ScreensComposableSingletons.editorBottomSpacer, 3)
                return unit
            }
            // Follows the same pattern as branch 8 but has no loading block and no footer. Its
            // items section uses PairSectionLambda selector 3.
            11 -> {
                val state = first as RecordListState
                val actions = second as RecordListActions
                val scope = p1 as c0.d0_2
                c0.d0_2.d(scope, null, ScreensComposableSingletons.recordListHeader, 3)
                if (state.errorText != null) {
                    val errorSection = RecordNoticeLambda(state, 0)
                    c0.d0_2.d(scope, null, r1.d_2(errorSection, true, -1470864111), 3)
                }
                if (state.successText != null) {
                    val successSection = RecordNoticeLambda(state, 1)
                    c0.d0_2.d(scope, null, r1.d_2(successSection, true, -2027000966), 3)
                }
                c0.d0_2.d(scope, null, ScreensComposableSingletons.recordListTitle, 3)
                if (state.items.isEmpty()) {
                    c0.d0_2.d(scope, null, ScreensComposableSingletons.recordListEmpty, 3)
                } else {
                    val itemsSection = PairSectionLambda(3, state, actions)
                    c0.d0_2.d(scope, null, r1.d_2(itemsSection, true, 60828080), 3)
                }
                c0.d0_2.d(scope, null, ScreensComposableSingletons.recordListBottomSpacer, 3)
                return unit
            }
            // The Boolean argument is only cast, and onToggleDay receives day.weekday alone, never
            // the Boolean value.
            12 -> {
                val actions = first as ScheduleActions
                val day = second as MasterScheduleDay
                p1 as Boolean
                actions.onToggleDay.invoke(day.weekday)
                return unit
            }
            // Adds the schedule header, ScheduleSectionLambda selectors 0, 1 and 2 in that order,
            // and a bottom spacer.
            13 -> {
                val state = first as ScheduleState
                val actions = second as ScheduleActions
                val scope = p1 as c0.d0_2
                c0.d0_2.d(scope, null, ScheduleComposableSingletons.scheduleHeader, 3)
                val firstSection = ScheduleSectionLambda(state, actions, 0)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, 815252266), 3)
                val secondSection = ScheduleSectionLambda(state, actions, 1)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, -841855991), 3)
                val thirdSection = ScheduleSectionLambda(state, actions, 2)
                c0.d0_2.d(scope, null, r1.d_2(thirdSection, true, 1796003048), 3)
                c0.d0_2.d(scope, null, ScheduleComposableSingletons.scheduleBottomSpacer, 3)
                return unit
            }
            // When threadKey equals currentKey, navigator.d() is called. Any other key builds the
            // route "chat/" plus the encoded key and passes it to r5.f0_2.c; for example "a b"
            // gives "chat/a%20b".
            14 -> {
                val currentKey = first as String
                val navigator = second as r5.f0_2
                val threadKey = p1 as String
                if (threadKey == currentKey) {
                    navigator.d()
                } else {
                    val route = StringBuilder()
                    route.append("chat/")
                    // Uri.encode also escapes '/', so a key that contains slashes stays a single
                    // route segment.
                    route.append(Uri.encode(threadKey))
                    r5.f0_2.c(route.toString(), navigator)
                }
                return unit
            }
            // focusManager.s(false) always runs first. A null onDone just skips the second step.
            15 -> {
                val focusManager = first as b2.k_2
                val onDone = second as Function0<*>?
                focusManager.s(false)
                if (onDone != null) {
                    onDone.invoke()
                }
                return unit
            }
            // Builds one pair per span of line lineProvider.b(index). Each pair joins a running
            // item index, starting at line.a, with s3.a_2 of spanProvider.a(startSpan, span). For
            // example, line.a 7 with spans 2 and 1 calls a(0, 2) for item 7 and a(2, 1) for item
            // 8.
            16 -> {
                val lineProvider = first as d0.e0_2
                val spanProvider = second as d0.p_2
                val line = lineProvider.b(p1 as Int)
                var itemIndex = line.a
                val spans = line.b
                val size = spans.size
                val result = ArrayList<Any?>(size)
                val spanCount = spans.size
                var startSpan = 0
                for (position in 0 until spanCount) {
                    val span = (spans[position] as d0.c_2).a.toInt()
                    val indexValue: Int? = itemIndex
                    val constraints = spanProvider.a(startSpan, span)
                    result.add(qe.c0_2(indexValue, s3.a_2(constraints)))
                    // startSpan and itemIndex advance together, so each span starts where the
                    // previous one ended.
                    startSpan += span
                    itemIndex++
                }
                return result
            }
            // Handles a single index: its span comes from spanProvider.e.e(index), and
            // spanProvider.a is always called with start 0, unlike branch 16, which accumulates
            // start positions.
            17 -> {
                val spanProvider = first as d0.p_2
                val measureScope = second as d0.o_2
                val index = p1 as Int
                val span = spanProvider.e.e(index)
                val constraints = spanProvider.a(0, span)
                return measureScope.u(index, 0, span, measureScope.d, constraints)
            }
            // Rebuilds an l4_2 from a five-element list read by position. Elements 0 and 1 are
            // nullable Longs, elements 2 and 3 are Ints passed to rf.f_2 with a third argument of
            // 1, and element 4 is an Int mode. Any other order or type fails a cast.
            18 -> {
                val formatter = first as m8_2
                val locale = second as Locale
                val values = p1 as List<*>
                val startValue = values[0] as Long?
                val endValue = values[1] as Long?
                val rangeCompanion = rf.f_2.k
                val rangeStart = values[2] as Int
                val rangeEnd = values[3] as Int
                val range = rf.f_2(rangeStart, rangeEnd, 1)
                val modeValue = values[4] as Int
                return l4_2(startValue, endValue, range, modeValue, formatter, locale)
            }
            // Calls d3.x_2.h with 1f and sets the description through d3.x_2.b. It then stores
            // callback, which may be null, wrapped in c5.d_2 and d3.a_2 under d3.j.b.
            19 -> {
                val description = first as String
                val callback = second as Function0<*>?
                val semantics = p1 as d3.z_2
                d3.x_2.h(semantics, 1f)
                d3.x_2.b(semantics, description)
                val action = c5.d_2(1, callback)
                semantics.f(d3.j.b, d3.a_2(null, action))
                return unit
            }
            // current comes from source.d.j, and height is unpacked from the low 32 bits of
            // layerScope.c(). Nothing is updated when either value is NaN or height is 0, which
            // also keeps the division below defined.
            20 -> {
                val source = first as x8_2
                val animatable = second as s.c_2
                val layerScope = p1 as d2.b0_2
                val current = (source.d.j as i1.q2_2).c()
                val height = java.lang.Float.intBitsToFloat((layerScope.c() and 0xffffffffL).toInt())
                if (!java.lang.Float.isNaN(current) && !java.lang.Float.isNaN(height) && height != 0f) {
                    val fraction = (animatable.d() as Number).toFloat()
                    // The animatable fraction feeds both n6_2 calls. The last call gets 0.5f and
                    // (current + height) / height; for example, current 20 and height 100 give
                    // 1.2.
                    layerScope.u(n6_2.d(layerScope, fraction))
                    layerScope.i(n6_2.e(layerScope, fraction))
                    layerScope.f1(d2.s0_2.h(0.5f, (current + height) / height))
                }
                return unit
            }
            // Both draw calls take their color from colorState. The second call runs only when
            // widthState's h is positive, and its radius comes from that h instead of h1.e0_2.c.
            21 -> {
                val colorState = first as s4
                val widthState = second as s4
                val drawScope = p1 as f2.f_2
                val strokeWidth = drawScope.R0(w7_2.c)
                val color = (colorState.value as d2.u_2).a
                val outerSize = h1.e0_2.c
                // The first radius is half the outer size, converted by R0, minus half the stroke
                // width. For example, if R0(outerSize / 2f) is 12 and strokeWidth is 2, the radius
                // is 11.
                val radius = (drawScope.R0(outerSize / 2f) - strokeWidth / 2)
                f2.f_2.O(drawScope, color, radius, 0L, f2.l_2(strokeWidth, 0.0f, 0, 0, null, 30), 0, 108)
                if (java.lang.Float.compare((widthState.value as s3.f_2).h, 0f) > 0) {
                    f2.f_2.O(drawScope, (colorState.value as d2.u_2).a, (drawScope.R0((widthState.value as s3.f_2).h) - strokeWidth / 2), 0L, f2.k_2.a, 0, 108)
                }
                return unit
            }
            // Stores the k0_2 combination of the fixed baseInsets and each incoming extraInsets in
            // holder.a, replacing the previous value on every call.
            22 -> {
                val holder = first as f1.w0_2
                val baseInsets = second as androidx.compose.foundation.layout.o2_2
                val extraInsets = p1 as androidx.compose.foundation.layout.o2_2
                val combined = androidx.compose.foundation.layout.k0_2(baseInsets, extraInsets)
                holder.a.setValue(combined)
                return unit
            }
            23 -> {
                val pickerState = first as d1.p_2
                val colors = second as qa_2
                val drawScope = p1 as f2.c_2
                val centerX = drawScope.R0(java.lang.Float.intBitsToFloat((jb_2.q(pickerState) shr 32).toInt()))
                val centerY = drawScope.R0(java.lang.Float.intBitsToFloat((jb_2.q(pickerState) and 0xffffffffL).toInt()))
                // Two floats packed into one long: x in the high, y in the low 32 bits.
                val center = (java.lang.Float.floatToRawIntBits(centerX).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(centerY).toLong() and 0xffffffffL)
                // Scales half of R0(h1.p0_2.g) by e1(pickerState.i()) over e1(h1.p0_2.b). For
                // example, R0 of 40 halves to 20, and a ratio of 30 to 60 gives 10.
                val radius = drawScope.R0(h1.p0_2.g) / 2f * drawScope.e1(pickerState.i()) / drawScope.e1(h1.p0_2.b)
                val color = colors.b
                // Draw order matters: a fill in d2.u_2.b, then G1(), then color with 11 passed,
                // the line, a small dot, and last colors.e with 4 passed.
                f2.f_2.O(drawScope, d2.u_2.b, radius, center, null, 0, 56)
                drawScope.G1()
                f2.f_2.O(drawScope, color, radius, center, null, 11, 56)
                val strokeWidth = drawScope.R0(h1.p0_2.h)
                // The end point is center plus (radius·cos a, radius·sin a), where a is read from
                // pickerState.f. For example, a = 0 places it radius units along x from center.
                val endX = radius * Math.cos((pickerState.f.d() as Number).toFloat().toDouble()).toFloat()
                val endY = Math.sin((pickerState.f.d() as Number).toFloat().toDouble()).toFloat() * radius
                val endXBits = java.lang.Float.floatToRawIntBits(endX).toLong()
                val end = c2.b_2.d(center, (java.lang.Float.floatToRawIntBits(endY).toLong() and 0xffffffffL) or (endXBits shl 32))
                // The line starts at va.w_2.k(drawScope.c()), not at center, and ends at end,
                // which is packed with x high and y low.
                f2.f_2.H1(drawScope, color, va.w_2.k(drawScope.c()), end, strokeWidth, 0, 240)
                f2.f_2.O(drawScope, color, (drawScope.R0(h1.p0_2.e) / 2), va.w_2.k(drawScope.c()), null, 0, 120)
                f2.f_2.O(drawScope, colors.e, radius, center, null, 4, 56)
                return unit
            }
            // Adds a header, an optional rating line, an overview, two stats sections and a
            // services header. Then come either the service rows or an empty section, and finally
            // a spacer.
            24 -> {
                val state = first as StatsState
                val actions = second as StatsActions
                val scope = p1 as c0.d0_2
                val header = PairSectionLambda(6, state, actions)
                c0.d0_2.d(scope, null, r1.d_2(header, true, -92863473), 3)
                val stats: CyraLor = state.stats
                val timeZone: TimeZone = StatsFormatting.timeZone
                val rating = stats.rating
                val reviewsCount = stats.reviewsCount
                // Rating text exists only when rating is non-null and reviewsCount > 0. Three word
                // forms go to StatsFormatting.pluralize with the count.
                val ratingText = if (rating != null && reviewsCount > 0) {
                    val reviewsWord = StatsFormatting.pluralize(
                        reviewsCount,
                        "отзыв",
                        "отзыва",
                        "отзывов"
                    )
                    String.format(Locale.forLanguageTag("ru"), "%.1f", rating) + " \u00b7 " + reviewsCount + " " + reviewsWord
                } else {
                    null
                }
                if (ratingText != null) {
                    val ratingSection = TextSectionLambda(ratingText, 3)
                    c0.d0_2.d(scope, null, r1.d_2(ratingSection, true, 599502676), 3)
                }
                val overviewSection = StatsSectionLambda(state, 3)
                c0.d0_2.d(scope, null, r1.d_2(overviewSection, true, -1069593096), 3)
                val firstSection = StatsSectionLambda(state, 0)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, -826056233), 3)
                val secondSection = StatsSectionLambda(state, 1)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, -582519370), 3)
                c0.d0_2.d(scope, null, StatsComposableSingletons.servicesHeader, 3)
                val serviceStats: CyraLor = state.stats
                val rows: ArrayList<ServiceRow>
                // topServices is used whenever it is non-empty, and services only otherwise. The
                // two paths use different formatters (formatMinorAmount on incomeMinor versus
                // formatAmount on revenue) but both produce ServiceRow.
                if (serviceStats.topServices.isNotEmpty()) {
                    val topServices = serviceStats.topServices
                    rows = ArrayList(topServices.size)
                    for (service: CyraLorTopService in topServices) {
                        val name = service.name
                        val completedCount = service.completedCount
                        val income = StatsFormatting.formatMinorAmount(service.incomeMinor)
                        rows.add(ServiceRow(name, completedCount, income))
                    }
                } else {
                    val services = serviceStats.services
                    rows = ArrayList(services.size)
                    for (service: CyraLorService in services) {
                        val name = service.name
                        val count = service.count
                        val revenue = StatsFormatting.formatAmount(service.revenue)
                        rows.add(ServiceRow(name, count, revenue))
                    }
                }
                // rows can only be empty when topServices and services are both empty. Only then
                // is the empty-state section added instead of rows.
                if (rows.isEmpty()) {
                    val emptySection = StatsSectionLambda(state, 2)
                    c0.d0_2.d(scope, null, r1.d_2(emptySection, true, -1425654787), 3)
                } else {
                    val size = rows.size
                    val contentType = RowContentTypeLambda(rows, 0)
                    val rowContent = c0.j(3, rows)
                    // Rows are added with a null key argument, unlike every other scope.c call
                    // here, which passes a key lambda.
                    scope.c(size, null, contentType, r1.d_2(rowContent, true, 802480018))
                }
                c0.d0_2.d(scope, null, StatsComposableSingletons.statsBottomSpacer, 3)
                return unit
            }
            // Passes second to holder.j.i, then returns a p2_2 with selector 1 holding the same
            // holder and value.
            25 -> {
                val holder = first as e0.a1_2
                val effectScope = p1 as i1.z0
                holder.j.i(second)
                return androidx.compose.foundation.layout.p2_2(1, holder, second)
            }
            // The cast checks only that p1 is a Map; its key and value types are not verified
            // here.
            26 -> {
                val registry = first as s1.f_2
                val stateHolder = second as s1.d_2
                @Suppress("UNCHECKED_CAST")
                val restored = p1 as Map<String, List<Any?>>
                return e0.a1_2(registry, restored, stateHolder)
            }
            // Only Lifecycle.Event.ON_RESUME reaches observer.k(manager), and every other event
            // returns with no work.
            27 -> {
                val observer = first as f1.s0_2
                val manager = second as AccessibilityManager
                if ((p1 as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                    observer.k(manager)
                }
                return unit
            }
            // Each focus change starts a new launch through uf.f0_2.o on coroutineScope, passing
            // the focus state and target to FocusLaunchLambda.
            28 -> {
                val coroutineScope = first as uf.c0_2
                val target = second as ub_2
                val focusState = p1 as b2.a0_2
                uf.f0_2.o(coroutineScope, null, null, FocusLaunchLambda(focusState, target, null, 3), 3)
                return unit
            }
            else -> {
                // Scales both packed halves of the incoming size by scaleState. sizeState is
                // written only when either half differs from its current value. For example,
                // 100×40 at scale 1.5 gives 150×60.
                val scaleState = first as s4
                val sizeState = second as i1.i2_2
                val size = p1 as c2.e_2
                val scale = ((scaleState.value as Number).toFloat())
                val width = java.lang.Float.intBitsToFloat((size.a shr 32).toInt()) * scale
                val height = java.lang.Float.intBitsToFloat((size.a and 0xffffffffL).toInt()) * scale
                if (java.lang.Float.intBitsToFloat(((sizeState.value as c2.e_2).a shr 32).toInt()) != width ||
                    java.lang.Float.intBitsToFloat(((sizeState.value as c2.e_2).a and 0xffffffffL).toInt()) != height
                ) {
                    // Repacks width into the high and height into the low 32 bits, the same layout
                    // the reads above unpack.
                    val packed = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL)
                    sizeState.setValue(c2.e_2(packed))
                }
                return unit
            }
        }
    }
}
