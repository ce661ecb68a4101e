/*
 * Dispatches on the stored type number to one of many pieces of UI, each given the stored
 * callback, so one class can stand in for many two-argument content lambdas that take a composer
 * and a changed-flags int. Most types forward to a named function, passing flags from i1.b_2.q(1).
 * The inline branches first ask composer.C whether to emit anything, and otherwise only call
 * composer.w(). Type 25 builds a whole clickable row in place: it opens a row and a nested column
 * on the composer and closes them in reverse order.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import app.cyralor.StatsComposables
import app.membership.MembershipComponents
import app.membership.MembershipSingletons
import app.profile.AccountComposables
import app.profile.FavoritesComposables
import app.profile.ProfileScope
import app.profile.ProfileSingletons
import app.schedule.ScheduleSingletons
import app.services.icons.Dimens
import app.work.ui.MasterScreens
import app.work.ui.NotFoundMessage
import app.work.ui.OfferComposables
import app.work.ui.WorkSingletons
import app.work.ui.showEmptyState
import app.work.ui.showProposalsHeader
import com.fenveza.feature.auth.LoginApprovalDialog
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.y7_2
import notifications.StateComposables

/**
 * type picks the branch in invoke and never changes after construction; any value outside 0 to 28,
 * negatives included, falls to the else branch.
 */
class ContentLambda(val type: Int, val callback: () -> Unit) : (i1.v_2, Int) -> Unit {

    /**
     * Takes the callback first and drops the middle Int, so ContentLambda(cb, 0, 7) behaves the
     * same as ContentLambda(7, cb).
     */
    constructor(callback: () -> Unit, ignored: Int, type: Int) : this(type, callback)

    override fun invoke(composer: i1.v_2, changed: Int) {
        // The inline branches call composer.C with the low bit of changed and with whether its low
        // two bits differ from 2: changed = 2 gives C(0, false), changed = 3 gives C(1, true) and
        // changed = 0 gives C(0, true).
        when (type) {
            0 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                SettingsRow(n1.k_2.j(), "Поддержка", null, callback, composer, 432)
            } else {
                composer.w()
            }

            1 -> ContentWrapper(callback, composer, i1.b_2.q(1))
            2 -> ReviewScreens.showDiscardDialogs(callback, composer, i1.b_2.q(1))
            3 -> SyncScreens.SyncingLabel(callback, composer, i1.b_2.q(1))
            4 -> PortfolioScreens.PortfolioHeader(callback, composer, i1.b_2.q(1))
            5 -> ReviewListScreens.ReviewsHeader(callback, composer, i1.b_2.q(1))
            6 -> OutboxComposables.OutboxVisibilityToggle(callback, composer, i1.b_2.q(1))
            7 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                // Types 7, 8 and 9 share one y7_2.i call and differ only in which
                // ScheduleSingletons content they pass.
                val content = ScheduleSingletons.buttonContent
                y7_2.i(callback, null, false, null, null, null, content, composer, 805306368, 510)
            } else {
                composer.w()
            }

