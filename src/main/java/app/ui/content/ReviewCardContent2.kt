/*
 * Renders a review card as a two-argument function value, with flavor choosing between two
 * outputs. Flavor 0, set by the three-argument constructor, builds a column containing a row with
 * the author name and a formatted date, then a row of up to five stars, then the comment if it has
 * text. After that it shows either a complaint-sent label or a report button wired to
 * onReportReview, depending on isMaster. Flavor 1, set by the constructor that takes an extra Int,
 * delegates to ReviewScreens.ReviewItemLedgerDup, and invoke always returns Unit.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import com.fenveza.core.model.Review
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.y7_2

/** Карточка отзыва: [flavor] 0 → содержимое карточки, иначе → [ReviewScreens.ReviewItemLedgerDup]. */
class ReviewCardContent2 : (Any?, Any?) -> Any? {

    /**
     * Holds 0 or 1, depending on which constructor ran. invoke treats any value other than 0 the
     * same way as 1.
     */
    @JvmField val flavor: Int
    @JvmField val item: Review
    @JvmField val isMaster: Boolean
    @JvmField val onReportReview: () -> Unit

    constructor(item: Review, isMaster: Boolean, onReportReview: () -> Unit) {
        this.flavor = 0
        this.item = item
        this.isMaster = isMaster
        this.onReportReview = onReportReview
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(item: Review, isMaster: Boolean, onReportReview: () -> Unit, ledger: Int) {
        this.flavor = 1
        this.item = item
        this.isMaster = isMaster
        this.onReportReview = onReportReview
    }

    override fun invoke(a: Any?, b: Any?): Any {
        val composer = a as i1.v_2
        when (flavor) {
            0 -> {
                val changed = b as Int
                // Bit 1 of changed is passed as the first value, and the second value is false
                // only when the low two bits equal 2. For example, changed = 2 gives false and
                // changed = 3 gives true. When the call returns false, the card is not built and
                // composer.w() is called.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = w1.r_2.b
                    // Колонка карточки с отступом
                    val columnModifier = androidx.compose.foundation.layout.j.s(modifier, 16f)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0,
                    )
                    val columnHash = composer.x().hashCode()
                    val columnLocals = composer.z()
                    val columnMaterialized = mg.v_2.q(composer, columnModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    // Each layout block in this method opens with composer.r() and is closed by a
                    // later composer.I(). This outer one closes at the end of the card, the header
                    // row closes before the stars, and the stars row closes right after its loop.
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, columnLocals, setLocals)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != columnHash) {
                        e2.r_2.x(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    // Строка: автор и дата
                    val headerPolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48,
                    )
                    val headerHash = composer.x().hashCode()
                    val headerLocals = composer.z()
                    val headerMaterialized = mg.v_2.q(composer, modifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, headerPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, headerLocals, setLocals)
                    if (composer.l() || composer.f() != headerHash) {
                        e2.r_2.x(headerHash, composer, headerHash, setKeyHash)
                    }
                    i1.b_2.n(composer, headerMaterialized, setModifier)
                    // An empty or whitespace-only name falls back to the label Клиент, so the
                    // header never shows a blank author.
                    val safeAuthor = item.authorName.trim().ifEmpty { "Клиент" }
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the author text take whatever row width the
                    // following date text leaves over.
                    val element = LayoutWeightElement(1.0f, true)
                    val authorStyle = (composer.q(dc.a) as cc_2).i
                    ma_2.b(
                        safeAuthor, element, (composer.q(d1.w1_2.a) as d1.v1_2).q, 0L, j3.o_2.l, 0L, null, 0L,
                        0, false, 0, 0, authorStyle, composer, 1572864, 0, 131000,
                    )
                    val createdAt = item.createdAt
                    // Keeps at most the first 10 characters, and a null createdAt becomes an empty
                    // string. A 25-character timestamp therefore yields its 10-character prefix,
                    // and null yields a zero-length string.
                    val datePart =
                        createdAt
                            ?.take(10)
                            .orEmpty()
                    // Only a prefix of exactly 10 characters is parsed; anything shorter,
                    // including empty, shows no date. If parsing throws, runCatching turns the
                    // error into null and the raw prefix is shown. The raw prefix is also shown if
                    // dateFormatRu returns null.
                    val formattedDate =
                        if (datePart.length == 10) {
                            val parsed = runCatching { ReviewFormatter.dateFormat.parse(datePart) }.getOrNull()
                            parsed?.let { ReviewFormatter.dateFormatRu.format(it) ?: datePart } ?: datePart
                        } else {
                            ""
                        }
                    val dateStyle = (composer.q(dc.a) as cc_2).l
                    ma_2.b(
                        formattedDate, null, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, dateStyle, composer, 0, 0, 131066,
                    )
                    composer.I()

                    // Строка со звёздами рейтинга
                    val smallGap = 4f
                    val starsModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, smallGap, 0.0f, 0.0f, 13)
                    val starsPolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.g(2f), w1.c_2.j, composer, 6,
                    )
                    val starsHash = composer.x().hashCode()
                    val starsLocals = composer.z()
                    val starsMaterialized = mg.v_2.q(composer, starsModifier)
                    val starsFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(starsFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, starsPolicy, w2.l_2.f)
                    i1.b_2.n(composer, starsLocals, w2.l_2.e)
                    val starsSetKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != starsHash) {
                        e2.r_2.x(starsHash, composer, starsHash, starsSetKeyHash)
                    }
                    i1.b_2.n(composer, starsMaterialized, w2.l_2.d)
                    // The star loop is bracketed by composer.L(-300882780) and composer.D(), so
                    // the varying number of star calls stays between that fixed-key pair.
                    composer.L(-300882780)
                    // Ratings outside 0..5 are clamped, so 7 draws 5 stars and -2 draws none. Each
                    // star receives modifier passed through h2_2.l with 14f.
                    val stars = item.rating.coerceIn(0, 5)
                    for (index in 0 until stars) {
                        i5.b(
                            mg.b0_2.t(), null, androidx.compose.foundation.layout.h2_2.l(modifier, 14f),
                            (composer.q(d1.w1_2.a) as d1.v1_2).a, composer, 432, 0,
                        )
                    }
                    composer.D()
                    composer.I()

