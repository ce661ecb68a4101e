/*
 * Renders one of two schedule entries chosen by kind: kind 0 shows a subtitle followed by the
 * breaks entry, and any other kind shows only the time-off entry.
 */
package app.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BreakListItem(
    private val owner: BreakActions,
    private val kind: Int
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                showSubtitle("Ещё в расписании")
                showActionButton(
                    "Перерывы",
                    "Обед и короткие паузы в течение дня",
                    owner.onOpenBreaks
                )
            }

            else -> {
                // Every non-zero kind lands here, without a subtitle.
                showActionButton(
                    "Выходные и отпуска", "Даты, когда слоты закрыты", owner.onOpenTimeOff
                )
            }
        }
    }
}
