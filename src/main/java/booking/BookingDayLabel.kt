/*
 * Draws one booking day as two texts in textColor, a short weekday name above the day of the
 * month. invoke receives its composer and change flags as untyped arguments. The variant field
 * chooses the date helper: 0 uses BookingFormat and any other value uses ScheduleFormat. Apart
 * from that the two branches are the same. Each branch runs the container setup first, then emits
 * the weekday text and then the number text, and finishes with I().
 */
package booking

import androidx.compose.foundation.layout.x_2
import androidx.compose.foundation.layout.z_2

import com.fenveza.core.model.BookingSlotsDay

import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2

import g3.v0_2

import i1.c3_2
import i1.t4_2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import qe.z0

import schedule.ScheduleFormat
import app.services.icons.Dimens

/** Короткая дата: день недели и число выбранным цветом. */
class BookingDayLabel(
    @JvmField val day: BookingSlotsDay,
    @JvmField val textColor: Long,
    @JvmField val variant: Int,
) : lf.p_2<Any?, Any?, Any?> {
    /**
     * Returns z0.a on every path. o1 is cast to i1.v_2 and o2 to Int, and either cast throws if
     * the caller passes other types.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val variant = this.variant
        val unit = z0.a
        // Stays empty when the date does not parse, so the weekday text is still emitted, as an
        // empty string.
        var weekday = ""
        val centerAlignment = w1.c_2.n
        val modifier = w1.r_2.b
        val day = this.day
        // Only 0 selects BookingFormat; every other value falls into the ScheduleFormat branch,
        // not just 1.
        when (variant) {
            // Даты разбираются через BookingFormat
            0 -> {
                val composer = o1 as i1.v_2
                val changed = o2 as Int
                // The body runs only when C returns true. C gets bit 0 of changed and whether bits
                // 0-1 differ from 2. For example, changed = 2 gives (2 and 3) == 2, so the second
                // argument is false; a false result takes the w() branch.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.u(modifier, 0.0f, Dimens.smallSpacing, 1)
                    val columnPolicy: z_2 = x_2.a(androidx.compose.foundation.layout.i_2.c, centerAlignment, composer, 48)
                    val keyHash = composer.x().hashCode()
                    val locals: c3_2 = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val nodeFactory = w2.l_2.b
                    // The setup keeps this order: the v() check, r(), then u(nodeFactory) when l()
                    // is true or B() otherwise, then the w2.l_2 setters for policy, locals, key
                    // hash and modifier, and only then the texts.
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
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    // The key hash is written only when l() is true or f() returns a value other
                    // than keyHash.
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val date = day.date
                    val parsed: Date? = BookingFormat.parseDate(date)
                    if (parsed != null) {
                        // A new formatter is built on each pass. Pinning it to UTC makes the
                        // weekday independent of the device's default zone.
                        val format: DateFormat = SimpleDateFormat("EE", BookingFormat.locale)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        // The first character is uppercased and the name is cut to two characters,
                        // so a formatted "mon" becomes "Mo". A name shorter than two characters is
                        // kept whole.
                        val dayName = format.format(parsed).replaceFirstChar { it.uppercase() }
                        weekday = dayName.take(2)
                    }
                    val typographyKey: t4_2 = dc.a
                    val weekdayStyle: v0_2 = (composer.q(typographyKey) as cc_2).l
                    val textColor = this.textColor
                    ma_2.b(weekday, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, weekdayStyle, composer, 0, 0, 131066)
                    val numberDate = day.date
                    val numberParsed: Date? = BookingFormat.parseDate(numberDate)
                    val dayNumber: String
                    // When parsing fails, the last two characters of the raw string are shown as
                    // they are, so a string ending in "07" shows "07". The parsed path with
                    // pattern "d" shows "7", with no leading zero.
                    if (numberParsed == null) {
                        dayNumber = numberDate.takeLast(2)
                    } else {
                        val format: DateFormat = SimpleDateFormat("d", BookingFormat.locale)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        dayNumber = format.format(numberParsed)
                    }
                    val numberStyle: v0_2 = (composer.q(typographyKey) as cc_2).h
                    // Unlike the weekday, the number passes j3.o_2.l and the flag 1572864, and it
                    // uses style h rather than l from the same cc_2 lookup.
                    ma_2.b(dayNumber, null, textColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, numberStyle, composer, 1572864, 0, 131002)
                    composer.I()
                } else {
                    composer.w()
                }
                return unit
            }
            // Даты разбираются через ScheduleFormat
            else -> {
                val composer = o1 as i1.v_2
                val changed = o2 as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.j.u(modifier, 0.0f, Dimens.smallSpacing, 1)
                    val columnPolicy: z_2 = x_2.a(androidx.compose.foundation.layout.i_2.c, centerAlignment, composer, 48)
                    val keyHash = composer.x().hashCode()
                    val locals: c3_2 = composer.z()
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
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val date = day.date
                    val parsed: Date? = ScheduleFormat.parseDate(date)
                    if (parsed != null) {
                        val format: DateFormat = SimpleDateFormat("EE", ScheduleFormat.locale)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        val dayName = format.format(parsed).replaceFirstChar { it.uppercase() }
                        weekday = dayName.take(2)
                    }
                    val typographyKey: t4_2 = dc.a
                    val weekdayStyle: v0_2 = (composer.q(typographyKey) as cc_2).l
                    val textColor = this.textColor
                    ma_2.b(weekday, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, weekdayStyle, composer, 0, 0, 131066)
                    val numberDate = day.date
                    val numberParsed: Date? = ScheduleFormat.parseDate(numberDate)
                    val dayNumber: String
                    if (numberParsed == null) {
                        dayNumber = numberDate.takeLast(2)
                    } else {
                        val format: DateFormat = SimpleDateFormat("d", ScheduleFormat.locale)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        dayNumber = format.format(numberParsed)
                    }
                    val numberStyle: v0_2 = (composer.q(typographyKey) as cc_2).h
                    ma_2.b(dayNumber, null, textColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, numberStyle, composer, 1572864, 0, 131002)
                    composer.I()
                } else {
                    composer.w()
                }
                return unit
            }
        }
    }
}
