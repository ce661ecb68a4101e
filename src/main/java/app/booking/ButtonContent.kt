/*
 * Draws one fixed piece of composable content, chosen by an integer state, for the content slot of
 * buttons and list items. invoke casts the untyped composer and change mask, then either skips the
 * group or renders exactly one branch of the when. Most branches emit a single text label with
 * default styling. A few read the current typography and colour locals to style the label, and two
 * pass Modifier with Dimens.Md to a layout call instead of drawing text. Because state is a val,
 * an instance always renders the same branch.
 */
package app.booking

import app.booking.modifier.Modifier
import app.booking.runtime.Composer
import app.booking.ui.AppColors
import app.booking.ui.AppTypography
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppTypography
import app.booking.ui.Text
import app.catalog.master.Title
import app.services.icons.Dimens
import functions.ThreeArgFunction

// Shared content lambda for buttons and list items; [state] selects which content is drawn.
class ButtonContent(
    val state: Int
) : ThreeArgFunction {
    /**
     * scope is never read. The composer and changed arguments arrive untyped and must be a
     * Composer and an Int, or the casts below throw.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composer = composer as Composer
        val changed = changed as Int
        // The low bit and the test of bits 0x11 decide skipping. For example, changed = 16 gives
        // shouldCompose(0, false), while changed = 17 gives shouldCompose(1, true). When it
        // returns false, the whole group is skipped and nothing is drawn.
        if (!composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Only 0 to 28 are matched explicitly. A negative or larger state falls to the else branch
        // and draws its label.
        when (state) {
            0 -> Text("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            1 -> Text("\u2212", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            2 -> Text("+", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            3 -> Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            4 -> Text("Записаться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            5 -> Text("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            // Renders exactly like state 3.
            6 -> Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            7 -> {
                // State 7 draws a Title and then an explanatory line styled with the body
                // typography and muted colour.
                Title("Услуги", composer, 6)
                // The style is read from the composition locals, so it follows whichever theme is
                // in effect where this content is composed.
                val style = (composer.consume(LocalAppTypography) as AppTypography).body
                Text(
                    "Мастер пока не добавил услуги.", null,
                    (composer.consume(LocalAppColors) as AppColors).mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 6, 0, 131066
                )
            }
            8 -> Title("Услуги и цены", composer, 6)
            9 -> Text("Позвонить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            10 -> Text("Написать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            11 -> Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            // Draws no text. It passes Modifier with the Md dimension to the layout call.
            12 -> androidx.compose.foundation.layout.j.d(
                composer,
                androidx.compose.foundation.layout.h2_2.d(Modifier, Dimens.Md)
            )
            13 -> {
                val style = (composer.consume(LocalAppTypography) as AppTypography).label
                // Same text as state 5, but styled with the label typography and the accent
                // colour.
                Text(
                    "Понятно", null, (composer.consume(LocalAppColors) as AppColors).accent, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066
                )
            }
            14 -> Text("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            // Identical to state 12.
            15 -> androidx.compose.foundation.layout.j.d(
                composer,
                androidx.compose.foundation.layout.h2_2.d(Modifier, Dimens.Md)
            )
            16 -> Text("Отозвать заявку", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            17 -> Text("Исправить заявку", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            18 -> Text("Открыть кабинет", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            19 -> {
                val style = (composer.consume(LocalAppTypography) as AppTypography).label
                // Same text as states 3 and 6, but with the label typography and the accent
                // colour.
                Text(
                    "Повторить", null, (composer.consume(LocalAppColors) as AppColors).accent, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066
                )
            }
            20 -> Text("Отозвать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            21 -> Text("Прочитать все", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            22 -> Text("Это я, подтвердить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            23 -> Text("Это не я", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            24 -> Text("Оспорить связь", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            25 -> Text("Подтвердить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            26 -> Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            27 -> Text("Отклонить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            // States 11, 26 and 28 render the same label.
            28 -> Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            else -> Text("Отправить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        }
        // Every path, including the skip path, returns Unit.
        return Unit
    }
}
