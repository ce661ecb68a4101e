/*
 * Renders parts of the support screen as composable lambdas, with kind choosing the part, so one
 * class can be passed wherever content is expected. Kind 0 builds the whole screen: a top bar
 * above a scrolling column that stacks the header, the background, the new-ticket form and the
 * ticket list. Other kinds render a single part. Every part reads its state from model and sends
 * user actions through form.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

class SupportFormLambda(
    private val model: SupportUiState,
    private val form: SupportActions,
    private val kind: Int,
) : @Composable () -> Unit {

    /**
     * Argument order alone sets the kind: passing form first gives the full screen (kind 0).
     */
    constructor(form: SupportActions, model: SupportUiState) : this(model, form, 0)

    /**
     * Passing model first gives the topic picker (kind 5), so swapping the arguments changes what
     * appears.
     */
    constructor(model: SupportUiState, form: SupportActions) : this(model, form, 5)

    // kind selects which part of the support screen this content renders
    @Composable
    override fun invoke() {
        when (kind) {

            0 -> Column(Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)) {

                TopBar(
                    title = "Поддержка",
                    onBack = form.onBack,
                    onFaq = form.onOpenFaq,
                )

                // Only this inner column scrolls, so the top bar stays fixed, and imePadding lifts
                // the content above the on-screen keyboard.
                Column(
                    Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .imePadding()
                ) {

                    HelpHeader()

                    TicketScreenBackground(model = model, form = form)

                    NewTicketForm(model = model, form = form)

                    TicketListContent(model = model, form = form)

                    Spacer(Modifier.height(Dimens.bottomSpacing))
                }
            }

            5 -> Column {
                // A divider, inset from the start, goes only between rows (index above 0). A row
                // is selected when its option equals model.topic, and tapping it passes that
                // option to onSelectTopic.
                SupportOption.entries.forEachIndexed { index, option ->
                    if (index > 0) HorizontalDivider(
                        modifier = Modifier.padding(start = 68.dp),
                        color = MaterialTheme.colorScheme.outlineVariant,
                    )
                    SupportOptionItem(
                        option = option,
                        selected = model.topic == option,
                        onClick = { form.onSelectTopic(option) },
                    )
                }
            }
            2 -> TicketScreenContainer(model = model, form = form)
            4 -> TicketListContent(model = model, form = form)
            1 -> TicketItems(model = model, form = form)
            3 -> NewTicketForm(model = model, form = form)

            else -> TicketScreenBackground(model = model, form = form)
        }
    }
}
