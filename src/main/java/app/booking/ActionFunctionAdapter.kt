/*
 * Implements one two-argument function object whose behaviour is picked by dispatchIndex, so a
 * single class can serve as many different bound callbacks. Each branch casts both arguments and
 * the bound receiver to the types that branch expects. It then either edits a view model's
 * MutableStateFlow, calls view model methods, or hands off to other functions and returns their
 * result. State edits go through update, which may rerun its lambda, so the lambdas only build a
 * copy of the current state and leave side effects to the lines after them. If a dispatchIndex is
 * paired with the wrong receiver or argument types, it fails with ClassCastException.
 */
package app.booking

import app.codeentry.CodeEntryViewModel
import app.entries.EntryLinked
import app.entries.EntryRequest
import app.entries.EntryUnlinked
import app.entries.EntryViewModel
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

/**
 * Bound two-argument function references sharing one class; [dispatchIndex] selects the target
 * that is called on the bound receiver.
 */
class ActionFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val dispatchIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, ye.i_2 {

    /**
     * Most branches return Unit. Branch 3 returns the Boolean it computes, and branch 10 and the
     * fallback return whatever n9.c_2.j returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (dispatchIndex) {
            0 -> {
                val itemId = p1 as String
                val input = p2 as String
                val viewModel = receiver as BookingViewModel
                // Only items that are part of the booking keep an input value.
                viewModel.state.update { current ->
                    if (current.items().any { it.id == itemId }) {
                        // A known item stores its normalized input and clears error. For example,
                        // with item ids "a" and "b", an itemId of "c" leaves the whole state
                        // untouched, including any existing error.
                        current.copy(
                            error = null,
                            itemInputs = current.itemInputs + (itemId to BookingFormatter.normalizeInput(input)),
                        )
                    } else {
                        current
                    }
                }
                return Unit
            }

            1 -> {
                // The first argument is accepted as any Number and narrowed to Int, so a Long
                // option id is truncated to Int.
                val optionId = (p1 as Number).toInt()
                val input = p2 as String
                val viewModel = receiver as BookingViewModel
                viewModel.state.update { current ->
                    if (current.optionIds.contains(optionId)) {
                        // Follows the same rule as branch 0, but the key is the option id and it
                        // is checked against optionIds instead of the item list.
                        current.copy(
                            error = null,
                            optionInputs = current.optionInputs + (optionId to BookingFormatter.normalizeInput(input)),
                        )
                    } else {
                        current
                    }
                }
                return Unit
            }

            2 -> {
                val itemKey = (p1 as Number).toInt()
                val quantity = (p2 as Number).toInt()
                val viewModel = receiver as BookingFormViewModel
                val state = viewModel.state
                // Keeps the last non-null comment: a null comment in the current state leaves
                // savedComment as it was.
                val comment = state.value.comment
                viewModel.savedComment = comment ?: viewModel.savedComment
                state.update { current ->
                    if (current.quantities.containsKey(itemKey)) {
                        val quantities = current.quantities.toMutableMap()
                        // The quantity is clamped to 1..1000, so 0 becomes 1 and 5000 becomes
                        // 1000. An itemKey not already in quantities leaves the map unchanged.
                        quantities[itemKey] = quantity.coerceIn(1, 1000)
                        current.copy(quantities = quantities)
                    } else {
                        current
                    }
                }
                // These calls run after the update even when the key was unknown, so every call
                // recalculates the total and saves a draft.
                viewModel.recalculateTotal()
                viewModel.saveDraft()
                return Unit
            }

            3 -> {
                val layout = p1 as gg.g_2
                val index = (p2 as Number).toInt()
                val target = receiver as kg.k_2
                // Short-circuits: i(index).c() is evaluated only when j(index) is false. The
                // result is stored on the receiver and also returned.
                val result = !layout.j(index) && layout.i(index).c()
                target.b = result
                return result
            }

            4 -> {
                val previous = p1 as b2.a0_2
                val current = p2 as b2.a0_2
                val node = receiver as u.a0_2
                // Nothing happens unless u_3 is set on the node and the Boolean from a() differs
                // between the previous and current values, so repeated notifications with the same
                // value are ignored.
                if (node.u_3) {
                    val focused = current.a()
                    if (focused != previous.a()) {
                        node.y?.invoke(focused)
                        if (focused) {
                            uf.f0_2.o(node.L1(), null, null, oc.x_2(node, null, 4), 3)
                            // The callback passed to w2.h_2.r fills this reference, which is then
                            // read back as a nullable pinnable container.
                            val pinnable = Ref.ObjectRef<Any?>()
                            w2.h_2.r(node, u.z_2(0, pinnable, node))
                            // On the true transition, the value from the container's b() is kept
                            // in A. The false branch then calls a() on it and clears it.
                            val pinnableContainer = pinnable.element as androidx.compose.ui.layout.u1_2?
                            node.A = pinnableContainer?.b()
                            val coordinates = node.B
                            // B is forwarded to X1 only when it is non-null and its m1().u_3 is
                            // true. The false branch passes null instead.
                            if (coordinates != null && coordinates.m1().u_3) {
                                node.b2()?.X1(node.B)
                            }
                        } else {
                            node.A?.a()
                            node.A = null
                            node.b2()?.X1(null)
                        }
                        w2.h_2.u(node).R()
                        val interactionSource = node.x
                        if (interactionSource != null) {
                            if (focused) {
                                // Before a new value is emitted, any value still held in z is
                                // first wrapped in z.f_2 and emitted. This keeps at most one value
                                // outstanding.
                                val previousFocus = node.z
                                if (previousFocus != null) {
                                    node.a2(interactionSource, z.f_2(previousFocus))
                                    node.z = null
                                }
                                val focus = z.e_2()
                                node.a2(interactionSource, focus)
                                // Stored so that the later false transition can emit the matching
                                // z.f_2 for it.
                                node.z = focus
                            } else {
                                // On the false transition, a held value is wrapped, emitted and
                                // cleared. If none is held, nothing is emitted.
                                val previousFocus = node.z
                                if (previousFocus != null) {
                                    node.a2(interactionSource, z.f_2(previousFocus))
                                    node.z = null
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            5 -> {
                val fieldKey = p1 as String
                val input = p2 as String
                val viewModel = receiver as CodeEntryViewModel
                // Non-digit characters are dropped before the result is passed, together with 4,
                // to kotlin.text.p_2.K0. For example, "12-34a5" becomes "12345" here.
                val digits = input.filter { it.isDigit() }
                val code = kotlin.text.p_2.K0(4, digits)
                // Stores the code under fieldKey and clears error, so validation runs on the
                // updated state.
                viewModel.state.update { current ->
                    current.copy(codes = current.codes + (fieldKey to code), error = null)
                }
                viewModel.validate(false, true)
                return Unit
            }

            6 -> {
                val key = p1 as String
                val value = p2 as String
                val viewModel = receiver as EntryViewModel
                // Without a session, no link is attempted and reload is called instead; the key
                // and value go unused in that case.
                if (viewModel.state.value.session == null) {
                    viewModel.reload()
                } else {
                    viewModel.track(EntryLinked(key, value))
                    viewModel.link(key)
                }
                return Unit
            }

            7 -> {
                val key = p1 as String
                val value = p2 as String
                val viewModel = receiver as EntryViewModel
                // Unlinking happens only when a session exists; otherwise the call does nothing.
                if (viewModel.state.value.session != null) {
                    viewModel.track(EntryUnlinked(key, value))
                    viewModel.unlink(key)
                }
                return Unit
            }

            8 -> {
                val key = p1 as String
                val value = p2 as String
                val viewModel = receiver as EntryViewModel
                // Branches 8 and 9 differ only in whether the key becomes the request's targetKey
                // or its sourceKey. In both, the request is tracked before it is sent.
                val request = EntryRequest(value = value, targetKey = key)
                viewModel.track(request)
                viewModel.send(request)
                return Unit
            }

            9 -> {
                val key = p1 as String
                val value = p2 as String
                val viewModel = receiver as EntryViewModel
                val request = EntryRequest(value = value, sourceKey = key)
                viewModel.track(request)
                viewModel.send(request)
                return Unit
            }

            10 -> {
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                // Branch 10 and the fallback share the same delegation, so any dispatchIndex other
                // than 0 to 9 behaves like 10.
                return n9.c_2.j(receiver as z5.e1_2, block, continuation)
            }

            else -> {
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                return n9.c_2.j(receiver as z5.e1_2, block, continuation)
            }
        }
    }
}
