/*
 * Supplies small composable content lambdas whose content is fixed by the case index given at
 * construction. Most cases draw one Russian label with TextComposables.Text and its default
 * arguments. Case 10 adds caption styling, secondary color and padding for the OpenStreetMap
 * attribution, and case 20 adds body styling. Cases 13 to 18 hand drawing to CatalogItems helpers.
 * The composer is asked first whether the group runs; if it does not, the body is skipped and
 * nothing is emitted.
 */
package app.bookings

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.booking.ui.AppColors2
import app.booking.ui.AppTextStyles
import app.booking.ui.ColorKey
import app.booking.ui.LocalAppColors
import app.booking.ui.TextComposables
import i1.UiComposer
import app.services.icons.Dimens
import lf.ThreeArgFunction
import app.catalog.CatalogItems

/**
 * caseIndex is immutable, so an instance always renders the same branch; any index above 28 or
 * below 0 falls to the "Скопировать" label in the else branch.
 */
class ContentLambda(private val caseIndex: Int) : ThreeArgFunction {
    /**
     * scope is never read; composer must be a UiComposer and changed an Int, since both casts
     * throw if a value is null or of another type.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val uiComposer = composer as UiComposer
        val changedFlags = changed as Int
        // Content is only emitted when the composer asks for it; otherwise the group is skipped.
        if (uiComposer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            // Several indices draw the same text: 4, 5 and 27 show "Отмена", and 6, 8, 11, 12 and
            // 23 to 25 show "Повторить". Each keeps its own index, so editing one string does not
            // change the others.
            when (caseIndex) {
                // Plain-label cases pass null for modifier, color and style, which leaves Text on
                // its defaults, and they all share the same trailing flag arguments.
                0 -> TextComposables.Text("Отменить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                1 -> TextComposables.Text("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                2 -> TextComposables.Text("Найти мастера", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                3 -> TextComposables.Text("Оставить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                4 -> TextComposables.Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                5 -> TextComposables.Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                6 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                7 -> TextComposables.Text("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                8 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                9 -> TextComposables.Text("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                10 -> {
                    // Vertical padding of Dimens.medium spaces the attribution line away from its
                    // neighbours.
                    val modifier = Modifier.padding(vertical = Dimens.medium)
                    // Style and color are read from composition locals at the moment this branch
                    // runs, so they follow whatever providers wrap the call. The trailing mask
                    // differs from the plain labels because modifier, color and style are all
                    // supplied here.
                    val captionStyle = (uiComposer.consume(LocalAppColors.local) as AppTextStyles).captionStyle
                    TextComposables.Text(
                        "Данные © OpenStreetMap contributors",
                        modifier,
                        (uiComposer.consume(ColorKey.local) as AppColors2).secondaryTextColor,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        captionStyle,
                        uiComposer, 6, 0, 131064)
                }
                11 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                12 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                // Case 13 draws a separator, while 14, 16, 17 and 18 show empty-state messages
                // through one shared helper.
                13 -> CatalogItems.separator(0, uiComposer)
                14 -> CatalogItems.messageText("Услуги появятся, когда мастера добавят их в выбранном месте.", uiComposer, 6)
                // Renders the section header; the nulls and false leave its optional parts unset.
                15 -> CatalogItems.textWithAction("Рядом с вами", null, null, false, uiComposer, 6, 14)
                16 -> CatalogItems.messageText("Категории появятся, когда мастера добавят услуги.", uiComposer, 6)
                17 -> CatalogItems.messageText("В этой категории пока нет услуг поблизости.", uiComposer, 6)
                18 -> CatalogItems.messageText("Мастера ещё не описали работы по этой услуге.", uiComposer, 6)
                19 -> TextComposables.Text("Мастера", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                20 -> {
                    // Case 20 uses body style and secondary color but no modifier, which is why
                    // its mask differs from case 10's.
                    val bodyStyle = (uiComposer.consume(LocalAppColors.local) as AppTextStyles).bodyStyle
                    TextComposables.Text(
                        "Выберите работу — покажем мастеров, которые её выполняют.",
                        null,
                        (uiComposer.consume(ColorKey.local) as AppColors2).secondaryTextColor,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle,
                        uiComposer, 6, 0, 131066)
                }
                21 -> TextComposables.Text("Показать всех мастеров", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                22 -> TextComposables.Text("Определить по геопозиции", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                23 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                24 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                25 -> TextComposables.Text("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                26 -> TextComposables.Text("Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                27 -> TextComposables.Text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                28 -> TextComposables.Text("Обновить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
                else -> TextComposables.Text("Скопировать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0, 262142)
            }
        } else {
            // Skipping still has to close the group so the composer's position matches the content
            // that was emitted earlier.
            uiComposer.skipToGroupEnd()
        }
        // Unit is returned in every path, because the content is emitted through the composer
        // rather than returned.
        return Unit
    }
}
