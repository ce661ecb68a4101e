/*
 * Renders one lazy-list item as a composable function object, with variant choosing the content.
 * Variant 0 shows the account action item wired to labels.onAccountAction. Any other value shows a
 * settings button that opens client mode through labels.onClientMode. Each branch lets the
 * composer skip work when it allows.
 */
package app.ui.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.theme.SettingsButton
import pictograms.clientIcon

class ClientModeItemLambda(
    val labels: ProfileLabels,
    val variant: Int,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The body may be skipped only when bits 0x11 of changed equal exactly 16. For
                // example, changed 16 gives false, so skipping is allowed, while 0 or 17 gives
                // true and the item is composed.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    AccountActionItem(labels.onAccountAction, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    SettingsButton(
                        clientIcon(),
                        "Режим клиента",
                        "Найти мастера и записаться.",
                        "Клиент",
                        labels.onClientMode,
                        null,
                        composer,
                        3504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