            8 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                val content = ScheduleSingletons.secondaryButtonContent
                y7_2.i(callback, null, false, null, null, null, content, composer, 805306368, 510)
            } else {
                composer.w()
            }

            9 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                val content = ScheduleSingletons.tertiaryButtonContent
                y7_2.i(callback, null, false, null, null, null, content, composer, 805306368, 510)
            } else {
                composer.w()
            }

            10 -> NotFoundMessage(callback, composer, i1.b_2.q(1))
            11 -> showEmptyState(callback, composer, i1.b_2.q(1))
            12 -> showProposalsHeader(callback, composer, i1.b_2.q(1))
            13 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                val content = WorkSingletons.buttonContent
                y7_2.i(callback, null, false, null, null, null, content, composer, 805306368, 510)
            } else {
                composer.w()
            }

            14 -> OfferComposables.ProposalsHeader(callback, composer, i1.b_2.q(1))
            15 -> MasterScreens.addWorkButton(callback, composer, i1.b_2.q(1))
            16 -> LoginApprovalDialog.LoginApprovalDialog(callback, composer, i1.b_2.q(1))
            // Types 16 and 17 make exactly the same call, so either number gives the same result.
            17 -> LoginApprovalDialog.LoginApprovalDialog(callback, composer, i1.b_2.q(1))
            18 -> StatsComposables.StatisticsSection(callback, composer, i1.b_2.q(1))
            19 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                // This is the same y7_2.i call as types 7 to 9, here with membership content; type
                // 21 differs only by passing the secondary content.
                y7_2.i(callback, null, false, null, null, null, MembershipSingletons.buttonContent, composer, 805306368, 510)
            } else {
                composer.w()
            }

            // Unlike its neighbours, this call gets its flags from i1.b_2.q(7) instead of q(1).
            20 -> MembershipComponents.MembershipSection(callback, composer, i1.b_2.q(7))
            21 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                y7_2.i(callback, null, false, null, null, null, MembershipSingletons.secondaryButtonContent, composer, 805306368, 510)
            } else {
                composer.w()
            }

            22 -> StateComposables.notificationsHeader(callback, composer, i1.b_2.q(1))
            23 -> StateComposables.openButton(callback, composer, i1.b_2.q(1))
            24 -> kotlin.collections.i0_2.c(callback, composer, i1.b_2.q(1))
            25 -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                // Clickable row: leading icon, title and subtitle column, trailing icon
                val modifier = w1.r_2.b
                // The callback is attached through a_2.e to the base modifier after h2_2.c(…,
                // 1.0f), and the Dimens padding is added afterwards, so the callback sits on the
                // row's own modifier rather than on one of its children.
                val clickableModifier = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f),
                    false, null, callback, 15
                )
                val padding = Dimens.padding
                val rowModifier = androidx.compose.foundation.layout.j.s(clickableModifier, padding)
                // The row's measure policy is built from i_2.a and w1.c_2.k; the column below uses
                // x_2.a with i_2.c and w1.c_2.m instead.
                val rowPolicy = androidx.compose.foundation.layout.b2_2.a(
                    androidx.compose.foundation.layout.i_2.a,
                    w1.c_2.k, composer, 48
                )
                // The key hash, locals and materialized modifier are read before the node is
                // opened, because they are written into it only after composer.r() below.
                val rowKeyHash = composer.x().hashCode()
                val rowLocals = composer.z()
                val rowMaterialized = mg.v_2.q(composer, rowModifier)
                val nodeFactory = w2.l_2.b
                // Without composer.v() no node can be opened: i1.b_2.j() is called and a
                // NullPointerException is thrown before anything is emitted for this row.
                if (composer.v() == null) {
                    i1.b_2.j()
                    throw NullPointerException()
                }
                composer.r()
                // composer.l() chooses between creating a node through u(nodeFactory) and calling
                // B() on the existing one; the column makes the same choice again further down.
                if (composer.l()) {
                    composer.u(nodeFactory)
                } else {
                    composer.B()
                }
                val setMeasurePolicy = w2.l_2.f
                // The measure policy, locals, key hash and modifier are written in this order
                // through the w2.l_2 setters, and the column repeats the same order.
                i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                val setLocals = w2.l_2.e
                i1.b_2.n(composer, rowLocals, setLocals)
                val setKeyHash = w2.l_2.g
                // The key hash is written only when l() is true or the value from f() differs, so
                // an unchanged hash causes no write.
                if (composer.l() || composer.f() != rowKeyHash) {
                    e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = w2.l_2.d
                i1.b_2.n(composer, rowMaterialized, setModifier)
                // This is the leading icon, tinted from field a of the colours value read through
                // colorsLocal.
                val icon = w6.m0_2.x()
                val colorsLocal = d1.w1_2.a
                i5.b(icon, null, null, (composer.q(colorsLocal) as d1.v1_2).a, composer, 48, 4)
                // Emitted between the leading icon and the text column, with a modifier built from
                // the base modifier and the Dimens padding.
                androidx.compose.foundation.layout.j.d(composer, androidx.compose.foundation.layout.h2_2.l(modifier, padding))
                // The weight is the constant 1.0f, so this guard never fires here; it would reach
                // b0.a_2.a only if the weight were changed to zero or below.
                if (!(1.0f > 0.0)) {
                    b0.a_2.a("invalid weight; must be greater than zero")
                }
                // A weight of 1.0f with fill set to true lets the text column take the room left
                // in the row beside the two icons.
                val weightElement = LayoutWeightElement(1.0f, true)
                val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                    androidx.compose.foundation.layout.i_2.c,
                    w1.c_2.m, composer, 0
                )
                val columnKeyHash = composer.x().hashCode()
                val columnLocals = composer.z()
                // The column's modifier is the weight element alone, without the row's padding or
                // callback.
                val columnMaterialized = mg.v_2.q(composer, weightElement)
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
                if (composer.l() || composer.f() != columnKeyHash) {
                    e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                i1.b_2.n(composer, columnMaterialized, setModifier)
                val typographyLocal = dc.a
                // The title and body use fields j and k of the typography value, and colours q and
                // s_3 of the colours value.
                val titleStyle = (composer.q(typographyLocal) as cc_2).j
                ma_2.b(
                    "Стать мастером", null,
                    (composer.q(colorsLocal) as d1.v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066
                )
                val bodyStyle = (composer.q(typographyLocal) as cc_2).k
                ma_2.b(
                    "Заполните анкету и откройте кабинет мастера.",
                    null, (composer.q(colorsLocal) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0,
                    131066
                )
                // This I() closes the column opened above, so the trailing icon that follows lands
                // in the row beside it; the second I() closes the row.
                composer.I()
                i5.b(n5.c_2.p(), null, null, (composer.q(colorsLocal) as d1.v1_2).s_3, composer, 48, 4)
                composer.I()
            } else {
                composer.w()
            }

            26 -> AccountComposables.showAccountDetails(callback, composer, i1.b_2.q(1))
            27 -> ProfileScope.SectionEditRow(callback, composer, i1.b_2.q(1))
            28 -> FavoritesComposables.renderFavoritesSection(callback, composer, i1.b_2.q(1))
            else -> if (composer.C(changed and 1, (changed and 3) != 2)) {
                y7_2.i(callback, null, false, null, null, null, ProfileSingletons.buttonContent, composer, 805306368, 510)
            } else {
                composer.w()
            }
        }
    }
}
