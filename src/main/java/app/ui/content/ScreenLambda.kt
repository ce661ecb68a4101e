/*
 * One class serves many unrelated two-argument call sites. The kind number picks a branch,
 * captured is cast to the type that branch expects, and p1 and p2 are read differently in each
 * branch. Most branches treat p1 as a composer, hand captured to one row, card or text call and
 * return Unit. The rest compute packed alignment offsets, build bottom sheet anchors, return a
 * value or navigate. A kind with no matching branch reaches the final branch, so pairing a kind
 * with the wrong captured type fails with ClassCastException.
 */
package app.ui.content

import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import bookings.BookingEntry
import bookings.BookingScreens
import app.booking.BreakItem
import bookings.BreakScreens
import bookings.DateFormats
import com.fenveza.app.MainActivity
import com.fenveza.core.model.BookingItem
import com.fenveza.core.model.LoginChallengeState
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.MasterScheduleBreak
import com.fenveza.core.model.ThemeMode
import com.fenveza.feature.auth.AuthNotice
import com.fenveza.feature.auth.AuthScreens
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.t7_2
import app.booking.ui.w5_2
import app.booking.ui.x8_2
import app.booking.ui.y7_2
import app.booking.ui.y8_2
import java.util.LinkedHashMap
import app.remote.OutboxItem
import profile.ModerationFilter
import profile.PlaceAddress
import profile.PlaceEntries
import profile.PlaceEntry
import profile.PlaceScreens
import profile.PlacesUiState
import profile.ProfileEntries
import profile.ProfileEntry
import profile.ServiceEntries
import profile.ServiceEntry
import profile.ServiceItem
import profile.ServiceNames
import schedule.ScheduleBreaks
import app.work.ui.ScheduleComposables
import schedule.ScheduleDialogActions
import schedule.ScheduleSheetActions
import sections.SectionScreens
import sections.SectionState
import app.services.icons.Dimens
import theme.Themes

/**
 * Shared lambda implementation; [kind] selects which body runs and [captured] holds its captured value.
 */
