/*
 * Packs many small two-argument callbacks into one class: the kind number fixed at construction
 * picks one branch of invoke, and the single captured object is cast to the type that branch
 * expects. Most branches take p1 as a composer object. They either hand it to a UI function such
 * as MasterOfferCard, or emit text, icons and nested layout nodes directly behind a gate on the
 * low bits of p2. The remaining branches do other work: walk a packed scatter set on apply
 * notifications, gather notifications in an atomic reference, find delimiters, check lists before
 * saving, or forward rectangles. Instances share no state; each reads only its own captured object
 * and the call arguments.
 */
package app.booking

import android.graphics.RectF
import androidx.compose.foundation.layout.LayoutWeightElement
import app.common.Monogram
import app.common.formatDistance
import app.common.formatMastersCount
import app.common.formatPrice
import app.design.CatalogIcons
import app.design.Spacing
import app.feedback.FeedbackFormState
import app.feedback.FeedbackSingletons
import app.feedback.FeedbackSubmitState
import app.membership.AnimatedRequestRow
import app.membership.AnimatedRequestState
import app.membership.MembershipSection
import app.membership.MembershipSectionState
import app.membership.QuickDraftCard
import app.offers.MasterOfferCard
import app.pricing.PriceRow
import app.profile.ProfileEditState
import app.support.MessageBubble
import app.support.SupportChatState
import app.update.UpdateInfo
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogMasterWork
import com.fenveza.core.model.CatalogService
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.MembershipCheck
import com.fenveza.core.model.MembershipDirection
import com.fenveza.core.model.Place
import com.fenveza.core.model.SupportMessage
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.y7_2
import java.util.Locale
import p2.c_2

/**
 * Each instance stays bound to one branch because kind never changes. captured is cast only inside
 * the chosen branch, so pairing a kind with an object of the wrong type fails with
 * ClassCastException when invoke runs, not at construction.
 */
