/*
 * Renders one of two pieces of wizard UI from a shared OfferWizardState, chosen by the integer
 * variant fixed at construction. The action-button branch reads owner.submitting, owner.step and
 * owner.isEditing. The header branch reads only owner.service. Nothing is cached, so every
 * composition reads the owner's current values.
 */
package app.work.ui

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator as AppProgress
import androidx.compose.runtime.Composable
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppTypography
import androidx.compose.material3.Text

/** Content of the wizard's action button (variant 0) or of the work selection header item (any other variant). */
class ActionButtonContent2(
    private val owner: OfferWizardState,
    private val variant: Int,
) {
    /**
     * Only variant 0 renders the action button content. Every other value renders the work
     * selection header. The scope parameter is not read here.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (variant) {
            0 -> {
                val step = owner.step
                // While submitting is true, the spinner replaces the label entirely. No text shows
                // until the flag clears.
                if (owner.submitting) {
                    AppProgress(
                        modifier = Modifier.size(20.dp),
                        color = LocalAppColors.current.primaryContent,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        when {
                            // The editing check must come before the plain REVIEW check, or an
                            // edit at REVIEW would get the publish label. For example, isEditing
                            // true at REVIEW gives this label, and isEditing false at REVIEW gives
                            // the next one. Any other step gives the last label whatever isEditing
                            // is.
                            owner.isEditing && step == OfferWizardStep.REVIEW -> "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c"
                            step == OfferWizardStep.REVIEW -> "\u041e\u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u0443"
                            else -> "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c"
                        },
                        style = LocalAppTypography.current.label,
                    )
                }
            }
            else -> {
                // With no selected service the fixed fallback sentence becomes the subtitle.
                // Otherwise the category and service names are combined through joinPath.
                val subtitle = owner.service?.let { joinPath(it.categoryName, it.serviceName) }
                    ?: "\u0420\u0430\u0431\u043e\u0442\u0430 \u0438\u0437 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430 \u0434\u043b\u044f \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0438."
                // The title is constant, so only the subtitle varies between selected and
                // unselected service.
                StepHeader(
                    "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0440\u0430\u0431\u043e\u0442\u0443",
                    subtitle,
                )
            }
        }
    }
}
