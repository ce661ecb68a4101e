/*
 * Turns the integer `variant`, fixed at construction, into one fixed piece of profile-screen
 * content, drawn through the composer handed to `d`. Each call casts its untyped arguments to
 * `i1.v_2` and `Int` and passes two bits of that Int to `composer.C`; the branch then either runs
 * its body or calls `composer.w`. Most branches pass one fixed Russian label to `ma_2.b`. Others
 * add a spacer through `androidx.compose.foundation.layout.j.d`, build an icon row, or hand off to
 * `ProfileSections`, `DeviceSessions` or `AccountProfiles`. No state is kept besides `variant`, so
 * an instance draws the same content on every call, and several variant numbers draw exactly the
 * same thing.
 */
package app.profile

import androidx.compose.foundation.layout.h2_2
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import ui.Spacing

/**
 * Composable content for the profile screen's dialog buttons and list items.
 * [variant] selects which content is drawn; every branch skips its body when
 * the composer reports nothing has changed.
 */
class DeviceActionContent(@JvmField val variant: Int) : lf.q_2 {

    /**
     * `receiver` is never read; only `composerArg` and `changedArg` are used. Every branch, drawn
     * or not, returns the same `qe.z0.a` value, so callers get nothing back that depends on
     * `variant`. Wrong argument types make the casts throw before anything is drawn, and a null
     * `changedArg` also fails its cast to `Int`.
     */
    override fun d(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Cases 0 through 28 are listed; any other value, negative or 29 and up, lands in `else`,
        // which draws exactly what case 19 draws. Renumbering a case moves content between callers
        // that build this class with a fixed number, so such changes must be made on both sides.
        when (variant) {
            0 -> {
                // Each branch repeats these two casts rather than sharing them. Every branch makes
                // the same check, so a change to how the composer or the flags are read has to be
                // copied into all thirty branches.
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                // The first argument is the lowest bit of `changed`. The second is false only when
                // `changed and 0x11` is exactly 16. For example, 16 gives 16 and so false, 17
                // gives 17 and so true, and 0 gives 0 and so true.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The same label and the same arguments appear in cases 16, 18 and 28, so
                    // these four variants draw identical output. Branches that pass only a label
                    // use the trailing triple 6, 0, 262142.
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    // This is the only path that does not draw. Each branch's `else` is identical.
                    composer.w()
                }
                // Returned after either path of the check, so the caller gets the same value
                // whether or not content was drawn.
                return qe.z0.a
            }
            1 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Повторить", null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            2 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // This is the only spacer sized by `Spacing.sectionGap`. Cases 7, 13 and 21
                    // make the same call with `Spacing.itemGap`.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(w1.r_2.b, Spacing.sectionGap))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            3 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            4 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Delegates to `ProfileSections.SectionCard`, passing null first and the
                    // shared `ProfileSingletons.sectionCardContent` second, with 48 as the final
                    // integer.
                    ProfileSections.SectionCard(null, ProfileSingletons.sectionCardContent, composer, 48)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            5 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 5, 6, 8, 9, 12, 14, 15 and 17 follow the same plain-label pattern as
                    // case 0; only the string changes.
                    ma_2.b("Запросить удаление",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            6 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Оставить аккаунт",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            7 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Identical to cases 13 and 21. Changing `Spacing.itemGap` resizes all three
                    // spacers together.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(w1.r_2.b, Spacing.itemGap))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            8 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            9 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Оставить", null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            10 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The whole header comes from `DeviceSessions.SessionsHeader`; this branch
                    // only forwards the composer with 0 as the first argument.
                    DeviceSessions.SessionsHeader(0, composer)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            11 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // The value read from `composer.q(dc.a)` is cast to `cc_2` and its `l` field
                    // is taken. The cast throws if something else is supplied for that key.
                    val style = (composer.q(dc.a) as cc_2).l
                    // Unlike the plain labels, this call passes field `s_3` of the `v1_2` value
                    // read for `w1_2.a` as the third argument, and the style as the thirteenth.
                    // The trailing integer is 131066 instead of 262142. Case 27 uses the same
                    // color and style.
                    ma_2.b("Вход на новом устройстве требует подтверждения.",
                        null, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0,
                        131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            12 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Same label and arguments as case 17, so variants 12 and 17 draw the same
                    // thing.
                    ma_2.b("Отозвать", null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            13 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(w1.r_2.b, Spacing.itemGap))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            14 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Выйти на всех устройствах",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            15 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Same call as case 22, so variants 15 and 22 are interchangeable.
                    ma_2.b("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            16 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            17 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отозвать", null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            18 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            19 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 19 and `else` read field `m` of the style holder and field `z` of the
                    // color holder, instead of `l` and `s_3` as in cases 11 and 27.
                    val style = (composer.q(dc.a) as cc_2).m
                    // The label "Повторить" also appears in case 1, but there it is drawn without
                    // color or style. That makes cases 1 and 19 look different even though they
                    // have the same text.
                    ma_2.b("Повторить", null, (composer.q(w1_2.a) as v1_2).z,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            20 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Delegates to `ProfileSections.SectionFooter` with 0 and the composer, the
                    // same calling shape used in cases 10, 24 and 25.
                    ProfileSections.SectionFooter(0, composer)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            21 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(w1.r_2.b, Spacing.itemGap))
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            22 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            23 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // This is the only label with a non-null second argument, `h2_2.c(w1.r_2.b,
                    // 1.0f)`, and a non-null seventh argument, `q3.k_2(5)`. It takes its color
                    // from field `a`, and its trailing integers are 54, 0 and 261112 instead of
                    // the plain-label set.
                    ma_2.b("Удалить аккаунт",
                        h2_2.c(w1.r_2.b, 1.0f), (composer.q(w1_2.a) as v1_2).a, 0L, null, 0L, q3.k_2(5), 0L, 0,
                        false, 0, 0, null, composer, 54, 0, 261112)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            24 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 24 and 25 split the account-profiles block into `ProfilesHeader` and
                    // `ProfilesFooter`. Both come from `AccountProfiles` and take 0 and the
                    // composer.
                    AccountProfiles.ProfilesHeader(0, composer)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            25 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    AccountProfiles.ProfilesFooter(0, composer)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            26 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // This is the only branch that makes three calls. The icon comes from
                    // `androidx.work.impl.y_2.R()` and is passed with a null second argument. Its
                    // size goes through `h2_2.l` with 18f, and the call ends with 432 and 8.
                    val icon = androidx.work.impl.y_2.R()
                    val modifier = w1.r_2.b
                    i5.b(icon, null, h2_2.l(modifier, 18f), 0L, composer, 432, 8)
                    // The spacer reuses the same base modifier, now sized by `Spacing.iconGap`.
                    // The calls run in the order icon, gap, label, so swapping them changes the
                    // order they are drawn in.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.l(modifier, Spacing.iconGap))
                    ma_2.b("Добавить профиль",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            27 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val style = (composer.q(dc.a) as cc_2).l
                    // This is the same color and style pattern as case 11, but the first trailing
                    // integer is 0 rather than 6.
                    ma_2.b("Список хранится только на этом телефоне. Убрать профиль — не значит удалить аккаунт: войти в него можно снова по номеру.",
                        null, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0,
                        131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            28 -> {
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // This is the fourth "Отмена" branch, along with cases 0, 16 and 18.
                    ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
            else -> {
                // Reached for every `variant` not matched above. The body is the same as case 19,
                // so out-of-range numbers do not fail; they draw that styled label.
                val composer = composerArg as i1.v_2
                val changed = changedArg as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val style = (composer.q(dc.a) as cc_2).m
                    // Reads the same two composer values as case 19. If either holder type
                    // changes, both branches need the same update.
                    ma_2.b("Повторить", null, (composer.q(w1_2.a) as v1_2).z,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composer.w()
                }
                return qe.z0.a
            }
        }
    }
}
