/*
 * Renders one profile lazy-list item as a composable function object, with variant picking the
 * body. Variant 0 shows the profile content, 1 the profile label, and any other value the
 * settings. Every body receives the same profile state and labels.
 */
package app.ui.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ProfileItemLambda(
    val variant: Int,
    val labels: ProfileLabels,
    val profile: MasterAccountUiState,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Skipping is allowed only when (changed and 0x11) is 16. The low bit of changed
                // is passed as the force flag.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ProfileContent(profile, labels, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ProfileLabel(profile, labels, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ProfileSettings(profile, labels, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
