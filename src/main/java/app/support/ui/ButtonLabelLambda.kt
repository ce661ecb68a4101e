/*
 * Turns one integer, fixed when the object is built, into a single piece of fixed Russian text
 * sent through the composer that is passed in on each call. Each call of d casts its arguments and
 * picks a branch with a when over labelIndex. If composer.C returns true, that branch passes its
 * text either to ma_2.b or to BookingComposables.SectionHeader; otherwise it calls composer.w(). A
 * few branches first read extra values through composer.q and pass them along with the text. Every
 * path returns z0.a, so the only effect of a call goes through the composer.
 */
package app.support.ui

import booking.BookingComposables
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import i1.v_2
import font.o_2
import lf.q_2
import qe.z0

/** Content lambda for buttons and list items; [labelIndex] selects which label is shown. */
public class ButtonLabelLambda(
    @JvmField val labelIndex: Int,
) : q_2<Any?, Any?, Any?, Any?> {
    /**
     * The three parameters are typed Any? to match the generic q_2 signature, so the types are
     * checked only by the casts below rather than by the compiler.
     */
    public override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Throws ClassCastException if the caller passes anything other than a v_2. This one
        // composer is then handed to every call below.
        val composer = composerArg as v_2
        // Must be a non-null Int, or the cast throws before any branch runs. Its bits are what
        // every branch passes to composer.C.
        val changed = changedArg as Int
        // Each branch draws its content only when the composer does not skip the group.
        when (labelIndex) {
            // composer.C gets bit 0 of changed, plus a flag that is false only when bits 0 and 4
            // read exactly 0 and 1. For example, changed=16 gives 16 and 0x11 = 16, so false;
            // changed=17 gives 17, so true; changed=0 gives 0, so true.
            0 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Написать в поддержку", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                // All 30 arms (indices 0 to 28 plus else) repeat the same C test and the same else
                // call, so any change to that test has to be made in every arm.
                composer.w()
            }
            // Indices 1 and 8 pass the same text, as do 2, 3, 13 and 15, and also 4, 10 and 11.
            // Editing the string in one arm changes only that index.
            1 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            2 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            3 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            4 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Позже", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            5 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Добавить комментарий", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            6 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Закрыть обращение", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            7 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Оценить поддержку", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            8 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            9 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Проверить обновления", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            10 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Позже", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            11 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Позже", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            12 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            13 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            14 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Отправить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            15 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            16 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Выйти без отправки", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            17 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Мои записи", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            18 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("На главную", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            19 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Обновить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            20 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            21 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // This lookup sits inside the branch, so it runs only when C returns true. The
                // cast to cc_2 throws if composer.q returns another type. Field h goes in as the
                // style argument, where plain labels pass null.
                var style = (composer.q(dc.a) as cc_2).h
                // Unlike the plain labels, this call passes o_2.l in the fifth position, and its
                // two trailing integers differ too, so copy the whole argument list when adding a
                // similar branch.
                ma_2.b("Работа мастера", null, 0L, 0L, o_2.l, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572870, 0,
                        131006)
            } else {
                composer.w()
            }
            22 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // Branches 22, 25 and 27 make two lookups: one through dc.a cast to cc_2, and one
                // through w1_2.a cast to v1_2. Either cast throws on a mismatched type.
                var style = (composer.q(dc.a) as cc_2).k
                var color = (composer.q(w1_2.a) as v1_2).s_3
                // color goes in the third position, where plain labels pass 0L.
                ma_2.b("Мастер пока не добавил работы для записи.", null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 6, 0, 131066)
            } else {
                composer.w()
            }
            23 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // Indices 23, 24 and 26 pass only the text, the composer and 6 to
                // BookingComposables.SectionHeader, with no lookups of their own.
                BookingComposables.SectionHeader("Количество уточним на следующем шаге.", composer, 6)
            } else {
                composer.w()
            }
            24 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                BookingComposables.SectionHeader("Цена и длительность обновятся автоматически.", composer, 6)
            } else {
                composer.w()
            }
            25 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // Same lookups and arguments as index 22; only the text differs.
                var style = (composer.q(dc.a) as cc_2).k
                var color = (composer.q(w1_2.a) as v1_2).s_3
                ma_2.b("На этот день свободного времени нет.", null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 6, 0, 131066)
            } else {
                composer.w()
            }
            26 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                BookingComposables.SectionHeader("Занятые слоты недоступны.", composer, 6)
            } else {
                composer.w()
            }
            27 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // Same as index 25 except that it reads field l of cc_2 instead of k.
                var style = (composer.q(dc.a) as cc_2).l
                var color = (composer.q(w1_2.a) as v1_2).s_3
                ma_2.b("Проверьте работу, время и стоимость перед подтверждением.", null, color, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
            } else {
                composer.w()
            }
            28 -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // 28 is the last index with its own arm; every higher value falls through to else.
                ma_2.b("Перенести", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
            else -> if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                // Any labelIndex not matched above, including negative values and 29 or more, ends
                // up here and shows this text rather than failing.
                ma_2.b("Оставить отзыв", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.w()
            }
        }
        // Returned on every path, whether or not C returned true, so callers get no per-index
        // result.
        return z0.a
    }
}
