/*
 * Implements a two-argument function object whose behaviour is fixed at construction by caseIndex.
 * Cases 0 through 8 emit UI pieces or draw, and every other index combines coroutine context
 * elements. Most branches cast capturedValue and the two invoke arguments to the types that branch
 * expects, so a mismatched index and value fail with ClassCastException. The layout branches share
 * one emit sequence: read a policy, the composer hash and locals, create or reuse a node, then
 * pass policy, locals and materialized modifier to i1.b_2.n with the w2.l_2 setters f, e and d
 * before emitting children and closing with composer.I().
 */
package app.work.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import app.cyralor.SelectableItem
import app.services.icons.AppTheme
import app.services.icons.Dimens
import com.fenveza.core.model.SupportMessage
import com.fenveza.core.model.Work
import app.booking.ui.cc_2
import app.booking.ui.d9_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.j9_2
import app.booking.ui.ma_2
import app.booking.ui.t7_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Holds only three read-only fields, so one instance can be invoked repeatedly. invoke returns
 * Unit from every UI and draw branch and a new CoroutineContext from the fold branch, so what a
 * caller gets back depends on the case.
 */
class WorkScreenLambda : (Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 through 8 are matched explicitly, and any other value,
     * including negatives, falls into the context-fold branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Its runtime type must suit the branch chosen by caseIndex: MasterServiceOption for 0, Work
     * for 1, d9_2 for 2, SelectableItem for 3, Boolean for 4, the selection type for 5, r1.d_2 for
     * 6, SupportMessage for 7, a two-argument function for 8, and an ObjectRef of CoroutineContext
     * otherwise. Case 4 casts it only when capturedFlag is false.
     */
    @JvmField
    val capturedValue: Any?

    @JvmField
    val capturedFlag: Boolean

    /**
     * Sets caseIndex to 5 whatever index is passed, so an instance built here always runs the
     * selection branch.
     */
    constructor(capturedValue: androidx.compose.foundation.text.selection.q1_2, capturedFlag: Boolean, index: Int) {
        this.caseIndex = 5
        this.capturedValue = capturedValue
        this.capturedFlag = capturedFlag
    }

    /**
     * Stores the three fields exactly as given, so caseIndex selects the branch directly.
     */
    constructor(capturedValue: Any?, capturedFlag: Boolean, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.capturedValue = capturedValue
        this.capturedFlag = capturedFlag
    }

    /**
     * Stores the same fields as the constructor above, taking the flag first.
     */
    constructor(capturedFlag: Boolean, capturedValue: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.capturedFlag = capturedFlag
        this.capturedValue = capturedValue
    }

    /**
     * Takes caseIndex from index; for example arguments (true, f, 3, 8) give caseIndex 8, so
     * invoke runs the branch that hands f to n8.a_2.b.
     */
    constructor(capturedFlag: Boolean, capturedValue: (Any?, Any?) -> Any?, caseIndex: Int, index: Int) {
        this.caseIndex = index
        this.capturedFlag = capturedFlag
        this.capturedValue = capturedValue
    }

    /**
     * In the UI branches obj is the composer and obj2 an Int of change bits; in case 2 they are a
     * draw scope and a center; in the fold branch they are the accumulated context and the next
     * element.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                // Service card: title row with badge, description, work count and lowest price
                val option = this.capturedValue as MasterServiceOption
                val composer = obj as i1.v_2
                val changed = obj2 as Int
                // The second argument is true unless the low two bits of changed equal 2; for
                // example changed 2 gives (0, false) and changed 3 gives (1, true). When C returns
                // false nothing is emitted and composer.w() is called instead.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = w1.r_2.b
                    // Content padding goes on the outer column only; the inner row reuses the
                    // plain modifier.
                    val columnModifier = androidx.compose.foundation.layout.j.s(modifier, Dimens.contentPadding)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0
                    )
                    val columnHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    // A null from composer.v() ends the branch with NullPointerException after
                    // i1.b_2.j(), so the node steps below run only with a non-null result.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // When composer.l() is true a new node is created from nodeFactory; otherwise
                    // composer.B() is called and no node is created.
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, columnLocals, setLocals)
                    val setHash = w2.l_2.g
                    // The hash is written when l() is true or when f() differs from columnHash, so
                    // an unchanged hash is not written again.
                    if (composer.l() || composer.f() != columnHash) {
                        e2.r_2.x(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    // Opens the title row inside the column; it is closed before the description,
                    // so description and summary stack below it.
                    val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48)
                    val rowHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, modifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, rowLocals, setLocals)
                    if (composer.l() || composer.f() != rowHash) {
                        e2.r_2.x(rowHash, composer, rowHash, setHash)
                    }
                    i1.b_2.n(composer, rowMaterialized, setModifier)

                    val title = option.title
                    val works = option.works
                    // The constant check always passes, so the title gets a weight of 1 with fill
                    // true and shares the row with the badge that follows.
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val typography = dc.a
                    val titleStyle = (composer.q(typography) as cc_2).o
                    val colorScheme = w1_2.a
                    ma_2.b(
                        title, weight, (composer.q(colorScheme) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 131064
                    )
                    // Each badge branch sits in its own L(key) and D() pair; the true branch uses
                    // scheme colors h and i, the false branch r and s_3.
                    if (this.capturedFlag) {
                        composer.L(-721207675)
                        OfferComposables.Badge(
                            "\u0423\u0436\u0435 \u0443 \u0432\u0430\u0441", (composer.q(colorScheme) as v1_2).h,
                            (composer.q(colorScheme) as v1_2).i, null, null, composer, 6, 24
                        )
                        composer.D()
                    } else {
                        composer.L(-720914198)
                        OfferComposables.Badge(
                            "\u041d\u043e\u0432\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430",
                            (composer.q(colorScheme) as v1_2).r, (composer.q(colorScheme) as v1_2).s_3, null, null,
                            composer, 6, 24
                        )
                        composer.D()
                    }
                    // Closes the title row; the outer column stays open until the final I().
                    composer.I()

                    val description = option.description
                    // Only the top value, Dimens.itemSpacing, is nonzero, so the description is
                    // spaced below the title row.
                    val descriptionModifier = androidx.compose.foundation.layout.j.v(
                        modifier, 0.0f, Dimens.itemSpacing, 0.0f, 0.0f, 13
                    )
                    val descriptionStyle = (composer.q(typography) as cc_2).j
                    ma_2.b(
                        description, descriptionModifier, (composer.q(colorScheme) as v1_2).q, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, descriptionStyle, composer, 0, 0, 131064
                    )

                    val size = works.size
                    // The word form comes from TextHelpers.plural given size and three candidate
                    // forms, joined to the number with a space; an empty list still yields a count
                    // of 0.
                    val countText = size.toString() + " " + TextHelpers.plural(
                        size, "\u0440\u0430\u0431\u043e\u0442\u0430",
                        "\u0440\u0430\u0431\u043e\u0442\u044b", "\u0440\u0430\u0431\u043e\u0442"
                    )
                    // minOfOrNull gives null for an empty works list, so no price part is shown;
                    // for example amounts 1500 and 900 give 900, formatted after the prefix.
                    val lowestPrice = works.minOfOrNull { it.defaultPrice.amount }
                    val priceText = if (lowestPrice != null) {
                        "\u043e\u0442 " + TextHelpers.formatPrice(lowestPrice)
                    } else {
                        null
                    }
                    // The separator appears only when a price exists, for example "2 …" followed
                    // by the separator and the price, versus the count alone when there are no
                    // works.
                    val summary = if (priceText != null) countText + " \u00b7 " + priceText else countText
                    val summaryModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, 2.0f, 0.0f, 0.0f, 13)
                    val summaryStyle = (composer.q(dc.a) as cc_2).l
                    ma_2.b(
                        summary, summaryModifier, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, summaryStyle, composer, 48, 0, 131064
                    )
                    // Closes the outer column opened at the start of this branch.
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
            1 -> {
                // Work row: name and price, with a marker icon when the flag is set
                val work = this.capturedValue as Work
                val composer = obj as i1.v_2
                val changed = obj2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = w1.r_2.b
                    val rowModifier = androidx.compose.foundation.layout.j.s(modifier, Dimens.contentPadding)
                    // The row holds a weighted column with name and price, then an optional icon
                    // at its end.
                    val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48)
                    val rowHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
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

                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The weight goes on the inner column, which takes the row width the icon does
                    // not use.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0
                    )
                    val columnHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, weight)
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, columnLocals, setLocals)
                    if (composer.l() || composer.f() != columnHash) {
                        e2.r_2.x(columnHash, composer, columnHash, setHash)
                    }
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    val name = work.name
                    val typography = dc.a
                    val nameStyle = (composer.q(typography) as cc_2).j
                    val colorScheme = w1_2.a
                    // Passes null as the modifier, so the name gets no extra padding.
                    ma_2.b(
                        name, null, (composer.q(colorScheme) as v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        nameStyle, composer, 0, 0, 131066
                    )
                    val price = TextHelpers.formatWorkPrice(work)
                    val priceModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, 2.0f, 0.0f, 0.0f, 13)
                    val priceStyle = (composer.q(typography) as cc_2).l
                    ma_2.b(
                        price, priceModifier, (composer.q(colorScheme) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, priceStyle, composer, 48, 0, 131064
                    )
                    // Closes the text column before the icon, making the icon a sibling of the
                    // column inside the row.
                    composer.I()
                    // The false branch opens and closes an empty group with its own key, so an L
                    // and D pair is emitted in both cases.
                    if (this.capturedFlag) {
                        composer.L(-1388171111)
                        i5.b(vg.d_2.i(), null, null, (composer.q(colorScheme) as v1_2).a, composer, 48, 4)
                    } else {
                        composer.L(-1391734437)
                    }
                    composer.D()
                    // Closes the row.
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
            2 -> {
                // Draws a filled circle at the given center
                val colors = this.capturedValue as d9_2
                val drawScope = obj as f2.f_2
                val center = obj2 as c2.b_2
                // The color comes from colors.a with capturedFlag and true.
                val color = colors.a(this.capturedFlag, true)
                val diameter = j9_2.b
                val centerOffset = center.a
                // The radius is drawScope.R0(diameter) divided by 2; for example an R0 result of
                // 12 gives a circle of radius 6 at center.a.
                f2.f_2.O(drawScope, color, drawScope.R0(diameter) / 2.0f, centerOffset, null, 0, 120)
                return Unit
            }
            3 -> {
                // A box holding one label whose color and fifth text argument follow capturedFlag:
                // true picks scheme color q with j3.o_2.l, false picks s_3 with j3.o_2.j.
                val item = this.capturedValue as SelectableItem
                val composer = obj as i1.v_2
                val changed = obj2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val boxPolicy = androidx.compose.foundation.layout.o_2.d(w1.c_2.e, false)
                    val boxHash = composer.x().hashCode()
                    val boxLocals = composer.z()
                    val boxMaterialized = mg.v_2.q(composer, w1.r_2.b)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, boxPolicy, w2.l_2.f)
                    i1.b_2.n(composer, boxLocals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != boxHash) {
                        e2.r_2.x(boxHash, composer, boxHash, setHash)
                    }
                    i1.b_2.n(composer, boxMaterialized, w2.l_2.d)
                    val label = item.label
                    val textColor: Long
                    // The flag is read twice: once inside the keyed group for the color and again
                    // inline for the j3.o_2 argument.
                    if (this.capturedFlag) {
                        composer.L(-249792121)
                        textColor = (composer.q(w1_2.a) as v1_2).q
                        composer.D()
                    } else {
                        composer.L(-249703616)
                        textColor = (composer.q(w1_2.a) as v1_2).s_3
                        composer.D()
                    }
                    val labelStyle = (composer.q(dc.a) as cc_2).k
                    ma_2.b(
                        label, null, textColor, 0L, if (this.capturedFlag) j3.o_2.l else j3.o_2.j, 0L, null, 0L, 0,
                        false, 0, 0, labelStyle, composer, 0, 0, 131002
                    )
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
            4 -> {
                // Favorite toggle: progress while busy, otherwise a filled or outlined heart
                val composer = obj as i1.v_2
                val changed = obj2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // When capturedFlag is true only t7_2.a at size 20 is emitted and
                    // capturedValue is never read, so it need not be a Boolean then.
                    if (this.capturedFlag) {
                        composer.L(1801058694)
                        t7_2.a(h2_2.l(w1.r_2.b, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                        composer.D()
                    } else {
                        val favorite = this.capturedValue as Boolean
                        composer.L(1801264193)
                        val icon: k2.e_2
                        if (favorite) {
                            // The filled icon is built once and stored in mg.v_2.a_4; later calls
                            // reuse it, so the path below runs only while that field is null.
                            var cachedIcon = mg.v_2.a_4
                            if (cachedIcon == null) {
                                val builder = k2.d_2(
                                    "Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                                )
                                val fillType = k2.j0_2.a
                                val brush = d2.y0(d2.u_2.b)
                                val path = a1.a_2.c(12.0f, 21.35f, -1.45f, -1.32f)
                                path.g(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
                                path.g(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
                                path.h(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
                                path.g(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
                                path.g(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
                                path.h(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
                                path.l(12.0f, 21.35f)
                                path.f()
                                // Adds the closed path with its brush to the builder before b()
                                // produces the icon that is cached.
                                k2.d_2.a(builder, path.a, brush)
                                cachedIcon = builder.b()
                                mg.v_2.a_4 = cachedIcon
                            }
                            icon = cachedIcon
                        } else {
                            // The non-favorite icon comes from p2.c_2.s() on each call and is not
                            // cached here.
                            icon = p2.c_2.s()
                        }
                        // The content description switches between two strings by the same
                        // favorite value as the icon and tint.
                        val description = if (favorite) {
                            "\u0423\u0431\u0440\u0430\u0442\u044c \u0438\u0437 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0433\u043e"
                        } else {
                            "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435"
                        }
                        val tint: Long
                        if (favorite) {
                            composer.L(1801574658)
                            tint = (composer.q(w1_2.a) as v1_2).a
                            composer.D()
                        } else {
                            composer.L(1801677113)
                            tint = (composer.q(w1_2.a) as v1_2).s_3
                            composer.D()
                        }
                        // The icon is emitted inside the group opened with key 1801264193, which
                        // D() closes below.
                        i5.b(icon, description, null, tint, composer, 0, 4)
                        composer.D()
                    }
                } else {
                    composer.w()
                }
                return Unit
            }
            5 -> {
                val selectionManager = this.capturedValue as androidx.compose.foundation.text.selection.q1_2
                val composer = obj as i1.v_2
                // obj2 is cast to Int, so a non-Int second argument throws before the call.
                obj2 as Int
                // Passes the selection value, capturedFlag and i1.b_2.q(1) straight to k0.l0_2.e.
                k0.l0_2.e(selectionManager, this.capturedFlag, composer, i1.b_2.q(1))
                return Unit
            }
            6 -> {
                val content = this.capturedValue as r1.d_2
                val composer = obj as i1.v_2
                obj2 as Int
                // Hands the flag and content to AppTheme.Content with i1.b_2.q(49).
                AppTheme.Content(this.capturedFlag, content, composer, i1.b_2.q(49))
                return Unit
            }
            7 -> {
                // Support chat message body, colored by sender
                val message = this.capturedValue as SupportMessage
                val composer = obj as i1.v_2
                val changed = obj2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val body = message.body
                    // Applies Dimens.contentPadding and Dimens.verticalPadding around the body
                    // text.
                    val bodyModifier = androidx.compose.foundation.layout.j.t(
                        w1.r_2.b, Dimens.contentPadding, Dimens.verticalPadding
                    )
                    val bodyStyle = (composer.q(dc.a) as cc_2).k
                    val textColor: Long
                    // A true flag takes scheme color b and a false flag s_3, each inside its own
                    // keyed group.
                    if (this.capturedFlag) {
                        composer.L(-223003752)
                        textColor = (composer.q(w1_2.a) as v1_2).b
                        composer.D()
                    } else {
                        composer.L(-222907311)
                        textColor = (composer.q(w1_2.a) as v1_2).s_3
                        composer.D()
                    }
                    ma_2.b(
                        body, bodyModifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0,
                        0, 131064
                    )
                } else {
                    composer.w()
                }
                return Unit
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val content = this.capturedValue as (Any?, Any?) -> Any?
                val composer = obj as i1.v_2
                // As in case 5, obj2 is cast to Int before the call.
                obj2 as Int
                // Passes capturedFlag, the wrapped function and i1.b_2.q(1) to n8.a_2.b.
                n8.a_2.b(this.capturedFlag, content, composer, i1.b_2.q(1))
                return Unit
            }
            else -> {
                // Folds context elements, copying or merging the special elements against the leftover context
                @Suppress("UNCHECKED_CAST")
                val leftover = this.capturedValue as Ref.ObjectRef<CoroutineContext>
                // result is the context built so far and element is the next element; the returned
                // context becomes the next result.
                val result = obj as CoroutineContext
                val element = obj2 as CoroutineContext.Element
                // Elements that are not uf.s_2 are added unchanged.
                return if (element !is uf.s_2) {
                    result.plus(element)
                } else if (leftover.element.get(element.key) == null) {
                    result.plus(if (this.capturedFlag) element.S() else element)
                } else {
                    // Otherwise the key is removed from the shared leftover before element.g0() is
                    // added, so the order of calls matters: with two elements under key K and
                    // leftover holding K, the first removes K and adds g0(), the second then finds
                    // no K and takes the branch above.
                    leftover.element = leftover.element.minusKey(element.key)
                    result.plus(element.g0())
                }
            }
        }
    }
}
