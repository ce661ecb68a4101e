/*
 * Draws one lazy-list item about master mode, chosen by kind when invoked. Kind 0 gives an
 * ActionButton that calls onSwitchToMaster, and any other value gives the become-master card tied
 * to onBecomeMaster.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.api.ApiErrorUtils
import app.booking.ui.ActionButton

class SectionItemContent(
    val model: ProfileActions,
    val kind: Int
) {
    // kind 0: switch-to-master row, otherwise the become-master card
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Every kind other than 0, negative values included, reaches the else branch.
        when (kind) {
            0 -> {
                ActionButton(
                    ApiErrorUtils.masterModeIcon(),
                    "Режим мастера",
                    "Записи и клиенты в том же аккаунте.",
                    "Мастер",
                    model.onSwitchToMaster,
                    null
                )
            }

            else -> {
                BookingActions.BecomeMasterCard(model.onBecomeMaster)
            }
        }
    }
}
