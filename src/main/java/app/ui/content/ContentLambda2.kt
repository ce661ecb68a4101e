/*
 * Selects one of 29 numbered bodies, or a fallback, by the integer kind and runs it with first and
 * second, the two values captured at construction; each branch casts them to its own types. Most
 * branches cast composerHolder to i1.v_2 and changedHolder to Int. They then either build rows and
 * columns through one fixed node setup sequence plus text calls, or forward their two values to a
 * named composable. Kinds 7, 15 and 21 instead take a measure scope or density plus constraints
 * and return a layout result, and kind 8 fills a text context menu. Kinds 23, 25, 27 and 28 run
 * private helpers, and the error branches of kinds 5 and 18 share the message variable declared at
 * the start of invoke.
 */
package app.ui.content

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.LayoutWeightElement
import app.booking.BookingEntry
import app.booking.BookingEntryRow
import app.booking.BookingItem
import app.booking.BookingItemRow
import app.booking.DaySummaryChip
import app.booking.JournalHeader
import app.main.MainUiState
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.cyralor.DailyBarChart
import app.cyralor.ItemSelectionState
import app.cyralor.CyraLorActions
import app.cyralor.CyraLorFormatter
import app.cyralor.PeriodTabs
import app.cyralor.RevenueChart
import app.cyralor.SectionWithAction
import app.cyralor.SelectableItem
import app.cyralor.Spinner
import app.cyralor.StatisticsSection
import app.schedule.BreaksActions
import app.schedule.MasterBreakDraft
import app.schedule.SkillFilterChips
import app.schedule.SlotDurationPicker
import app.schedule.ToggleCallback
import app.services.icons.Dimens
import app.subscription.LabeledValueRow
import app.subscription.MasterSubscriptionActions
import app.subscription.MasterSubscriptionUiState
import app.subscription.MasterSubscriptionUtils
import app.subscription.PaymentStep
import app.subscription.RenewalSuccess
import app.subscription.SectionHeader
import app.subscription.SubscriptionContent
import app.subscription.SubscriptionError
import app.subscription.SubscriptionStatus
import app.subscription.SubscriptionStep
import app.work.ui.ProposalFilter
import app.work.ui.ProposalFilterChips
import app.work.ui.ScheduleActions
import app.work.ui.ScheduleDayCard
import com.fenveza.app.MainActivity
import com.fenveza.app.ShellPlaceholder
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterRank
import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.CyraLor
import com.fenveza.core.model.MasterSubscriptionState
import com.fenveza.feature.auth.AuthViewModel
import com.fenveza.feature.auth.AuthViewModelFunction
import com.fenveza.feature.auth.LoginApprovalUi
import com.fenveza.feature.auth.SubmitButtonContent
import app.booking.ui.c9_2
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.o4_2
import app.booking.ui.u4_2
import app.booking.ui.y7_2
import i1.s4

/**
 * Composable body dispatched by [kind]; [first] and [second] are the values it captures.
 */
class ContentLambda2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : lf.p_2 {

    /**
     * Secondary constructor that takes an extra leading tag and forwards only kind, first and
     * second. The tag is not stored and has no effect on which branch of invoke runs.
     */
    constructor(tag: Int, kind: Int, first: Any?, second: Any?) : this(kind, first, second)

