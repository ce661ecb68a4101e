/*
 * Lays out the master's services screen and one service's schedule screen, and declares the wizard
 * steps, the wizard callbacks and the proposal filters that other screens use. OfferStateView
 * picks one body from the state: a spinner for a first load, an error with retry, an empty prompt,
 * or one lazy list of offer groups, service cards and proposals, followed by the add and proposals
 * buttons. A place editor, when set, is drawn after the column. ScheduleContent makes the same
 * loading, error or content choice for one service's week.
 */
package app.work.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.core.model.Work

/*
 * The bodies of the master's services screens that MasterScreensKt.kt names and the tree doesn't
 * hold (OfferStateView, ScheduleContent), drawn through the first commit's pieces (MasterScreens.kt,
 * OfferListContent.kt, ScheduleScreens.kt, PickerScreens.kt, ScheduleComposables.kt), and the wizard's
 * and the proposals' types that those pieces name.
 */

/** The wizard's steps, in order. */
enum class OfferWizardStep { SERVICE, WORK, PRICE, REVIEW }

/** The wizard's callbacks. */
data class MasterOfferWizardActions(
    val onBack: () -> Unit,
    val onClose: () -> Unit,
    val onRetry: () -> Unit,
    val onQueryChange: (String) -> Unit,
    val onSelectService: (MasterServiceOption) -> Unit,
    val onSelectWork: (Work) -> Unit,
    val onPriceChange: (String) -> Unit,
    val onDurationChange: (String) -> Unit,
    val onConfirmationChange: (Boolean) -> Unit,
    val onNext: () -> Unit,
    val onSubmit: () -> Unit,
)

/** The proposals' filter chips, in their order. */
enum class ProposalFilter(val label: String) {
    /**
     * Declaration order is the order of the chips; label is the text each chip shows.
     */
    All("Все"),
    Pending("На модерации"),
    Approved("Одобрены"),
}

/** master/services: the master's works by service, the services' places and schedules, the proposals. */
@Composable
fun OfferStateView(state: MasterServicesUiState, actions: MasterServicesActions, modifier: Modifier?) {
    // A null modifier falls back to the empty Modifier, so callers may pass none.
    Column((modifier ?: Modifier).fillMaxSize().padding(horizontal = Dimens.md)) {
        // The back button is aligned to the start over a title centred in a fixed 56dp bar.
        Box(Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {
            Text("Мои работы", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = actions.onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
            }
        }
        when {
            // The spinner shows only while loading with no offers yet, so a refresh keeps the list
            // on screen. An error then replaces any body, even when offers exist. Example: loading
            // true with 3 offers and no error shows the list.
            state.loading && state.offers.isEmpty() -> loadingState()
            state.error != null -> errorWithRetry(state.error, actions.onRetry)
            state.offers.isEmpty() -> worksEmptyState(actions.onAddWork, actions.onOpenProposals)
            else -> {
                // One list: its keys are prefixed by section, so a work's offer and a card keyed by
                // the same id stay apart.
                LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Dimens.sm)) {
                    // actionError is drawn as the first item with a dismiss action, on top of the
                    // list rather than in place of it.
                    state.actionError?.let { error -> item(key = "error") { showError(error, actions.onDismissError) } }
                    // Example: 2 active offers out of 5 reads "Видны клиентам: 2 из 5".
                    item(key = "summary") {
                        Text(
                            "Видны клиентам: ${state.activeOfferCount} из ${state.offers.size}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // groupBy keeps the order in which each serviceId first appears, so groups
                    // follow the order of the offers. The title comes from the group's first
                    // offer, which always exists because groupBy makes no empty groups; when
                    // joinPath gives null, a generic title is used.
                    state.offers.groupBy { it.serviceId }.forEach { (serviceId, offers) ->
                        val group = MasterOfferGroup(serviceId, joinPath(offers[0].categoryName, offers[0].serviceName) ?: "Услуги", offers)
                        item(key = "offers-$serviceId") {
                            Column {
                                Text(group.serviceTitle, Modifier.padding(bottom = Dimens.xs), style = MaterialTheme.typography.titleSmall)
                                OfferListContent(group, state, actions)
                            }
                        }
                    }
                    // The master's works stand above as offers; a service card gives a place and a schedule.
                    val services = state.services.filterNot { it.isWork }
                    // The section header is added only when at least one card is left after the
                    // filter.
                    if (services.isNotEmpty()) {
                        item(key = "services") {
                            Text("Места и расписание", Modifier.padding(top = Dimens.md), style = MaterialTheme.typography.titleMedium)
                        }
                    }
                    // The "service-" prefix keeps card keys apart from the "offers-" and
                    // "proposal-" keys, but each card's key must still be unique among the cards.
                    items(services, key = { "service-" + it.key }) { card -> ServiceCard(card, actions) }
                    if (state.proposals.isNotEmpty()) {
                        item(key = "proposals") {
                            Text("Предложения в каталог", Modifier.padding(top = Dimens.md), style = MaterialTheme.typography.titleMedium)
                        }
                    }
                    // Proposals are keyed by id, with one CatalogProposalCard each, after their
                    // header.
                    items(state.proposals, key = { "proposal-" + it.id }) { proposal -> CatalogProposalCard(proposal) }
                }
                // These buttons sit below the list, outside it; the weight(1f) on the LazyColumn
                // leaves room for them.
                addWorkButton(actions.onAddWork)
                TextButton(onClick = actions.onOpenProposals, modifier = Modifier.fillMaxWidth()) { Text("Предложения") }
            }
        }
    }
    // Emitted after the column whenever placeEditor is set, whichever body branch ran; its title
    // names the edited target.
    state.placeEditor?.let { editor -> EditorRow(editor, "Где вы работаете: ${editor.target.title}", actions) }
}

/** master/services/schedule/{kind}/{id}: a service's own week. */
@Composable
fun ScheduleContent(state: ServiceScheduleUiState, actions: ScheduleActions, modifier: Modifier?) {
    // A null modifier falls back to the empty Modifier, as in OfferStateView.
    Column((modifier ?: Modifier).fillMaxSize()) {
        showTopBar(state.title, actions.onBack)
        // Unlike OfferStateView, any loading shows the placeholder, even over existing content,
        // and loading outranks an error.
        when {
            state.loading -> showPlaceholder()
            state.error != null -> showLabelCard(state, actions)
            else -> editorBackground(state, actions)
        }
    }
}
