/*
 * Draws one of three captions for the card editor through ma_2.b, using the composer from the
 * first argument and chosen by kind. Kind 0 builds its text from the display name's length and the
 * fixed " / 120" suffix, kind 1 picks one of two fixed strings by whether the card has an id, and
 * any other kind uses the note's length with " / 500". The editor's fields are read at each call,
 * so the caption reflects their values at that moment.
 */
package app.clientcard;

import app.booking.ui.ma_2;

import i1.v_2;

import qe.z0;

/**
 * Подписи под полями редактора карточки: счётчики символов и подсказка к телефону.
 */
public final class CounterLambda implements lf.p_2 {

    public final MasterCardEditor state;
    public final int kind;

    public CounterLambda(MasterCardEditor arg, int kind) {
        this.kind = kind;
        this.state = arg;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0:
                v_2 composer = (v_2) o1;
                int changed = ((Integer) o2).intValue();
                // C's second argument is false only when the low two bits of changed are 2 (for
                // example changed 2 or 6); when C returns false, w runs and no caption is drawn. A
                // null displayName would throw at length().
                if (!composer.C(changed & 1, (changed & 3) != 2)) {
                    composer.w();
                } else {
                    ma_2.b(a1.a_2.f(state.displayName.length(), " / 120"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                return z0.a;
            case 1:
                v_2 composer2 = (v_2) o1;
                int changed2 = ((Integer) o2).intValue();
                if (!composer2.C(changed2 & 1, (changed2 & 3) != 2)) {
                    composer2.w();
                } else {
                    // A null cardId selects the first string; any set id selects the second.
                    ma_2.b(state.cardId == null ? "\u041d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e" : "\u0422\u0435\u043b\u0435\u0444\u043e\u043d \u043d\u0435\u043b\u044c\u0437\u044f \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u043e\u0441\u043b\u0435 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                }
                return z0.a;
            default:
                v_2 composer3 = (v_2) o1;
                int changed3 = ((Integer) o2).intValue();
                if (!composer3.C(changed3 & 1, (changed3 & 3) != 2)) {
                    composer3.w();
                } else {
                    ma_2.b(a1.a_2.f(state.note.length(), " / 500"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                }
                return z0.a;
        }
    }
}
