/*
 * Holds a choice among several composables as a plain function object of type (Composer, Int) ->
 * Unit, so it can be invoked directly with a composer and change mask. The kind value, fixed at
 * construction, picks which composable runs on each invocation. Kind 10 renders an inline centered
 * intro screen with a title, a tagline and an optional button.
 */
package app.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.work.ui.PickerScreens
import app.subscription.SectionHeader
import app.profile.MatchCardContent2
import app.profile.MessageWithAction
import app.booking.StateComposables
import booking.BookingComposables
import com.fenveza.feature.auth.AuthScreens
import com.fenveza.feature.auth.LinkButton

/**
 * kind defaults to 10, so an instance built with only a name and an action draws the intro column.
 */
class BookingScreenLambda(
    val masterName: String?,
    val onAction: (() -> Unit)?,
    val kind: Int = 10
) : (Composer, Int) -> Unit {
    // The third argument is not used.
    constructor(masterName: String?, onAction: (() -> Unit)?, changed: Int, kind: Int) : this(masterName, onAction, kind)

    /**
     * The branches run as a composable lambda, called with this composer and changed; each branch
     * gets only masterName and onAction. Any kind outside 0..10 falls through to FooterButton.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (@Composable {
        // kind is a val, so one instance always renders the same branch; renumbering a branch
        // changes the screen shown to every caller that passes that number.
        when (kind) {
            0 -> ActionMessage(masterName, onAction)
            1 -> ScheduleScreens2.StepItem(masterName, onAction)
            2 -> ActionChip(masterName, onAction)
            3 -> PickerScreens.showTopBar(masterName, onAction)
            4 -> LinkButton(masterName, onAction)
            5 -> AuthScreens.InputField(masterName, onAction)
            6 -> SectionHeader(masterName, onAction)
            7 -> StateComposables.showErrorWithRetry(masterName, onAction)
            8 -> MatchCardContent2.MessageWithAction(masterName, onAction)
            9 -> MessageWithAction(masterName, onAction)
            10 -> {
        // Dimens.contentPadding pads the whole column and separates the button, while
        // Dimens.itemSpacing separates the title from the tagline.
        Column(
                modifier = Modifier.fillMaxSize()
                .padding(Dimens.contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title and tagline take their colors from the current MaterialTheme color scheme
            // rather than fixed values.
            Text("ДомСервис", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onSurface)
            Text(
                    text = "Найдите мастера, выберите услугу и запишитесь на удобное время.",
                    modifier = Modifier.padding(top = Dimens.itemSpacing),
                    style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The button appears only when both a label and a callback exist, because masterName
            // is also its text; a null name hides it even when onAction is set, and the null check
            // lets onAction be passed directly as onClick.
            if (masterName != null && onAction != null) Button(
                    onClick = onAction,
                    modifier = Modifier.padding(top = Dimens.contentPadding)
            ) { Text(masterName) }
        }
    }
            else -> BookingComposables.FooterButton(masterName, onAction)
        }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
