/*
 * Draws the price editing and review steps of a work offer from an OfferWizardState, plus a
 * selectable list of works. Data flows one way: each composable reads the state and hands user
 * edits back through callbacks, and none of them writes state itself. When state.work is null, the
 * price editor and summary fall back to editingWorkName, editingPricingPolicy and
 * editingServiceLabel.
 */
package app.work.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.fenveza.core.model.Work
import app.services.icons.Dimens as Spacing

/**
 * Stateless: the box shows whatever checked the caller passes, so a tap changes nothing on screen
 * until the caller updates it through onCheckedChange.
 */
@Composable
fun ConfirmationCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) { ConfirmationRow(checked = checked, onCheckedChange = onCheckedChange) }
}

/**
 * Same surface as ConfirmationCheckbox but shows name through WorkNameRow; WorkPriceEditor uses it
 * when only the work's name is known.
 */
@Composable
fun ProviderLabel(name: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) { WorkNameRow(name) }
}

@Composable
fun WorkPriceEditor(
    state: OfferWizardState,
    onPriceChange: (String) -> Unit,
    onDurationChange: (String) -> Unit,
    onConfirmationChange: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // work wins over editingWorkName for what is shown above the fields; with both null, neither
    // the card nor the price unit line appears.
    val work = state.work
    val selectedWorkName = state.editingWorkName
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
    ) {
        StepHeader("Цена работы", "Укажите свою цену и длительность. Их можно изменить позже.")
        if (work != null) {
            WorkCard(work)
            Text(
                text = "Единица цены: " + pricingLabel(work.pricingPolicy),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else if (selectedWorkName != null) {
            ProviderLabel(selectedWorkName)
            // Without a work, the price unit comes from state.editingPricingPolicy instead of
            // work.pricingPolicy.
            Text(
                text = "Единица цены: " + pricingLabel(state.editingPricingPolicy),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The field holds raw text from state.priceInput. The summary shows the parsed price, not this
        // text.
        OutlinedTextField(
            value = state.priceInput,
            onValueChange = onPriceChange,
            modifier = Modifier.fillMaxWidth(),
            label = priceFieldLabel,
            suffix = priceFieldSuffix,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
            ),
            singleLine = true,
        )
        // Price gets the Decimal keyboard and duration the Number keyboard; both fields show raw
        // input and leave parsing to the state.
        OutlinedTextField(
            value = state.durationInput,
            onValueChange = onDurationChange,
            modifier = Modifier.fillMaxWidth(),
            label = durationFieldLabel,
            suffix = durationFieldSuffix,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
            ),
            singleLine = true,
        )
        ConfirmationCheckbox(
            checked = state.confirmationRequired,
            onCheckedChange = onConfirmationChange,
        )
    }
}

@Composable
fun WorkSummary(
    state: OfferWizardState,
    modifier: Modifier,
) {
    val work = state.work
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
    ) {
        // The subtitle depends on isEditing, and the closing note below switches on the same flag.
        StepHeader(
            "Проверьте работу",
            if (state.isEditing)
                "Изменения применятся сразу после сохранения."
            else "После добавления работа сразу появится в вашем кабинете.",
        )
        // Fallback order is the joined category and service names from state.service, then
        // editingServiceLabel, then a dash; for example, a null service with a null label shows a
        // dash.
        val selectedService = state.service?.let { joinPath(it.categoryName, it.serviceName) }
            ?: state.editingServiceLabel
            ?: "—"
        // The name falls back to editingWorkName and then a dash.
        val selectedWorkName = work?.name ?: state.editingWorkName ?: "—"
        // Unlike the name, the policy has no dash fallback; whatever the chain yields goes to
        // pricingLabel as is.
        val policy = work?.pricingPolicy ?: state.editingPricingPolicy
        // Price and duration show a dash whenever the price or duration does not parse, even if the
        // text fields hold something.
        SummaryRows(
            listOf(
                "Услуга" to selectedService,
                "Работа" to selectedWorkName,
                "Цена" to (state.parsePriceCents()?.let(::formatPrice) ?: "—"),
                "Длительность" to (state.parseDurationMinutes()?.let(::formatDuration) ?: "—"),
                "Единица" to pricingLabel(policy),
                "Подтверждение" to if (state.confirmationRequired) "Требуется мастером" else "Без подтверждения",
            )
        )
        Text(
            text = if (state.isEditing)
                "Цену и доступность работы можно изменить в любой момент."
            else "Работа появится в поиске и в вашем кабинете. Скрыть её можно в «Моих работах».",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun WorkItem(
    work: Work,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is the click target; selected only switches the surface color here and is also
    // passed to WorkItemContent.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
    ) {
        WorkItemContent(selected = selected, work = work)
    }
}

/**
 * Selection is not tracked here: an item is marked selected when it equals state.work, so the
 * highlight moves only after onSelectWork leads to a new state.
 */
@Composable
fun WorkSelector(
    state: OfferWizardState,
    serviceWorks: List<Work>,
    onSelectWork: (Work) -> Unit,
    modifier: Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
    ) {
        // No key is given, so items are keyed by position, and == uses Work's equals, so two equal
        // works in the list would both appear selected.
        items(serviceWorks) { work ->
            WorkItem(
                work = work,
                selected = work == state.work,
                onClick = { onSelectWork(work) },
            )
        }
    }
}
