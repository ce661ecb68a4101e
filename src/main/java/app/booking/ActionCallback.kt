/*
 * Packs many small screen callbacks into one zero-argument function object. Each instance stores a
 * numeric kind and two untyped slots, and invoke switches on the kind, casts the slots to the
 * types that branch needs, and forwards to the matching action handler, view model, lambda or
 * state. Most branches return Unit, while kinds 10, 13 and 22 compute and return a value. The
 * secondary constructor builds the back-stack trimming branch directly.
 */
package app.booking

import android.content.Context
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import app.profile.DevicesActions
import app.membership.MembershipActions
import notifications.NotificationCategoryOption
import app.notifications.NotificationEntry
import notifications.NotificationFilter
import notifications.NotificationSettingsActions
import app.ota.verify.UpdateResult
import app.support.FaqActions
import app.support.ui.FaqTopic
import app.support.ui.SupportActions
import app.support.ui.SupportOption
import app.support.ui.SupportTicketActions
import app.update.ui.UpdateViewModel
import com.fenveza.core.model.Device
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MembershipDirection
import com.fenveza.core.model.OtaVersionResponse
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.ThemeMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

/**
 * The slots are cast only inside invoke, so a kind paired with the wrong target or argument type
 * is accepted at construction and throws ClassCastException when the callback runs.
 */
class ActionCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : () -> Any? {

