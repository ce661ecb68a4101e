/*
 * Renders one of many small fixed UI fragments, picked by the index given to the constructor. Each
 * call to d casts its three untyped arguments and branches on index. In every branch, content is
 * drawn only when composer.C returns true; otherwise composer.w() is called. Most branches pass a
 * fixed Russian string to ma_2.b or to a helper such as InfoText, TitledInfo or showSubtitle, and
 * a few first read values through composer.q. Every call returns z0.a, whatever was drawn.
 */
package app.schedule

import androidx.compose.foundation.layout.e2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.j
import app.services.icons.Dimens
import app.work.ui.InfoText
import app.work.ui.TitledInfo
import app.work.ui.scheduleHint
import app.work.ui.surfaceContent
import c0.e_2
import app.booking.ui.ba
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.p8_2
import app.booking.ui.q8_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import i1.v_2
import lf.q_2
import qe.z0
import w1.r_2

/*
 * Composable-лямбды для кнопок и элементов списков; нужная выбирается по index.
 * Если composer разрешает пропуск, содержимое не рисуется (composer.w()).
 */
class ComposableLambdas(val index: Int) : q_2 {
	/**
	 * Boxed is cast inside each branch. Indices 0–8, 17, 18, 20, 21 and 24–28 need an e2_2, and
	 * every other index needs an e_2. A mismatched type throws ClassCastException.
	 */
	override fun d(Boxed: Any?, composerArg: Any?, changedArg: Any?): Any? {
		// An unchecked cast: a composer of another type, or null, makes the call throw before any
		// branch runs.
		val composer = composerArg as v_2
		// changed must be a non-null Int, because its bits drive the draw-or-not test repeated in
		// every branch.
		val changed = changedArg as Int
		// index never changes after construction, so one instance always renders the same
		// fragment. Any value outside 0–28, negatives included, falls to the else branch.
		when (index) {
		0 -> { val scope: e2_2 = Boxed as e2_2
			// The second argument is false only when bit 0 of changed is 0 and bit 4 is 1. For
			// example, changed 16 gives 16 and 17 = 16, so false; changed 17 gives 17, so true;
			// changed 0 gives 0, so true. The first argument is just the lowest bit, 0 or 1.
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		1 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		2 -> { val scope: e2_2 = Boxed as e2_2
			// Branches 2, 3, 4, 6, 8 and 28 make the identical call, as do 0 and 26, and 1, 7 and
			// 27. Each is a separate copy, so editing one label leaves the others unchanged.
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		3 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		4 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		5 -> { val scope: e2_2 = Boxed as e2_2
			// Unlike the other plain-label branches, this one passes the w field of
			// composer.q(w1_2.a) cast to v1_2 as the third argument instead of 0L, and it uses a
			// different last integer.
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Удалить", null, (composer.q(w1_2.a) as v1_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138) } else { composer.w() } }
		6 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		7 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		8 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		9 -> { val scope: e_2 = Boxed as e_2
			// Branch 9 is the only one that delegates to ScheduleScreens2.HintText, passing 0
			// first.
			if (composer.C(changed and 1, changed and 17 != 16)) { ScheduleScreens2.HintText(0, composer) } else { composer.w() } }
		10 -> { val scope: e_2 = Boxed as e_2
			// Branches 10 and 14 are identical and draw no text: both pass h2_2.d(r_2.b, 12.0F) to
			// j.d.
			if (composer.C(changed and 1, changed and 17 != 16)) { j.d(
    composer,
    h2_2.d(r_2.b, 12.0F)
) } else { composer.w() } }
		11 -> { val scope: e_2 = Boxed as e_2
			// Reads two values from the composer before drawing: one via w1_2.a cast to v1_2, one
			// via dc.a cast to cc_2. Branches 11 and 13 use fields s_3 and k, while 22 uses s_3
			// and l. Only 11 and 22 pass a j.v(...) value as the second argument instead of null.
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Исключения перекрывают обычное расписание на выбранные даты.", j.v(r_2.b, 0.0F, 8.0F, 0.0F, 0.0F, 13), (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).k, composer, 54, 0, 131064) } else { composer.w() } }
		12 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { showSubtitle("Исключения", composer, 6) } else { composer.w() } }
		13 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Выходных пока нет.", null, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).k, composer, 6, 0, 131066) } else { composer.w() } }
		14 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { j.d(
    composer,
    h2_2.d(r_2.b, 12.0F)
) } else { composer.w() } }
		15 -> { val scope: e_2 = Boxed as e_2
			// TitledInfo receives a title string, then a body string, then the composer and 54.
			if (composer.C(changed and 1, changed and 17 != 16)) { TitledInfo(
    "Выберите услугу",
    "Сначала категория и услуга, затем конкретная работа из каталога.",
    composer,
    54
) } else { composer.w() } }
		16 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { InfoText("Ничего не нашлось. Попробуйте другое название.", composer, 6) } else { composer.w() } }
		17 -> { val scope: e2_2 = Boxed as e2_2
			// Branches 17, 18, 20, 21, 24 and 25 differ from 0–8 by passing the m field of
			// composer.q(dc.a) cast to cc_2 instead of null, with 131070 rather than 262142 as the
			// last argument.
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		18 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		19 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { InfoText("Все работы этой услуги уже добавлены. Выберите другую услугу или измените цену в существующей работе.", composer, 0) } else { composer.w() } }
		20 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		21 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		22 -> { val scope: e_2 = Boxed as e_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Здесь видно, что вы предложили в каталог. Пока предложение на модерации, его видите только вы.", j.v(r_2.b, 0.0F, Dimens.top, 0.0F, Dimens.bottom, 5), (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).l, composer, 0, 0, 131064) } else { composer.w() } }
		23 -> { val scope: e_2 = Boxed as e_2
			// Passes h2_2.c(r_2.b, 1.0F), the c field read via q8_2.a as p8_2, and the r field
			// read via w1_2.a as v1_2 to ba.a. surfaceContent goes in as the eighth argument.
			if (composer.C(changed and 1, changed and 17 != 16)) { ba.a(
    h2_2.c(r_2.b, 1.0F),
    (composer.q(q8_2.a) as p8_2).c,
    (composer.q(w1_2.a) as v1_2).r,
    0L,
    0.0F,
    0.0F,
    null,
    surfaceContent,
    composer,
    12582918,
    120
) } else { composer.w() } }
		24 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Добавить работу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		25 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Предложить работу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.q(dc.a) as cc_2).m, composer, 6, 0, 131070) } else { composer.w() } }
		26 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		27 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		28 -> { val scope: e2_2 = Boxed as e2_2
			if (composer.C(changed and 1, changed and 17 != 16)) { ma_2.b("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142) } else { composer.w() } }
		else -> { val scope: e_2 = Boxed as e_2
			// Covers every index not matched above. Boxed must then be an e_2, and scheduleHint is
			// called with 0.
			if (composer.C(changed and 1, changed and 17 != 16)) { scheduleHint(0, composer) } else { composer.w() } }
		}
		// Reached after every branch, including the composer.w() path, so the return value never
		// reveals which index ran or whether anything was drawn.
		return z0.a
	}
}