public class ScreenLambda(public val kind: Int, public val captured: Any?) :
    lf.p_2<Any?, Any?, Any?> {
  /**
   * This constructor ignores its Int parameter and reorders the other two into the primary
   * constructor, so the kind comes last here but first there.
   */
  public constructor(captured: Any?, unused: Int, kind: Int) : this(kind, captured)

  /**
   * The result type depends on kind. Composable branches return Unit, while the offset and anchor
   * branches return the value they build.
   */
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    // Both values are read on every call, though only some branches use them: modifier in kinds 12
    // and 19, unit in the branches that return Unit.
    val modifier = w1.r_2.b
    val unit = qe.z0.a
    return when (kind) {
      0 -> {
        val it = captured as OutboxItem
        val composer = p1 as i1.v_2
        BookingItem2.OutboxItemRow(it, composer, i1.b_2.q(1))
        unit
      }
      1 -> {
        val item = captured as MasterPortfolioItem
        val composer = p1 as i1.v_2
        PortfolioScreens.PortfolioItemCard(item, composer, i1.b_2.q(1))
        unit
      }
      2 -> {
        // Horizontal alignment only: x in the high 32 bits, y = 0
        val alignment = captured as w1.g_2
        val size = p1 as s3.o_2
        val layoutDirection = p2 as s3.p_2
        // The size's upper 32 bits are passed as the available extent. If alignment.a returns 50,
        // the offset is 50 shl 32, giving an upper half of 50 and a lower half of 0.
        val offset = (alignment.a(0, (size.a shr 32).toInt(), layoutDirection).toLong() shl 32) or (0L and 0xFFFFFFFFL)
        s3.m_2(offset)
      }
      3 -> {
        // Vertical alignment only: x = 0, y in the low 32 bits
        val alignment = captured as w1.h_2
        val size = p1 as s3.o_2
        // The mask on the aligned value stops a negative result from filling the upper half
        // through sign extension. For -3, the upper half stays 0 and the lower half holds
        // 0xFFFFFFFD.
        val offset = (0L shl 32) or (alignment.a(0, (size.a and 0xFFFFFFFFL).toInt()).toLong() and 0xFFFFFFFFL)
        s3.m_2(offset)
      }
      4 -> {
        val alignment = captured as w1.d_2
        val size = p1 as s3.o_2
        val layoutDirection = p2 as s3.p_2
        // Unlike kinds 2 and 3, the whole packed size goes to the alignment, and the Long it
        // returns is used as the offset without change.
        s3.m_2(alignment.a(0L, size.a, layoutDirection))
      }
      5 -> {
        val actions = captured as ScheduleDialogActions
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        // The content runs only when composer.C returns true. Its second argument is false only
        // when the low two bits of changed equal 2; for example, 2 gives false and 3 gives true.
        // Kinds 6, 9, 11, 12, 13, 17, 19 and the final branch use the same check.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          y7_2.e(
              actions.onClick, null, false, null, null, ScheduleComposables.dialogButtonContent, composer, 1572864, 62
          )
        } else {
          composer.w()
        }
        unit
      }
      6 -> {
        val actions = captured as ScheduleSheetActions
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          y7_2.e(
              actions.onClick, null, false, null, null, ScheduleComposables.sheetButtonContent, composer, 1572864, 62
          )
        } else {
          composer.w()
        }
        unit
      }
      7 -> {
        val `break` = captured as MasterScheduleBreak
        val composer = p1 as i1.v_2
        ScheduleBreaks.BreakRow(`break`, composer, i1.b_2.q(1))
        unit
      }
      8 -> {
        val addr = captured as PlaceAddress
        val composer = p1 as i1.v_2
        PlaceScreens.PlaceAddressRow(addr, composer, i1.b_2.q(1))
        unit
      }
      9 -> {
        val it = captured as ModerationFilter
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          // Each ordinal maps to a fixed label. An ordinal outside 0 to 2 throws instead of
          // showing a default.
          val label = when (it.ordinal) {
              0 -> { "Все" }
              1 -> { "На модерации" }
              2 -> { "Одобрены" }
              else -> throw b3.e_2()
          }
          ma_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        unit
      }
      10 -> {
        val rostItem = captured as ProfileEntry
        val composer = p1 as i1.v_2
        ProfileEntries.ProfileEntryRow(rostItem, composer, i1.b_2.q(9))
        unit
      }
      11 -> {
        val it = captured as ServiceItem
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          val name = it.name
          val key = it.key
          val name2 = ServiceNames.localizedName(name, key)
          // When localizedName returns null, the raw key is shown, so the text is never null.
          ma_2.b(name2 ?: key, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        unit
      }
      12 -> {
        val state = captured as PlacesUiState
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          if (state.loading) {
            // The two branches call composer.L with different constants, and composer.D follows
            // whichever ran. This keeps one L call paired with one D call on both paths, and only
            // the loading path draws the indicator.
            composer.L(-875143498)
            t7_2.a(androidx.compose.foundation.layout.h2_2.l(modifier, 16), 0L, 2, 0L, 0, 0.0f, composer, 390, 58)
          } else {
            composer.L(-882270460)
          }
          composer.D()
        } else {
          composer.w()
        }
        unit
      }
      13 -> {
        val it = captured as MasterPlaceCity
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          ma_2.b(it.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        unit
      }
      14 -> {
        val it = captured as PlaceEntry
        val composer = p1 as i1.v_2
        PlaceEntries.PlaceEntryRow(it, composer, i1.b_2.q(1))
        unit
      }
      15 -> {
        val item = captured as ServiceEntry
        val composer = p1 as i1.v_2
        ServiceEntries.ServiceEntryRow(item, composer, i1.b_2.q(9))
        unit
      }
      16 -> {
        val navController = captured as r5.f0_2
        val date = p1 as String
        val start = p2 as Int
        r5.f0_2.c(
            ("master/booking/new/" + date) + "?start=" + start, navController
        )
        unit
      }
      17 -> {
        val activity = captured as MainActivity
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          val themeModes = activity.themePreferences.themeMode
          val defaultMode = ThemeMode.SYSTEM
          val lifecycleOwner = composer.q(k5.g_2.a) as androidx.lifecycle.x_2
          val minState = androidx.lifecycle.q_2.STARTED
          val themeMode = kotlin.collections.i0_2.m(themeModes, defaultMode, lifecycleOwner.b(), minState, we.i_2.h, composer, 48)
          val appState = kotlin.collections.i0_2.n(activity.appState, composer)
          val configuration = composer.q(AndroidCompositionLocals_androidKt.a) as Configuration
          Themes.AppTheme(
              (themeMode.value as ThemeMode).isDark((configuration.uiMode and 0x30) == 32),
              r1.q_2.d(-465374333, ContentLambda(13, activity, appState), composer), composer, 48
          )
        } else {
          composer.w()
        }
        unit
      }
      18 -> {
        val state = captured as LoginChallengeState
        val composer = p1 as i1.v_2
        AuthScreens.ChallengeContent(state, composer, i1.b_2.q(1))
        unit
      }
      19 -> {
        val sms = captured as AuthNotice
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          val message = sms.message
          val fillMaxWidth = androidx.compose.foundation.layout.j.s(
              androidx.compose.foundation.layout.h2_2.c(modifier, 1.0f), Dimens.screenPadding
          )
          val textStyle = (composer.q(dc.a) as cc_2).k
          ma_2.b(message, fillMaxWidth, (composer.q(d1.w1_2.a) as d1.v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064)
        } else {
          composer.w()
        }
        unit
      }
      20 -> {
        val factory = captured as lf.l_2<Any?, Any?>
        // This kind returns the factory's result, cast to d0.c_2. A result of any other type
        // throws ClassCastException.
        factory.invoke(p1 as d0.n_2) as d0.c_2
      }
      21 -> {
        val node = captured as d1.t1_2
        val offset = p2 as c2.b_2
        uf.f0_2.o(
            node.L1(), null, null, d1.q1_2(node, offset, null, 0), 3
        )
        unit
      }
      // p1 and p2 are ignored here; the captured value itself is returned after the cast.
      22 -> captured as s.c0_2
      23 -> {
        val content = captured as w5_2
        val composer = p1 as i1.v_2
        // Unlike the other row branches, content.a takes the Int argument first and the composer
        // second.
        content.a(i1.b_2.q(1), composer)
        unit
      }
      24 -> {
        // Bottom sheet anchors from the available height and the measured sheet height
        val sheetState = captured as x8_2
        val size = p1 as s3.o_2
        // The available height comes from p2, while p1 carries the measured sheet size, whose
        // lower 32 bits are read as the sheet height.
        val height = s3.a_2.g((p2 as s3.a_2).a).toFloat()
        val map = LinkedHashMap<y8_2, Float>()
        map.put(y8_2.Hidden, height)
        // A half-height anchor is added only when the sheet is taller than half the available
        // height and sheetState.a is false. With a height of 1000, a 700-tall sheet qualifies and
        // a 400-tall sheet does not.
        if ((size.a and 0xFFFFFFFFL).toInt() > height / 2 && !sheetState.a) {
          map.put(y8_2.PartiallyExpanded, height / 2.0f)
        }
        val sheetHeight = (size.a and 0xFFFFFFFFL).toInt()
        // A zero-height sheet gets no Expanded anchor. Otherwise the anchor is the height minus
        // the sheet height, clamped at 0: 1000 and 700 give 300, while 1000 and 1200 give 0, not
        // -200.
        if (sheetHeight != 0) {
          map.put(y8_2.Expanded, Math.max(0.0f, height - sheetHeight))
        }
        val anchors = f1.t0_2(map)
        // The current value is mapped to the nearest anchor that exists. Ordinal 1 falls back to
        // Hidden, and ordinal 2 tries PartiallyExpanded, then Expanded, then Hidden, so the target
        // is always a key in the map.
        val target = when (((sheetState.d.h as i1.t0_2).value as y8_2).ordinal) {
            0 -> { y8_2.Hidden }
            1 -> { if (map.containsKey(y8_2.Expanded)) y8_2.Expanded else y8_2.Hidden }
            2 -> { if (map.containsKey(y8_2.PartiallyExpanded)) y8_2.PartiallyExpanded else if (map.containsKey(y8_2.Expanded)) y8_2.Expanded else y8_2.Hidden }
            else -> throw b3.e_2()
        }
        qe.c0_2(anchors, target)
      }
      25 -> {
        val state = captured as SectionState
        val composer = p1 as i1.v_2
        SectionScreens.SectionContent(state, composer, i1.b_2.q(1))
        unit
      }
      26 -> {
        val item = captured as BookingEntry
        val composer = p1 as i1.v_2
        BookingScreens.BookingEntryRow(item, composer, i1.b_2.q(1))
        unit
      }
      27 -> {
        val booking = captured as BookingItem
        val composer = p1 as i1.v_2
        BookingScreens.BookingCard(booking, composer, i1.b_2.q(1))
        unit
      }
      28 -> {
        // This branch makes the same call as the other row branches without naming its values
        // first.
        BreakScreens.BreakItemRow(captured as BreakItem, p1 as i1.v_2, i1.b_2.q(1))
        unit
      }
      else -> {
        // Every kind not matched above lands here, not just 29, so captured must be a MasterDay.
        // The day is formatted through DateFormats.formatDay before it is shown.
        val it = captured as MasterDay
        val composer = p1 as i1.v_2
        val changed = p2 as Int
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          ma_2.b(DateFormats.formatDay(it.date), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        unit
      }
    }
  }
}