    /**
     * Always selects kind 25, with navigatorState as target and popUpTo as argument.
     */
    constructor(navigatorState: r5.m_2, popUpTo: r5.k_2, saveState: Boolean) : this(25, navigatorState, popUpTo)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as (Any?) -> Unit)((argument as BookingOption).entry.item.id)
            Unit
        }
        1 -> {
            val viewModel = target as MasterManualBookingViewModel
            val callback = argument as () -> Unit
            // Loading is cleared before the callback runs, so anything the callback reads from the
            // state already sees loading false.
            viewModel.mutableState.update { it.copy(loading = false) }
            callback()
            Unit
        }
        2 -> {
            (target as MasterManualBookingActions).onSelectDate(argument as String)
            Unit
        }
        3 -> {
            (target as MasterManualBookingActions).onSelectClient(argument as MasterClient)
            Unit
        }
        4 -> {
            val actions = target as MembershipActions
            (argument as MutableState<Boolean>).value = false
            actions.onWithdraw()
            Unit
        }
        5 -> {
            (target as (Any?) -> Unit)((argument as MembershipDirection).id)
            Unit
        }
        6 -> {
            val set = target as p.j0_2
            val scope = argument as i1.r0_2
            val elements = set.b
            val metadata = set.a
            // When metadata holds fewer than two words, lastIndex is negative and no element is
            // visited; the final word is never read.
            val lastIndex = metadata.size - 2
            // Visits every occupied slot of the scatter set, eight control bytes per metadata word
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // A word is skipped only when every one of its eight bytes has its top bit set
                    // and its lowest bit clear; any other word is scanned byte by byte.
                    if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // count is 8 for words before lastIndex and 7 on it: for i = 2 and
                        // lastIndex = 5, (2 - 5).inv() is 2 and 2 ushr 31 is 0, while for i =
                        // lastIndex, 0.inv() is -1 and -1 ushr 31 is 1.
                        val count = 8 - (i - lastIndex).inv().ushr(31)
                        for (offset in 0 until count) {
                            // Only bytes below 128 pass their element to s, and each shift by 8
                            // brings the next byte down; the element index is word index times 8
                            // plus offset, so word 2, byte 3 gives element 19.
                            if (slot and 0xffL < 128L) {
                                scope.s(elements[(i shl 3) + offset])
                            }
                            slot = slot shr 8
                        }
                        // Only the word at lastIndex scans fewer than eight bytes, so this ends
                        // the loop there; if that word was skipped, the index check below ends it
                        // instead.
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            Unit
        }
        7 -> {
            (target as NotificationSettingsActions).onToggleCategory((argument as NotificationCategoryOption).key)
            Unit
        }
        8 -> {
            (target as NotificationSettingsActions).onSelectFilter(argument as NotificationFilter)
            Unit
        }
        9 -> {
            (target as (Any?) -> Unit)(argument as NotificationEntry)
            Unit
        }
        10 -> {
            val serializer = target as ig.z_2
            val serialName = argument as String
            val overridden = serializer.b
            // A non-null b is returned unchanged; otherwise a new object is built from serialName
            // and the number of values, and k is called once per value, in order, with its name
            // and false.
            if (overridden != null) {
                overridden
            } else {
                val values = serializer.a
                val descriptor = ig.y_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                descriptor
            }
        }
        11 -> {
            val value = target as k3.b0_2
            val state = argument as MutableState<k3.b0_2>
            // The state is written only when the b check reports a difference or c differs, so an
            // equal value leaves the state untouched.
            if (!g3.u0_2.b(value.b, state.value.b) || value.c != state.value.c) {
                state.value = value
            }
            Unit
        }
        12 -> {
            (target as DevicesActions).onRequestRevoke((argument as Device).deviceId)
            Unit
        }
        13 -> {
            val descriptor = target as gg.g_2
            val json = argument as jg.c_2
            val names = LinkedHashMap<String, Int>()
            json.a
            kg.n_2.l(descriptor, json)
            for (index in 0 until descriptor.f()) {
                // singleOrNull gives null both when no entry of that type is found and when there
                // are several, and either case skips the element.
                val aliases = descriptor.h(index).filterIsInstance<jg.x_2>().singleOrNull()?.names ?: continue
                for (name in aliases) {
                    val entity = if (descriptor.e() == gg.k_2.o) "enum value" else "property"
                    // A name already recorded throws, even one repeated in the same element's
                    // list; for example, element 0 and element 2 both listing x fails while
                    // recording element 2, and the message names both.
                    if (names.containsKey(name)) {
                        throw eg.b0_2(
                            "The suggested name '$name' for $entity ${descriptor.g(index)} is already one of the names for $entity " +
                                "${descriptor.g(names.getValue(name))} in $descriptor"
                        )
                    }
                    names[name] = index
                }
            }
            // With no names, emptyMap is returned; otherwise the LinkedHashMap keeps names in
            // insertion order.
            if (names.isEmpty()) emptyMap<String, Int>() else names
        }
        14 -> {
            (target as FaqActions).onOpenFaq((argument as FaqTopic).id)
            Unit
        }
        15 -> {
            (target as SupportActions).onSelectTopic(argument as SupportOption)
            Unit
        }
        16 -> {
            (target as SupportActions).onOpenTicket((argument as SupportTicket).id)
            Unit
        }
        17 -> {
            val actions = target as SupportTicketActions
            val state = argument as i1.g2_2
            actions.onShowDialog(state.e())
            Unit
        }
        18 -> {
            val first = target as () -> Unit
            val second = argument as () -> Unit
            first()
            second()
            Unit
        }
        19 -> {
            (target as UpdateViewModel).selectVersion((argument as UpdateResult).version.versionCode)
            Unit
        }
        20 -> {
            (target as UpdateViewModel).selectVersion((argument as OtaVersionResponse).versionCode)
            Unit
        }
        21 -> {
            (target as Ref.ObjectRef<Any?>).element = (argument as () -> Any?)()
            Unit
        }
        22 -> {
            // This branch returns the value built from the computed size rather than Unit.
            val size = mg.v_2.t((target as r0.e_2).t1((argument as () -> Any?)() as androidx.compose.ui.layout.f0_2))
            s3.m_2(size)
        }
        23 -> {
            (target as n0.d_2).d(argument as r0.b_2)
            Unit
        }
        24 -> {
            b9.a_2.l(target as Context, argument as TextClassification)
            Unit
        }
        25 -> {
            val navigatorState = target as r5.m_2
            val popUpTo = argument as r5.k_2
            // Drops the entry and everything stacked above it
            synchronized(navigatorState.a) {
                // Read and write happen under the same lock, so another update holding it cannot
                // interleave. takeWhile stops at the first equal entry, so [A, B, C, D] popped to
                // C becomes [A, B], and an absent popUpTo leaves the list unchanged.
                val backStack = navigatorState.b
                backStack.value = backStack.value.takeWhile { it != popUpTo }
            }
            Unit
        }
        26 -> {
            (target as wf.k_2).d(argument)
            Unit
        }
        27 -> {
            (target as s5.n_2).e(argument as r5.k_2, false)
            Unit
        }
        28 -> {
            (target as (Any?) -> Unit)(argument as ThemeMode)
            Unit
        }
        else -> {
            // Any kind not matched above, including a negative one, runs this branch.
            val node = target as u.j
            val scope = argument as w2.r0_2
            node.D = node.y.a(scope.h.c(), scope.layoutDirection, scope)
            Unit
        }
    }
}
