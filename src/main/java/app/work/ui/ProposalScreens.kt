/*
 * Renders the proposals screen and its dialog for suggesting a new catalog item, drawn entirely
 * from a MasterProposalsUiState snapshot. Every user event leaves through a MasterProposalsActions
 * callback. showStatusBanner is the entry point: under a fixed header it shows exactly one body
 * (loading, error, empty or the filtered list) and, while composeOpen is set, layers the compose
 * dialog on top. Inside the dialog, showProposalForm feeds a locally filtered service list into
 * the dropdown in showProposalList and ends with showServicesStatus. The only state held here is
 * the remembered search query and the dropdown's expanded flag.
 */
package app.work.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booking.ui.AppDimens
import app.britera.state.ErrorInfo
import com.fenveza.core.model.CatalogProposal

/**
 * The back button is aligned to the start inside the same 56dp box as the title, so the title
 * stays centered across the full width.
 */
@Composable
fun showProposalsHeader(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "Предложения",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium
        )
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад"
            )
        }
    }
}

/**
 * The body branches run in order, so their priority matters. Loading wins only while the list is
 * empty: with loading set and three proposals already present, the list stays on screen during a
 * refresh. An error beats the empty state, and with loading set, no proposals and an error
 * present, the spinner still wins.
 */
@Composable
fun showStatusBanner(
    state: MasterProposalsUiState,
    actions: MasterProposalsActions,
    modifier: Modifier
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            showProposalsHeader(onBack = actions.onBack)
            val error = state.error
            when {
                state.loading && state.proposals.isEmpty() -> showProposalsLoading()
                error != null -> showActionButton(error = error, onRetry = actions.onRetry)
                state.proposals.isEmpty() -> showEmptyState(onAction = actions.onOpenCompose)
                else -> showFilteredProposals(state, actions)
            }
        }
        // The dialog is added after the column and only while composeOpen is true, so closing the
        // compose flow in state removes it.
        if (state.composeOpen) {
            showProposalContent(state, actions)
        }
    }
}

/**
 * A spinner with a caption, centered in the space left under the header.
 */
@Composable
fun showProposalsLoading() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Text(
            text = "Загружаем предложения…",
            modifier = Modifier.padding(top = AppDimens.spaceMedium),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun showFilterChips(
    selected: ProposalFilter,
    onFilter: (ProposalFilter) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall),
        verticalAlignment = Alignment.Top
    ) {
        // One chip is drawn per ProposalFilter entry, in declaration order, and it is marked
        // selected by equality with the current filter.
        ProposalFilter.entries.forEach { filter ->
            FilterChip(
                selected = filter == selected,
                onClick = { onFilter(filter) },
                label = { Text(filter.label) }
            )
        }
    }
}

@Composable
fun showFilteredProposals(
    state: MasterProposalsUiState,
    actions: MasterProposalsActions
) {
    val proposals = state.proposals
    val selectedFilter = state.filter
    // Statuses are matched against exact strings. A proposal whose status is null or any other
    // value appears only under All. This `when` is an expression over the enum, so a new
    // ProposalFilter entry will not compile until it gets a branch here.
    val filteredProposals = when (selectedFilter) {
        ProposalFilter.All -> proposals
        ProposalFilter.Pending -> proposals.filter { it.status == "PENDING" }
        ProposalFilter.Approved -> proposals.filter { it.status == "APPROVED" }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = AppDimens.spaceLarge),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall)
    ) {
        // The header and the chips are lazy items, so they scroll with the list. A filter that matches
        // nothing still leaves the chips, so the user can switch back.
        item { ProposalsHeader(onCompose = actions.onOpenCompose) }
        item {
            // The filter is handed on by its enum name, not as the enum value, so renaming an
            // entry changes the string the action receives.
            showFilterChips(selected = selectedFilter, onFilter = { actions.onFilter(it.name) })
        }
        // Cards are built from the filtered list only; the header and chip items above are always
        // present.
        items(filteredProposals) { proposal ->
            CatalogProposalCard(proposal)
        }
    }
}

/**
 * A centered message with an explanation and one text button that calls onAction. The banner wires
 * onAction to actions.onOpenCompose.
 */
@Composable
fun showEmptyState(onAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spaceXLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Предложений пока нет",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = "Если нужной работы нет в каталоге, предложите её модератору.",
            modifier = Modifier.padding(top = AppDimens.spaceSmall),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center
        )
        TextButton(
            onClick = onAction,
            modifier = Modifier.padding(top = AppDimens.spaceSmall)
        ) {
            Text(text = "Обновить")
        }
    }
}

/**
 * A card on the error container colour that shows the text produced by errorMessage(error). Its
 * single button calls onRetry.
 */
@Composable
fun showActionButton(
    error: ErrorInfo,
    onRetry: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Column(modifier = Modifier.padding(AppDimens.spaceMedium)) {
            Text(
                text = errorMessage(error),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall
            )
            TextButton(onClick = onRetry) {
                Text(text = "Повторить")
            }
        }
    }
}

