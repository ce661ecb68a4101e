/*
 * Draws a catalog service card in one of two layouts by calling the composer directly, with the
 * layout chosen by variant. Every layout node is built the same way. First a measure policy, the
 * composer.z() locals, a materialized modifier and a key hash are captured. Then either
 * composer.u(nodeConstructor) or composer.B() runs, and the four w2.l_2 setters are applied. Each
 * node is later matched by one composer.I() call. The service supplies the icon fields, title,
 * category, master count and works; onClick goes to the button emitted last in each layout. When
 * composer.C returns false, the whole body is replaced by a single composer.w() call.
 */
package app.catalog

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import com.fenveza.core.model.CatalogService
import components.ServiceContentLambda
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2
import app.services.icons.Dimens
import app.services.icons.ServiceIcons

/**
 * Content of a catalog service card. Variant 0 is the compact layout ending in an icon button,
 * any other variant is the detailed layout that also lists the service works.
 */
class CatalogItemContent(
    val service: CatalogService,
    val onClick: () -> Unit,
    val variant: Int
) : (i1.v_2, Int) -> Unit {

    /**
     * Only variant 0 gets the compact layout, and every other value, including negatives, falls to
     * the detailed layout. Both branches depend on the same changed bits and differ only in what
     * they emit.
     */
    override fun invoke(composer: i1.v_2, changed: Int) {
        when (variant) {
            0 -> {
                // Two values come from changed: its low bit, and whether its two low bits differ
                // from 2. For changed = 6, 6 and 3 = 2, so the second argument is false and the
                // low bit is 0. For changed = 7, the result is 3, so it is true with low bit 1.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val outerPadding = Dimens.contentPadding
                    val modifier = w1.r_2.b
                    val columnModifier = androidx.compose.foundation.layout.j.s(modifier, outerPadding)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m, composer, 0
                    )
                    // The hash, locals and materialized modifier are read before the node is
                    // started at composer.r(), and are applied to it only after composer.u or
                    // composer.B has run.
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    val nodeConstructor = w2.l_2.b
                    // A null from composer.v() leads to i1.b_2.j() being called before the node is
                    // started.
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    // The node constructor goes to composer.u only when composer.l() is true;
                    // otherwise composer.B() is called and no constructor is used.
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    val setCompositionLocals = w2.l_2.e
                    i1.b_2.n(composer, columnLocals, setCompositionLocals)
                    val setCompositeKeyHash = w2.l_2.g
                    // The key hash setter is skipped when composer.l() is false and composer.f()
                    // already equals columnKeyHash, so it runs on the composer.l() path or when
                    // the hash differs.
                    if (composer.l() || composer.f() != columnKeyHash) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    // This row is nested inside the column just opened and repeats the same
                    // capture, start and setter sequence, reusing nodeConstructor and the four
                    // setters. Its modifier is the bare modifier without padding.
                    val rowArrangement = androidx.compose.foundation.layout.i_2.a
                    val rowPolicy = b2_2.a(rowArrangement, w1.c_2.j, composer, 0)
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, modifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, rowLocals, setCompositionLocals)
                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, rowMaterialized, setModifier)

                    // The 32f size is stored in iconSize because the button at the end of this
                    // layout is sized with the same value.
                    val icon = ServiceIcons.iconForCategory(service.icon, service.title, service.category)
                    val iconSize = 32f
                    ServiceIcons.ServiceIcon(icon, null, iconSize, composer, 3072, 6)
                    val title = service.title
                    // Inlined weight validation
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val titleWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val spacing = Dimens.itemSpacing
                    val titleModifier = androidx.compose.foundation.layout.j.v(titleWeight, spacing, 0f, 0f, 0f, 14)
                    val typographyLocal = dc.a
                    // The typography and colour values are read through composer.q and cast, to
                    // cc_2 and v1_2 respectively. A value of another type makes the cast throw
                    // ClassCastException.
                    val titleStyle = (composer.q(typographyLocal) as cc_2).i
                    val colorsLocal = w1_2.a
                    ma_2.b(
                        title, titleModifier, (composer.q(colorsLocal) as v1_2).q, 0L, null, 0L, null, 0L, 2, false,
                        2, 2, titleStyle, composer, 0, 221568, 77816
                    )
                    // This is the first of three composer.I() calls in this layout, matching the
                    // three nodes opened. After it, the summary text goes into the outer column
                    // instead of the icon row.
                    composer.I()

                    // The summary is built by formatServiceSummary and drawn with the l style and
                    // the s_3 colour, which the master count text also uses.
                    val summary = formatServiceSummary(service)
                    val summaryModifier = androidx.compose.foundation.layout.j.v(modifier, 0f, spacing, 0f, 0f, 13)
                    val summaryStyle = (composer.q(typographyLocal) as cc_2).l
                    ma_2.b(
                        summary, summaryModifier, (composer.q(colorsLocal) as v1_2).s_3, 0L, null, 0L, null, 0L, 2,
                        false, 1, 0, summaryStyle, composer, 0, 24960, 110584
                    )

                    // The bottom row's modifier wraps modifier in h2_2.c with 1.0f before j.v adds
                    // spacing, whereas the top row used the bare modifier.
                    val bottomRowModifier = androidx.compose.foundation.layout.j.v(
                        h2_2.c(modifier, 1.0f), 0f, spacing, 0f, 0f, 13
                    )
                    // Unlike the first row, which passed w1.c_2.j and 0, this row passes w1.c_2.k
                    // and 48 to b2_2.a.
                    val bottomRowPolicy = b2_2.a(rowArrangement, w1.c_2.k, composer, 48)
                    val bottomRowKeyHash = composer.x().hashCode()
                    val bottomRowLocals = composer.z()
                    val bottomRowMaterialized = mg.v_2.q(composer, bottomRowModifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, bottomRowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, bottomRowLocals, setCompositionLocals)
                    if (composer.l() || composer.f() != bottomRowKeyHash) {
                        e2.r_2.x(bottomRowKeyHash, composer, bottomRowKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, bottomRowMaterialized, setModifier)

                    // The master count text gets the same 1.0f weight element as the title, so it
                    // shares the row with the button placed after it.
                    val masterCount = CatalogScreens.formatMasterCount(service.masterCount)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val masterCountWeight = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true
                    )
                    val masterCountStyle = (composer.q(typographyLocal) as cc_2).o
                    ma_2.b(
                        masterCount, masterCountWeight, (composer.q(colorsLocal) as v1_2).s_3, 0L, null, 0L, null, 0L,
                        2, false, 1, 0, masterCountStyle, composer, 0, 24960, 110584
                    )
                    val buttonModifier = h2_2.l(modifier, iconSize)
                    // The button body is a ServiceContentLambda built with 29 and the service,
                    // wrapped by r1.q_2.d under the fixed key -1196317281.
                    val buttonContent = r1.q_2.d(-1196317281, ServiceContentLambda(29, service), composer)
                    // The button gets onClick and a modifier from h2_2.l with iconSize, so it uses
                    // the same 32f as the icon.
                    y7_2.e(onClick, buttonModifier, false, null, null, buttonContent, composer, 1572912, 60)
                    // These two calls balance the bottom row and the outer column, so all three
                    // nodes opened in this layout are matched.
                    composer.I()
                    composer.I()
                } else {
                    // This call is the only thing done when composer.C returns false; nothing is
                    // emitted.
                    composer.w()
                }
            }
            else -> {
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // The detailed layout pads its outer column with Dimens.cardPadding, whereas
                    // the compact layout uses Dimens.contentPadding.
                    val outerPadding = Dimens.cardPadding
                    val modifier = w1.r_2.b
                    val columnModifier = androidx.compose.foundation.layout.j.s(modifier, outerPadding)
                    val columnArrangement = androidx.compose.foundation.layout.i_2.c
                    val columnAlignment = w1.c_2.m
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        columnArrangement, columnAlignment, composer, 0
                    )
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    val nodeConstructor = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    val setCompositionLocals = w2.l_2.e
                    i1.b_2.n(composer, columnLocals, setCompositionLocals)
                    val setCompositeKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != columnKeyHash) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    val rowArrangement = androidx.compose.foundation.layout.i_2.a
                    val centerVertically = w1.c_2.k
                    // The alignment w1.c_2.k and the 48 passed here are the same values that the
                    // compact layout's bottom row uses.
                    val rowPolicy = b2_2.a(rowArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, modifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, rowLocals, setCompositionLocals)
                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, rowMaterialized, setModifier)

                    // Here the icon is passed 0f, 0 and 14, whereas the compact layout passes 32f,
                    // 3072 and 6.
                    ServiceIcons.ServiceIcon(
                        ServiceIcons.iconForCategory(service.icon, service.title, service.category),
                        null, 0f, composer, 0, 14
                    )
                    // Inlined weight validation
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val textColumnWeight = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true
                    )
                    val contentPadding = Dimens.contentPadding
                    // The text column takes the remaining row width through the 1.0f weight, and
                    // j.u applies Dimens.contentPadding to it.
                    val textColumnModifier = androidx.compose.foundation.layout.j.u(textColumnWeight, contentPadding, 0f, 2)
                    // This is a third nested node, opened inside the top row, with the same
                    // arrangement and alignment as the outer column.
                    val textColumnPolicy = androidx.compose.foundation.layout.x_2.a(
                        columnArrangement, columnAlignment, composer, 0
                    )
                    val textColumnKeyHash = composer.x().hashCode()
                    val textColumnLocals = composer.z()
                    val textColumnMaterialized = mg.v_2.q(composer, textColumnModifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, textColumnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, textColumnLocals, setCompositionLocals)
                    if (composer.l() || composer.f() != textColumnKeyHash) {
                        e2.r_2.x(textColumnKeyHash, composer, textColumnKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, textColumnMaterialized, setModifier)

                    val title = service.title
                    val typographyLocal = dc.a
                    // Title and summary are passed a null modifier and the mask 131066, whereas
                    // the compact layout passes explicit modifiers and other masks.
                    val titleStyle = (composer.q(typographyLocal) as cc_2).h
                    val colorsLocal = w1_2.a
                    ma_2.b(
                        title, null, (composer.q(colorsLocal) as v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 131066
                    )
                    val summary = formatServiceSummary(service)
                    val summaryStyle = (composer.q(typographyLocal) as cc_2).l
                    ma_2.b(
                        summary, null, (composer.q(colorsLocal) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        summaryStyle, composer, 0, 0, 131066
                    )
                    // These two calls balance the text column and then the top row, so the works
                    // list and the bottom row are emitted into the outer column.
                    composer.I()
                    composer.I()

                    // Each branch opens a group with its own key: -421221134 when works exist,
                    // -441873303 when the list is empty. The single composer.D() after the if then
                    // balances whichever group was opened.
                    if (service.works.isNotEmpty()) {
                        composer.L(-421221134)
                        // The works list gets the bare modifier with contentPadding through j.v.
                        // For an empty list only the empty group is emitted.
                        serviceWorks(
                            service.works,
                            androidx.compose.foundation.layout.j.v(modifier, 0f, contentPadding, 0f, 0f, 13),
                            composer, 0
                        )
                    } else {
                        composer.L(-441873303)
                    }
                    composer.D()

                    val bottomRowModifier = androidx.compose.foundation.layout.j.v(
                        h2_2.c(modifier, 1.0f), 0f, contentPadding, 0f, 0f, 13
                    )
                    // The bottom row reuses the top row's arrangement, alignment and 48, and its
                    // modifier has the same h2_2.c wrapping as in the compact layout.
                    val bottomRowPolicy = b2_2.a(rowArrangement, centerVertically, composer, 48)
                    val bottomRowKeyHash = composer.x().hashCode()
                    val bottomRowLocals = composer.z()
                    val bottomRowMaterialized = mg.v_2.q(composer, bottomRowModifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeConstructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, bottomRowPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, bottomRowLocals, setCompositionLocals)
                    if (composer.l() || composer.f() != bottomRowKeyHash) {
                        e2.r_2.x(bottomRowKeyHash, composer, bottomRowKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, bottomRowMaterialized, setModifier)

                    val masterCount = CatalogScreens.formatMasterCount(service.masterCount)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val masterCountWeight = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true
                    )
                    // The n style is used here, while the compact layout uses o for the same
                    // master count text.
                    val masterCountStyle = (composer.q(typographyLocal) as cc_2).n
                    ma_2.b(
                        masterCount, masterCountWeight, (composer.q(colorsLocal) as v1_2).s_3, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, masterCountStyle, composer, 0, 0, 131064
                    )
                    // The button content here is the shared CatalogScreens.buttonContent, not a
                    // ServiceContentLambda, and y7_2.h gets a null modifier.
                    val buttonContent = CatalogScreens.buttonContent
                    y7_2.h(onClick, null, false, null, null, null, null, buttonContent, composer, 805306368, 510)
                    // These calls balance the bottom row and the outer column, so all four nodes
                    // opened in this layout are matched.
                    composer.I()
                    composer.I()
                } else {
                    // This call is the only thing done when composer.C returns false for the
                    // detailed layout.
                    composer.w()
                }
            }
        }
    }
}
