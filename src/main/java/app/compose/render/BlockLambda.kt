/*
 * Holds one of nine small action bodies behind a single Action type, picked by an integer kind and
 * fed two untyped arguments that each branch casts to the types it needs. Kind 0 is the draw
 * callback that DrawCacheNode.draw runs under read observation. The other kinds cover menu
 * positioning, key handling, scroll-driven bounds updates, listener removal, work submission,
 * value capture, node tracking and a props walk. Any other kind runs a child placement pass over a
 * layout host. Each call is independent and keeps no state of its own; results are Unit unless the
 * branch returns a value.
 */
package app.compose.render

import android.view.KeyEvent

import androidx.activity.l_2
import androidx.compose.ui.platform.b0_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.platform.j3_2
import androidx.work.impl.constraints.controllers.a_2
import androidx.work.impl.constraints.controllers.b_2
import androidx.work.impl.j
import androidx.work.impl.w_2

import functions.Action

import icons.IconCache

import java.util.LinkedHashSet
import java.util.UUID

import kotlin.jvm.internal.Ref

import app.http.ExceptionAggregator

import menu.MenuPositioner

import node.BookingViewModel
import node.DelegatingNode
import node.HostNode
import node.LayoutBlock
import node.NodeHelpers
import node.ParentUsage
import node.PlaceableState
import node.PropsProviderNode

import props.NodeEntry
import props.PropsConfig
import props.PropsReceiver

import source.ValueSource

import tasks.ActionAdapter

import tracking.NodeTracker

import tree.TreeNode

import vector.ObjectVector
import vector.VectorList

