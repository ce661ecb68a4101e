/*
 * Draws the offer wizard for creating or editing an offer: its top bar and step bars, the body of
 * the current OfferWizardStep, and the messages and action button under it. WorkStepContent
 * switches on state.step and hands each input to a MasterOfferWizardActions callback. The wizard
 * state is passed in as an OfferWizardState, and nothing here changes it. WorkDetailContent shows
 * the validation and submit errors and, only on the price and review steps, a button that either
 * moves on or submits. The other pieces are cards, rows and text-field slots that those steps are
 * built from.
 */
package app.work.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.core.model.Work

/*
 * The pieces of the offer wizard (master/services/new, master/services/edit/{offerId}) that the first
 * commit's WeightedRowContent.kt, WorkFormKt.kt and ActionButtonContent2.kt name and the tree doesn't hold.
 */

/** A step's title over its explanation. */
@Composable
fun StepHeader(title: String, subtitle: String) {
    // The subtitle sits Dimens.xs below the title in the muted colour.
    Column(Modifier.fillMaxWidth()) {
        Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        Text(
            subtitle,
            Modifier.padding(top = Dimens.xs),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** The wizard's bar: back a step, its title, and closing the editor. */
@Composable
fun WorkEditor(state: OfferWizardState, onBackStep: () -> Unit, onBackEditor: () -> Unit) {
    // Back and close are separate callbacks: the arrow goes back one step, and the text button
    // leaves the editor. isEditing picks the title.
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackStep) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
        Text(
            if (state.isEditing) "Изменить работу" else "Новая работа",
            Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        TextButton(onClick = onBackEditor) { Text("Закрыть") }
    }
}

/** One bar a step, filled up to the current one. */
@Composable
fun ProgressSteps(step: OfferWizardStep) {
    // Enum values compare by declaration order, so every step up to and including the current one
    // is filled. Example: at PRICE, the SERVICE, WORK and PRICE bars are primary and REVIEW stays
    // muted.
    Row(Modifier.fillMaxWidth().padding(bottom = Dimens.sm), horizontalArrangement = Arrangement.spacedBy(Dimens.xs)) {
        OfferWizardStep.entries.forEach { each ->
            val color = if (each <= step) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
            Box(Modifier.weight(1f).height(4.dp).background(color, RoundedCornerShape(2.dp)))
        }
    }
}

/** The edited offer is gone. */
@Composable
fun NotFoundMessage(onBackEditor: () -> Unit) {
    // The only way forward from here is closing the editor.
    Column(Modifier.fillMaxWidth().padding(vertical = Dimens.lg)) {
        Text("Работа не найдена. Возможно, её удалили.", color = MaterialTheme.colorScheme.onSurface)
        Button(onClick = onBackEditor, modifier = Modifier.padding(top = Dimens.md)) { Text("Закрыть") }
    }
}

/** The current step: a service of the catalog, its work, the price, then the review. */
@Composable
fun WorkStepContent(state: OfferWizardState, actions: MasterOfferWizardActions, modifier: Modifier) {
    // The match is exhaustive, so a new OfferWizardStep needs a body here before it compiles.
    when (state.step) {
        OfferWizardStep.SERVICE -> Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.sm)) {
            StepHeader("Выберите услугу", "Сначала категория и услуга, затем конкретная работа из каталога.")
            // The field shows state.query, and every edit goes out through onQueryChange; the list
            // below is taken from state.services.
            OutlinedTextField(
                value = state.query,
                onValueChange = actions.onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Поиск услуги") },
                singleLine = true,
            )
            // The no-results text shows whenever the list is empty; the LazyColumn below is still
            // composed, with no items.
            val services = state.services
            if (services.isEmpty()) {
                Text("Ничего не нашлось. Попробуйте другое название.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.sm)) {
                // Items are keyed by compositeKey, which must be unique across options. A service
                // counts as offered when any of its works is in offeredWorkIds. Example: works 7
                // and 9 with offeredWorkIds {9} show the "Уже у вас" badge.
                items(services, key = { it.compositeKey }) { option ->
                    SelectableItem(option, option.works.any { it.id in state.offeredWorkIds }) { actions.onSelectService(option) }
                }
            }
        }
        OfferWizardStep.WORK -> Column(modifier) {
            // The same builder is called with 1 here and with 0 inside the button below; the
            // function it returns is applied to the current scope at once.
            ActionButtonContent2(state, 1)(this)
            // When no service is chosen, the work list is empty rather than null.
            WorkSelector(state, state.service?.works.orEmpty(), actions.onSelectWork, Modifier.padding(top = Dimens.md))
        }
        // The price and review bodies scroll. Their scroll state is remembered inside the branch,
        // so leaving a step and coming back starts at the top.
        OfferWizardStep.PRICE -> WorkPriceEditor(
            state,
            actions.onPriceChange,
            actions.onDurationChange,
            actions.onConfirmationChange,
            modifier.verticalScroll(rememberScrollState()),
        )
        OfferWizardStep.REVIEW -> WorkSummary(state, modifier.verticalScroll(rememberScrollState()))
    }
}

/** A service of the catalog: its name with a badge, its category, how many works and from which price. */
@Composable
fun SelectableItem(option: MasterServiceOption, offered: Boolean, onClick: () -> Unit) {
    // The whole card is the tap target for choosing this service.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(Modifier.padding(Dimens.contentPadding)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(option.serviceName, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                // Exactly one badge shows: "already yours" in the secondary colours, or "new
                // service" muted.
                if (offered) {
                    StatusBadge("Уже у вас", MaterialTheme.colorScheme.onSecondaryContainer, MaterialTheme.colorScheme.secondaryContainer)
                } else {
                    StatusBadge("Новая услуга", MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.colorScheme.surfaceVariant)
                }
            }
            Text(
                option.categoryName,
                Modifier.padding(top = Dimens.xs),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The count and the lowest price come from the same works. Example: works priced 800
            // and 1200 give count 2, its plural form, and " · от " with 800 formatted. An empty
            // list gives count 0 and no price part, because minOfOrNull returns null.
            val count = option.works.size
            val lowest = option.works.minOfOrNull { it.defaultPrice.amount }
            Text(
                "$count " + pluralize(count, "работа", "работы", "работ") + (lowest?.let { " · от " + formatPrice(it) } ?: ""),
                Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** Under the step: its message, and on the price and review steps the button that goes on. */
@Composable
fun WorkDetailContent(state: OfferWizardState, actions: MasterOfferWizardActions) {
    // Both messages can show at once; submitError is turned into text by errorMessage.
    state.validation?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    state.submitError?.let { Text(errorMessage(it), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    // On the service and work steps, no button is drawn here.
    if (state.step == OfferWizardStep.PRICE || state.step == OfferWizardStep.REVIEW) {
        // On REVIEW the button submits, and on PRICE it calls onNext. It is disabled while
        // submitting, so further taps are ignored until the submit ends.
        Button(
            onClick = if (state.step == OfferWizardStep.REVIEW) actions.onSubmit else actions.onNext,
            enabled = !state.submitting,
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.sm),
        ) {
            ActionButtonContent2(state, 0)(this)
        }
    }
}

/** The picked work in a card. */
@Composable
fun WorkCard(work: Work) {
    // This WorkDetailContent takes a Work, so it is a different overload from the two-argument one
    // above; the content it returns is invoked at once inside the surface.
    Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface) {
        WorkDetailContent(work)()
    }
}

/** The edited offer's work, by name (its catalog entry isn't loaded). */
@Composable
fun WorkNameRow(name: String) {
    // Uses the same padding and style as a card title, so it lines up with the other cards.
    Text(name, Modifier.padding(Dimens.contentPadding), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
}

/**
 * Checked means bookings are confirmed by hand. The box shows only the checked value passed in,
 * and each change goes out through onCheckedChange.
 */
@Composable
fun ConfirmationRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.padding(end = Dimens.contentPadding), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text("Подтверждать записи вручную", color = MaterialTheme.colorScheme.onSurface)
    }
}

/** A work of the chosen service: its name over its price summary, marked when picked. */
@Composable
fun WorkItemContent(selected: Boolean, work: Work) {
    // The name and price summary take the weighted width; the check mark has no content
    // description, so screen readers skip it.
    Row(Modifier.padding(Dimens.contentPadding), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(work.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(
                workSummary(work),
                Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (selected) Icon(Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
}

/** Label and value rows of the review. */
@Composable
fun SummaryRows(rows: List<Pair<String, String>>) {
    // Each row puts the label in the weighted left part and the value at its natural width on the
    // right.
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.sm)) {
        rows.forEach { (label, value) ->
            Row(Modifier.fillMaxWidth()) {
                Text(label, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(value, color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

/**
 * Slot lambdas for the price and duration fields are defined once at top level, so the same
 * instances are reused on every recomposition.
 */
val priceFieldLabel: @Composable () -> Unit = { Text("Цена") }
val priceFieldSuffix: @Composable () -> Unit = { Text("₽") }
val durationFieldLabel: @Composable () -> Unit = { Text("Длительность") }
val durationFieldSuffix: @Composable () -> Unit = { Text("мин") }