                    // A null, empty or whitespace-only comment counts as absent. The two branches
                    // use different keys, -724838009 and -724838008, and each is closed by
                    // composer.D().
                    val comment = item.comment?.takeIf { it.isNotBlank() }
                    if (comment == null) {
                        composer.L(-724838009)
                        composer.D()
                    } else {
                        composer.L(-724838008)
                        val commentModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, 8f, 0.0f, 0.0f, 13)
                        val commentStyle = (composer.q(dc.a) as cc_2).k
                        ma_2.b(
                            comment, commentModifier, (composer.q(d1.w1_2.a) as d1.v1_2).q, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, commentStyle, composer, 48, 0, 131064,
                        )
                        composer.D()
                    }
                    // When isMaster is true, the card shows the fixed text Жалоба отправлена and
                    // no button, so onReportReview can only be triggered when isMaster is false.
                    // Otherwise, a button built by y7_2.i is shown with
                    // ReviewComposables.reportButtonContent as its content and smallGap as its
                    // offset.
                    if (isMaster) {
                        composer.L(-724499860)
                        val sentModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, 8f, 0.0f, 0.0f, 13)
                        val sentStyle = (composer.q(dc.a) as cc_2).n
                        ma_2.b(
                            "Жалоба отправлена", sentModifier, (composer.q(d1.w1_2.a) as d1.v1_2).a, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, sentStyle, composer, 54, 0, 131064,
                        )
                        composer.D()
                    } else {
                        composer.L(-724224115)
                        val buttonModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, smallGap, 0.0f, 0.0f, 13)
                        val buttonContent = ReviewComposables.reportButtonContent
                        y7_2.i(
                            onReportReview, buttonModifier, false, null, null, null, buttonContent, composer,
                            805306416, 508,
                        )
                        composer.D()
                    }
                    // Closes the outer column that was opened at the start of the card.
                    composer.I()
                } else {
                    composer.w()
                }
            }

            else -> ReviewScreens.ReviewItemLedgerDup(item, isMaster, onReportReview, composer, i1.b_2.q(1))
        }
        return kotlin.Unit
    }
}
