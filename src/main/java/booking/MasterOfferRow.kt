/*
 * Draws one master offer as a row. A weighted left part shows the title and a details line, and
 * the formatted price and a checkbox follow it. Variant 0, set by the three-argument constructor,
 * emits that layout itself. Variant 1, set by the four-argument constructor, passes the same
 * offer, checked and onToggle to OfferCard. The checkbox shows checked as given. Its callback
 * wraps onToggle and is rebuilt only when K(onToggle) is true or f() yields i1.u_2.a.
 */
package booking

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.d2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.x_2
import androidx.compose.foundation.layout.z_2

import com.fenveza.core.model.CatalogMasterOffer

import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.f1_2
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2

import g3.v0_2

import i1.c3_2
import i1.t4_2

import qe.z0

import app.services.icons.Dimens

/** Строка предложения мастера: название, длительность, цена и чекбокс выбора. */
class MasterOfferRow : lf.p_2<Any?, Any?, Any?> {
    /**
     * 0 builds the row and 1 delegates to OfferCard. It is fixed per constructor, so one instance
     * always takes the same branch.
     */
    @JvmField val variant: Int
    @JvmField val offer: CatalogMasterOffer
    @JvmField val checked: Boolean
    /**
     * Takes no argument; the checkbox callback wraps it in v1_2 with the value 8 rather than
     * passing it directly.
     */
    @JvmField val onToggle: lf.a_2<z0>

    /** Содержимое карточки предложения. */
    constructor(offer: CatalogMasterOffer, checked: Boolean, onToggle: lf.a_2<z0>) {
        variant = 0
        this.offer = offer
        this.checked = checked
        this.onToggle = onToggle
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        val variant = this.variant
        val unit = z0.a
        val onToggle = this.onToggle
        val offer = this.offer
        when (variant) {
            0 -> {
                val composer = o1 as i1.v_2
                val changed = o2 as Int
                // Same test as in the other composables here: when bits 0-1 of changed equal 2,
                // the second argument is false.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val padding = Dimens.contentPadding
                    val modifier = w1.r_2.b
                    val rowModifier = androidx.compose.foundation.layout.j.s(modifier, padding)
                    // Строка: описание слева, цена и чекбокс справа
                    val rowPolicy: d2_2 = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48)
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocals: c3_2 = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val nodeFactory = w2.l_2.b
                    // Stays null unless includedUnit survives the filters below; listOfNotNull
                    // then drops the null from the details.
                    var unitLabel: String? = null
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
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, rowLocals, setLocals)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Колонка с названием и деталями занимает всё свободное место
                    val weightModifier = LayoutWeightElement(1.0f, true)
                    // The column repeats the row's setup sequence and reuses nodeFactory and the
                    // w2.l_2 setters captured above; weightModifier is its only modifier input.
                    val columnPolicy: z_2 = x_2.a(androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0)
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocals: c3_2 = composer.z()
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
                    i1.b_2.n(composer, columnLocals, setLocals)
                    if (composer.l() || composer.f() != columnKeyHash) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, columnMaterialized, setModifier)
                    val title = offer.title
                    val typographyKey: t4_2 = dc.a
                    val titleStyle: v0_2 = (composer.q(typographyKey) as cc_2).j
                    val fontWeight = j3.o_2.l
                    ma_2.b(title, null, 0L, 0L, fontWeight, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 1572864, 24960, 110526)
                    val duration = BookingFormat.formatDuration(offer.durationMinutes)
                    var includedUnit = offer.includedUnit
                    // Null, blank and "service" all give no unit label. Any other value, such as
                    // "hour", gives the fixed prefix followed by "hour".
                    if (includedUnit != null) {
                        // Единица "service" не показывается
                        if (includedUnit.isBlank() || includedUnit == "service") {
                            includedUnit = null
                        }
                        if (includedUnit != null) {
                            unitLabel = "\u0437\u0430 " + includedUnit
                        }
                    }
                    // For unit "hour" the details are the duration, the separator and the prefixed
                    // unit. Without a unit label they are the duration alone.
                    val details = listOfNotNull(duration, unitLabel).joinToString(" \u2022 ")
                    val detailsStyle: v0_2 = (composer.q(typographyKey) as cc_2).l
                    // Only the details text takes its color from the v1_2 value read through
                    // w1_2.a; the other texts here pass 0L.
                    ma_2.b(details, null, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0,
                        0, 131066)
                    // This I() comes right after the details text and the one near the end comes
                    // after the checkbox, matching the two r() setups in reverse order.
                    composer.I()
                    // The price uses style h and the same j3.o_2.l value as the title, with no
                    // color of its own.
                    ma_2.b(BookingFormat.formatPrice(offer.price), null, 0L, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0, (composer.q(typographyKey) as cc_2).h,
                        composer, 1572864, 0, 131006)
                    androidx.compose.foundation.layout.j.d(composer, h2_2.p(modifier, Dimens.smallSpacing))
                    val toggleChanged = composer.K(onToggle)
                    var onCheckedChange = composer.f()
                    // A new v1_2 callback is created and passed to E only when K(onToggle) is true
                    // or f() returns i1.u_2.a. Otherwise the value from f() is reused.
                    if (toggleChanged || onCheckedChange === i1.u_2.a) {
                        onCheckedChange = androidx.compose.foundation.text.selection.v1_2(8, onToggle)
                        composer.E(onCheckedChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onChecked = onCheckedChange as lf.l_2<Boolean, z0>
                    // The checkbox shows checked exactly as passed in. A toggle only calls
                    // onToggle, so the row shows a new state once it is built again with a new
                    // checked.
                    f1_2.a(checked, onChecked, null, false, null, composer, 0)
                    composer.I()
                } else {
                    composer.w()
                }
                return unit
            }
            else -> {
                val composer = o1 as i1.v_2
                // The incoming o2 is not read; the flags passed on are i1.b_2.q(1).
                val changed = i1.b_2.q(1)
                OfferCard(offer, checked, onToggle, composer, changed)
                return unit
            }
        }
    }

    /** Перезапуск [OfferCard] при рекомпозиции. */
    constructor(offer: CatalogMasterOffer, checked: Boolean, onToggle: lf.a_2<z0>, unused: Int) {
        variant = 1
        this.offer = offer
        this.checked = checked
        this.onToggle = onToggle
    }
}