/**
 * The caller owns the expanded flag; this composable only reports open and close requests through
 * onExpandedChange. The Box anchors the dropdown to the button so the menu opens at it.
 */
@Composable
fun showProposalList(
    state: MasterProposalsUiState,
    services: List<MasterServiceOption>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onServiceSelected: (MasterServiceOption) -> Unit
) {
    // The picker is locked while the proposal is being sent or the services are loading.
    val enabled = !state.composeSubmitting && !state.composeServicesLoading
    Box {
        OutlinedButton(
            onClick = { onExpandedChange(true) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            shape = MaterialTheme.shapes.small
        ) {
            // With no service chosen, a placeholder prompt is shown instead of a service name.
            Text(text = state.composeService?.serviceName ?: "Выберите услугу")
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpandedChange(false) }
        ) {
            // Choosing an item reports the selection first and then closes the menu.
            services.forEach { service ->
                DropdownMenuItem(
                    text = { Text(service.serviceName) },
                    onClick = {
                        onServiceSelected(service)
                        onExpandedChange(false)
                    }
                )
            }
        }
    }
}

@Composable
fun showProposalForm(
    state: MasterProposalsUiState,
    actions: MasterProposalsActions,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit
) {
    // The query lives only in this composition, so it starts empty each time the dialog opens.
    var serviceQuery by remember { mutableStateOf("") }
    val services = state.services
    val submitting = state.composeSubmitting
    // The filtered list is recomputed only when the service list or the query changes, not on
    // every recomposition of the form.
    val filteredServices = remember(services, serviceQuery) {
        filterServices(serviceQuery, services)
    }
    // The service search is only offered for long service lists.
    val hasServiceSearch = services.size > 12
    Column(
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Работа появится в общем каталоге только после одобрения. До решения она видна только вам.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // Like the other inputs, this field is disabled while a submission is in flight.
        OutlinedTextField(
            value = state.composeName,
            onValueChange = actions.onComposeNameChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting,
            label = { Text("Название работы") },
            singleLine = true
        )
        if (hasServiceSearch) {
            OutlinedTextField(
                value = serviceQuery,
                onValueChange = { serviceQuery = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !submitting,
                label = { Text("Найти услугу") },
                singleLine = true
            )
        }
        // The dropdown receives the filtered services. A selection is passed on as the service's
        // compositeKey, not as the option object.
        showProposalList(
            state = state,
            services = filteredServices,
            expanded = expanded,
            onExpandedChange = onExpandedChange,
            onServiceSelected = { actions.onComposeServiceChange(it.compositeKey) }
        )
        // The description field is multi-line, growing from three visible lines to at most five.
        OutlinedTextField(
            value = state.composeDescription,
            onValueChange = actions.onComposeDescriptionChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting,
            label = { Text("Описание") },
            supportingText = { Text("Необязательно") },
            singleLine = false,
            maxLines = 5,
            minLines = 3
        )
        showServicesStatus(state)
    }
}

/**
 * A loading line and an error line can both be shown at once.
 */
@Composable
fun showServicesStatus(state: MasterProposalsUiState) {
    if (state.composeServicesLoading) {
        Text(
            text = STATUS_SERVICES_LOADING,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
    // A validation message takes precedence over composeError, so at most one message appears.
    // When both are set, only the validation text shows, and composeError passes through
    // errorMessage only when there is no validation message.
    val message = state.composeValidation ?: state.composeError?.let(::errorMessage)
    if (message != null) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun showProposalContent(
    state: MasterProposalsUiState,
    actions: MasterProposalsActions
) {
    // The dropdown flag is remembered at the dialog level and passed down, so the form does not
    // own it and it resets when the dialog closes.
    var servicesExpanded by remember { mutableStateOf(false) }
    // Both buttons are disabled while composeSubmitting is true. Send calls onSubmitCompose;
    // Cancel and a dismiss request call onCloseCompose.
    AlertDialog(
        onDismissRequest = actions.onCloseCompose,
        confirmButton = {
            TextButton(
                onClick = actions.onSubmitCompose,
                enabled = !state.composeSubmitting
            ) {
                Text(text = "Отправить")
            }
        },
        dismissButton = {
            TextButton(
                onClick = actions.onCloseCompose,
                enabled = !state.composeSubmitting
            ) {
                Text(text = "Отмена")
            }
        },
        title = { Text(text = "Новое предложение") },
        text = {
            showProposalForm(
                state = state,
                actions = actions,
                expanded = servicesExpanded,
                onExpandedChange = { servicesExpanded = it }
            )
        }
    )
}

/**
 * Shows the proposal's raw status string in a surface card, or an empty string when the status is
 * null.
 */
@Composable
fun showPendingApprovalNotice(proposal: CatalogProposal) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(modifier = Modifier.padding(AppDimens.spaceMedium)) {
            Text(
                text = proposal.status.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

private const val STATUS_SERVICES_LOADING = "Загружаем услуги…"
