/*
 * Dispatches each call of d to a branch chosen by the id fixed at construction: ids 0 to 28 each
 * have their own branch, and any other id, negative ones included, falls to the final else. Every
 * branch has the same shape. It asks composer.C with two values taken from the changed bit mask.
 * When that returns true, it makes one or two calls with a fixed Russian label, a Dimens value or
 * a literal size; otherwise it calls composer.w(). Since id never changes, an instance always
 * takes the same branch, and every branch returns qe.z0.a.
 */
package app.ui.content

import app.schedule.TimeOffComponents
import app.schedule.showSubtitle
import app.services.icons.Dimens
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2

// Content lambdas picked by id. Each one draws only when the composer asks for it, otherwise it skips its group.
class SyncDialogItems(@JvmField val id: Int) : lf.q_2 {

    override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The cast requires an i1.v_2; any other type, or null, throws before a branch is reached.
        val composer = composerArg as i1.v_2
        // changed must be a boxed Int; only its bits 0 and 4 are read below.
        val changed = changedArg as Int
        // Several labels repeat under different ids, for example Повторить (retry), Удалить
        // (delete) and Отмена (cancel), so a label alone does not identify the id that draws it.
        when (id) {
            0 -> {
                // changed and 0x11 keeps bits 0 and 4 (mask 17), and the second argument is false
                // only when that result is exactly 16, meaning bit 4 is set and bit 0 is clear.
                // Worked cases: changed = 16 gives (0, false), 17 gives (1, true), 1 gives (1,
                // true), and 0 gives (0, true).
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Heading Работа (work); ids 1 and 2 pass Аккаунт (account) and Поддержка
                    // (support) with the same trailing 6.
                    SectionTitle("Работа", composer, 6)
                } else {
                    composer.w()
                }
                // The same value is returned whether or not the true path ran, so the result does
                // not reveal which path was taken.
                return qe.z0.a
            }
            1 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    SectionTitle("Аккаунт", composer, 6)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            2 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    SectionTitle("Поддержка", composer, 6)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            3 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Ids 3 and 9 make this identical call with Dimens.sectionSpacing, so changing
                    // that Dimens value changes both.
                    androidx.compose.foundation.layout.j.d(composer,
                            androidx.compose.foundation.layout.h2_2.d(w1.r_2.b, Dimens.sectionSpacing))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            4 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Выйти (log out). Ids 6, 7, 8, 10 to 14, 17, 18, 20 to 23 and the else branch
                    // pass the same argument list, and only the text differs.
                    ma_2.b("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            5 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Reads field m from the object composer.q returns for dc.a; the cast throws
                    // if that object is not a cc_2. Together with field z read from d1.w1_2.a,
                    // these are the only extras this Повторить branch passes.
                    val style = (composer.q(dc.a) as cc_2).m
                    ma_2.b("Повторить", null, (composer.q(d1.w1_2.a) as d1.v1_2).z, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            6 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            7 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            8 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить все", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            9 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    androidx.compose.foundation.layout.j.d(composer,
                            androidx.compose.foundation.layout.h2_2.d(w1.r_2.b, Dimens.sectionSpacing))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            10 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            11 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            12 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            13 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            14 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            15 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Отправить снова (send again) takes field n of the cc_2 object, where id 5
                    // takes m, and leaves the third slot at 0L.
                    ma_2.b("Отправить снова", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).n, composer, 6, 0, 131070)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            16 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The base modifier w1.r_2.b feeds both calls below: the first gets the
                    // literal 18f, and the second gets Dimens.iconSpacing as its first float, with
                    // the other three at 0.0f.
                    val icon = androidx.work.impl.y_2.R()
                    val modifier = w1.r_2.b
                    i5.b(icon, null, androidx.compose.foundation.layout.h2_2.l(modifier, 18f), 0L, composer, 432, 8)
                    // Добавить фото (add photo). This is the only branch whose true path makes two
                    // calls, i5.b first and then ma_2.b.
                    ma_2.b("Добавить фото", androidx.compose.foundation.layout.j.v(modifier, Dimens.iconSpacing, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262140)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            17 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            18 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            19 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The literal 16f does not follow Dimens.sectionSpacing, which ids 3 and 9
                    // use.
                    androidx.compose.foundation.layout.j.d(composer,
                            androidx.compose.foundation.layout.h2_2.d(w1.r_2.b, 16f))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            20 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Пожаловаться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            21 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            22 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            23 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            24 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Message that a break blocks slots and the client sees it as busy time. It
                    // passes a modifier with 8f in the second float slot, field s_3 from d1.w1_2.a
                    // and field k from cc_2, and it uses 54 where the plain label branches use 6.
                    ma_2.b("Перерыв блокирует слоты. Клиент видит его как занятое время.",
                            androidx.compose.foundation.layout.j.v(w1.r_2.b, 0.0f, 8f, 0.0f, 0.0f, 13),
                            (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.q(dc.a) as cc_2).k, composer, 54, 0, 131064)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            25 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Message that the server is unreachable and the break is queued to apply once
                    // internet returns. It goes through TimeOffComponents.captionText with 0, not
                    // through ma_2.b.
                    TimeOffComponents.captionText("Нет связи с сервером. Перерыв сохранён в очереди и применится автоматически, когда появится интернет.", composer, 0)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            26 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Subtitle Повторяются (recurring), passed with 6, as the section titles are.
                    showSubtitle("Повторяются", composer, 6)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            27 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Empty-state text saying there are no recurring breaks yet. It reads s_3 and
                    // k as id 24 does, but it passes no modifier and uses 6 instead of 54.
                    ma_2.b("Повторяющихся перерывов пока нет.", null, (composer.q(d1.w1_2.a) as d1.v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.q(dc.a) as cc_2).k, composer, 6, 0, 131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            28 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The literal 12f is smaller than the 16f that id 19 uses.
                    androidx.compose.foundation.layout.j.d(composer,
                            androidx.compose.foundation.layout.h2_2.d(w1.r_2.b, 12f))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            else -> {
                // Every id outside 0 to 28 lands here and gets Отмена (cancel), the same call as
                // ids 7, 14 and 18, so an out-of-range id draws a label instead of throwing.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
        }
    }
}
