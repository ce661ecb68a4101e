/*
 * Adapts ten different two-argument callbacks to the lf.p_2 interface. Each instance stores three
 * untyped values plus the selector n, and invoke forwards to invokeByN, whose when on n casts the
 * stored values and the two call arguments to the types that branch expects. Most branches pass
 * these straight to one screen function such as ServiceWorkItem, FavoritesContent or
 * ChatThreadRow. Branch 2 updates shared drag-tracking state, branch 3 accumulates an offset, and
 * branch 4 lays out the profile screen inline. The constructor used fixes which branch runs, so
 * the captured values must match that branch's casts.
 */
package app.catalog

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.j2_2
import androidx.compose.foundation.layout.t1_2

import app.chat.ChatActions
import app.chat.ChatComponentsKt
import app.chat.ChatScreenKt
import app.chat.ChatThreadRowKt
import app.chat.ChatUiState
import app.chat.PeerProfileKt
import app.chat.PeerProfileState
import app.clients.ClientCardActions
import app.clients.ClientCardLambda
import app.clients.ClientCardScreenKt
import app.clients.ClientCardState
import app.services.icons.Dimens

import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.ChatPeer
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.MasterClient

import app.booking.ui.y7_2

import java.util.Date

import y.h2_2

/** Two-argument lambdas over three captured values; [n] selects which one runs. */
class ChatProfileLambda(
  val item: Any?,
  val vm: Any?,
  val vh: Any?,
  val n: Int
) : lf.p_2 {

  /**
   * Accepts and discards an extra Int placed before n; only item, vm, vh and n are kept.
   */
  constructor(item: Any?, vm: Any?, vh: Any?, ignored: Int, n: Int) : this(item, vm, vh, n)

  /**
   * Fixes n to 8 and takes vh first, so the click action lands in vh and the two ItemContent
   * values in item and vm, matching the casts in branch 8.
   */
  constructor(vh: lf.a_2, item: ItemContent, vm: ItemContent, ignored: Int) : this(item, vm, vh, 8)

  /**
   * Fixes n to 4 for the profile screen: item holds the PeerProfileState, vm the action read as
   * onRetry and vh the action read as onBack.
   */
  constructor(vh: lf.a_2, item: PeerProfileState, vm: lf.a_2) : this(item, vm, vh, 4)

  /**
   * Every branch uses as-casts, so a value of the wrong type for the selected n throws
   * ClassCastException instead of being skipped. Only branches 2 and 4 and the fallback read
   * value2, and every branch returns qe.z0.a.
   */
  private fun invokeByN(value1: Any?, value2: Any?): Any? {
    when (n) {
      0 -> {
        val work = item as CatalogServiceWork
        val effectiveMode = vm as String
        val onClick = vh as lf.a_2
        val composer = value1 as i1.v_2

        CatalogScreensKt.ServiceWorkItem(work, effectiveMode, onClick, composer, i1.b_2.q(1))

        return qe.z0.a
      }
      1 -> {
        val state = item as FavoritesUiState
        val actions = vm as FavoritesActions
        val modifier = vh as w1.s_2
        val composer = value1 as i1.v_2

        FavoritesScreenKt.FavoritesContent(state, actions, modifier, composer, i1.b_2.q(1))

        return qe.z0.a
      }
      2 -> {
        val node = item as y.e0_2
        // The lambda keeps this object captured, so lastPosition.h persists from one invocation to
        // the next and holds the position seen on the previous call.
        val lastPosition = vm as kotlin.jvm.internal.e0_2
        val tracker = vh as k7.h_2
        val change = value1 as r2.w_2
        val delta = value2 as c2.b_2

        // The node's current position, obtained through w2.h_2.t(node) and compared below with the
        // position stored on the previous call.
        val position = w2.h_2.t(node).k(0L)
        // Shift the accumulated offset when the node itself has moved
        if (!c2.b_2.b(position, lastPosition.h)) {
          val moved = c2.b_2.d(position, lastPosition.h)
          node.E = c2.b_2.e(node.E, moved)
        }
        // Stored only after the comparison, because moved is computed from the old value; writing
        // it first would make both positions equal, and node.E would never shift.
        lastPosition.h = position
        // Receives node.E after any shift, so the tracker gets the adjusted offset for this
        // change.
        n1.k_2.a(tracker, change, node.E)
        val channel = node.B
        // When node.B is null, delta is not forwarded and only the tracker update above takes
        // effect.
        if (channel != null) {
          channel.d(y.o_2(delta.a))
        }

        return qe.z0.a
      }
      3 -> {
        val offset = item as kotlin.jvm.internal.c0_2
        val logic = vm as h2_2
        val scrollScope = vh as y.a1_2
        val dragDelta = value1 as Float

        // The chain starts from dragDelta minus offset.h, which is only the part of the drag not
        // yet counted. With dragDelta 30 and offset.h 10, the value 20 enters the chain, and
        // whatever it returns is added to offset.h.
        val consumed = logic.d(logic.g(scrollScope.a(logic.h(logic.d(dragDelta - offset.h)))))
        offset.h += consumed

        return qe.z0.a
      }
      4 -> {
        val onBack = vh as lf.a_2
        val profile = item as PeerProfileState
        val onRetry = vm as lf.a_2
        val composer = value1 as i1.v_2
        val changed = value2 as Int

        // The second argument is true unless the low two bits of changed equal 2: changed 2 gives
        // false, while 0, 1 or 3 give true. When the call returns false, only composer.w() runs
        // and no profile layout is emitted.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
          val fillMax: FillElement = androidx.compose.foundation.layout.h2_2.c
          val insets: j2_2 = androidx.compose.foundation.layout.t_2.g(composer).k
          val screenModifier = androidx.compose.foundation.layout.j.A(fillMax, t1_2(insets, 32))
          val arrangement = androidx.compose.foundation.layout.i_2.c
          val alignment = w1.c_2.m
          val column = androidx.compose.foundation.layout.x_2.a(arrangement, alignment, composer, 0)
          val columnHash = java.lang.Long.hashCode(composer.x())
          val columnLocals = composer.z()
          val columnModifier = mg.v_2.q(composer, screenModifier)
          val nodeFactory = w2.l_2.b
          if (composer.v() == null) i1.b_2.j()
          composer.r()
          if (composer.l()) composer.u(nodeFactory)
          else composer.B()

          val setMeasurePolicy = w2.l_2.f
          i1.b_2.n(composer, column, setMeasurePolicy)
          val setLocals = w2.l_2.e
          i1.b_2.n(composer, columnLocals, setLocals)
          val setCompositeKeyHash = w2.l_2.g
          // The composite key hash is written only when composer.l() is true or when composer.f()
          // differs from the hash just computed; the content column below repeats this test.
          if (composer.l() || composer.f() != columnHash) {
            e2.r_2.x(columnHash, composer, columnHash, setCompositeKeyHash)
          }
          val setModifier = w2.l_2.d
          i1.b_2.n(composer, columnModifier, setModifier)

          // The top bar gets a fixed title string and onBack, and is emitted inside the outer
          // column before the content column.
          ChatComponentsKt.ChatTopBar("Профиль", onBack, null, null, null, null, composer, 6, 60)

          if (!(1.0f > 0.0)) {
            b0.a_2.a("invalid weight; must be greater than zero")
          }
          // The content column takes weight 1.0f with fill true, so it claims the space the top
          // bar leaves; Dimens.contentPadding is passed to j.u alongside.
          val contentModifier = androidx.compose.foundation.layout.j.u(
            androidx.compose.foundation.layout.h2_2.c(LayoutWeightElement(1.0f, true), 1.0f),
            Dimens.contentPadding,
            0f,
            2
          )
          val contentColumn = androidx.compose.foundation.layout.x_2.a(arrangement, alignment, composer, 0)
          val contentHash = java.lang.Long.hashCode(composer.x())
          val contentLocals = composer.z()
          val materializedContent = mg.v_2.q(composer, contentModifier)
          if (composer.v() == null) i1.b_2.j()
          composer.r()
          if (composer.l()) composer.u(nodeFactory)
          else composer.B()

          i1.b_2.n(composer, contentColumn, setMeasurePolicy)
          i1.b_2.n(composer, contentLocals, setLocals)
          if (composer.l() || composer.f() != contentHash) {
            e2.r_2.x(contentHash, composer, contentHash, setCompositeKeyHash)
          }
          i1.b_2.n(composer, materializedContent, setModifier)

          val thread: ChatThread? = profile.thread
          val error = profile.error
          val peer: ChatPeer? = thread?.peer
          // Checked in this order: loading wins over an error, and an error wins over thread data.
          // A state that is both loading and failed therefore shows only LoadingState.
          if (profile.isLoading) {
            composer.L(1131836489)
            ChatComponentsKt.LoadingState(0, composer)
            composer.D()
          } else if (error != null) {
            composer.L(1131838331)
            ChatComponentsKt.ErrorState(error, onRetry, composer, 0)
            composer.D()
          } else {
            // A missing thread, or a thread without a peer, leaves the content area empty. The
            // else group still opens under its own key, so the composer.D() that follows stays
            // paired.
            if (peer != null) {
              composer.L(1131840504)
              PeerProfileKt.PeerProfile(peer, composer, 0)
            } else {
              composer.L(725200454)
            }
            composer.D()
          }
          // Called twice, matching the two composer.r() calls made for the outer column and the
          // content column.
          composer.I()
          composer.I()
        } else {
          composer.w()
        }

        return qe.z0.a
      }
      5 -> {
        val state = item as ChatUiState
        val actions = vm as ChatActions
        val modifier = vh as w1.s_2
        val composer = value1 as i1.v_2

        ChatScreenKt.ChatContent(state, actions, modifier, composer, i1.b_2.q(1))

        return qe.z0.a
      }
      6 -> {
        val thread = item as ChatThread
        val date = vm as Date
        val onClick = vh as lf.a_2
        val composer = value1 as i1.v_2

        ChatThreadRowKt.ChatThreadRow(thread, date, onClick, composer, i1.b_2.q(1))

        return qe.z0.a
      }
      7 -> {
        val state = item as ClientCardState
        val actions = vm as ClientCardActions
        val modifier = vh as w1.s_2
        val composer = value1 as i1.v_2

        ClientCardScreenKt.ClientCardContent(state, actions, modifier, composer, i1.b_2.q(9))

        return qe.z0.a
      }
      8 -> {
        val onClick = vh as lf.a_2
        val first = item as ItemContent
        val second = vm as ItemContent
        val composer = value1 as i1.v_2

        ClientCardScreenKt.ActionsRow(onClick, first, second, composer, i1.b_2.q(1))

        return qe.z0.a
      }
      else -> {
        // Reached for n equal to 9 and for any other value outside 0 to 8.
        val actions = item as ClientCardActions
        val client = vm as MasterClient?
        val state = vh as ClientCardState
        val composer = value1 as i1.v_2
        val changed = value2 as Int

        if (composer.C(changed and 1, (changed and 3) != 2)) {
          // Enabled only when a client is present and no save is running. A set client with
          // state.isSaving true gives false, and a null client gives false in every case. The
          // button content is ClientCardLambda(state, 2).
          y7_2.i(
            actions.onSave, null, client != null && !state.isSaving, null, null, null,
            r1.q_2.d(-1157044512, ClientCardLambda(state, 2), composer), composer, 805306368, 506
          )
        } else {
          composer.w()
        }

        return qe.z0.a
      }
    }
  }

  /**
   * Both arguments are passed through unchanged, and the chosen branch's result, always qe.z0.a,
   * is returned.
   */
  override fun invoke(value1: Any?, value2: Any?): Any? {
    return invokeByN(
      value1 = value1 as? Any,
      value2 = value2 as? Any
    )
  }
}