    /**
     * Body for kind 23: a padded row holding a weighted text column and a trailing material3 call.
     * It reads first as MasterSubscriptionUiState and second as lf.l_2. The subtitle text and the
     * first argument of the material3 call both come from ui.status.paused, so they change
     * together, while ui.saving controls the fourth argument.
     */
    private fun renderPauseBanner(composerHolder: Any?, changedHolder: Any?): Any? {
        // These casts throw ClassCastException if the instance was built with other types for kind
        // 23, so kind and the captured values must always be chosen as a pair.
        val ui = first as MasterSubscriptionUiState
        val onToggle = second as lf.l_2
        val composer = composerHolder as i1.v_2
        val changed = changedHolder as Int
        // Everything below runs only when composer.C returns true. It receives the low bit of
        // changed and whether the two low bits differ from 2: changed = 2 gives (0, false),
        // changed = 3 gives (1, true) and changed = 0 gives (0, true). When it returns false, the
        // else branch calls composer.w() and nothing is emitted.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            val emptyModifier = w1.r_2.b
            // Row: label column and switch
            val rowModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(emptyModifier, 1.0f), 16f)
            // Node setup: the measure policy, key hash, local map and materialized modifier are
            // read from composer before the node is opened, then written into it in a fixed order.
            // The same sequence repeats for every row and column in this class.
            val rowPolicy = androidx.compose.foundation.layout.b2_2.a(androidx.compose.foundation.layout.i_2.a,
                    w1.c_2.k, composer, 48)
            val rowKeyHash = composer.x().hashCode()
            val rowLocalMap = composer.z()
            val rowMaterialized = mg.v_2.q(composer, rowModifier)
            val nodeFactory = w2.l_2.b
            // When composer.v() returns null, i1.b_2.j() is called before composer.r() opens the
            // node.
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            // composer.l() chooses between composer.u(nodeFactory) and composer.B(). The key hash
            // check below tests l() again, so a node taking the u path always gets its key hash
            // written.
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = w2.l_2.f
            i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = w2.l_2.e
            i1.b_2.n(composer, rowLocalMap, setLocalMap)
            val setKeyHash = w2.l_2.g
            // The key hash is written when the node is new or when composer.f() returns something
            // other than rowKeyHash; a node whose stored hash already matches skips this write.
            if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), rowKeyHash)) {
                e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = w2.l_2.d
            i1.b_2.n(composer, rowMaterialized, setModifier)
            // The weight 1.0 is above zero, so the message call is not reached. The text column
            // gets weight 1.0 with fill set to true, which lets it take the row width left after
            // the trailing call.
            if (!(1.0f > 0.0)) {
                b0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = LayoutWeightElement(1.0f, true)
            val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                    w1.c_2.m, composer, 0)
            val columnKeyHash = composer.x().hashCode()
            val columnLocalMap = composer.z()
            val columnMaterialized = mg.v_2.q(composer, weightModifier)
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
            i1.b_2.n(composer, columnLocalMap, setLocalMap)
            if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), columnKeyHash)) {
                e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            i1.b_2.n(composer, columnMaterialized, setModifier)
            // Typography and colours are read from dc.a and d1.w1_2.a through composer.q, then
            // cast to cc_2 and d1.v1_2. The title and the subtitle take different fields from
            // these.
            val typographyLocal = dc.a
            val titleStyle = (composer.q(typographyLocal) as cc_2).i
            val colorSchemeLocal = d1.w1_2.a
            ma_2.b("Принимать новые записи",
                    null, (composer.q(colorSchemeLocal) as d1.v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066)
            // A paused status selects the text saying new clients cannot book; otherwise the text
            // says clients can book free time.
            val subtitle = if (ui.status.paused)
                "Новые клиенты не могут записаться"
            else
                "Клиенты могут записаться на свободное время"
            val subtitleModifier = androidx.compose.foundation.layout.j.v(emptyModifier, 0.0f, 2f, 0.0f, 0.0f, 13)
            val subtitleStyle = (composer.q(typographyLocal) as cc_2).o
            ma_2.b(subtitle, subtitleModifier, (composer.q(colorSchemeLocal) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 48, 0, 131064)
            // Closes the text column. The second composer.I() at the end closes the outer row, so
            // the two I() calls balance the two r() calls in nesting order.
            composer.I()
            val accepting = !ui.status.paused
            // The callback is cached. A new ToggleCallback(2, onToggle) is built and stored
            // through composer.E only when composer.K(onToggle) is true or composer.f() returns
            // the i1.u_2.a marker. Otherwise the object returned by f() is reused, so an unchanged
            // onToggle keeps the same callback across passes.
            val onToggleChanged = composer.K(onToggle)
            var toggleCallback = composer.f()
            if (onToggleChanged || toggleCallback === i1.u_2.a) {
                toggleCallback = ToggleCallback(2, onToggle)
                composer.E(toggleCallback)
            }
            // The first argument, accepting, is the inverse of paused, and the fourth argument is
            // !ui.saving. Both are recomputed on every pass from the captured ui.
            androidx.compose.material3.a_2.a(accepting, toggleCallback as lf.l_2, null, !ui.saving, null, composer, 0, 108)
            composer.I()
        } else {
            composer.w()
        }
        return qe.z0.a
    }

    /**
     * Body for kind 25: a column with 14f padding and spacing 8f from i_2.g, the same layout kind
     * 24 uses. It lists fixed tariff rows, the period string captured in first and a total from
     * the price of second. An element from j.d sized 4f separates the commission row from the
     * total.
     */
    private fun renderTariffInfo(composerHolder: Any?, changedHolder: Any?): Any? {
        val period = first as String
        val state = second as MasterSubscriptionState
        val composer = composerHolder as i1.v_2
        val changed = changedHolder as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            val emptyModifier = w1.r_2.b
            val columnModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(emptyModifier, 1.0f), 14f)
            val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.g(8f),
                    w1.c_2.m, composer, 6)
            val keyHash = composer.x().hashCode()
            val localMap = composer.z()
            val materialized = mg.v_2.q(composer, columnModifier)
            val nodeFactory = w2.l_2.b
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            i1.b_2.n(composer, columnPolicy, w2.l_2.f)
            i1.b_2.n(composer, localMap, w2.l_2.e)
            val setKeyHash = w2.l_2.g
            if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
            }
            i1.b_2.n(composer, materialized, w2.l_2.d)
            // The period row is the only row here whose value varies, and it passes 6 where the
            // rows with only literal strings pass 54.
            LabeledValueRow("Тариф", "Стандарт", false, composer, 54, 4)
            LabeledValueRow("Период", period, false, composer, 6, 4)
            LabeledValueRow("Комиссия с записей", "0%", false, composer, 54, 4)
            androidx.compose.foundation.layout.j.d(composer, androidx.compose.foundation.layout.h2_2.d(emptyModifier, 4f))
            // The total is the only row that passes true as its third argument and 390 as its
            // flags. Its text comes from MasterSubscriptionUtils.formatRubles(state.price), and no
            // other row reads state.
            LabeledValueRow("Итого", MasterSubscriptionUtils.formatRubles(state.price), true, composer, 390, 0)
            composer.I()
        } else {
            composer.w()
        }
        return qe.z0.a
    }

    /**
     * Body for kind 27: forwards first, a BookingEntry, and second, an lf.l_2, to BookingEntryRow
     * with i1.b_2.q(1) as the last argument. It does not read changedHolder.
     */
    private fun renderSectionTitle(composerHolder: Any?, changedHolder: Any?): Any? {
        val entry = first as BookingEntry
        val onSelect = second as lf.l_2
        val composer = composerHolder as i1.v_2
        BookingEntryRow(entry, onSelect, composer, i1.b_2.q(1))
        return qe.z0.a
    }

    /**
     * Body for kind 28: a column built on j.t(emptyModifier, 10f, 9f) holding a title row and an
     * optional note. It reads the item from first and the colour set, a d1.v1_2, from second.
     */
    private fun renderServiceItem(composerHolder: Any?, changedHolder: Any?): Any? {
        val item = first as BookingItem
        val colors = second as d1.v1_2
        val composer = composerHolder as i1.v_2
        val changed = changedHolder as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            val emptyModifier = w1.r_2.b
            val columnModifier = androidx.compose.foundation.layout.j.t(emptyModifier, 10f, 9f)
            val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                    w1.c_2.m, composer, 0)
            val columnKeyHash = composer.x().hashCode()
            val columnLocalMap = composer.z()
            val columnMaterialized = mg.v_2.q(composer, columnModifier)
            // nodeFactory is shared by the outer column and the nested title row, and both open
            // their nodes through it.
            val nodeFactory = w2.l_2.b
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = w2.l_2.f
            i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = w2.l_2.e
            i1.b_2.n(composer, columnLocalMap, setLocalMap)
            val setKeyHash = w2.l_2.g
            if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), columnKeyHash)) {
                e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = w2.l_2.d
            i1.b_2.n(composer, columnMaterialized, setModifier)
            // Title row: service name and status badge
            val rowPolicy = androidx.compose.foundation.layout.b2_2.a(androidx.compose.foundation.layout.i_2.a,
                    w1.c_2.k, composer, 48)
            val rowKeyHash = composer.x().hashCode()
            val rowLocalMap = composer.z()
            val rowMaterialized = mg.v_2.q(composer, emptyModifier)
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
            i1.b_2.n(composer, rowLocalMap, setLocalMap)
            if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), rowKeyHash)) {
                e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            i1.b_2.n(composer, rowMaterialized, setModifier)
            val row = item.row
            // A null serviceName falls back to the literal booking label, so the title text passed
            // on is never null.
            val serviceName = row.booking.serviceName ?: "Запись"
            if (!(1.0f > 0.0)) {
                b0.a_2.a("invalid weight; must be greater than zero")
            }
            // The title takes weight 1.0 with fill true, so JournalHeader for row.status sits
            // after it in the same row.
            val weightModifier = LayoutWeightElement(1.0f, true)
            val titleColor = colors.q
            val typographyLocal = dc.a
            val titleStyle = (composer.q(typographyLocal) as cc_2).j
            ma_2.b(serviceName, weightModifier, titleColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131000)
            JournalHeader(row.status, composer, 0)
            // Closes the title row, so the optional note that follows is emitted inside the outer
            // column.
            composer.I()
            // Only a non-empty row.note adds a text. An empty note takes the other branch, which
            // has a different key and emits nothing, and both branches meet at composer.D().
            if (row.note.length > 0) {
                composer.L(-213797002)
                ma_2.b(row.note, null, colors.s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(typographyLocal) as cc_2).o, composer, 0, 0,
                        131066)
            } else {
                composer.L(-219175502)
            }
            composer.D()
            // Closes the outer column opened at the start of this body.
            composer.I()
        } else {
            composer.w()
        }
        return qe.z0.a
    }

    /**
     * Casts first and second to the types of the selected kind and uses composerHolder and
     * changedHolder as that kind needs. Any kind not matched falls to the BookingItemRow branch.
     * Most kinds return unit, but 7, 15 and 21 return the result of their final call.
     */
    override fun invoke(composerHolder: Any?, changedHolder: Any?): Any? {
        // Default error text. The kind 5 and kind 18 branches reassign message only for errors
        // other than NoNetworkError and OfflineError, so those two keep this text.
        var message = "Нет связи. Проверьте подключение и повторите."
        // The four error objects are compared by equality below. Validation is matched by type
        // instead, because its text comes from its own errors map.
        val noAccess = NoAccessError
        val sessionExpired = SessionExpiredError
        val offline = OfflineError
        val noNetwork = NoNetworkError
        val emptyModifier = w1.r_2.b
        val columnAlignment = w1.c_2.m
        val unit = qe.z0.a
        return when (kind) {
            // Kind 0: a profile card padded by Dimens.medium, built from first as
            // MasterAccountUiState and second as a nullable MasterRank. It shows ProfileHeader, an
            // optional hint about the next rank, an element from y7_2.d and a row of three
            // LabelValue cells.
            0 -> {
                val account = first as MasterAccountUiState
                val rank = second as MasterRank?
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val screenPadding = Dimens.medium
                    val columnModifier = androidx.compose.foundation.layout.j.s(emptyModifier, screenPadding)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocalMap = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = w2.l_2.e
                    i1.b_2.n(composer, columnLocalMap, setLocalMap)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), columnKeyHash)) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)
                    ProfileHeader(account, composer, 0)
                    val nextRankHint: String?
                    if (rank != null) {
                        val next = rank.next
                        if (next != null) {
                            // Remaining orders and remaining rating are clamped at zero, so an
                            // overshoot such as ordersLeft = -2 counts as nothing left rather than
                            // as a negative amount.
                            var ordersLeft = next.ordersLeft
                            if (ordersLeft < 0) {
                                ordersLeft = 0
                            }
                            var ratingLeft = next.ratingLeft
                            if (ratingLeft < 0.0) {
                                ratingLeft = 0.0
                            }
                            // Parts are added only for positive remainders. For example,
                            // ordersLeft = 3 with ratingLeft = 0.0 gives one part: "3", a space
                            // and the pluralForm word for 3. When both are positive, the two parts
                            // are joined by " и ".
                            val parts = androidx.work.impl.y_2.M()
                            if (ordersLeft > 0) {
                                parts.add(ordersLeft.toString() + " " + MasterProfileScreens.pluralForm(ordersLeft, "запись",
                                        "записи",
                                        "записей"))
                            }
                            if (ratingLeft > 0.0) {
                                parts.add("рейтинг " + MasterProfileScreens.formatRating(ratingLeft))
                            }
                            val builtParts = androidx.work.impl.y_2.H(parts)
                            val joinedParts = kotlin.collections.m_2.N0(builtParts, " и ", null, null, null, 62)
                            // No parts means both remainders were zero or below, so the hint says
                            // the rank is already reached. Otherwise the hint names next.name and
                            // lists what is still needed.
                            if (builtParts.isEmpty()) {
                                nextRankHint = s.o0_2.m("Ранг «", next.name,
                                        "» уже достигнут")
                            } else {
                                nextRankHint = "До ранга «" + next.name +
                                        "»: ещё " + joinedParts
                            }
                        } else {
                            // With no next rank, or no rank at all, the hint is null and no hint
                            // text is emitted.
                            nextRankHint = null
                        }
                    } else {
                        nextRankHint = null
                    }
                    // Each branch opens composer.L with its own key and closes with composer.D.
                    // The hint text is emitted only in the non-null branch, and the calls stay
                    // paired either way.
                    if (nextRankHint == null) {
                        composer.L(-1439263306)
                        composer.D()
                    } else {
                        composer.L(-1439263305)
                        val hintModifier = androidx.compose.foundation.layout.j.v(emptyModifier, 0.0f, Dimens.small, 0.0f, 0.0f, 13)
                        val hintStyle = (composer.q(dc.a) as cc_2).l
                        ma_2.b(nextRankHint, hintModifier, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                                composer, 0, 0, 131064)
                        composer.D()
                    }
                    // An element from y7_2.d, with screenPadding applied through j.u, sits between
                    // the header block and the stats row. Its colour is field B of the colour set.
                    y7_2.d(androidx.compose.foundation.layout.j.u(emptyModifier, 0.0f, screenPadding, 1), 0.0f,
                            (composer.q(d1.w1_2.a) as d1.v1_2).B, composer, 0, 2)
                    // Stats row: works, rating and bookings
                    val rowModifier = androidx.compose.foundation.layout.h2_2.c(emptyModifier, 1.0f)
                    val rowPolicy = androidx.compose.foundation.layout.b2_2.a(androidx.compose.foundation.layout.i_2.a,
                            w1.c_2.j, composer, 0)
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocalMap = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, rowLocalMap, setLocalMap)
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), rowKeyHash)) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, rowMaterialized, setModifier)
                    // A missing worksCount shows a dash, and a null rank shows rating 0.0 and 0
                    // bookings, so all three cells render before rank data exists.
                    val worksCount = account.worksCount
                    val worksText = worksCount?.toString() ?: "—"
                    val rowScope = androidx.compose.foundation.layout.f2_2.a
                    // All three cells pass the same rowScope.a(1.0f) value as their modifier and
                    // 48 as their flags.
                    LabelValue(worksText, "работ", rowScope.a(1.0f), composer, 48)
                    LabelValue(MasterProfileScreens.formatRating(if (rank != null) rank.rating else 0.0),
                            "рейтинг", rowScope.a(1.0f), composer, 48)
                    LabelValue((if (rank != null) rank.completedBookings else 0).toString(),
                            "записей", rowScope.a(1.0f), composer, 48)
                    // The first I() closes the stats row and the second closes the outer column.
                    composer.I()
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 1: a portfolio column built from first as MasterPortfolioActions and second as
            // PortfolioUiState. The header and an optional status banner come first, followed by
            // exactly one weighted body chosen from the state.
            1 -> {
                val actions = first as MasterPortfolioActions
                val ui = second as PortfolioUiState
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // The column modifier comes from j.u with Dimens.medium as its second
                    // argument. Kinds 5, 18 and 22 use the same call shape with 16f.
                    val columnModifier = androidx.compose.foundation.layout.j.u(androidx.compose.foundation.layout.h2_2.c,
                            Dimens.medium, 0.0f, 2)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    PortfolioHeader(actions.onBack, composer, 0)
                    // A non-null pendingStatus adds PortfolioStatusBanner wired to
                    // actions.onDismissStatus, and both branches share the composer.D() after
                    // them.
                    val pendingStatus = ui.pendingStatus
                    if (pendingStatus == null) {
                        composer.L(-1363043233)
                    } else {
                        composer.L(-1363043232)
                        PortfolioStatusBanner(pendingStatus, actions.onDismissStatus, composer, 0)
                    }
                    composer.D()
                    // loading is checked before loadError, so a state that is loading and also has
                    // an error shows the loading body. The error branch hands the whole ui and
                    // actions.onRetry to PhotoUploadPlaceholder.
                    if (ui.loading) {
                        composer.L(-1567982223)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        PortfolioItemDetails(LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else if (ui.loadError != null) {
                        composer.L(-1567978781)
                        val onRetry = actions.onRetry
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        PhotoUploadPlaceholder(ui, onRetry, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else {
                        composer.L(-1567971302)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        PhotoGridSection(ui, actions, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    }
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 2: a single text from statusLabel(label), coloured by labelColors.i cast to
            // d2.u_2 and read through its field a, with padding from Dimens.small and 2f.
            2 -> {
                val label = first as String
                val labelColors = second as qe.c0_2
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val text = statusLabel(label)
                    val textModifier = androidx.compose.foundation.layout.j.t(emptyModifier, Dimens.small, 2f)
                    val textStyle = (composer.q(dc.a) as cc_2).o
                    // No layout node is opened in this branch, so unlike the bodies that build
                    // rows and columns it needs no closing composer.I().
                    ma_2.b(text, textModifier, (labelColors.i as d2.u_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064)
                } else {
                    composer.w()
                }
                unit
            }

            // Kinds 3, 4, 9, 10, 11, 12, 16, 17, 19, 20 and 26 only cast their two captured values
            // and forward them with i1.b_2.q(1) as the last argument, or q(385) for kind 20.
            // changedHolder is not read in these kinds.
            3 -> {
                val onClick = first as lf.a_2
                val modifier = second as w1.s_2
                val composer = composerHolder as i1.v_2
                ReportReasons(onClick, modifier, composer, i1.b_2.q(1))
                unit
            }

            4 -> {
                val filterState = first as RatingFilterState
                val onChange = second as lf.l_2
                val composer = composerHolder as i1.v_2
                RatingFilters(filterState, onChange, composer, i1.b_2.q(1))
                unit
            }

            // Kind 5: a visibility settings screen built from first as MasterVisibilityActions and
            // second as VisibilityUiState. It shows VisibilityHeader, then a weighted spinner, a
            // retry message or the content, with loading checked before error.
            5 -> {
                val actions = first as MasterVisibilityActions
                val ui = second as VisibilityUiState
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.u(androidx.compose.foundation.layout.h2_2.c,
                            16f, 0.0f, 2)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    VisibilityHeader(actions.onBack, composer, 0)
                    // loading and error are each read once, so the branch choice uses one snapshot
                    // of ui.
                    val loading = ui.loading
                    val error = ui.error
                    if (loading) {
                        composer.L(-1494064446)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        OutboxSpinner(LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else if (error != null) {
                        composer.L(-1494061133)
                        // Error to text: NoNetworkError and OfflineError keep the default message,
                        // and SessionExpiredError and NoAccessError get fixed texts. Validation
                        // uses what m_2.H0 returns for error.errors.values, with a fallback text
                        // when that is null. Any other error gets the generic load failure text.
                        if (error != noNetwork && error != offline) {
                            if (error == sessionExpired) {
                                message = "Сессия истекла. Войдите снова."
                            } else if (error == noAccess) {
                                message = "Нет доступа к настройкам профиля."
                            } else if (error is Validation) {
                                message = kotlin.collections.m_2.H0(error.errors.values) as String?
                                        ?: "Проверьте настройку."
                            } else {
                                message = "Не удалось загрузить видимость. Повторите попытку."
                            }
                        }
                        val onRetry = actions.onRetry
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // LabeledButton gets the chosen message and actions.onRetry, so every
                        // error case here offers the same retry action.
                        LabeledButton(message, onRetry, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else {
                        composer.L(-1494053585)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        OutboxContent(ui, actions, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    }
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 6: a search visibility row with the same layout as renderPauseBanner. ui.hidden
            // drives both the subtitle and the material3 call, and onToggleVisibility is passed
            // straight through with no cached wrapper.
            6 -> {
                val ui = first as VisibilityUiState
                val onToggleVisibility = second as lf.l_2
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Row: label column and switch
                    val rowModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(emptyModifier,
                            1.0f), 16f)
                    val rowPolicy = androidx.compose.foundation.layout.b2_2.a(androidx.compose.foundation.layout.i_2.a,
                            w1.c_2.k, composer, 48)
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocalMap = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = w2.l_2.e
                    i1.b_2.n(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), rowKeyHash)) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = LayoutWeightElement(1.0f, true)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocalMap = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, weightModifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, columnLocalMap, setLocalMap)
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), columnKeyHash)) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, columnMaterialized, setModifier)
                    val colorSchemeLocal = d1.w1_2.a
                    val titleColor = (composer.q(colorSchemeLocal) as d1.v1_2).q
                    val typographyLocal = dc.a
                    val titleStyle = (composer.q(typographyLocal) as cc_2).k
                    ma_2.b("Показывать в поиске",
                            null, titleColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572870, 0, 131002)
                    // ui.hidden picks the subtitle, and the material3 call below gets !ui.hidden,
                    // so the text and that call change together.
                    ma_2.b(if (ui.hidden)
                            "Новые клиенты не увидят профиль в поиске"
                        else
                            "Клиенты смогут найти вас и записаться",
                            androidx.compose.foundation.layout.j.v(emptyModifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                            (composer.q(colorSchemeLocal) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(typographyLocal) as cc_2).l,
                            composer, 48, 0, 131064)
                    composer.I()
                    // The fourth argument, !ui.saving, is false while ui.saving is true.
                    androidx.compose.material3.a_2.a(!ui.hidden, onToggleVisibility, null, !ui.saving, null, composer, 0, 108)
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 7: a measurement step, not a composition. composerHolder is cast to a measure
            // scope and changedHolder to constraints. The content is wrapped with a scope built
            // from those constraints, passed through measureScope.s0 and handed to
            // measurePolicy.b, whose result is returned.
            7 -> {
                val measurePolicy = first as androidx.compose.ui.layout.c1_2
                val content = second as r1.d_2
                val measureScope = composerHolder as androidx.compose.ui.layout.s2_2
                val constraints = changedHolder as s3.a_2
                val constraintsScope = androidx.compose.foundation.layout.w_2(measureScope, constraints.a)
                val scopedContent = androidx.compose.foundation.layout.u_2(0, content, constraintsScope)
                // constraints.a is used twice, once to build constraintsScope and once for
                // measurePolicy.b, so both see the same value.
                measurePolicy.b(measureScope, measureScope.s0(unit, r1.d_2(scopedContent, true, -431986394)), constraints.a)
            }

            // Kind 8: fills a menu builder for a text selection. first is the selection manager,
            // second is the scope, composerHolder is the builder and changedHolder is the Android
            // Context. The text and range are read from the manager, then either the view path or
            // the direct callback populates the builder.
            8 -> {
                val selectionManager = first as androidx.compose.foundation.text.selection.q1_2
                val scope = second as uf.c0_2
                val menuBuilder = composerHolder as m0.a_2
                val context = changedHolder as Context
                // selectionManager.n.value is cast to Boolean and later passed as singleLine to
                // l0.b_2.a.
                val singleLine = selectionManager.n.value as Boolean
                val annotatedString = selectionManager.l()
                val currentText: String?
                if (annotatedString != null) {
                    currentText = annotatedString.i
                } else {
                    currentText = null
                }
                val visualSelection = selectionManager.x
                val currentTextRange: g3.u0_2?
                if (visualSelection != null) {
                    // The range is packed into one Long holding two Ints, one in the upper 32 bits
                    // and one in the lower 32. For example, (3L shl 32) or 7L gives 3 and 7. Each
                    // is mapped through offsetMapping.l before both go to g3.l0_2.a.
                    val packedRange = visualSelection.a
                    val offsetMapping = selectionManager.b
                    val mappedRange = g3.l0_2.a(offsetMapping.l((packedRange shr 32).toInt()), offsetMapping.l((packedRange and 0xffffffffL).toInt()))
                    currentTextRange = g3.u0_2(mappedRange)
                } else {
                    currentTextRange = null
                }
                val view = selectionManager.j
                // The same callback serves both paths: it is handed to view.d on the view path and
                // invoked directly on the builder otherwise.
                val callback = androidx.compose.foundation.text.selection.h0_2(selectionManager,
                        scope, context, 1)
                val selectionLocal = androidx.compose.foundation.text.selection.w_2.a
                // The view path requires API level 28 or higher, non-null text and range, and a
                // view of type u_2. It fills the builder through view.d and then runs l0.b_2.a.
                // Otherwise the callback runs directly, and l0.b_2.a follows only when both text
                // and range exist.
                if (Build.VERSION.SDK_INT >= 28 && currentText != null && currentTextRange != null && view != null
                        && view is androidx.compose.foundation.text.selection.u_2) {
                    view.d(menuBuilder, currentText, currentTextRange.a, callback)
                    l0.b_2.a(menuBuilder, context, singleLine, currentText, currentTextRange.a)
                } else {
                    callback.invoke(menuBuilder)
                    if (currentText != null && currentTextRange != null) {
                        l0.b_2.a(menuBuilder, context, singleLine, currentText, currentTextRange.a)
                    }
                }
                unit
            }

            9 -> {
                val draft = first as MasterBreakDraft
                val actions = second as BreaksActions
                val composer = composerHolder as i1.v_2
                SlotDurationPicker(draft, actions, composer, i1.b_2.q(1))
                unit
            }

            10 -> {
                val selectedSkills = first as Set<*>
                val onChange = second as lf.l_2
                val composer = composerHolder as i1.v_2
                SkillFilterChips(selectedSkills, onChange, composer, i1.b_2.q(1))
                unit
            }

            11 -> {
                val value = first as ProposalFilter
                val onSelect = second as lf.l_2
                val composer = composerHolder as i1.v_2
                ProposalFilterChips(value, onSelect, composer, i1.b_2.q(1))
                unit
            }

            12 -> {
                val day = first as MasterScheduleDay
                val actions = second as ScheduleActions
                val composer = composerHolder as i1.v_2
                ScheduleDayCard(day, actions, composer, i1.b_2.q(1))
                unit
            }

            // Kind 13: reads uiState.value as MainUiState on every pass. The action built from
            // activity is cached and rebuilt only when composer.k(activity) is true or the stored
            // slot holds the i1.u_2.a marker.
            13 -> {
                val activity = first as MainActivity
                val uiState = second as s4
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val value = uiState.value as MainUiState
                    val activityChanged = composer.k(activity)
                    var onAction = composer.f()
                    if (activityChanged || onAction === i1.u_2.a) {
                        onAction = androidx.activity.g_2(activity, 4)
                        composer.E(onAction)
                    }
                    ShellPlaceholder(value, onAction as lf.a_2, composer, 0)
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 14: a y7_2.i call whose first argument refers to the deny method of viewModel,
            // cached the same way as the kind 13 action. Its third argument, !approval.busy, is
            // false while approval is busy, and SubmitButtonContent is passed as content.
            14 -> {
                val viewModel = first as AuthViewModel
                val approval = second as LoginApprovalUi
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val viewModelChanged = composer.k(viewModel)
                    var onDeny = composer.f()
                    if (viewModelChanged || onDeny === i1.u_2.a) {
                        // AuthViewModelFunction gets the name "deny" and the signature "deny()V",
                        // so it targets the no-argument deny on this viewModel instance.
                        val denyReference = AuthViewModelFunction(0, viewModel,
                                AuthViewModel::class.java, "deny", "deny()V", 0, 16)
                        composer.E(denyReference)
                        onDeny = denyReference
                    }
                    y7_2.i(onDeny as lf.a_2, null, !approval.busy, null, null, null,
                            SubmitButtonContent, composer, 805306368, 506)
                } else {
                    composer.w()
                }
                unit
            }

            // Kind 15: computes grid column sizes and offsets from a density and constraints. When
            // s3.a_2.h returns Int.MAX_VALUE for the width, a0.b_2.a is called with the message
            // that the grid width must be bound by the parent.
            15 -> {
                val gridCells = first as d0.a_2
                val arrangement = second as androidx.compose.foundation.layout.e_2
                val density = composerHolder as s3.c_2
                val constraints = changedHolder as s3.a_2
                if (s3.a_2.h(constraints.a) == Int.MAX_VALUE) {
                    a0.b_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                // Splits the grid width into column sizes and their positions.
                val gridWidth = s3.a_2.h(constraints.a)
                // gridCells.a gets the bounded width and the arrangement spacing converted through
                // density.e1, and its result becomes the sizes array.
                val sizes = kotlin.collections.m_2.a1(gridCells.a(gridWidth, density.e1(arrangement.a())))
                // positions starts as zeros with one slot per size. arrangement.c writes the
                // offsets into it in place using Ltr, so both arrays keep the same length when
                // they are wrapped by u0.m_2 with 21.
                val positions = IntArray(sizes.size)
                arrangement.c(density, gridWidth, sizes, s3.p_2.Ltr, positions)
                u0.m_2(21, sizes, positions)
            }

            // Kind 16: hands second, cast to com.google.firebase.messaging.y_2, to the o4_2
            // content held in first.
            16 -> {
                val content = first as o4_2
                val message = second as com.google.firebase.messaging.y_2
                val composer = composerHolder as i1.v_2
                content.a(message, composer, i1.b_2.q(1))
                unit
            }

            17 -> {
                val content = first as u4_2
                val sheetState = second as c9_2
                val composer = composerHolder as i1.v_2
                content.a(sheetState, composer, i1.b_2.q(1))
                unit
            }

            // Kind 18: a statistics screen with the same structure as kind 5. StatisticsSection
            // gets onBack, followed by a spinner, a retry section or PeriodTabs, with loading
            // checked before error.
            18 -> {
                val statisticsActions = first as CyraLorActions
                val selector = second as ItemSelectionState
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.u(androidx.compose.foundation.layout.h2_2.c,
                            16f, 0.0f, 2)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    StatisticsSection(statisticsActions.onBack, composer, 0)
                    val loading = selector.loading
                    val error = selector.error
                    if (loading) {
                        composer.L(378506269)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        Spinner(LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else if (error != null) {
                        composer.L(378509417)
                        val timeZone = CyraLorFormatter.timeZone
                        // Same mapping as kind 5 but with statistics texts; network and offline
                        // errors keep the default message set at the start of invoke.
                        if (error != noNetwork && error != offline) {
                            if (error == sessionExpired) {
                                message = "Сессия истекла. Войдите снова."
                            } else if (error == noAccess) {
                                message = "Нет доступа к статистике."
                            } else if (error is Validation) {
                                message = kotlin.collections.m_2.H0(error.errors.values) as String?
                                        ?: "Проверьте данные."
                            } else {
                                message = "Не удалось загрузить статистику. Повторите попытку."
                            }
                        }
                        val onRetry = statisticsActions.onRetry
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        SectionWithAction(message, onRetry, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    } else {
                        composer.L(378516650)
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        PeriodTabs(selector, statisticsActions, LayoutWeightElement(1.0f, true), composer, 0)
                        composer.D()
                    }
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            19 -> {
                val stats = first as CyraLor
                val selectedType = second as SelectableItem
                val composer = composerHolder as i1.v_2
                RevenueChart(stats, selectedType, composer, i1.b_2.q(1))
                unit
            }

            20 -> {
                val revenueSliceData = first as ArrayList<*>
                val hours = second as ArrayList<*>
                val composer = composerHolder as i1.v_2
                // Unlike the other forwarding kinds, this one passes i1.b_2.q(385) rather than
                // q(1).
                DailyBarChart(revenueSliceData, hours, composer, i1.b_2.q(385))
                unit
            }

            // Kind 21: a measurement step. itemProvider and measureScope are combined by e0.d0_2
            // and measured by measure.a with constraints.a, and that result is returned.
            21 -> {
                val itemProvider = first as e0.y_2
                val measure = second as e0.b0_2
                val measureScope = composerHolder as androidx.compose.ui.layout.s2_2
                val constraints = changedHolder as s3.a_2
                measure.a(e0.d0_2(itemProvider, measureScope), constraints.a)
            }

            // Kind 22: a subscription screen. While loading or on error it shows SectionHeader
            // with onBack above a status or error body. Otherwise ui.step chooses PaymentStep for
            // PAY, RenewalSuccess for SUCCESS and SubscriptionContent for any other step, and none
            // of those three gets a SectionHeader here.
            22 -> {
                val ui = first as MasterSubscriptionUiState
                val actions = second as MasterSubscriptionActions
                val onBack = actions.onBack
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.u(androidx.compose.foundation.layout.h2_2.c,
                            16f, 0.0f, 2)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                            columnAlignment, composer, 0)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val loading = ui.loading
                    val error = ui.error
                    val columnScope = androidx.compose.foundation.layout.b0_2.a
                    if (loading) {
                        composer.L(985892940)
                        SectionHeader("Подписка", onBack, composer, 6)
                        // Every body in this column gets columnScope.a(true) as its modifier.
                        SubscriptionStatus(columnScope.a(true), composer, 0)
                        composer.D()
                    } else if (error != null) {
                        composer.L(986100857)
                        SectionHeader("Подписка", onBack, composer, 6)
                        // MasterSubscriptionUtils.errorMessage turns the error into text, and
                        // actions.onRetry is passed along with it.
                        SubscriptionError(MasterSubscriptionUtils.errorMessage(error), actions.onRetry, columnScope.a(true), composer, 0)
                        composer.D()
                    } else {
                        // step is read only when neither loading nor error applies.
                        val step = ui.step
                        if (step == SubscriptionStep.PAY) {
                            composer.L(31823018)
                            PaymentStep(ui, actions, columnScope.a(true), composer, 0)
                            composer.D()
                        } else if (step == SubscriptionStep.SUCCESS) {
                            composer.L(31828558)
                            RenewalSuccess(ui, actions, columnScope.a(true), composer, 0)
                            composer.D()
                        } else {
                            composer.L(31832943)
                            SubscriptionContent(ui, actions, columnScope.a(true), composer, 0)
                            composer.D()
                        }
                    }
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            // Kinds 23, 25, 27 and 28 run the private helpers above, and each helper reads first
            // and second itself.
            23 -> renderPauseBanner(composerHolder, changedHolder)

            // Kind 24: a status summary column. state.allowed decides both the catalogue row and
            // the new-bookings row, so those two change together.
            24 -> {
                val state = first as MasterSubscriptionState
                val ui = second as MasterSubscriptionUiState
                val composer = composerHolder as i1.v_2
                val changed = changedHolder as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.s(androidx.compose.foundation.layout.h2_2.c(emptyModifier,
                            1.0f), 14f)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.g(8f),
                            columnAlignment, composer, 6)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || !kotlin.jvm.internal.l_2.b(composer.f(), keyHash)) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    LabeledValueRow("Профиль в каталоге",
                            if (state.allowed) "Видим" else "Скрыт",
                            false, composer, 6, 4)
                    LabeledValueRow("Новые записи",
                            if (state.allowed) "Доступны"
                            else "Недоступны", false, composer, 6, 4)
                    // period comes from ui rather than state, so the fallback renewal text follows
                    // the selected period.
                    val period = ui.period
                    val timeZone = MasterSubscriptionUtils.timeZone
                    // A set until shows MasterSubscriptionUtils.formatDate(until). A null until
                    // falls back to the text of renewalInfo(state, period).
                    val until = state.until
                    LabeledValueRow("Следующее продление",
                            if (until != null) MasterSubscriptionUtils.formatDate(until) else MasterSubscriptionUtils.renewalInfo(state, period).text, false, composer, 6, 4)
                    composer.I()
                } else {
                    composer.w()
                }
                unit
            }

            25 -> renderTariffInfo(composerHolder, changedHolder)

            26 -> {
                val day = first as MasterDay
                val entries = second as List<*>
                val composer = composerHolder as i1.v_2
                // Kind 26: forwards the day and its entry list, cast only to List<*>, to
                // DaySummaryChip.
                DaySummaryChip(day, entries, composer, i1.b_2.q(1))
                unit
            }

            27 -> renderSectionTitle(composerHolder, changedHolder)

            28 -> renderServiceItem(composerHolder, changedHolder)

            else -> {
                // Fallback for every kind not matched above. first must be a BookingItem and
                // second an lf.l_2, or these casts throw ClassCastException.
                val item = first as BookingItem
                val onSelect = second as lf.l_2
                val composer = composerHolder as i1.v_2
                BookingItemRow(item, onSelect, composer, i1.b_2.q(1))
                unit
            }
        }
    }
}
