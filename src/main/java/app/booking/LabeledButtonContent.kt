/*
 * Draws one text label into the composer passed at call time, picking the string by the
 * constructor's index and passing it to ma_2.b with otherwise fixed arguments, index 12 apart. Bit
 * flags given on each call decide whether the label is drawn or the composer's w call runs
 * instead. Both paths return the same z0.a value.
 */
package app.booking

import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import i1.v_2
import lf.q_2
import qe.z0

/**
 * Button content that shows one fixed label, chosen by [index].
 */
class LabeledButtonContent(@JvmField val index: Int) : q_2 {

    /**
     * The first argument is ignored. o1 must be a v_2 and o2 an Int, or the casts throw
     * ClassCastException.
     */
    override fun d(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as v_2
        // Worked example for the skip test: changed = 16 gives 16 and 0x11 = 16, so the second
        // argument is false. Changed = 17 gives 17, so it is true, and changed and 1 passes 1.
        val changed = o2 as Int
        // Draws the label unless the composer may skip this group.
        if (composer.C(changed and 1, (changed and 0x11) != 16)) {
            // Several indexes share a label: 0, 3, 6, 17 and 19 all show the same text, as do 4
            // and 26, and 13 and 16. Editing one of these strings changes only that index. Any
            // index outside 0 to 28, negatives included, falls to the else branch.
            when (index) {
                0 -> ma_2.b("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                1 -> ma_2.b("Состав работ", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                2 -> ma_2.b("Указать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                3 -> ma_2.b("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                4 -> ma_2.b("Найти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                5 -> ma_2.b("Отменить запись", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                6 -> ma_2.b("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                7 -> ma_2.b("Фактический объём", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                8 -> ma_2.b("Указать клиента", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                9 -> ma_2.b("Подтвердить запись", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                10 -> ma_2.b("Завершить запись", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                11 -> ma_2.b("Отметить неявку", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                // Shows the same label as index 5, but the third argument is read from the
                // composer through w1_2.a as a v1_2 field. The last mask is 262138 instead of
                // 262142, a difference of exactly 4, the one bit dropped alongside that one
                // non-constant argument.
                12 -> ma_2.b("Отменить запись", null, (composer.q(w1_2.a) as v1_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
                13 -> ma_2.b("Перенести", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                14 -> ma_2.b("Длительность", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                15 -> ma_2.b("Изменить цену", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                16 -> ma_2.b("Перенести", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                17 -> ma_2.b("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                18 -> ma_2.b("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                19 -> ma_2.b("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                20 -> ma_2.b("Записать клиента", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                21 -> ma_2.b("Очистить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                22 -> ma_2.b("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                23 -> ma_2.b("Открыть день", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                24 -> ma_2.b("К черновикам", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                25 -> ma_2.b("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                26 -> ma_2.b("Найти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                27 -> ma_2.b("Из звонка", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                28 -> ma_2.b("Без имени", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                else -> ma_2.b("Продолжить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            }
        } else {
            // Runs only on the skip path, so no label is drawn in this call.
            composer.w()
        }
        // Both branches end here, so callers get the same z0.a whatever the index or flags.
        return z0.a
    }
}
