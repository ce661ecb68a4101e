/*
 * Holds a booking and an action so that a two-argument call re-invokes one of two BookingScreenKt
 * functions with them: kind 0 selects BookingCard and any other kind selects BookingItems. Both
 * paths pass b_2.q(1) as the last argument and return z0.a.
 */
package app.clientcard;

import com.fenveza.core.model.ClientCardBooking;

import i1.b_2;
import i1.v_2;

import qe.z0;

/**
 * Лямбда повторного вызова composable записи клиента; {@code kind} выбирает функцию.
 */
public final class BookingActionLambda implements lf.p_2 {

    public final lf.a_2 action;
    public final ClientCardBooking booking;
    public final int kind;

    public BookingActionLambda(ClientCardBooking arg, lf.a_2 action, int after, int kind) {
        this.kind = kind;
        this.booking = arg;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                v_2 composer = (v_2) p1;
                ((Integer) p2).getClass();
                BookingScreenKt.BookingCard(booking, action, composer, b_2.q(1));
                return z0.a;
            default:
                v_2 composer2 = (v_2) p1;
                ((Integer) p2).getClass();
                BookingScreenKt.BookingItems(booking, action, composer2, b_2.q(1));
                return z0.a;
        }
    }
}
