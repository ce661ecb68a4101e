/*
 * Renders the profile preview in two branches chosen by variant, and the instance itself is the
 * (composer, Int) function that gets invoked. Each branch first passes bits of the changed flags
 * to composer.C. When that returns true, the branch runs the node steps in a fixed order: measure
 * policy, local map, key hash and modifier, then its texts. When it returns false, the branch only
 * calls composer.w(). Variant 0 lays out a column holding a header row of two fixed texts, then
 * passes a new variant 1 instance with the same state, wrapped by r1.q_2.d, to ba.a. Variant 1
 * builds one status line from state.profile.hidden and hiddenAt and adds a fixed note under it.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import app.booking.ui.ba
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Composable content for the profile preview section.
 * Variant 0 draws the section header and a card that hosts variant 1,
 * variant 1 draws the catalog visibility status of the profile.
 */
class PortfolioStatusContent(
    val state: MasterProfileState,
    val variant: Int,
) : (i1.v_2, Int) -> Unit {

    /**
     * variant is fixed when the instance is built, so every call on one instance runs the same
     * branch.
     */
    override fun invoke(composer: i1.v_2, changed: Int) {
        when (variant) {
            0 -> {
                // The second argument is false only when the low two bits of changed equal 2.
                // Together with bit 0 it goes to composer.C, and a false result sends control to
                // the else branch.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val modifier = w1.r_2.b
                    val paddedModifier = androidx.compose.foundation.layout.j.s(modifier, 16)
                    val columnMeasurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m, composer, 0
                    )
                    // The key hash, local map and modifier are all read before the node step
                    // below, because the setters that follow apply exactly these values.
                    val compositeKeyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val columnModifier = mg.v_2.q(composer, paddedModifier)
                    val nodeFactory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    // composer.l() chooses between composer.u(nodeFactory) and composer.B(), so
                    // nodeFactory is handed over only on the first path.
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = w2.l_2.e
                    i1.b_2.n(composer, localMap, setLocalMap)
                    val setCompositeKeyHash = w2.l_2.g
                    // The key-hash setter runs only when composer.l() is true or composer.f()
                    // differs from the hash just read, so an unchanged hash skips the call.
                    if (composer.l() || composer.f() != compositeKeyHash) {
                        e2.r_2.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnModifier, setModifier)

                    // Header row: section title and badge
                    val rowMeasurePolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a,
                        w1.c_2.k, composer, 48
                    )
                    // The row repeats the column's sequence with its own policy, key hash, local
                    // map and modifier, but it reuses nodeFactory and the same four setter values
                    // from w2.l_2.
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocalMap = composer.z()
                    val rowModifier = mg.v_2.q(composer, modifier)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowMeasurePolicy, setMeasurePolicy)
                    i1.b_2.n(composer, rowLocalMap, setLocalMap)
                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, rowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // With weight 1.0 and fill set, the title is measured after the unweighted
                    // badge and takes the row width the badge leaves.
                    val element = LayoutWeightElement(1.0f, true)
                    val colorSchemeLocal = d1.w1_2.a
                    val titleColor = composer.q(colorSchemeLocal).q
                    val typographyLocal = dc.a
                    val titleStyle = composer.q(typographyLocal).k
                    ma_2.b(
                        "\u041a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0432 \u043f\u043e\u0438\u0441\u043a\u0435",
                        element, titleColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        1572870, 0, 131000
                    )
                    // The badge modifier starts from the plain base modifier, not the weighted
                    // element, so the badge keeps its own measured width next to the title.
                    val badgeModifier = androidx.compose.foundation.layout.j.t(
                        androidx.compose.foundation.a_2.b(
                            modifier,
                            composer.q(colorSchemeLocal).r, j0.e_2.a()
                        ), 8, 3
                    )
                    val badgeColor = composer.q(colorSchemeLocal).s_3
                    val badgeStyle = composer.q(typographyLocal).o
                    ma_2.b(
                        "\u0422\u0430\u043a \u0432\u0438\u0434\u044f\u0442 \u043a\u043b\u0438\u0435\u043d\u0442\u044b",
                        badgeModifier, badgeColor, 0L, j3.o_2.k, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer,
                        1572870, 0, 131000
                    )
                    composer.I()
                    androidx.compose.foundation.layout.j.d(
                        composer,
                        androidx.compose.foundation.layout.h2_2.d(modifier, 10)
                    )
                    // The card's body is a fresh PortfolioStatusContent with variant 1 and the
                    // same state instance, so both levels read the same profile.
                    ba.a(
                        null, j0.e_2.b(12), composer.q(colorSchemeLocal).r, 0L, 0.0f, 0.0f, null,
                        r1.q_2.d(-1621537639, PortfolioStatusContent(state, 1), composer), composer, 12582912, 121
                    )
                    composer.I()
                } else {
                    composer.w()
                }
            }
            else -> {
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Variant 1 reads nothing from state besides profile.hidden and
                    // profile.hiddenAt.
                    val paddedModifier = androidx.compose.foundation.layout.j.s(
                        androidx.compose.foundation.layout.h2_2.c(w1.r_2.b, 1.0f), 12
                    )
                    val columnMeasurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.g(4),
                        w1.c_2.m, composer, 6
                    )
                    val compositeKeyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val columnModifier = mg.v_2.q(composer, paddedModifier)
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
                    i1.b_2.n(composer, columnMeasurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setCompositeKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != compositeKeyHash) {
                        e2.r_2.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, columnModifier, w2.l_2.d)
                    val hidden = state.profile.hidden
                    val hiddenAt = state.profile.hiddenAt
                    // There are three outcomes. A visible profile gets the first literal. A hidden
                    // one with a usable date gets the dated text. A hidden one whose hiddenAt is
                    // null, blank or unparsable gets the same undated literal on both fallback
                    // paths.
                    val statusText = if (!hidden) {
                        "\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0432\u0438\u0434\u0435\u043d \u0432 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435"
                    } else if (!hiddenAt.isNullOrBlank()) {
                        // calendar only carries the parsed date to the formatter, since its time
                        // is set from date and read back as the same instant.
                        val calendar = Calendar.getInstance()
                        // Only the date part (yyyy-MM-dd) of the timestamp is parsed
                        val date = runCatching {
                            // take(10) leaves input shorter than ten characters whole. parse
                            // throws on text it cannot read from the start, and runCatching turns
                            // that into null. Lenient default parsing rolls an out-of-range field,
                            // such as month 13, into the next year instead of failing.
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(hiddenAt.take(10))
                        }.getOrNull()
                        // With no parsable date there is no suffix, and the text falls back to
                        // the no-date message.
                        val formattedDate = if (date == null) {
                            null
                        } else {
                            calendar.time = date
                            // Both formats use the default time zone, so the midnight parsed above
                            // formats back to the same day. The result has no leading zero on the
                            // day and uses the full month name of the ru locale, appended after
                            // the dated prefix.
                            SimpleDateFormat("d MMMM", Locale.forLanguageTag("ru")).format(calendar.time)
                        }
                        if (formattedDate == null) {
                            "\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043a\u0440\u044b\u0442 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430"
                        } else {
                            "\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043a\u0440\u044b\u0442 \u0441 " + formattedDate
                        }
                    } else {
                        "\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043a\u0440\u044b\u0442 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430"
                    }
                    val colorSchemeLocal = d1.w1_2.a
                    val statusColor = composer.q(colorSchemeLocal).q
                    val typographyLocal = dc.a
                    val statusStyle = composer.q(typographyLocal).k
                    ma_2.b(
                        statusText, null, statusColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, statusStyle,
                        composer, 1572864, 0, 131002
                    )
                    // This second line is a fixed literal shown whether or not the profile is
                    // hidden. It takes its color and style from the same entries the header badge
                    // uses.
                    ma_2.b(
                        "\u0426\u0435\u043d\u0430, \u0440\u0435\u0439\u0442\u0438\u043d\u0433 \u0438 \u0431\u043b\u0438\u0436\u0430\u0439\u0448\u0435\u0435 \u043e\u043a\u043d\u043e \u043e\u0431\u043d\u043e\u0432\u043b\u044f\u044e\u0442\u0441\u044f \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438.",
                        null, composer.q(colorSchemeLocal).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        composer.q(typographyLocal).o, composer, 6, 0, 131066
                    )
                    composer.I()
                } else {
                    // When composer.C returns false, this branch only calls composer.w(), so no
                    // status text is built and hiddenAt is not parsed.
                    composer.w()
                }
            }
        }
    }
}
