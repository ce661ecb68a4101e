/*
 * Packages twelve composable callbacks behind the lf.p_2 interface. The selector n, fixed at
 * construction, picks the branch in invokeByN, and vm and vh are the two captured values that
 * branch casts to its own types. Most branches forward the captured values and value1 to one
 * screen function, such as SuggestionItem, ChatHeader, BookingItem or ClientHeader. Branch 1
 * builds a service entry with icon lookup, branch 2 accumulates a drag offset, branch 4 keeps a
 * copy action for a claim code, and branch 5 shows a loading, error or formatted-code state. Every
 * branch returns qe.z0.a.
 */
package app.catalog

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.ui.platform.y1_2

import app.chat.ChatScreenKt
import app.chat.ChatUiState
import app.clients.ClientBookingsKt
import app.clients.ClientCardActions
import app.clients.ClientCardComposables
import app.clients.ClientCardScreenKt
import app.clients.ClientCardState
import app.clients.ClientHeaderKt
import app.clients.ClientInfoKt
import app.common.ActionLambda
import app.services.icons.Dimens
import app.services.icons.ServiceIcons

import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.ClientCardBooking
import com.fenveza.core.model.ClientCardClaimCode
import com.fenveza.core.model.MasterClient

import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.t7_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2

import y.o1_2

/** Two-argument content lambdas; [n] selects which one runs. */
class ScreenContentLambda(val n: Int, val vm: Any?, val vh: Any?) : lf.p_2 {

  /**
   * Drops the leading Int; note that n moves to the second position in this constructor.
   */
  constructor(ignored: Int, n: Int, vm: Any?, vh: Any?) : this(n, vm, vh)

