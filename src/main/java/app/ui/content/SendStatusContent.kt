/*
 * Renders an outbox item's send status as a function that takes a composer and a changed-flags
 * int. The three-argument constructor sets mode 0. Mode 0 lays out a column holding the item
 * header, an optional status message, and a row with an attempts label and buttons. The message
 * depends on the status ordinal and on whether the operation is "favorite.set". The four-argument
 * constructor sets mode 1, which hands the same item and callbacks to BookingItem2.OutboxItemCard.
 * The row is emitted with the same sequence of calls as the column, reusing the node factory and
 * setter values taken while building it.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.y7_2
import app.remote.OutboxItem
import java.time.format.DateTimeFormatter
import sync.SendPolicy
import sync.SendStatus
import theme.Spacing

/**
 * Composable body for an outbox item's send status.
 * Mode 0 draws the status message, attempt counter and action buttons;
 * mode 1 recomposes the whole item card.
 */
class SendStatusContent private constructor(
    val mode: Int,
    val item: OutboxItem,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
) : (i1.v_2, Int) -> Unit {

    /**
     * Selects mode 0, the detailed status body built in invoke.
     */
    constructor(
        item: OutboxItem,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
    ) : this(0, item, onPrimaryClick, onSecondaryClick)

    /**
     * Selects mode 1. In the shown code the changed argument only sets this overload apart and is
     * not kept; mode 1 passes i1.b_2.q(1) as its flags instead.
     */
    constructor(
        item: OutboxItem,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        changed: Int,
    ) : this(1, item, onPrimaryClick, onSecondaryClick)

    /**
     * Branches on the mode fixed at construction; the composer and flags are used only for this
     * one call.
     */
    override fun invoke(
        composer: i1.v_2,
        changed: Int,
    ) {
        when (mode) {
            0 -> {
                // The flags reach composer.C as (changed and 1) and whether the low two bits
                // differ from 2. For example, changed = 2 gives (0, false) and changed = 3 gives
                // (1, true). When C returns false, the whole body is skipped and composer.w() runs
                // instead.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = Spacing.contentPadding
                    val modifier = w1.r_2.b
                    // The base modifier w1.r_2.b is combined with Spacing.contentPadding only
                    // here; the plain base modifier is reused later for the message, the row and
                    // the spacer.
                    val columnModifier = androidx.compose.foundation.layout.j.s(modifier, contentPadding)
                    val columnMeasurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m,
                        composer,
                        0,
                    )
                    // Key hash, locals and materialized modifier are captured before the node is
                    // emitted, then written into it by the setters below.
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocals = composer.z()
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
                    i1.b_2.n(composer, columnMeasurePolicy, setMeasurePolicy)

                    val setLocals = w2.l_2.e
                    i1.b_2.n(composer, columnLocals, setLocals)

                    val setCompositeKeyHash = w2.l_2.g

                    // The key-hash setter runs when composer.l() is true or the value from
                    // composer.f() differs from the captured hash, so an unchanged hash skips it.
                    if (composer.l() || composer.f() != columnKeyHash) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }

                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, columnMaterialized, setModifier)

                    // The header is emitted first, so it sits above the message and the row.
                    BookingItem2.ItemHeader(item, composer, 0)

                    val formatter: DateTimeFormatter = DateFormats.display

                    // The whole-day count from SendPolicy.maxAge is embedded in both status-2
                    // messages.
                    val maxAgeDays = SendPolicy.maxAge.toDays()
                    val status = item.status
                    // Only the exact operation string "favorite.set" picks the favourite wording
                    // for ordinals 2 to 4; any other value gets the other text.
                    val isFavorite = item.operation == "favorite.set"

                    // Choice goes by status ordinal, so reordering the SendStatus constants
                    // changes which text shows. Ordinals 0 and 1 show no message, and 5 shows one
                    // text whatever the operation. Any ordinal above 5 throws b3.e_2.
                    val message: String? = when (status.ordinal) {
                        0, 1 -> null

                        2 -> if (isFavorite) {
                            "\u041f\u0440\u043e\u0448\u043b\u043e \u0431\u043e\u043b\u044c\u0448\u0435 " + maxAgeDays + " \u0434\u043d\u0435\u0439. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0438 \u043e\u0442\u043f\u0440\u0430\u0432\u044c\u0442\u0435 \u0432\u0440\u0443\u0447\u043d\u0443\u044e."
                        } else {
                            "\u041f\u0440\u043e\u0448\u043b\u043e \u0431\u043e\u043b\u044c\u0448\u0435 " + maxAgeDays + " \u0434\u043d\u0435\u0439. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0437\u0430\u043f\u0438\u0441\u044c \u0438 \u043e\u0442\u043f\u0440\u0430\u0432\u044c\u0442\u0435 \u0432\u0440\u0443\u0447\u043d\u0443\u044e."
                        }

                        3 -> if (isFavorite) {
                            "\u0421\u0435\u0440\u0432\u0435\u0440 \u043e\u0442\u043a\u043b\u043e\u043d\u0438\u043b \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0433\u043e. \u0423\u0434\u0430\u043b\u0438\u0442\u0435 \u0435\u0433\u043e \u0438\u043b\u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0441\u043d\u043e\u0432\u0430."
                        } else {
                            "\u0421\u0435\u0440\u0432\u0435\u0440 \u043e\u0442\u043a\u043b\u043e\u043d\u0438\u043b \u0437\u0430\u043f\u0438\u0441\u044c. \u0423\u0434\u0430\u043b\u0438\u0442\u0435 \u0435\u0451 \u0438\u043b\u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0441\u043d\u043e\u0432\u0430."
                        }

                        4 -> if (isFavorite) {
                            "\u0418\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435 \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u0443\u0436\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\u0441\u044c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0443 \u043c\u0430\u0441\u0442\u0435\u0440\u0430 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435."
                        } else {
                            "\u0412\u0440\u0435\u043c\u044f \u0443\u0436\u0435 \u0437\u0430\u043d\u044f\u0442\u043e \u0438\u043b\u0438 \u0434\u0430\u043d\u043d\u044b\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0438\u0441\u044c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0437\u0430\u043f\u0438\u0441\u044c."
                        }

                        5 -> "\u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u0432 \u0430\u043a\u043a\u0430\u0443\u043d\u0442, \u0447\u0442\u043e\u0431\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c."

                        else -> throw b3.e_2()
                    }

                    // Each branch opens composer.L with its own key and closes it with
                    // composer.D(), so the message-present and message-absent paths are kept
                    // apart.
                    if (message == null) {

                        composer.L(-1666429063)
                        composer.D()
                    } else {

                        composer.L(-1666429062)
                        // Mask 13 (binary 1101) marks the first, third and fourth padding values
                        // as defaults, leaving only the second, Spacing.itemGap.
                        val messageModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, Spacing.itemGap, 0.0f, 0.0f, 13)
                        val messageStyle = (composer.q(dc.a) as cc_2).l
                        // Both colour and style come from composer.q lookups, so they follow
                        // whatever those providers supply at this point.
                        ma_2.b(
                            message, messageModifier, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle,
                            composer, 0, 0, 131064,
                        )

                        composer.D()
                    }

                    // The row gets the same Spacing.itemGap as the message, built from the
                    // unpadded base modifier.
                    val rowModifier = androidx.compose.foundation.layout.j.v(modifier, 0.0f, Spacing.itemGap, 0.0f, 0.0f, 13)
                    val rowMeasurePolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a,
                        w1.c_2.k,
                        composer,
                        48,
                    )
                    val rowKeyHash = composer.x().hashCode()
                    val rowLocals = composer.z()
                    val rowMaterialized = mg.v_2.q(composer, rowModifier)

                    // The row repeats the column's emission steps, reusing nodeFactory and the
                    // setters captured above.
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

                    i1.b_2.n(composer, rowLocals, setLocals)

                    if (composer.l() || composer.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }

                    i1.b_2.n(composer, rowMaterialized, setModifier)

                    val attempts = item.attempts

                    // A positive attempt count wins; for example, attempts = 2 shows the count
                    // text followed by 2. At zero or below, a status in SendPolicy.unsentStatuses
                    // gets one text, and any other status gets another.
                    val attemptsText = if (attempts > 0) {
                        "\u041f\u043e\u043f\u044b\u0442\u043e\u043a: " + attempts
                    } else if (SendPolicy.unsentStatuses.contains(status)) {
                        "\u0415\u0449\u0451 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u043b\u0430\u0441\u044c"
                    } else {
                        "\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u043d\u0435 \u0443\u0434\u0430\u043b\u0430\u0441\u044c"
                    }

                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }

                    // Weight 1 with fill true lets the attempts text take the row's free width, so
                    // the buttons that follow sit after it.
                    val weightModifier = LayoutWeightElement(1.0f, true)
                    val attemptsStyle = (composer.q(dc.a) as cc_2).o
                    ma_2.b(
                        attemptsText, weightModifier, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, attemptsStyle,
                        composer, 0, 0, 131064,
                    )

                    // The primary button appears only for statuses in SendPolicy.retryableStatuses
                    // or for SendStatus.HOLD. Otherwise an empty group with its own key is opened,
                    // and the single composer.D() after the branch closes whichever group was
                    // opened.
                    if (!SendPolicy.retryableStatuses.contains(status) && status != SendStatus.HOLD) {

                        composer.L(-856499207)
                    } else {

                        composer.L(-850432383)

                        val primaryContent = SendStatusButtons.primaryButtonContent

                        y7_2.i(onPrimaryClick, null, false, null, null, null, primaryContent, composer, 805306368, 510)

                        // Emitted only after the primary button, so it sits between the two
                        // buttons and is absent when the primary one is not shown.
                        androidx.compose.foundation.layout.j.d(composer, androidx.compose.foundation.layout.h2_2.p(modifier, 4))
                    }

                    composer.D()

                    val secondaryContent = SendStatusButtons.secondaryButtonContent

                    // The secondary button is emitted for every status that reaches this point, so
                    // it is always available.
                    y7_2.i(onSecondaryClick, null, false, null, null, null, secondaryContent, composer, 805306368, 510)

                    // The two composer.I() calls pair with the row and column emissions, innermost
                    // first; dropping or reordering either one would leave a group open.
                    composer.I()

                    composer.I()
                } else {
                    // Reached only when composer.C returned false; nothing in the column is
                    // emitted on this pass.
                    composer.w()
                }
            }

            else -> {
                // Mode 1 passes the flags from i1.b_2.q(1) rather than the incoming changed value.
                val updatedChanged = i1.b_2.q(1)
                BookingItem2.OutboxItemCard(item, onPrimaryClick, onSecondaryClick, composer, updatedChanged)
            }
        }
    }
}
