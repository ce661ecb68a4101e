/*
 * Supplies thirty fixed pieces of screen content behind one two-argument callback, picked by
 * $r8$classId. Most ids follow one pattern: cast the first argument to i1.v_2, read the second as
 * an int, and pass its low bits to C. They then either call w or make a single draw call through
 * ma_2.b or i5.b with a fixed Russian label. Ids 1 and 4 call ScheduleHeader and ScheduleFooter
 * without that check. Id 5 alone reads its second argument as a c0.k0_2 and returns a value built
 * from it instead of qe.z0.a.
 */
package app.schedule;

import androidx.compose.foundation.layout.h2_2;

import app.services.icons.Dimens;
import app.booking.ui.cc_2;
import app.booking.ui.dc;
import app.booking.ui.i5;
import app.booking.ui.ma_2;
import app.booking.ui.v1_2;
import app.booking.ui.w1_2;

public final class ScreenContent implements lf.p_2 {
    /**
     * Set at construction: 0 to 28 each select their own case, and any other value reaches the
     * default "Добавить работу" button.
     */
    public final int $r8$classId;

    public ScreenContent(int i) {
        this.$r8$classId = i;
    }

    /**
     * The first argument is not stored and only i2 becomes the id, so ScreenContent(5, 3) behaves
     * like ScreenContent(3).
     */
    public ScreenContent(int i, int i2) {
        this.$r8$classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts obj itself, so a wrong first argument fails only in cases that use it;
        // case 5 never casts obj.
        switch (this.$r8$classId) {
            case 0: {
                i1.v_2 composer = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                // Worked bits: intValue 2 gives C(0, false) and goes to w, while intValue 3 gives
                // C(1, true) and draws. Every guarded case below repeats this test.
                if (!composer.C(intValue & 1, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    // Passes the label "Больше дней" with 0L as the fourth argument and 48 and 12
                    // as the trailing ints; case 9 uses the same tail with a null label.
                    i5.b(androidx.work.impl.y_2.R(), "Больше дней", null, 0L, (i1.v_2) obj, 48, 12);
                }
                return qe.z0.a;
            }
            case 1: {
                ((Number) obj2).intValue();
                // Draws the header on every call, passing i1.b_2.q(1) as its first argument; the
                // int value is read but not used.
                ScheduleHeaderKt.ScheduleHeader(i1.b_2.q(1), (i1.v_2) obj);
                return qe.z0.a;
            }
            case 2: {
                i1.v_2 composer2 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer2.C(intValue & 1, (intValue & 3) != 2)) {
                    composer2.w();
                } else {
                    // Cases 2 and 3 pass 0 as the fifteenth argument, where the later plain ma_2.b
                    // text cases pass 6; all of them end with 262142.
                    ma_2.b("Слоты снова станут доступны клиентам.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 0, 0, 262142);
                }
                return qe.z0.a;
            }
            case 3: {
                i1.v_2 composer3 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer3.C(intValue & 1, (intValue & 3) != 2)) {
                    composer3.w();
                } else {
                    ma_2.b("Шаг записи", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 0, 0, 262142);
                }
                return qe.z0.a;
            }
            case 4: {
                ((Number) obj2).intValue();
                // Like case 1, this draws the footer unconditionally.
                ScheduleFooterKt.ScheduleFooter(i1.b_2.q(1), (i1.v_2) obj);
                return qe.z0.a;
            }
            case 5:
                // This case ignores obj and does not return qe.z0.a. obj2 must be a c0.k0_2 or the
                // cast throws ClassCastException. The results of its h() and i() go into an
                // Integer array, which is passed to androidx.work.impl.y_2.g0, and the case
                // returns that call's result.
                return androidx.work.impl.y_2.g0(new Integer[]{((c0.k0_2) obj2).h(), ((c0.k0_2) obj2).i()});
            case 6: {
                i1.v_2 composer4 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer4.C(intValue & 1, (intValue & 3) != 2)) {
                    composer4.w();
                } else {
                    // Cases 6, 14, 27 and 28 make identical "Назад" calls. The fourth argument is
                    // the o field of the v1_2 returned by composer.q(w1_2.a). The trailing 4
                    // replaces the 12 used where 0L is passed instead.
                    i5.b(mg.g0_2.h(), "Назад", null, ((v1_2) composer4.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
            case 7: {
                i1.v_2 composer5 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer5.C(intValue & 1, (intValue & 3) != 2)) {
                    composer5.w();
                } else {
                    // Same shape as the "Назад" cases, but with the "Закрыть" label and its first
                    // argument from kotlin.collections.i0_2.w().
                    i5.b(kotlin.collections.i0_2.w(), "Закрыть", null, ((v1_2) composer5.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
            case 8: {
                i1.v_2 composer6 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer6.C(intValue & 1, (intValue & 3) != 2)) {
                    composer6.w();
                } else {
                    // The ma_2.b text cases 8, 10 to 13, 15 to 20, 22 to 24 and 26 all pass 6 as
                    // the fifteenth argument and 262142 last; only the string differs between
                    // them.
                    ma_2.b("Найти услугу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 9: {
                i1.v_2 composer7 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer7.C(intValue & 1, (intValue & 3) != 2)) {
                    composer7.w();
                } else {
                    // The label argument is null here, unlike every other i5.b call in this
                    // switch.
                    i5.b(gb.b_2.b0(), null, null, 0L, (i1.v_2) obj, 48, 12);
                }
                return qe.z0.a;
            }
            case 10: {
                i1.v_2 composer8 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer8.C(intValue & 1, (intValue & 3) != 2)) {
                    composer8.w();
                } else {
                    ma_2.b("Цена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 11: {
                i1.v_2 composer9 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer9.C(intValue & 1, (intValue & 3) != 2)) {
                    composer9.w();
                } else {
                    ma_2.b("₽", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 12: {
                i1.v_2 composer10 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer10.C(intValue & 1, (intValue & 3) != 2)) {
                    composer10.w();
                } else {
                    ma_2.b("Длительность", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 13: {
                i1.v_2 composer11 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer11.C(intValue & 1, (intValue & 3) != 2)) {
                    composer11.w();
                } else {
                    ma_2.b("мин", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 14: {
                i1.v_2 composer12 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer12.C(intValue & 1, (intValue & 3) != 2)) {
                    composer12.w();
                } else {
                    i5.b(mg.g0_2.h(), "Назад", null, ((v1_2) composer12.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
            case 15: {
                i1.v_2 composer13 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer13.C(intValue & 1, (intValue & 3) != 2)) {
                    composer13.w();
                } else {
                    ma_2.b("Предложить работу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 16: {
                i1.v_2 composer14 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer14.C(intValue & 1, (intValue & 3) != 2)) {
                    composer14.w();
                } else {
                    ma_2.b("Название", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 17: {
                i1.v_2 composer15 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer15.C(intValue & 1, (intValue & 3) != 2)) {
                    composer15.w();
                } else {
                    ma_2.b("Поиск услуги", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 18: {
                i1.v_2 composer16 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer16.C(intValue & 1, (intValue & 3) != 2)) {
                    composer16.w();
                } else {
                    ma_2.b("Почему нужна", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 19: {
                i1.v_2 composer17 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer17.C(intValue & 1, (intValue & 3) != 2)) {
                    composer17.w();
                } else {
                    ma_2.b("Коротко для модератора", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 20: {
                i1.v_2 composer18 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer18.C(intValue & 1, (intValue & 3) != 2)) {
                    composer18.w();
                } else {
                    ma_2.b("Ничего не найдено", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 21: {
                i1.v_2 composer19 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer19.C(intValue & 1, (intValue & 3) != 2)) {
                    composer19.w();
                } else {
                    // This is the only ma_2.b call with a real modifier: w1.r_2.b padded by
                    // Dimens.contentPadding. Its third argument comes from the s_3 field of
                    // composer.q(w1_2.a), and its text style from the l field of composer.q(dc.a).
                    // It ends with 131064 instead of 262142.
                    w1.s_2 modifier = androidx.compose.foundation.layout.j.s(w1.r_2.b, Dimens.contentPadding);
                    g3.v0_2 textStyle = ((cc_2) composer19.q(dc.a)).l;
                    ma_2.b("Кастомная работа видна только автору до одобрения модератором.", modifier, ((v1_2) composer19.q(w1_2.a)).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, (i1.v_2) obj, 6, 0, 131064);
                }
                return qe.z0.a;
            }
            case 22: {
                i1.v_2 composer20 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer20.C(intValue & 1, (intValue & 3) != 2)) {
                    composer20.w();
                } else {
                    ma_2.b("По адресу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 23: {
                i1.v_2 composer21 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer21.C(intValue & 1, (intValue & 3) != 2)) {
                    composer21.w();
                } else {
                    ma_2.b("Выезжаю", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 24: {
                i1.v_2 composer22 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer22.C(intValue & 1, (intValue & 3) != 2)) {
                    composer22.w();
                } else {
                    ma_2.b("Адрес (необязательно)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 25: {
                i1.v_2 composer23 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer23.C(intValue & 1, (intValue & 3) != 2)) {
                    composer23.w();
                } else {
                    // This is the only i5.b call that passes a modifier, h2_2.p(w1.r_2.b, 14), as
                    // the third argument. It uses 432 and 8 in place of the 48 and 4 or 12 used
                    // elsewhere.
                    i5.b(kotlin.collections.i0_2.w(), "Убрать", h2_2.p(w1.r_2.b, 14), 0L, (i1.v_2) obj, 432, 8);
                }
                return qe.z0.a;
            }
            case 26: {
                i1.v_2 composer24 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer24.C(intValue & 1, (intValue & 3) != 2)) {
                    composer24.w();
                } else {
                    ma_2.b("Найти город", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (i1.v_2) obj, 6, 0, 262142);
                }
                return qe.z0.a;
            }
            case 27: {
                i1.v_2 composer25 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer25.C(intValue & 1, (intValue & 3) != 2)) {
                    composer25.w();
                } else {
                    // Cases 27 and 28 both repeat the "Назад" call of case 6, so either id gives
                    // the same output.
                    i5.b(mg.g0_2.h(), "Назад", null, ((v1_2) composer25.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
            case 28: {
                i1.v_2 composer26 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer26.C(intValue & 1, (intValue & 3) != 2)) {
                    composer26.w();
                } else {
                    i5.b(mg.g0_2.h(), "Назад", null, ((v1_2) composer26.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
            default: {
                i1.v_2 composer27 = (i1.v_2) obj;
                int intValue = ((Number) obj2).intValue();
                if (!composer27.C(intValue & 1, (intValue & 3) != 2)) {
                    composer27.w();
                } else {
                    // Reached by any id outside 0 to 28, including negative ones. It draws
                    // "Добавить работу" with the same o-field argument and trailing 4 as the
                    // "Назад" cases.
                    i5.b(androidx.work.impl.y_2.R(), "Добавить работу", null, ((v1_2) composer27.q(w1_2.a)).o, (i1.v_2) obj, 48, 4);
                }
                return qe.z0.a;
            }
        }
    }
}