/** [Action] whose body is chosen by [kind]. */
class BlockLambda(kind: Int, first: Any?, second: Any?) : Action {
    /**
     * Selects the branch; 0 to 8 have their own bodies and every other value falls to the
     * placement pass in the else branch.
     */
    val kind: Int = kind
    /**
     * Cast per branch, so pairing a kind with the wrong argument types fails with
     * ClassCastException at invoke time.
     */
    val first: Any? = first
    val second: Any? = second

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                (this.first as DrawCacheNode).drawBlock.invoke(this.second as DrawScopeState)
                return Unit
            }
            1 -> {
                // An optional provider takes priority; only when it is absent or yields null does
                // the fallback below apply.
                val provider = this.first as Action?
                if (provider != null) {
                    val invoke = provider.invoke() as MenuPositioner?
                    if (invoke != null) {
                        return invoke
                    }
                }
                val j2 = this.second as BookingViewModel
                // Falls back to an IconCache entry sized from the view model, but only while its
                // node is attached; a detached node yields null.
                return if (j2.node().isAttached) {
                    IconCache.of(0L, ExceptionAggregator.toSize(j2.size))
                } else null
            }
            2 -> {
                // Hands the key event to b0_2.I and returns its result unchanged.
                return b0_2.I(this.first as b0_2, this.second as KeyEvent)
            }
            3 -> {
                val j3 = this.second as i0_2
                val j32 = this.first as j3_2
                val l2 = j32.l
                val m = j32.m
                val lastHorizontal = j32.j
                val lastVertical = j32.k
                // Delta since the last call, e.g. a current value of 120 against a stored 100
                // gives 20; with no stored value yet the delta is 0, so a first call only records
                // the baseline.
                val dx = if (l2 != null && lastHorizontal != null) {
                    (l2.value.invoke() as Number).toFloat() - lastHorizontal
                } else 0.0f
                val dy = if (m != null && lastVertical != null) {
                    (m.value.invoke() as Number).toFloat() - lastVertical
                } else 0.0f
                // Bounds are refreshed only when something actually moved on either axis.
                if (dx != 0.0f || dy != 0.0f) {
                    val a2 = font.A(j32.h)
                    val b2 = j3.t().b(j3.n) as NodeEntry?
                    if (b2 != null) {
                        // An IllegalStateException while computing or applying these bounds is
                        // swallowed so one stale entry does not stop the rest of the update.
                        try {
                            val cursorInfo = j3.p_3
                            if (cursorInfo != null) {
                                val rect = j3.k(b2)
                                cursorInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (unused: IllegalStateException) {
                        }
                    }
                    val b3 = j3.t().b(j3.o) as NodeEntry?
                    if (b3 != null) {
                        try {
                            val secondInfo = j3.q
                            if (secondInfo != null) {
                                val rect = j3.k(b3)
                                secondInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (unused2: IllegalStateException) {
                        }
                    }
                    // Invalidated after both bounds updates and before the lookup under a2.
                    j3.d.invalidate()
                    // If the entry under a2 has a props node with a host, l2 and m are stored
                    // under a2 and j3.w is called with that host.
                    val b4 = j3.t().b(a2) as NodeEntry?
                    if (b4 != null) {
                        val a3 = b4.propsNode
                        if (a3 != null) {
                            val hostNode = a3.hostNode
                            if (hostNode != null) {
                                if (l2 != null) {
                                    j3.s_3.h(a2, l2)
                                }
                                if (m != null) {
                                    j3.t.h(a2, m)
                                }
                                j3.w(hostNode)
                            }
                        }
                    }
                }
                // Stores the current values as the new baseline so the next call measures movement
                // from here rather than from the first call.
                if (l2 != null) {
                    j32.j = l2.value.invoke() as Float
                }
                if (m != null) {
                    j32.k = m.value.invoke() as Float
                }
                return Unit
            }
            4 -> {
                val tracker = (this.first as b_2).a
                val listener = this.second as a_2
                // The removal and the emptiness check happen under the same lock so two concurrent
                // removals cannot both miss, or both see, the empty set.
                synchronized(tracker.c) {
                    // tracker.f runs only when this call actually removed the listener and left
                    // the set empty; removing an absent listener does nothing.
                    if ((tracker.e as LinkedHashSet<Any?>).remove(listener) && (tracker.e as LinkedHashSet<Any?>).isEmpty()) {
                        tracker.f()
                    }
                }
                return Unit
            }
            5 -> {
                val workManager = this.first as w_2
                val database = workManager.p
                val id = this.second as UUID
                // The task is wrapped in an ActionAdapter and submitted through workManager.p
                // before j.b is called with o, p and r.
                val task = l_2(3, workManager, id)
                database.execute(ActionAdapter(5, task))
                j.b(workManager.o, workManager.p, workManager.r)
                return Unit
            }
            6 -> {
                (this.first as Ref.ObjectRef<Any?>).element = (this.second as ValueSource).currentValue()
                return Unit
            }
            7 -> {
                (this.first as NodeTracker).track(this.second as TreeNode)
                return Unit
            }
            8 -> {
                val chain = (this.first as HostNode).chain
                val ref = this.second as Ref.ObjectRef<Any?>
                // Walks every node carrying kind flag 8, expanding delegating nodes through a stack.
                if ((chain.sentinel.aggregateFlags and 8) != 0) {
                    var node: TreeNode? = chain.start
                    while (node != null) {
                        // Only nodes with flag 8 are expanded; others are skipped but the walk
                        // still follows childNode past them.
                        if ((node.kindFlags and 8) != 0) {
                            var current: TreeNode? = node
                            var stack: ObjectVector<TreeNode?>? = null
                            while (current != null) {
                                if (current is PropsProviderNode) {
                                    // A merging provider starts a fresh PropsConfig in the shared
                                    // reference, so it and later providers write to a new config
                                    // rather than the previous one.
                                    if (current.isMerging()) {
                                        val config = PropsConfig()
                                        ref.element = config
                                        config.merging = true
                                    }
                                    if (current.isClearing()) {
                                        (ref.element as PropsConfig).clearing = true
                                    }
                                    current.applyTo(ref.element as PropsReceiver)
                                } else if ((current.kindFlags and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindFlags and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<TreeNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.nextNode
                                    }
                                    // With exactly one match the loop continues straight into that
                                    // delegate; in every other case the next node is popped from
                                    // the stack, and an empty stack ends the walk for this node.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeHelpers.pop(stack)
                            }
                        }
                        node = node.childNode
                    }
                }
                return Unit
            }
            else -> {
                val placeable = this.first as PlaceableState
                val state = placeable.owner
                // Placement pass: children are first marked as unplaced, the layout result places
                // them, and those that were placed before but not this time are detached.
                state.childCounter = 0
                val children = state.hostNode.childrenVector()
                val content = children.content
                val size = children.size
                for (i3 in 0 until size) {
                    val child = (content[i3] as HostNode).layoutState.placeableState!!
                    child.previousOrder = child.order
                    // Int.MAX_VALUE marks "not placed in this pass"; placing a child during
                    // place() is what gives it a real order again.
                    child.order = Int.MAX_VALUE
                    // Usage from a layout block is cleared here so only usage re-established
                    // during this pass survives.
                    if (child.usage == ParentUsage.InLayoutBlock) {
                        child.usage = ParentUsage.NotUsed
                    }
                }
                val host = state.hostNode
                val children2 = host.childrenVector()
                val content2 = children2.content
                val size2 = children2.size
                for (i4 in 0 until size2) {
                    val child = (content2[i4] as HostNode).layoutState.placeableState!!
                    // Cleared before placement so that current reflects only alignment reads made
                    // in this pass.
                    child.alignment.current = false
                }
                val delegateState = placeable.innerLayer().delegate
                // When the host has an inner delegate, its placing flag is copied to every child's
                // delegate for the duration of place().
                if (delegateState != null) {
                    val placing = delegateState.isPlacing
                    val list = host.childrenList() as VectorList<*>
                    val count = (list.vector as ObjectVector<*>).size
                    for (i5 in 0 until count) {
                        val childDelegate = (list[i5] as HostNode).chain.innerLayer.delegateOrNull()
                        if (childDelegate != null) {
                            childDelegate.isPlacing = placing
                        }
                    }
                }
                (this.second as LayoutBlock).result().place()
                // After placing, the children's delegate flags are reset to false.
                if (placeable.innerLayer().delegate != null) {
                    val list = host.childrenList() as VectorList<*>
                    val count = (list.vector as ObjectVector<*>).size
                    for (i6 in 0 until count) {
                        val childDelegate = (list[i6] as HostNode).chain.innerLayer.delegateOrNull()
                        if (childDelegate != null) {
                            childDelegate.isPlacing = false
                        }
                    }
                }
                val children3 = host.childrenVector()
                val content3 = children3.content
                val size3 = children3.size
                for (i7 in 0 until size3) {
                    val child = (content3[i7] as HostNode).layoutState.placeableState!!
                    val previous = child.previousOrder
                    val order = child.order
                    // Detaches only children that had an order before and lost it now, e.g.
                    // previous 2 and order Int.MAX_VALUE; a child unplaced in both passes has
                    // equal values and is left alone.
                    if (previous != order && order == Int.MAX_VALUE) {
                        child.detachPlacement(true)
                    }
                }
                val children4 = host.childrenVector()
                val content4 = children4.content
                val size4 = children4.size
                for (i12 in 0 until size4) {
                    val child = (content4[i12] as HostNode).layoutState.placeableState!!
                    val alignment = child.alignment
                    // Copies this pass's alignment state into previous so the next pass can
                    // compare against it.
                    alignment.previous = alignment.current
                }
                return Unit
            }
        }
    }
}
