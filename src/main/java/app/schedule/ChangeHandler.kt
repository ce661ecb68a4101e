/*
 * Adapts an untyped callback argument to the value target expects, with kind choosing the cast and
 * conversion. Most kinds discard target's result and return Unit; kinds 5 and 6 return it.
 */
package app.schedule

import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.Offer
import com.fenveza.core.model.SavedProfile

class ChangeHandler(
    private val kind: Int,
    private val target: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 and 2 pass the inverse of the incoming flag, so true reaches target as
                // false.
                target(!(p1 as Boolean))
                Unit
            }
            1 -> {
                target((p1 as Offer).id)
                Unit
            }
            2 -> {
                target(!(p1 as Boolean))
                Unit
            }
            3 -> {
                // toInt truncates toward zero: 2.9f becomes 2 and -1.5f becomes -1.
                target((p1 as Float).toInt())
                Unit
            }
            4 -> {
                // A blank phone reaches target as null.
                target((p1 as SavedProfile).phone.takeIf { it.isNotBlank() })
                Unit
            }
            5 -> target(p1 as Long)
            6 -> {
                val snapshot = target(p1 as t1.m_2?) as t1.h_2
                // Records the returned snapshot's id in the shared set while holding the shared lock.
                synchronized(t1.o_2.c) {
                    t1.o_2.d = t1.o_2.d.u(snapshot.g())
                }
                snapshot
            }
            else -> {
                target((p1 as ChatThread).id)
                Unit
            }
        }
    }
}
