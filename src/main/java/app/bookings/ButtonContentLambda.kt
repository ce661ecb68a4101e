/*
 * Draws button contents for the BookingState it holds, chosen by caseIndex: case 0 shows
 * reschedule text that changes while isRescheduling is true, and any other index shows a progress
 * element while submitting or the review-send text otherwise.
 */
package app.bookings

import androidx.compose.foundation.layout.h2_2
import app.booking.ui.ma_2
import app.booking.ui.t7_2
import qe.z0

class ButtonContentLambda(@JvmField val owner: BookingState, @JvmField val caseIndex: Int) : lf.q_2 {
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val c = p2 as i1.v_2
        val changed = p3 as Int
        when (caseIndex) {
            // The check passes true when bit 0 of changed is set or bit 4 is clear, so changed =
            // 16 gives false and changed = 17 gives true.
            0 -> { if (c.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b(if (owner.isRescheduling) "Переносим…" else "Перенести", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262142)
            } else { c.w() }; return z0.a }
            else -> { if (c.C(changed and 1, (changed and 0x11) != 16)) {
                if (owner.isSubmitting) {
                    c.L(-1298269613)
                    t7_2.a(h2_2.l(w1.r_2.b, 18.0f), 0L, 2, 0L, 0, 0.0f, c, 390, 58)
                    c.D()
                } else {
                    c.L(-1298119015)
                    ma_2.b("Отправить отзыв", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
                    c.D()
                }
            } else { c.w() }; return z0.a }
        }
    }
}
