/*
 * Emits one piece of text inside a composable call, choosing how by an integer kind fixed at
 * construction. Each call casts the composer argument to i1.v_2 and the changed argument to Int.
 * The body runs only when composer.C returns true; otherwise the branch calls composer.w instead.
 * Styled branches read a color from composer.q(d1.w1_2.a) and a style from composer.q(dc.a) and
 * pass them to ma_2.b. Branches 3 and 4 send the text to a header composable from the stats or
 * membership code. Every branch returns Unit.
 */
package app.ui.content

import app.cyralor.StatsComposables
import app.membership.MembershipComponents
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2

/**
 * Implements the three-argument function type, so an instance can stand where such a lambda is
 * expected. text and kind never change after construction.
 */
class ButtonContentLambda(val text: String, val kind: Int) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
    // Kinds 0 to 9 have their own branches; any other value, negative ones included, takes the
    // else branch.
    when (kind) {
      0 -> {
        // A composer of another type throws ClassCastException here, and a null changedArg makes
        // the Int cast on the next line throw.
        val composer = composerArg as i1.v_2
        // The second test passed to C is false only when bit 4 of changed is set and bit 0 is
        // clear: 16 masks to 16 and gives false, while 17 masks to 17 and 0 masks to 0, both
        // giving true.
        val changed = changedArg as Int
        // Runs the body unless the composer is allowed to skip this group
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          // The color object is cast to d1.v1_2 and its w field taken; branches 1 and 5 take
          // fields a and z of the same object.
          val warnColor = (composer.q(d1.w1_2.a) as d1.v1_2).w
          val labelStyle = (composer.q(dc.a) as cc_2).l
          // Across every ma_2.b call in this class, only the third argument (color), the
          // thirteenth (style) and the final constant differ; all other positions are null, zero
          // or false.
          ma_2.b(text, null, warnColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066)
        } else {
          composer.w()
        }
        return Unit
      }
      1 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val labelStyle = (composer.q(dc.a) as cc_2).n
          val onPrimaryColor = (composer.q(d1.w1_2.a) as d1.v1_2).a
          ma_2.b(text, null, onPrimaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066)
        } else {
          composer.w()
        }
        return Unit
      }
      2 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val textStyle = (composer.q(dc.a) as cc_2).m
          // Passes 0L where branches 0, 1 and 5 pass a color, and ends with 131070 rather than
          // their 131066.
          ma_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131070)
        } else {
          composer.w()
        }
        return Unit
      }
      3 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val title = text
          // The text goes through unchanged with 0 as the last argument; branch 4 does the same
          // with a different header.
          StatsComposables.header(title, composer, 0)
        } else {
          composer.w()
        }
        return Unit
      }
      4 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val screen = text
          MembershipComponents.sectionHeader(screen, composer, 0)
        } else {
          composer.w()
        }
        return Unit
      }
      5 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val style = (composer.q(dc.a) as cc_2).m
          val primaryColor = (composer.q(d1.w1_2.a) as d1.v1_2).z
          ma_2.b(text, null, primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
        } else {
          composer.w()
        }
        return Unit
      }
      6 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          // Branches 6 to 9 are identical: no color, a null style and 262142 as the final
          // constant.
          ma_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        return Unit
      }
      7 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          ma_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        return Unit
      }
      8 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          ma_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        return Unit
      }
      9 -> {
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          ma_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
          composer.w()
        }
        return Unit
      }
      else -> {
        // This body matches branch 5 line for line, so any unknown kind renders like kind 5.
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
          val style = (composer.q(dc.a) as cc_2).m
          val primaryColor = (composer.q(d1.w1_2.a) as d1.v1_2).z
          ma_2.b(text, null, primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
        } else {
          composer.w()
        }
        return Unit
      }
    }
  }
}