class ContentLambda(val kind: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Takes captured first and kind last, the reverse of the primary constructor's order; arity is
     * accepted but neither stored nor read.
     */
    constructor(captured: Any?, arity: Int, kind: Int) : this(kind, captured)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The branch depends on kind alone; any value outside 0 to 28, negatives included, reaches
        // the final else branch and is cast to CatalogService.
        return when (kind) {
            0 -> {
                // p2 is unused here; the flag argument comes from i1.b_2.q(1), as in the other
                // single-call branches.
                PrimariesBlock(captured as PrimariesState, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            1 -> {
                val state = captured as ActionButtonState
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                // Two-bit gate: the branch body runs when C returns true, and C receives bit 0 of
                // changed plus whether the low two bits differ from 2, e.g. changed 3 gives (1,
                // true) while changed 2 gives (0, false); otherwise w() is called and nothing is
                // emitted here.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // The button body is the shared BookingSingletons.actionButtonContent, so only
                    // onClick varies between states.
                    y7_2.i(state.onClick, null, false, null, null, null, BookingSingletons.actionButtonContent,
                        composer, 805306368, 510)
                } else {
                    composer.w()
                }
                Unit
            }
            2 -> {
                EmptyState(captured as EmptyStateModel, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            3 -> {
                val layout = captured as g3.q0_2
                // Both RectF arguments are converted with d2.s0_2.x before reaching d, and
                // whatever d returns is the result of invoke instead of Unit.
                layout.d(d2.s0_2.x(p1 as RectF), d2.s0_2.x(p2 as RectF))
            }
            4 -> {
                MasterOfferCard(captured as CatalogMasterOffer, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            5 -> {
                AnimatedRequestRow(captured as AnimatedRequestState, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            6 -> {
                // This call passes i1.b_2.q(9) rather than the q(1) used by the neighbouring
                // branches.
                MembershipSection(captured as MembershipSectionState, p1 as i1.v_2, i1.b_2.q(9))
                Unit
            }
            7 -> {
                val direction = captured as MembershipDirection
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Only the direction's title is used; every other argument is a default,
                    // behind the same gate as kind 1.
                    ma_2.b(direction.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142)
                } else {
                    composer.w()
                }
                Unit
            }
            8 -> {
                QuickDraftCard(captured as MembershipCheck, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            9 -> {
                val dispatcher = captured as i1.s3_2
                // The three type checks are independent, not else-if, so an object matching
                // several types gets each action in order: g, then d, then its own d. p1 is
                // ignored.
                if (p2 is i1.q_2) {
                    dispatcher.g(p2)
                }
                if (p2 is i1.u3_2) {
                    dispatcher.d(p2)
                }
                if (p2 is i1.k3_2) {
                    p2.d()
                }
                Unit
            }
            10 -> {
                val recomposer = captured as i1.o3
                val applied = p1 as Set<*>
                // The state check and every addition to recomposer.g happen under the recomposer.b
                // lock. x() is called only when the state is at least Idle, and its result is the
                // value carried out of the block; otherwise the block yields null.
                val continuation = synchronized(recomposer.b) {
                    if ((recomposer.t.value as i1.m3_2) >= i1.m3_2.Idle) {
                        val changes = recomposer.g
                        // Fast path for the packed set type: its backing arrays are read directly,
                        // and both paths apply the same filter to each element.
                        if (applied is l1.h_2<*>) {
                            // Walk the occupied slots of the backing scatter set
                            val scatter = applied.h
                            // b holds the elements and a holds one Long of metadata per group of
                            // eight slots.
                            val elements = scatter.b
                            val metadata = scatter.a
                            // lastIndex is the last group visited; a metadata array shorter than
                            // two Longs means no group is read at all.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    // For each byte, the expression keeps bit 7 only when that
                                    // byte's top bit is set and its lowest bit is clear. The group
                                    // is skipped when all eight bytes match that pattern, since a
                                    // byte with its top bit set never passes the occupied test
                                    // below.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // count is 8 for every group before the last and 7 for the
                                        // last one. With lastIndex 3 and index 2, (2-3).inv() is
                                        // 0, so count is 8. At index 3, (0).inv() is -1 and its
                                        // top bit gives 1, so count is 7.
                                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (offset in 0 until count) {
                                            // A byte below 128 has its top bit clear and marks an
                                            // occupied slot; its element sits at index * 8 +
                                            // offset, e.g. group 2, byte 5 reads elements[21].
                                            if ((slot and 0xffL) < 128L) {
                                                val element = elements[(index shl 3) + offset]
                                                // Elements of type t1.y_2 are added only when s(1)
                                                // is true; every other element is added
                                                // unconditionally.
                                                if (element !is t1.y_2 || element.s(1)) {
                                                    changes.a(element)
                                                }
                                            }
                                            // Shifting right by 8 moves the next slot's byte into
                                            // the low position for the following test.
                                            slot = slot shr 8
                                        }
                                        // Ends the walk after the last group has been scanned; a
                                        // skipped last group ends at the index check below
                                        // instead.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            for (element in applied) {
                                if (element is t1.y_2 && !element.s(1)) {
                                    continue
                                }
                                changes.a(element)
                            }
                        }
                        // x() runs while the lock is still held, right after the changes are
                        // recorded.
                        recomposer.x()
                    } else {
                        null
                    }
                }
                // The continuation is resumed only after the synchronized block is left, so this
                // thread no longer holds recomposer.b while resumed code runs; a null result
                // resumes nothing.
                if (continuation != null) {
                    (continuation as uf.h_2<Unit>).resumeWith(Result.success(Unit))
                }
                Unit
            }
            11 -> {
                val channel = captured as wf.g_2<Any?>
                val applied = p1 as Set<*>
                // Same slot walk as kind 10, but it stops at the first qualifying element and
                // sends the whole applied set, not that element, to channel.d, so each
                // notification is sent at most once.
                if (applied is l1.h_2<*>) {
                    // Walk the occupied slots of the backing scatter set
                    val scatter = applied.h
                    val elements = scatter.b
                    val metadata = scatter.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(index shl 3) + offset]
                                        // Here the t1.y_2 test uses s(4) instead of the s(1) used
                                        // by kind 10.
                                        if (element !is t1.y_2 || element.s(4)) {
                                            channel.d(applied)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    // Reached when no element qualified, so a packed set never falls through to
                    // the generic path below.
                    return Unit
                }
                // Generic sets get the same test; any stops at the first match, so d receives the
                // set at most once and an empty set sends nothing.
                if (applied.any { it !is t1.y_2 || it.s(4) }) {
                    channel.d(applied)
                }
                Unit
            }
            12 -> {
                val registrar = captured as androidx.compose.foundation.text.selection.y0
                val id = p2 as Long
                // Returns the id itself when z0.a accepts it for this registrar, otherwise null;
                // p1 is ignored.
                if (androidx.compose.foundation.text.selection.z0.a(registrar, id)) id else null
            }
            13 -> {
                k0.l0_2.f(captured as androidx.compose.foundation.text.selection.q1_2, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            // Only field a of the c2.b_2 in p2 is forwarded to e; p1 is ignored.
            14 -> {
                (captured as k0.x0).e((p2 as c2.b_2).a)
                Unit
            }
            15 -> {
                val form = captured as FeedbackFormState
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Shows the current length against 1000, e.g. 42 characters gives "42 / 1000".
                    ma_2.b("${form.text.length} / 1000", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                } else {
                    composer.w()
                }
                Unit
            }
            16 -> {
                val submit = captured as FeedbackSubmitState
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // The submit body is the shared FeedbackSingletons.submitContent; only
                    // onSubmit comes from the captured state.
                    y7_2.i(submit.onSubmit, null, false, null, null, null, FeedbackSingletons.submitContent, composer,
                        805306368, 510)
                } else {
                    composer.w()
                }
                Unit
            }
            17 -> {
                val delimiters = captured as CharArray
                val sequence = p1 as CharSequence
                val start = p2 as Int
                // The search starts at start and is case-sensitive. With delimiters ',' and ';',
                // the text "a,b;c" and start 2 give index 3.
                val index = sequence.indexOfAny(delimiters, start, false)
                // The match position is paired with a fixed length of 1 because each delimiter is
                // a single char; null means no delimiter remains from start onward.
                if (index < 0) null else Pair(index, 1)
            }
            18 -> {
                val chat = captured as SupportChatState
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Unlike the other counters, this one has no spaces around the slash, e.g.
                    // "12/2000", and it also gets its own modifier and a q3.k_2(6) argument.
                    ma_2.b("${chat.draft.length}/2000",
                        androidx.compose.foundation.layout.h2_2.c(w1.r_2.b, 1.0f), 0L, 0L, null, 0L,
                        q3.k_2(6), 0L, 0, false, 0, 0, null, composer, 48, 0, 261116)
                } else {
                    composer.w()
                }
                Unit
            }
            19 -> {
                MessageBubble(captured as SupportMessage, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            20 -> {
                val info = captured as UpdateInfo
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.j.s(w1.r_2.b, Spacing.large)
                    // The measure policy, the hash and the locals are all read before the node is
                    // opened by r() below.
                    val policy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.g(Spacing.small), w1.c_2.m, composer, 0)
                    // The hash is taken before the node opens so it can be compared with the
                    // stored value further down.
                    val hash = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, modifier)
                    val constructor = w2.l_2.b
                    // The layout node needs an applier
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // l() decides between u(constructor), which receives the node constructor, and
                    // B(); either way the setters below are applied to the current node.
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    // Policy, locals and then the modifier are applied through i1.b_2.n with the
                    // w2.l_2 setters f, e and d, in that order.
                    i1.b_2.n(composer, policy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    // The hash setter runs only when l() is true or the stored f() differs, so an
                    // unchanged hash is not written again.
                    if (composer.l() || composer.f() != hash) {
                        e2.r_2.x(hash, composer, hash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val typographyLocal = dc.a
                    // The message uses field k of the typography object read from dc.a; the hint
                    // below uses field l of the same object.
                    ma_2.b(info.message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.q(typographyLocal) as cc_2).k, composer, 0, 0, 131070)
                    // Each branch calls L with its own key before D() closes the group, so showing
                    // or hiding the hint between passes changes which group is recorded.
                    if (info.showSupportHint) {
                        composer.L(1635172737)
                        ma_2.b("Если не получается установить обновление, обратитесь в поддержку.",
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.q(typographyLocal) as cc_2).l, composer, 6, 0, 131070)
                    } else {
                        composer.L(1631822040)
                    }
                    composer.D()
                    // I() closes the node opened by r() above.
                    composer.I()
                } else {
                    composer.w()
                }
                Unit
            }
            // Arguments reach a in swapped order: the flag from i1.b_2.q(1) first, then p1.
            21 -> {
                (captured as s.m0_2).a(i1.b_2.q(1), p1 as i1.v_2)
                Unit
            }
            22 -> {
                val save = captured as Function2<Any?, Any?, Any?>
                val scope = p1 as s1.m_2
                // The captured save function receives the scope and p2, and it must return a List
                // or the cast throws ClassCastException.
                val list = save.invoke(scope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    // null items pass without a check. Any other item must be accepted by scope.a,
                    // and the first rejected one aborts with its index, e.g. "item at index 2
                    // can't be saved: ...".
                    if (item != null && !scope.a(item)) {
                        throw IllegalArgumentException("item at index $index can't be saved: $item")
                    }
                }
                // A non-empty list is copied into a new ArrayList; an empty list yields null
                // rather than an empty copy.
                if (list.isNotEmpty()) ArrayList(list) else null
            }
            23 -> {
                PriceRow(captured as s5.n_2, p1 as i1.v_2, i1.b_2.q(1))
                Unit
            }
            24 -> {
                val observer = captured as t1.u_2
                val applied = p1 as Set<*>
                // pending is an atomic reference that may hold null, a Set or a List; any other
                // value is rejected below.
                val pending = observer.b
                while (true) {
                    val old = pending.get()
                    // For null, the applied set itself is stored; for a Set, old and applied are
                    // combined through y_2.g0; for a List, y_2.f0(applied) is appended into a new
                    // list.
                    val updated: Any? = if (old == null) {
                        applied
                    } else if (old is Set<*>) {
                        androidx.work.impl.y_2.g0(arrayOf(old, applied))
                    } else {
                        // Any other value reaches i1.b0_2.d with the message and then throws
                        // b3.e_2.
                        if (old !is List<*>) {
                            i1.b0_2.d("Unexpected notification")
                            throw b3.e_2()
                        }
                        old + androidx.work.impl.y_2.f0(applied)
                    }
                    // The inner loop retries the same swap while pending still holds old; once
                    // another thread replaces it, the outer loop recomputes updated from the new
                    // value.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // After a successful swap, observer.b() decides whether observer.a is
                            // invoked with a kind-21 k0.n_2 bound to the observer; either way the
                            // branch returns.
                            if (observer.b()) {
                                observer.a.invoke(k0.n_2(21, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            25 -> {
                val profile = captured as ProfileEditState
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Counter for the about field against 500, e.g. an empty about shows "0 /
                    // 500".
                    ma_2.b("${profile.about.length} / 500", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                } else {
                    composer.w()
                }
                Unit
            }
            26 -> {
                val work = captured as CatalogMasterWork
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val title = work.title
                    val price = work.price
                    // Any price of zero or below shows the negotiable-price text instead of a
                    // number, e.g. price 0 gives "<title> · Цена по договорённости". Positive
                    // prices go through formatPrice and are followed by the ruble sign.
                    val text = "$title · " + if (price <= 0) {
                        "Цена по договорённости"
                    } else {
                        "${formatPrice(price)} ₽"
                    }
                    val modifier = androidx.compose.foundation.layout.j.t(w1.r_2.b, Spacing.medium, Spacing.small)
                    val style = (composer.q(dc.a) as cc_2).o
                    // The text is drawn in colour s_3 from d1.w1_2.a with typography style o.
                    ma_2.b(text, modifier, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 2, false,
                        1, 0, style, composer, 0, 24960, 110584)
                } else {
                    composer.w()
                }
                Unit
            }
            27 -> {
                val suggestion = captured as CatalogSuggestion
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = androidx.compose.foundation.layout.j.s(w1.r_2.b, Spacing.large)
                    val verticalAlignment = w1.c_2.k
                    val rowPolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val constructor = w2.l_2.b
                    // The layout node needs an applier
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
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, rowLocals, setLocals)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != rowHash) {
                        e2.r_2.x(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, rowMaterialized, setModifier)
                    // Icon picked from the suggestion type
                    val type = suggestion.type
                    val title = suggestion.title
                    val subtitle = suggestion.subtitle
                    // Matching ignores case through Locale.ROOT, so "Service" and "SERVICE" both
                    // take the first branch. A work suggestion tries the title, then the subtitle,
                    // then falls back to w6.m0_2.l().
                    val icon = when (type.lowercase(Locale.ROOT)) {
                        "service" -> CatalogIcons.forService(null, title, subtitle)
                        "work" -> CatalogIcons.matchText(title) ?: CatalogIcons.matchText(subtitle) ?: w6.m0_2.l()
                        "master" -> c_2.x()
                        else -> CatalogIcons.matchText(title) ?: kotlin.collections.i0_2.v()
                    }
                    // The badge is the row's first child, ahead of the weighted column.
                    CatalogIcons.Badge(icon, null, 0.0f, composer, 0, 14)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Column with the title and the caption
                    val columnModifier = androidx.compose.foundation.layout.j.u(LayoutWeightElement(1.0f, true),
                        Spacing.medium, 0.0f, 2)
                    // The column's modifier carries LayoutWeightElement(1.0f, true), so it is
                    // measured with the row's leftover width after the badge and the trailing
                    // icon.
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0)
                    val columnHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    // Same applier check and open sequence as the row; constructor and the three
                    // setters are reused.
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
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, columnLocals, setLocals)
                    if (composer.l() || composer.f() != columnHash) {
                        e2.r_2.x(columnHash, composer, columnHash, setHash)
                    }
                    i1.b_2.n(composer, columnMaterialized, setModifier)
                    val typographyLocal = dc.a
                    val titleStyle = (composer.q(typographyLocal) as cc_2).i
                    val colorsLocal = d1.w1_2.a
                    // Title in colour q and typography style i.
                    ma_2.b(suggestion.title, null, (composer.q(colorsLocal) as d1.v1_2).q, 0L, null, 0L, null, 0L, 2,
                        false, 1, 0, titleStyle, composer, 0, 24960, 110586)
                    // The type is lowercased here as for the icon, and any other value is
                    // labelled Каталог.
                    val typeLabel = when (suggestion.type.lowercase(Locale.ROOT)) {
                        "service" -> "Услуга"
                        "work" -> "Работа"
                        "master" -> "Мастер"
                        else -> "Каталог"
                    }
                    // Whatever l_2.Y returns for the type label and the subtitle is joined with "
                    // · " into a single caption line.
                    val caption = kotlin.collections.l_2.Y(arrayOf(typeLabel, suggestion.subtitle)).joinToString(" · ")
                    val captionStyle = (composer.q(typographyLocal) as cc_2).l
                    ma_2.b(caption, null, (composer.q(colorsLocal) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 2, false,
                        1, 0, captionStyle, composer, 0, 24960, 110586)
                    // This I() closes the column, so the i5.b icon after it becomes the row's last
                    // child; the next I() closes the row.
                    composer.I()
                    i5.b(a.a_2.n(), null, null, (composer.q(colorsLocal) as d1.v1_2).s_3, composer, 48, 4)
                    composer.I()
                } else {
                    composer.w()
                }
                Unit
            }
            28 -> {
                val place = captured as Place
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = androidx.compose.foundation.layout.j.s(w1.r_2.b, Spacing.large)
                    val verticalAlignment = w1.c_2.k
                    val rowPolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val constructor = w2.l_2.b
                    // The layout node needs an applier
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
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, rowLocals, setLocals)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != rowHash) {
                        e2.r_2.x(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, rowMaterialized, setModifier)
                    // The monogram is built from the place name and takes the slot where kind 27
                    // puts the badge.
                    Monogram(place.name, 0, composer, 0, 2)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Column with the name and the caption
                    val columnModifier = androidx.compose.foundation.layout.j.u(LayoutWeightElement(1.0f, true),
                        Spacing.medium, 0.0f, 2)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0)
                    val columnHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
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
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, columnLocals, setLocals)
                    if (composer.l() || composer.f() != columnHash) {
                        e2.r_2.x(columnHash, composer, columnHash, setHash)
                    }
                    i1.b_2.n(composer, columnMaterialized, setModifier)
                    val typographyLocal = dc.a
                    val nameStyle = (composer.q(typographyLocal) as cc_2).i
                    val colorsLocal = d1.w1_2.a
                    ma_2.b(place.name, null, (composer.q(colorsLocal) as d1.v1_2).q, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, nameStyle, composer, 0, 0, 131066)
                    // Unlike kind 27, place.place is compared exactly, without lowercasing, so
                    // "City" falls through to the generic label.
                    val settlement = when (place.place) {
                        "hamlet" -> "деревня"
                        "city" -> "город"
                        "town" -> "посёлок"
                        "village" -> "село"
                        else -> "населённый пункт"
                    }
                    // The distance text comes from formatDistance(place.km) and follows the
                    // settlement word after " · ".
                    val caption = kotlin.collections.l_2.Y(arrayOf(settlement, formatDistance(place.km)))
                        .joinToString(" · ")
                    val captionStyle = (composer.q(typographyLocal) as cc_2).l
                    ma_2.b(caption, null, (composer.q(colorsLocal) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, captionStyle, composer, 0, 0, 131066)
                    composer.I()
                    // The masters count is emitted only for selectable places, after the column
                    // has closed, so it sits at the end of the row; a null masters value is shown
                    // as a count of 0.
                    if (place.selectable) {
                        // Separate L keys per branch, closed by D(), as in kind 20.
                        composer.L(-910875208)
                        val mastersText = formatMastersCount(place.masters ?: 0)
                        val countStyle = (composer.q(typographyLocal) as cc_2).n
                        ma_2.b(mastersText, null, (composer.q(colorsLocal) as d1.v1_2).a, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, countStyle, composer, 0, 0, 131066)
                    } else {
                        composer.L(-951555020)
                    }
                    composer.D()
                    composer.I()
                } else {
                    composer.w()
                }
                Unit
            }
            else -> {
                // Draws a single icon sized 18 through h2_2.l and tinted with colour a, with a
                // content description naming the service.
                val service = captured as CatalogService
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val icon = c_2.x()
                    val description = "Мастера услуги ${service.title}"
                    val tint = (composer.q(d1.w1_2.a) as d1.v1_2).a
                    i5.b(icon, description, androidx.compose.foundation.layout.h2_2.l(w1.r_2.b, 18), tint, composer,
                        384, 0)
                } else {
                    composer.w()
                }
                Unit
            }
        }
    }
}
