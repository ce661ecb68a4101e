/*
 * Draws part of a records header as a Compose body, or forwards to RecordsHeader.Content,
 * depending on which constructor built the object. Mode 0 builds a row containing two columns of
 * two texts each, then a weighted element, then RecordStatsActions.Content for the RecordStats
 * held in content. The row and each column go through the same ordered steps: obtain a measure
 * policy, key hash, locals and materialized modifier; create or reuse the node; then set those
 * four values. Mode 1 passes recordCount, the callback and flags derived from itemCount to
 * RecordsHeader.Content.
 */
package app.booking

import androidx.compose.foundation.layout.LayoutWeightElement
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import i1.t4_2

/**
 * Composable bodies sharing one class: [mode] 0 draws the record count row, [mode] 1 restarts
 * [RecordsHeader.Content].
 */
class RecordCountContent : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: the RecordStats constructor sets 0 and the callback constructor
     * sets 1.
     */
    @JvmField val mode: Int
    @JvmField val recordCount: Int
    /**
     * Holds RecordStats in mode 0 and the callback for RecordsHeader.Content in mode 1. invoke
     * casts it according to mode.
     */
    @JvmField val content: Any
    /**
     * In mode 0 this is the value shown through BookingFormatter.formatCount. In mode 1 it is the
     * base for the flags passed on.
     */
    @JvmField val itemCount: Int

    /**
     * This is the mode 1 constructor. Its argument order differs from the mode 0 constructor,
     * which takes content first.
     */
    constructor(recordCount: Int, itemCount: Int, content: Function1<*, *>) {
        mode = 1
        this.recordCount = recordCount
        this.content = content
        this.itemCount = itemCount
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val stats = content as RecordStats
                val composer = p1 as i1.v_2
                val changed = p2 as Int
                // p2 carries change bits. The gate receives the lowest bit and whether the two
                // lowest bits differ from 2. For changed = 2 that gives 0 and false; for changed =
                // 3 it gives 1 and true. When the gate returns false, the body is skipped and
                // composer.w() runs instead.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = w1.r_2.b
                    val rowModifier = androidx.compose.foundation.layout.j.t(
                        androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f),
                        12f,
                        10f
                    )
                    val rowPolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a,
                        w1.c_2.k,
                        composer,
                        48
                    )
                    // The key hash, locals and materialized modifier are taken before the node is
                    // started and applied after it, in that order.
                    val rowKeyHash = java.lang.Long.hashCode(composer.x())
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)
                    val nodeFactory = w2.l_2.b
                    // Before each node emission, composer.v() must be non-null. Otherwise
                    // i1.b_2.j() is called and a NullPointerException is thrown.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // l() decides between creating a node through nodeFactory with u and reusing
                    // the current one with B.
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    // These setters from w2.l_2 are reused unchanged for both columns below.
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, rowLocals, setLocals)
                    val setKeyHash = w2.l_2.g
                    // The key hash is written only when l() is true or f() differs from the
                    // computed hash, so an unchanged hash on reuse is not written again.
                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, rowMaterialized, setModifier)

                    // Column with the number of records.
                    val columnArrangement = androidx.compose.foundation.layout.i_2.c
                    // Both columns share this arrangement and alignment and use the plain base
                    // modifier.
                    val columnAlignment = w1.c_2.m
                    val countPolicy = androidx.compose.foundation.layout.x_2.a(
                        columnArrangement,
                        columnAlignment,
                        composer,
                        0
                    )
                    val countKeyHash = java.lang.Long.hashCode(composer.x())
                    val countLocals = composer.z()
                    val countMaterialized = mg.v_2.q(composer, modifier)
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
                    i1.b_2.n(composer, countPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, countLocals, setLocals)
                    if (composer.l() || composer.f() != countKeyHash) {
                        e2.r_2.x(countKeyHash, composer, countKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, countMaterialized, setModifier)
                    // The count is shown as decimal text. BookingFormatter.pluralize then receives
                    // the same count plus three word forms for the label beneath it.
                    val count = recordCount
                    val countText = count.toString()
                    val colorSchemeLocal: t4_2 = d1.w1_2.a
                    // Colors and text styles are read from composition locals via composer.q. The
                    // value texts use q and h; the label texts use s_3 and o.
                    val countColor = (composer.q(colorSchemeLocal) as d1.v1_2).q
                    val typographyLocal: t4_2 = dc.a
                    val countStyle = (composer.q(typographyLocal) as cc_2).h
                    val valueWeight = j3.o_2.l
                    ma_2.b(
                        countText, null, countColor, 0L, valueWeight, 0L, null, 0L, 0, false, 0, 0,
                        countStyle, composer, 1572864, 0, 131002
                    )
                    ma_2.b(
                        BookingFormatter.pluralize(count, "запись", "записи", "записей"),
                        null,
                        (composer.q(colorSchemeLocal) as d1.v1_2).s_3,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.q(typographyLocal) as cc_2).o,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // Closes the count column. j.d then adds an element built from the base
                    // modifier and 20f between the two columns.
                    composer.I()
                    androidx.compose.foundation.layout.j.d(
                        composer,
                        androidx.compose.foundation.layout.h2_2.p(modifier, 20f)
                    )

                    // Column with the load value.
                    val loadPolicy = androidx.compose.foundation.layout.x_2.a(
                        columnArrangement,
                        columnAlignment,
                        composer,
                        0
                    )
                    val loadKeyHash = java.lang.Long.hashCode(composer.x())
                    val loadLocals = composer.z()
                    val loadMaterialized = mg.v_2.q(composer, modifier)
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
                    i1.b_2.n(composer, loadPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, loadLocals, setLocals)
                    if (composer.l() || composer.f() != loadKeyHash) {
                        e2.r_2.x(loadKeyHash, composer, loadKeyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, loadMaterialized, setModifier)
                    // The load column shows itemCount through BookingFormatter.formatCount, with
                    // the same color, weight and style as the record count.
                    ma_2.b(
                        BookingFormatter.formatCount(itemCount),
                        null,
                        (composer.q(colorSchemeLocal) as d1.v1_2).q,
                        0L,
                        valueWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.q(typographyLocal) as cc_2).h,
                        composer,
                        1572864,
                        0,
                        131002
                    )
                    ma_2.b(
                        "загрузка",
                        null,
                        (composer.q(colorSchemeLocal) as d1.v1_2).s_3,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.q(typographyLocal) as cc_2).o,
                        composer,
                        6,
                        0,
                        131066
                    )
                    // Closes the load column before the weighted element and the actions are added
                    // to the row.
                    composer.I()
                    // The weight must be above zero; this check guards the LayoutWeightElement
                    // built next.
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A LayoutWeightElement with weight 1.0f and fill true sits between the load
                    // column and RecordStatsActions.Content, which is the row's last child.
                    androidx.compose.foundation.layout.j.d(composer, LayoutWeightElement(1.0f, true))
                    RecordStatsActions.Content(stats, composer, 0)
                    // Closes the row opened at the start of the body.
                    composer.I()
                } else {
                    // Runs when the gate returns false, in place of the whole body.
                    composer.w()
                }
                return Unit
            }

            else -> {
                // Mode 1 ignores p2; its change bits come from itemCount instead.
                @Suppress("UNCHECKED_CAST")
                val callback = content as Function1<Any?, Unit>
                val composer = p1 as i1.v_2
                // Bit 0 is forced on before conversion, so an itemCount of 6 becomes 7 and 7 stays
                // 7.
                val flags = i1.b_2.q(itemCount or 1)
                RecordsHeader.Content(recordCount, callback, composer, flags)
                return Unit
            }
        }
    }

    /**
     * This is the mode 0 constructor. content must be a RecordStats, because mode 0 casts it to
     * that type.
     */
    constructor(content: RecordStats, recordCount: Int, itemCount: Int) {
        mode = 0
        this.content = content
        this.recordCount = recordCount
        this.itemCount = itemCount
    }
}