  /**
   * The casts are not checked against n, so pairing a selector with captured values of other types
   * throws ClassCastException. Only branches 1, 4 and 5 read value2. verticalAlignment and
   * baseModifier are read once per call but are used only by branches 1 and 5.
   */
  private fun invokeByN(value1: Any?, value2: Any?): Any? {
    val verticalAlignment = w1.c_2.k
    val baseModifier = w1.r_2.b
    when (n) {
      0 -> {
        val suggestion = vm as CatalogSuggestion
        val onResult = vh as lf.a_2
        val modifier = value1 as i1.v_2

        CatalogScreensKt.SuggestionItem(suggestion, onResult, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      1 -> {
        val work = vm as CatalogServiceWork
        val effectiveMode = vh as String
        val modifier = value1 as i1.v_2
        val changed = value2 as Int

        // This is the same test as in the other branches: it is false only when the low two bits
        // of changed equal 2, and then just modifier.w() runs.
        if (modifier.C(changed and 1, (changed and 3) != 2)) {
          val fill = androidx.compose.foundation.layout.j.s(baseModifier, Dimens.contentPadding)
          val box = b2_2.a(androidx.compose.foundation.layout.i_2.a, verticalAlignment, modifier, 48)
          val compElementHash = java.lang.Long.hashCode(modifier.x())
          val compMark = modifier.z()
          val fillece = mg.v_2.q(modifier, fill)

          val vcc = w2.l_2.b

          if (modifier.v() == null) i1.b_2.j()
          modifier.r()
          if (modifier.l()) modifier.u(vcc)
          else modifier.B()

          i1.b_2.n(modifier, box, w2.l_2.f)
          i1.b_2.n(modifier, compMark, w2.l_2.e)

          val setCompCompositeKeyHash = w2.l_2.g
          // The hash is written only for a new node, when modifier.l() is true, or when the stored
          // modifier.f() differs from compElementHash.
          if (modifier.l() || modifier.f() != compElementHash) {
            e2.r_2.x(compElementHash, modifier, compElementHash, setCompCompositeKeyHash)
          }

          i1.b_2.n(modifier, fillece, w2.l_2.d)

          // Icon by work title, then by the given key, then the default icon
          var fallback = ServiceIcons.iconForTitles(work.title)
          // For example, a title with no matching icon and an effectiveMode that has one yields
          // the mode's icon. If neither matches, the value comes from w6.m0_2.l().
          if (fallback == null) {
            fallback = ServiceIcons.iconForName(effectiveMode)
            if (fallback == null)
              fallback = w6.m0_2.l()
          }

          ServiceIcons.ServiceIcon(fallback, null, 0f, modifier, 0, 14)

          val title = work.title
          if (!(1.0f > 0.0)) {
            b0.a_2.a("invalid weight; must be greater than zero")
          }
          // Weight 1.0f with fill true gives the title the space the two icons leave, and
          // Dimens.itemSpacing is passed to j.u.
          val titleModifier = androidx.compose.foundation.layout.j.u(
            LayoutWeightElement(1.0f, true),
            Dimens.itemSpacing,
            0f,
            2
          )
          val defaultInitialImageUrl = modifier.q(dc.a) as cc_2
          val baseColor = modifier.q(w1_2.a) as v1_2

          ma_2.b(
            title, titleModifier, baseColor.q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            defaultInitialImageUrl.i, modifier, 0, 0, 131064
          )
          i5.b(a.a_2.n(), null, null, (modifier.q(w1_2.a) as v1_2).s_3, modifier, 48, 4)
          modifier.I()
        } else {
          modifier.w()
        }

        return qe.z0.a
      }
      2 -> {
        val state = vm as kotlin.jvm.internal.c0_2
        val scope = vh as o1_2
        val dragDelta = value1 as Float

        // This is a single-step form of offset accumulation. With dragDelta 30 and state.h 10,
        // scope.f receives 20 and its result is added to state.h, so state.h tracks what has
        // already been applied.
        state.h += scope.f(dragDelta - state.h)

        return qe.z0.a
      }
      3 -> {
        val item = vm as ChatUiState
        val lambda = vh as lf.a_2
        val modifier = value1 as i1.v_2

        ChatScreenKt.ChatHeader(item, lambda, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      4 -> {
        val code = vm as ClientCardClaimCode?
        val handler = vh as y1_2
        val modifier = value1 as i1.v_2
        val changed = value2 as Int

        if (modifier.C(changed and 1, (changed and 3) != 2)) {
          // A null code emits no button, and the else group opens under a different key so that
          // modifier.D() below closes either group.
          if (code != null) {
            modifier.L(32665086)
            // Kotlin's Boolean or does not short-circuit, so both modifier.k calls run on every
            // pass. The action is rebuilt when either call reports true or when the stored value
            // is i1.u_2.a; otherwise the stored one is reused.
            val b1 = modifier.k(handler) or modifier.k(code)
            var vmValue = modifier.f()
            if (b1 || vmValue == i1.u_2.a) {
              // The ActionLambda uses selector 6, captures handler and code, and is stored through
              // modifier.E so that the reuse test above can find it on later passes.
              vmValue = ActionLambda(6, handler, code)
              modifier.E(vmValue)
            }
            y7_2.i(
              vmValue as lf.a_2, null, false, null, null, null,
              ClientCardComposables.copyButtonContent, modifier, 805306368, 510
            )
          } else {
            modifier.L(29580865)
          }
          modifier.D()
        } else {
          modifier.w()
        }

        return qe.z0.a
      }
      5 -> {
        val state = vm as ClientCardState
        val code = vh as ClientCardClaimCode?
        val modifier = value1 as i1.v_2
        val changed = value2 as Int

        if (modifier.C(changed and 1, (changed and 3) != 2)) {
          val column = androidx.compose.foundation.layout.x_2.a(
            androidx.compose.foundation.layout.i_2.c,
            w1.c_2.m,
            modifier,
            0
          )
          val compElementHash2 = java.lang.Long.hashCode(modifier.x())
          val compMark2 = modifier.z()
          val fillece = mg.v_2.q(modifier, baseModifier)

          val vcc = w2.l_2.b

          if (modifier.v() == null) i1.b_2.j()
          modifier.r()
          if (modifier.l()) modifier.u(vcc)
          else modifier.B()

          i1.b_2.n(modifier, column, w2.l_2.f)
          i1.b_2.n(modifier, compMark2, w2.l_2.e)

          val setCompCompositeKeyHash2 = w2.l_2.g
          if (modifier.l() || modifier.f() != compElementHash2) {
            e2.r_2.x(compElementHash2, modifier, compElementHash2, setCompCompositeKeyHash2)
          }

          i1.b_2.n(modifier, fillece, w2.l_2.d)

          // Precedence is loading, then error, then code. While loading, neither the error text
          // nor the code is shown, even when they are set.
          if (state.isLoading) {
            modifier.L(1956524047)
            val fill = androidx.compose.foundation.layout.j.u(h2_2.c(baseModifier, 1.0f), 0f, 12f, 1)
            val box = b2_2.a(androidx.compose.foundation.layout.i_2.e, verticalAlignment, modifier, 54)
            val compElementHash3 = java.lang.Long.hashCode(modifier.x())
            val compMark3 = modifier.z()
            val fillece2 = mg.v_2.q(modifier, fill)

            if (modifier.v() == null) i1.b_2.j()
            modifier.r()
            if (modifier.l()) modifier.u(vcc)
            else modifier.B()

            i1.b_2.n(modifier, box, w2.l_2.f)
            i1.b_2.n(modifier, compMark3, w2.l_2.e)

            if (modifier.l() || modifier.f() != compElementHash3) {
              e2.r_2.x(compElementHash3, modifier, compElementHash3, setCompCompositeKeyHash2)
            }

            i1.b_2.n(modifier, fillece2, w2.l_2.d)
            t7_2.a(h2_2.l(baseModifier, 20f), 0L, 2f, 0L, 0, 0f, modifier, 390, 58)
            // This closes the inner box, pairing with its modifier.r(). The outer column is closed
            // by the modifier.I() at the end of this branch.
            modifier.I()
            modifier.D()
          } else {
            if (state.error != null) {
              modifier.L(1956539101)
              ma_2.b(
                state.error, null, (modifier.q(w1_2.a) as v1_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (modifier.q(dc.a) as cc_2).l, modifier, 0, 0, 131066
              )
              modifier.D()
            } else {
              if (code != null) {
                modifier.L(523445610)
                val rawCode = code.code

                // A six-character code is shown as two groups of three
                val formattedCode: String
                // A code shorter or longer than six characters, for example five or seven, skips
                // the split and is shown exactly as stored.
                if (rawCode.length == 6) {
                  val start = kotlin.text.p_2.K0(3, rawCode)
                  val end = kotlin.text.p_2.e0(3, rawCode)
                  formattedCode = "$start $end"
                } else {
                  formattedCode = rawCode
                }

                val codeBlock = androidx.compose.foundation.layout.j.u(baseModifier, 0f, 8f, 1)
                val codeColor = (modifier.q(w1_2.a) as v1_2).q
                val codeStyle = (modifier.q(dc.a) as cc_2).e

                ma_2.b(
                  formattedCode, codeBlock, codeColor, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0,
                  codeStyle, modifier, 1572912, 0, 131000
                )

                // The notice is a fixed string that does not read code, so it stays the same for
                // every claim code shown.
                ma_2.b(
                  "Код действует 10 минут и одноразовый. Осталось 5 попыток.",
                  null, (modifier.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                  (modifier.q(dc.a) as cc_2).l, modifier, 6, 0, 131066
                )
              } else {
                modifier.L(521169094)
              }
              modifier.D()
            }
          }

          // Closes the outer column opened with modifier.r() at the start of this branch, after
          // whichever of the three states was emitted.
          modifier.I()
        } else {
          modifier.w()
        }

        return qe.z0.a
      }
      6 -> {
        val booking = vm as ClientCardBooking
        val accentHex = vh as String
        val modifier = value1 as i1.v_2

        val accentColor = i1.b_2.q(1)
        // accentHex is passed through untouched together with the booking; value1 fills the third
        // argument.
        ClientBookingsKt.BookingItem(booking, accentHex, modifier, accentColor)

        return qe.z0.a
      }
      7 -> {
        // The captured types are the same as in the fallback branch, so only n decides between
        // InfoRow here and InfoSection there.
        val accentHex = vm as String
        val footerRight = vh as ItemContent
        val modifier = value1 as i1.v_2

        ClientInfoKt.InfoRow(accentHex, footerRight, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      8 -> {
        val client = vm as MasterClient
        val lambda = vh as ClientCardActions
        val modifier = value1 as i1.v_2

        ClientHeaderKt.ClientHeader(client, lambda, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      9 -> {
        // Branches 8, 9 and 10 all capture a MasterClient in vm and differ only in vh, which is
        // ClientCardActions, an lf.a_2 and a w1.s_2 respectively.
        val client = vm as MasterClient
        val onAvatarClick = vh as lf.a_2
        val modifier = value1 as i1.v_2

        ClientCardScreenKt.ClientSummary(client, onAvatarClick, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      10 -> {
        val client = vm as MasterClient
        val lambda = vh as w1.s_2
        val modifier = value1 as i1.v_2

        ClientCardScreenKt.ClientDetails(client, lambda, modifier, i1.b_2.q(1))

        return qe.z0.a
      }
      else -> {
        // Reached for n equal to 11 and for any value outside 0 to 10, negatives included.
        val accentHex = vm as String
        val footerRight = vh as ItemContent
        val modifier = value1 as i1.v_2

        val changedColor = i1.b_2.q(1)
        ClientCardScreenKt.InfoSection(accentHex, footerRight, modifier, changedColor)

        return qe.z0.a
      }
    }
  }

  /**
   * Both arguments are forwarded as given, and the chosen branch's result, always qe.z0.a, is
   * returned.
   */
  override fun invoke(value1: Any?, value2: Any?): Any? {
    return invokeByN(
      value1 = value1 as? Any,
      value2 = value2 as? Any
    )
  }
}
