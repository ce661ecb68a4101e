/*
 * Dispatches on an integer kind fixed at construction to one of thirty small bodies, each run
 * through invoke with two untyped arguments. Most kinds cast the first argument to v_2 and the
 * second to Int, test the low bits of that Int through C, and then either emit Russian text, icons
 * and laid-out rows, or call w instead. Kinds 2, 3, 10–12, 17–19 and 22 forward to screen
 * functions in other objects, passing i1.b_2.q(1). Kinds 20 and 21 take an s1.m_2 scope and return
 * a value built by y_2 rather than Unit. Nothing is shared between calls except kind.
 */
package app.catalog.master

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.x_2
import androidx.work.impl.y_2
import app.membership.MembershipComponents
import notifications.NotificationSettingsKt
import notifications.StateComposables
import app.profile.MatchCardContent2
import app.services.icons.Dimens
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import g3.k0_2
import g3.u0_2
import i1.v_2
import app.layout.i1_2
import kotlin.collections.i0_2
import app.http.b0_2
import app.http.g0_2
import w1.r_2
import app.work.m0_2
import y.c1_2

/** Composable bodies and savers of the request screens, selected by [kind]. */
class RequestScreens(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Discards its first argument and keeps only kind, so two instances built with the same kind
     * behave the same whatever that argument was.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * Both arguments are cast without checks, so passing the wrong types for the chosen kind
     * throws ClassCastException. Any kind outside 0..28, including negative values, falls to the
     * else branch that draws "Причина".
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = first as v_2
                val changed = second as Int
                // changed and 3 keeps the two low bits and changed and 1 keeps the lowest. For
                // changed = 6, 6 and 3 = 2, so C gets 0 and false. For changed = 7, 7 and 3 = 3,
                // so C gets 1 and true. The body runs only when C returns true; otherwise only w
                // is called and no text is drawn on that pass.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val horizontal = Dimens.contentPadding
                    val vertical = Dimens.spacingMedium
                    // Padding comes from contentPadding and spacingMedium on the base modifier
                    // r_2.b, in that argument order.
                    val padding = androidx.compose.foundation.layout.j.t(r_2.b, horizontal, vertical)
                    // Each composer.q call here reads a value and casts it without a check: dc.a
                    // to cc_2 for text styles and w1_2.a to v1_2 for colours. Every branch below
                    // picks one field from the result.
                    val style = (composer.q(dc.a) as cc_2).l
                    // Offline notice: a change to favourites will apply once the network is back.
                    // It is drawn in colour i with style l.
                    ma_2.b(
                        "Нет связи. Изменение избранного применится после восстановления сети.",
                        padding, (composer.q(w1_2.a) as v1_2).i, 0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 6, 0, 131064
                    )
                } else {
                    composer.w()
                }
            }

            1 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Back icon from b0_2.p() labelled "Назад". It passes 0L as the colour, unlike
                    // kinds 4, 14 and 23, which read a colour field.
                    i5.b(b0_2.p(), "Назад", null, 0L, composer, 48, 12)
                } else {
                    composer.w()
                }
            }

            2 -> {
                val composer = first as v_2
                second as Int
                // The second argument is cast but its value is dropped. The forwarded call always
                // receives i1.b_2.q(1), whatever bits the caller passed.
                CatalogMasterScreens.CatalogMasterScreen(i1.b_2.q(1), composer)
            }

            3 -> {
                val composer = first as v_2
                second as Int
                CatalogMasterScreens.CatalogMasterContent(i1.b_2.q(1), composer)
            }

            4 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Same body as kind 14: icon from g0_2.h(), label "Назад", colour field o.
                    i5.b(g0_2.h(), "Назад", null, (composer.q(w1_2.a) as v1_2).o, composer, 48, 4)
                } else {
                    composer.w()
                }
            }

            5 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Title of the withdrawal question ("Withdraw the request?"). Kind 6 supplies
                    // its body text.
                    ma_2.b(
                        "Отозвать заявку?",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.w()
                }
            }

            6 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Warns that the request is deleted for good and can be submitted again later.
                    ma_2.b(
                        "Заявка будет удалена безвозвратно, подать её заново можно будет позже.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.w()
                }
            }

            7 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Header "Кабинет мастера" uses title style h and colour q, then a list of
                    // steps and a closing note follow.
                    val titleStyle = (composer.q(dc.a) as cc_2).h
                    val titleColor = (composer.q(w1_2.a) as v1_2).q
                    ma_2.b(
                        "Кабинет мастера",
                        null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066
                    )
                    val spacing = Dimens.spacingMedium
                    val baseModifier = r_2.b
                    // j.d with spacingMedium on the base modifier separates the header from the
                    // rows. The same call recurs between icon and step text and before the note.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(baseModifier, spacing))
                    // L with this fixed number before the loop is matched by D after it. Keep the
                    // pair around the loop so that every iteration sits between them.
                    composer.L(776636937)
                    // One row per entry of MembershipComponents.steps, in list order. An empty
                    // list leaves only the header, the spacing and the note.
                    for (step in MembershipComponents.steps) {
                        // Each row gets its own modifier built with spacingSmall. The horizontal
                        // policy uses i_2.a and c_2.j.
                        val rowModifier = androidx.compose.foundation.layout.j.u(baseModifier, 0.0f, Dimens.spacingSmall, 1)
                        val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.j, composer, 48)
                        // Every row node is built in a fixed order: hash of x(), local map from
                        // z(), modifier through mg.v_2.q, check of v(), r(), then u(factory) or
                        // B(), then the setters. The children follow, and I() ends the node.
                        // Reordering these calls desynchronises the composer.
                        val keyHash = composer.x().hashCode()
                        val localMap = composer.z()
                        val materialized = mg.v_2.q(composer, rowModifier)
                        val factory = w2.l_2.b
                        // When v() returns null, i1.b_2.j() is called before the node starts.
                        if (composer.v() == null) {
                            i1.b_2.j()
                        }
                        composer.r()
                        // l() chooses the path: true calls u with factory w2.l_2.b, false calls B
                        // on the existing node.
                        if (composer.l()) {
                            composer.u(factory)
                        } else {
                            composer.B()
                        }
                        i1.b_2.n(composer, rowPolicy, w2.l_2.f)
                        i1.b_2.n(composer, localMap, w2.l_2.e)
                        val setHash = w2.l_2.g
                        // The hash setter w2.l_2.g runs on the l() path or when f() differs from
                        // keyHash. For example, f() = 5 and keyHash = 5 outside l() skips it.
                        if (composer.l() || composer.f() != keyHash) {
                            e2.r_2.x(keyHash, composer, keyHash, setHash)
                        }
                        // The modifier setter d runs last, after the policy setter f, the map
                        // setter e and the hash setter g.
                        i1.b_2.n(composer, materialized, w2.l_2.d)
                        val icon = m0_2.x()
                        val colors = w1_2.a
                        // Step marker icon from m0_2.x(), in colour a.
                        i5.b(icon, null, null, (composer.q(colors) as v1_2).a, composer, 48, 4)
                        androidx.compose.foundation.layout.j.d(composer, h2_2.p(baseModifier, Dimens.spacingMedium))
                        val stepStyle = (composer.q(dc.a) as cc_2).k
                        val stepColor = (composer.q(colors) as v1_2).s_3
                        // The step string itself is the text, in style k and colour s_3.
                        ma_2.b(step, null, stepColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, stepStyle, composer, 0, 0, 131066)
                        // Ends the row started for this step. It runs once per iteration, so the
                        // number of rows always equals steps.size.
                        composer.I()
                    }
                    composer.D()
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(baseModifier, Dimens.spacingMedium))
                    val noteStyle = (composer.q(dc.a) as cc_2).l
                    // Closing note: the request goes to moderation, and after approval the service
                    // catalogue and bookings open in the same account.
                    ma_2.b(
                        "Заявка попадает на модерацию. После одобрения каталог услуг и записи открываются в том же аккаунте.",
                        null, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle,
                        composer, 0, 0, 131066
                    )
                } else {
                    composer.w()
                }
            }

            8 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    ma_2.b(
                        "Свои услуги через запятую",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.w()
                }
            }

            9 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val padding = Dimens.contentPadding
                    val baseModifier = r_2.b
                    val columnModifier = androidx.compose.foundation.layout.j.s(baseModifier, padding)
                    // A single vertical node with policy from x_2.a(i_2.c, c_2.m), padded by
                    // contentPadding, built in the same order as the rows of kind 7.
                    val columnPolicy = x_2.a(androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, columnModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, columnPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val typography = dc.a
                    val titleStyle = (composer.q(typography) as cc_2).i
                    val colors = w1_2.a
                    val titleColor = (composer.q(colors) as v1_2).s_3
                    // "Раздел недоступен" in style i. The following message uses style k, and both
                    // use colour s_3.
                    ma_2.b(
                        "Раздел недоступен",
                        null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066
                    )
                    // spacingSmall separates the title from the message inside the column.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(baseModifier, Dimens.spacingSmall))
                    val messageStyle = (composer.q(typography) as cc_2).k
                    // Tells the user a request can't be submitted now and to try later.
                    ma_2.b(
                        "Сейчас заявку подать нельзя. Попробуйте позже.",
                        null, (composer.q(colors) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle,
                        composer, 6, 0, 131066
                    )
                    // Ends the column, so both texts are its children.
                    composer.I()
                } else {
                    composer.w()
                }
            }

            10 -> {
                val composer = first as v_2
                second as Int
                MembershipComponents.MembershipScreen(i1.b_2.q(1), composer)
            }

            11 -> {
                val composer = first as v_2
                second as Int
                MembershipComponents.MembershipForm(i1.b_2.q(1), composer)
            }

            12 -> {
                val composer = first as v_2
                second as Int
                MembershipComponents.MembershipStatus(i1.b_2.q(1), composer)
            }

            13 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val padding = Dimens.contentPadding
                    val baseModifier = r_2.b
                    val rowModifier = androidx.compose.foundation.layout.j.s(baseModifier, padding)
                    // Row with policy from b2_2.a(i_2.a, c_2.k), padded by contentPadding, built
                    // in the same sequence as the other nodes.
                    val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowPolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val icon = i0_2.A()
                    // The icon from i0_2.A() gets h2_2.l with 20 on the base modifier. Icon and
                    // text share colour d.
                    val iconModifier = h2_2.l(baseModifier, 20)
                    val colors = w1_2.a
                    i5.b(icon, null, iconModifier, (composer.q(colors) as v1_2).d, composer, 432, 0)
                    androidx.compose.foundation.layout.j.d(composer, h2_2.p(baseModifier, Dimens.spacingMedium))
                    val messageStyle = (composer.q(dc.a) as cc_2).k
                    val messageColor = (composer.q(colors) as v1_2).d
                    // Asks the user to enable notifications so a booking confirmation isn't
                    // missed.
                    ma_2.b(
                        "Включите уведомления, чтобы не пропустить подтверждение записи.",
                        null, messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 6, 0, 131066
                    )
                    // Ends the row, after both the icon and the text are placed inside it.
                    composer.I()
                } else {
                    composer.w()
                }
            }

            14 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Identical to kind 4.
                    i5.b(g0_2.h(), "Назад", null, (composer.q(w1_2.a) as v1_2).o, composer, 48, 4)
                } else {
                    composer.w()
                }
            }

            15 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    val padding = Dimens.contentPadding
                    val baseModifier = r_2.b
                    // Outer row holding an icon, a gap, a weighted column with title and subtitle,
                    // and then the action text "Открыть".
                    val rowModifier = androidx.compose.foundation.layout.j.s(baseModifier, padding)
                    val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, composer, 48)
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    // The setters are kept in locals so the inner column below reuses the same
                    // four, together with the same factory.
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = w2.l_2.e
                    i1.b_2.n(composer, localMap, setLocalMap)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(composer, materialized, setModifier)
                    val icon = p2.c_2.z()
                    val colors = w1_2.a
                    val iconColor = (composer.q(colors) as v1_2).a
                    i5.b(icon, null, null, iconColor, composer, 48, 4)
                    // Here the gap uses h2_2.l with contentPadding, not h2_2.p with spacingMedium
                    // as in kinds 7 and 13.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.l(baseModifier, padding))
                    // The weight is the constant 1.0f, which is greater than 0, so b0.a_2.a is
                    // called only if this literal becomes zero or negative.
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1.0f with fill true lets the column take the row width left by the
                    // icon and the action text.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = x_2.a(androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0)
                    val columnKeyHash = composer.x().hashCode()
                    val columnLocalMap = composer.z()
                    // The inner node gets its own hash, local map and modifier derived from
                    // weight, and the outer row's values are not reused.
                    val columnModifier = mg.v_2.q(composer, weight)
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    // Same setter order as the outer row: policy, map, hash when needed, then
                    // modifier.
                    i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
                    i1.b_2.n(composer, columnLocalMap, setLocalMap)
                    if (composer.l() || composer.f() != columnKeyHash) {
                        e2.r_2.x(columnKeyHash, composer, columnKeyHash, setHash)
                    }
                    i1.b_2.n(composer, columnModifier, setModifier)
                    val typography = dc.a
                    val titleStyle = (composer.q(typography) as cc_2).h
                    val titleColor = (composer.q(colors) as v1_2).q
                    // "Настроить уведомления" in style h and colour q, with the subtitle "Записи,
                    // напоминания и поддержка" below it in style l and colour s_3.
                    ma_2.b(
                        "Настроить уведомления",
                        null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066
                    )
                    val subtitleStyle = (composer.q(typography) as cc_2).l
                    ma_2.b(
                        "Записи, напоминания и поддержка",
                        null, (composer.q(colors) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle,
                        composer, 6, 0, 131066
                    )
                    // Ends the inner column, so the next text lands in the row to the right of it,
                    // not under the subtitle.
                    composer.I()
                    val actionStyle = (composer.q(typography) as cc_2).m
                    // Action label "Открыть" in style m and colour a.
                    ma_2.b(
                        "Открыть", null, (composer.q(colors) as v1_2).a, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, actionStyle, composer, 6, 0, 131066
                    )
                    // Second I() ends the outer row. Removing either of the two I() calls leaves a
                    // node unclosed.
                    composer.I()
                } else {
                    composer.w()
                }
            }

            16 -> {
                val composer = first as v_2
                val changed = second as Int
                // No content: this kind draws nothing and only calls w when C returns false.
                if (!composer.C(changed and 1, (changed and 3) != 2)) {
                    composer.w()
                }
            }

            17 -> {
                val composer = first as v_2
                second as Int
                // Kinds 17, 18, 19 and 22 only forward to outside screens, dropping the second
                // argument.
                NotificationSettingsKt.NotificationSettingsScreen(i1.b_2.q(1), composer)
            }

            18 -> {
                val composer = first as v_2
                second as Int
                NotificationSettingsKt.NotificationSettingsContent(i1.b_2.q(1), composer)
            }

            19 -> {
                val composer = first as v_2
                second as Int
                StateComposables.StateContent(i1.b_2.q(1), composer)
            }

            20 -> {
                // The first argument is only cast, but that cast still throws if the caller passes
                // another type.
                first as s1.m_2
                val position = second as i1_2
                // Returns early, skipping the Unit at the end. The second value compares
                // position.f.value with c1_2.Vertical, so Vertical gives true and any other c1_2
                // gives false.
                return y_2.g0(position.a.c(), (position.f.value as c1_2) == c1_2.Vertical)
            }

            21 -> {
                val scope = first as s1.m_2
                val value = second as k3.b0_2
                // Text is converted from value.a through k0_2.a with converter k0_2.a and the
                // scope.
                val text = k0_2.a(value.a, k0_2.a, scope)
                val selection = value.b
                // Selection value.b is wrapped in u0_2 and converted with k0_2.p. Both results are
                // combined by y_2.E and returned directly.
                return y_2.E(text, k0_2.a(u0_2(selection), k0_2.p, scope))
            }

            22 -> {
                val composer = first as v_2
                second as Int
                MatchCardContent2.MatchCardContent(i1.b_2.q(1), composer)
            }

            23 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Back icon like kind 4, but in colour q.
                    i5.b(g0_2.h(), "Назад", null, (composer.q(w1_2.a) as v1_2).q, composer, 48, 4)
                } else {
                    composer.w()
                }
            }

            24 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // "Подтверждение связи" passes j3.o_2.l as the fifth argument, like kinds 26
                    // and 28. The other texts pass null there.
                    ma_2.b(
                        "Подтверждение связи",
                        null, 0L, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078
                    )
                } else {
                    composer.w()
                }
            }

            25 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Field label asking for a six-digit code.
                    ma_2.b(
                        "Код из 6 цифр", null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.w()
                }
            }

            26 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // "Это не я?" is drawn the same way as the kind 24 title.
                    ma_2.b(
                        "Это не я?", null, 0L, 0L, j3.o_2.l, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1572870, 0, 262078
                    )
                } else {
                    composer.w()
                }
            }

            27 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Explains that the link won't be made and the master won't see the reason for
                    // the refusal. It uses style k.
                    ma_2.b(
                        "Связь не будет установлена. Мастер не увидит причину отказа.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).k, composer, 6, 0,
                        131070
                    )
                } else {
                    composer.w()
                }
            }

            28 -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // "Оспорить связь", drawn like kinds 24 and 26.
                    ma_2.b(
                        "Оспорить связь", null,
                        0L, 0L, j3.o_2.l, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078
                    )
                } else {
                    composer.w()
                }
            }

            else -> {
                val composer = first as v_2
                val changed = second as Int
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Every kind not matched above, 29 or higher or negative, lands here and draws
                    // "Причина".
                    ma_2.b(
                        "Причина", null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.w()
                }
            }
        }
        // Every kind except 20 and 21 ends here and returns Unit.
        return Unit
    }
}
