/*
 * Implements many small two-argument bodies behind one class, selected by caseIndex. Most cases
 * take a composer and change bits and draw a fixed text, icon button or composable from other
 * screens. Cases 5 to 7 are not drawing steps: a string join step, a context fold step, and a
 * handler that passes a Throwable on. Case 25 builds a full row with a lock icon and a notice, and
 * keeps the icon in a static field after it is first built.
 */
package app.bookings

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import catalog.CatalogComposables
import app.catalog.FavoritesComposables
import chat.ChatComposables
import chat.ChatUploadComposables
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i5
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import d2.y0
import java.util.concurrent.CancellationException
import app.holder.j0_2
import kotlin.collections.i0_2
import app.http.b0_2
import app.http.g0_2
import app.input.c_2
import qe.z0
import app.services.icons.Dimens
import app.client.block.n0_2

/** Composable content and fold steps selected by [caseIndex]. */
class ScreenContentLambda(@JvmField val caseIndex: Int) : lf.p_2 {

    /**
     * The first argument is discarded, so this gives the same object as the primary constructor
     * with caseIndex.
     */
    constructor(ignored: Int, caseIndex: Int) : this(caseIndex)

    /**
     * In the drawing cases, (changed and 3) != 2 is false only when the low two bits equal 2
     * exactly: changed = 2 gives false and c.w runs, while 0 or 3 gives true.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = z0.a
        when (caseIndex) {
            0 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                // Unlike the back buttons in cases 11, 19 and 27, this one takes its icon from
                // b0_2.p() instead of g0_2.h().
                i5.b(b0_2.p(), "Назад", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4)
            } else { c.w() }; return unit }
            1 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                ma_2.b("Что понравилось, а что можно улучшить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else { c.w() }; return unit }
            // Cases 2 to 4 ignore p2 and always pass i1.b_2.q(1) with the composer to the target
            // composable.
            2 -> { val c = p1 as i1.v_2; BookingsComposables.LoadingIndicator(i1.b_2.q(1), c); return unit }
            3 -> { val c = p1 as i1.v_2; BookingsComposables.EmptyBackground(i1.b_2.q(1), c); return unit }
            4 -> { val c = p1 as i1.v_2; ReviewComposables.ReviewLockedNotice(i1.b_2.q(1), c); return unit }
            // Join step: an empty accumulator yields just the element's text, otherwise a comma
            // and space are added, so "" then A gives "A" and "A" then B gives "A, B".
            5 -> { val p11 = p1 as String; val p22 = p2 as we.h_2.a_2
                return if (p11.length == 0) p22.toString() else "$p11, $p22" }
            // Fold step that adds the element to the accumulated context
            6 -> { val p11 = p1 as we.h_2; val p22 = p2 as we.h_2.a_2
                // The result starts as the element alone and is kept only when p11.K(key) returns
                // we.i_2.h. Otherwise the element is paired with what remains, and if that
                // remainder holds a we.e_2.h entry, that entry is taken out and made the first
                // argument of the outer we.c_2. This keeps it outermost, whether alone with the
                // element or wrapping the element and the rest.
                var r: we.h_2 = p22
                val minus = p11.K(p22.key)
                if (minus !== we.i_2.h) {
                    val interceptor = minus.V(we.e_2.h) as we.f_2?
                    r = if (interceptor == null) we.c_2(p22, minus) else {
                        val left = minus.K(we.e_2.h)
                        if (left === we.i_2.h) we.c_2(interceptor, p22)
                        else we.c_2(interceptor, we.c_2(p22, left))
                    }
                }
                return r }
            // p11.b.Y always receives a Throwable: the given one, or when it is null a new
            // CancellationException with a fixed message.
            7 -> { val p11 = p1 as n0_2; val p22 = p2 as Throwable?
                p11.b.Y(
                    if (p22 == null) CancellationException("DataStore scope was cancelled before updateData could complete")
                    else p22
                ); return unit }
            // Like cases 2 to 4, cases 8, 9, 21 to 24 and 26 ignore p2 and pass i1.b_2.q(1) to
            // another screen's composable.
            8 -> { val c = p1 as i1.v_2; CatalogComposables.separator(i1.b_2.q(1), c); return unit }
            9 -> { val c = p1 as i1.v_2; CatalogComposables.progressIndicator(i1.b_2.q(1), c); return unit }
            10 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                // The notice text gets horizontal padding Dimens.contentPadding and vertical
                // padding Dimens.itemSpacing, with color i and style l read from the current
                // locals.
                val m = androidx.compose.foundation.layout.j.t(w1.r_2.b, Dimens.contentPadding, Dimens.itemSpacing)
                val style = (c.q(dc.a) as cc_2).l
                ma_2.b("Нет связи. Показаны сохранённые данные каталога.", m, (c.q(w1_2.a) as v1_2).i, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, c, 6, 0, 131064)
            } else { c.w() }; return unit }
            11 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(g0_2.h(), "Назад", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4) } else { c.w() }; return unit }
            12 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(i0_2.A(), "Уведомления", null, (c.q(w1_2.a) as v1_2).s_3, c, 48, 4) } else { c.w() }; return unit }
            13 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                ma_2.b("Мастер, услуга или работа", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else { c.w() }; return unit }
            14 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(gb.b_2.b0(), null, null, 0L, c, 48, 12) } else { c.w() }; return unit }
            15 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(i0_2.w(), "Очистить", null, 0L, c, 48, 12) } else { c.w() }; return unit }
            16 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                ma_2.b("Начните вводить название", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else { c.w() }; return unit }
            17 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(gb.b_2.b0(), null, null, 0L, c, 48, 12) } else { c.w() }; return unit }
            // Cases 17 and 18 draw exactly what cases 14 and 15 draw.
            18 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) { i5.b(i0_2.w(), "Очистить", null, 0L, c, 48, 12) } else { c.w() }; return unit }
            // Cases 19 and 27 draw the same back button as case 11.
            19 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                i5.b(g0_2.h(), "Назад", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4)
            } else { c.w() }; return unit }
            20 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                i5.b(c_2.y(), "Обновить", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4)
            } else { c.w() }; return unit }
            21 -> { val c = p1 as i1.v_2; FavoritesComposables.FavoritesTabs(i1.b_2.q(1), c); return unit }
            22 -> { val c = p1 as i1.v_2; FavoritesComposables.EmptyState(i1.b_2.q(1), c); return unit }
            23 -> { val c = p1 as i1.v_2; ChatUploadComposables.FileUploadProgress(i1.b_2.q(1), c); return unit }
            24 -> { val c = p1 as i1.v_2; ChatComposables.ChatPanel(i1.b_2.q(1), c); return unit }
            // Read-only notice row with a lock icon
            25 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                // The row fills the full width with fraction 1.0 and is then padded by
                // Dimens.contentPadding on every side.
                val m = androidx.compose.foundation.layout.j.s(h2_2.c(w1.r_2.b, 1.0f), Dimens.contentPadding)
                val policy = b2_2.a(androidx.compose.foundation.layout.i_2.a, w1.c_2.k, c, 48)
                val cx = java.lang.Long.hashCode(c.x())
                val ctx = c.z()
                val pm = mg.v_2.q(c, m)
                val ctor = w2.l_2.b
                // When c.v() returns null, i1.b_2.j() is called and a NullPointerException is
                // thrown before any row setup.
                if (c.v() == null) { i1.b_2.j(); throw NullPointerException() }
                c.r()
                if (c.l()) { c.u(ctor) } else { c.B() }
                i1.b_2.n(c, policy, w2.l_2.f)
                i1.b_2.n(c, ctx, w2.l_2.e)
                val vs = w2.l_2.g
                // e2.r_2.x runs when c.l() is true or when c.f() differs from cx, the hash of
                // c.x(); an unchanged value with c.l() false skips it.
                if (c.l() || c.f() != cx) { e2.r_2.x(cx, c, cx, vs) }
                i1.b_2.n(c, pm, w2.l_2.d)
                // The Outlined.Lock vector is built once and cached
                val key = vg.l_2.n
                // The first call builds the vector and stores it in vg.l_2.n, and every later call
                // reuses that same instance without rebuilding.
                val img = if (key != null) key else {
                    val b = k2.d_2("Outlined.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = j0_2.a
                    val fill = y0(d2.u_2.b)
                    // The path uses fixed coordinates inside the 24 by 24 viewport given to k2.d_2
                    // and is split into four segments, each ended by pathA.f(). It is filled with
                    // the single y0 color before b.b() builds the image.
                    val pathA = androidx.fragment.app.r_2(2)
                    pathA.n(18.0f, 8.0f); pathA.k(-1.0f)
                    pathA.l(17.0f, 6.0f); pathA.h(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    pathA.p(7.0f, 3.24f, 7.0f, 6.0f); pathA.v(2.0f)
                    pathA.l(6.0f, 8.0f); pathA.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    pathA.v(10.0f); pathA.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    pathA.k(12.0f); pathA.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathA.l(20.0f, 10.0f); pathA.h(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathA.f(); pathA.n(9.0f, 6.0f)
                    pathA.h(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                    pathA.q(3.0f, 1.34f, 3.0f, 3.0f); pathA.v(2.0f)
                    pathA.l(9.0f, 8.0f); pathA.l(9.0f, 6.0f); pathA.f()
                    pathA.n(18.0f, 20.0f); pathA.l(6.0f, 20.0f)
                    pathA.l(6.0f, 10.0f); pathA.k(12.0f)
                    pathA.v(10.0f); pathA.f()
                    pathA.n(12.0f, 17.0f); pathA.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathA.q(-0.9f, -2.0f, -2.0f, -2.0f); pathA.q(-2.0f, 0.9f, -2.0f, 2.0f)
                    pathA.q(0.9f, 2.0f, 2.0f, 2.0f); pathA.f()
                    k2.d_2.a(b, pathA.a, fill)
                    val built = b.b()
                    vg.l_2.n = built
                    built
                }
                val lm = h2_2.l(w1.r_2.b, 18.0f)
                val colors = w1_2.a
                // The icon is 18 units square via lm and uses color s_3; the notice text further
                // down uses the same color.
                i5.b(img, null, lm, (c.q(colors) as v1_2).s_3, c, 432, 0)
                androidx.compose.foundation.layout.j.d(c, h2_2.p(w1.r_2.b, Dimens.itemSpacing))
                if (!(1.0f > 0.0)) { b0.a_2.a("invalid weight; must be greater than zero") }
                // Weight 1 with fill set makes the text take the row width left after the icon and
                // the Dimens.itemSpacing gap, so long text wraps there.
                val rm = LayoutWeightElement(1.0f, true)
                val style = (c.q(dc.a) as cc_2).l
                ma_2.b("Отправка сообщений в этом чате недоступна", rm, (c.q(colors) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, c, 0, 0, 131064)
                c.I()
            } else { c.w() }; return unit }
            26 -> { val c = p1 as i1.v_2; ChatComposables.FileAttachmentCard(i1.b_2.q(1), c); return unit }
            27 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                i5.b(g0_2.h(), "Назад", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4)
            } else { c.w() }; return unit }
            // Draws the same refresh button as case 20.
            28 -> { val c = p1 as i1.v_2; val changed = p2 as Int
                if (c.C(changed and 1, (changed and 3) != 2)) {
                i5.b(c_2.y(), "Обновить", null, (c.q(w1_2.a) as v1_2).o, c, 48, 4)
            } else { c.w() }; return unit }
            else -> { val c = p1 as i1.v_2; val changed = p2 as Int
                // Any caseIndex not listed above, including negative ones, draws nothing and only
                // calls c.w when the check is false.
                if (!c.C(changed and 1, (changed and 3) != 2)) { c.w() }; return unit }
        }
    }
}
