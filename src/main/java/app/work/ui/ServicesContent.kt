package app.work.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.work.ui.MasterOfferWizardState as OfferWizardState
import app.work.ui.MasterServiceScheduleActions as ScheduleActions
import app.work.ui.MasterServiceScheduleUiState as ServiceScheduleUiState
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.CatalogProposal as Work
import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.Offer

/*
 * The bodies of the master's services screens (PlacesScreen, ServiceWizardScreen, ProposalComposeScreen,
 * ScheduleScreen in MasterScreensKt.kt), which the tree names and doesn't hold. Written from their
 * callers, the state and action classes, and the texts of the screens' pieces (MasterScreens.kt,
 * WorkFormKt.kt, ActionButtonContent2.kt, ProposalScreens.kt).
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

/** The proposals' filter: all, or one status. */
enum class ProposalFilter(val status: String?, val label: String) {
    ALL(null, "Все"),
    PENDING(CatalogProposal.STATUS_PENDING, "На модерации"),
    APPROVED(CatalogProposal.STATUS_APPROVED, "Одобрены"),
    REJECTED(CatalogProposal.STATUS_REJECTED, "Отклонены"),
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ServicesTopBar(title: String, onBack: () -> Unit, actions: @Composable () -> Unit = {}) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
        },
        actions = { actions() },
    )
}

@Composable
private fun Progress(text: String) {
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Text(text, modifier = Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun ErrorRetry(error: ErrorInfo, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(errorMessage(error), color = MaterialTheme.colorScheme.error)
        Button(onClick = onRetry, modifier = Modifier.padding(top = 12.dp)) { Text("Повторить") }
    }
}

// ---- master/services: the master's works (offers), services with place and schedule, proposals ----

@Composable
fun OfferStateView(state: MasterServicesUiState, actions: MasterServicesActions, modifier: Modifier?) {
    Column((modifier ?: Modifier).fillMaxSize()) {
        ServicesTopBar("Мои работы", actions.onBack) {
            TextButton(onClick = actions.onOpenProposals) { Text("Предложения") }
        }
        val editor = state.placeEditor
        when {
            editor != null -> PlaceEditorContent(editor, actions)
            state.loading && state.offers.isEmpty() -> Progress("Загружаем работы…")
            state.error != null -> ErrorRetry(state.error, actions.onRetry)
            state.offers.isEmpty() -> Column(
                Modifier.fillMaxSize().padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("Пока нет работ", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Выберите работу в глобальном каталоге и задайте свою цену, длительность и надбавки.",
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Button(onClick = actions.onAddWork, modifier = Modifier.padding(top = 16.dp)) { Text("Добавить работу") }
            }
            else -> LazyColumn(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                state.actionError?.let { error ->
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(errorMessage(error), color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                            TextButton(onClick = actions.onDismissError) { Text("Ок") }
                        }
                    }
                }
                item {
                    Text(
                        "Видны клиентам: ${state.activeOfferCount} из ${state.offers.size}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                items(state.offers, key = { it.id }) { offer -> OfferRow(offer, state.busyOfferId == offer.id, actions) }
                item {
                    Button(onClick = actions.onAddWork, modifier = Modifier.fillMaxWidth()) { Text("Добавить работу") }
                }
                if (state.services.isNotEmpty()) {
                    item { Text("Места и расписание", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp)) }
                    items(state.services, key = { it.key }) { card -> ServiceRow(card, actions) }
                }
                proposalsSection(state.proposals)
            }
        }
    }
}

@Composable
private fun OfferRow(offer: Offer, busy: Boolean, actions: MasterServicesActions) {
    val name = offer.workName ?: "Работа"
    Card(Modifier.fillMaxWidth().clickable { actions.onOpenOffer(offer.id) }) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(name, style = MaterialTheme.typography.titleSmall)
                joinPath(offer.categoryName, offer.serviceName)?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                Text(formatPrice(offer.price.amount) + " · " + pricingLabel(offer.pricingPolicy) + " · " + formatDuration(offer.durationMinutes))
                if (offer.confirmation == Offer.CONFIRMATION_REQUIRED) {
                    Text("Запись с подтверждением", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (!offer.active) Text("Скрыта от клиентов", color = MaterialTheme.colorScheme.error)
            }
            Switch(
                checked = offer.active,
                enabled = !busy,
                onCheckedChange = { actions.onToggleOffer(offer.id) },
                modifier = Modifier.semantics { contentDescription = "Видна клиентам: $name" },
            )
        }
    }
}

@Composable
private fun ServiceRow(card: MasterServiceCard, actions: MasterServicesActions) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(card.name, style = MaterialTheme.typography.titleSmall)
            Text(
                if (card.onSite) "Выезд: " + card.travelCities.joinToString { it.name }
                else listOfNotNull(card.cityName, card.address.ifBlank { null }).joinToString(", ").ifEmpty { "Место не указано" },
            )
            Text(
                if (card.hasSchedule) "Своё расписание: ${card.scheduleSummary}" else "Общее расписание",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row {
                TextButton(onClick = { actions.onEditServicePlace(card) }) { Text("Место") }
                TextButton(onClick = { actions.onOpenServiceSchedule(card) }) { Text("Расписание") }
            }
        }
    }
}

private fun LazyListScope.proposalsSection(proposals: List<CatalogProposal>) {
    if (proposals.isEmpty()) return
    item { Text("Предложения в каталог", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp)) }
    items(proposals, key = { it.id }) { proposal -> ProposalRow(proposal) }
}

@Composable
private fun ProposalRow(proposal: CatalogProposal) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(proposal.name, style = MaterialTheme.typography.titleSmall)
        Text(
            listOfNotNull(proposalKindLabel(proposal), proposal.serviceName, proposalStatusLabel(proposal.status)).joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        proposal.rejectReason?.takeIf { it.isNotBlank() }?.let { Text("Причина: $it", color = MaterialTheme.colorScheme.error) }
    }
}

/** Where a service is done: an address in a city, or travel to cities. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PlaceEditorContent(editor: MasterPlaceEditor, actions: MasterServicesActions) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Где вы работаете: ${editor.target.title}", style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(editor.mode == "address", { actions.onPlaceModeChange("address") }, { Text("По адресу") })
            FilterChip(editor.mode == "travel", { actions.onPlaceModeChange("travel") }, { Text("Выезд") })
        }
        if (editor.mode == "travel") {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                editor.travel.forEach { city -> FilterChip(true, { actions.onPlaceTravelToggle(city) }, { Text(city.name) }) }
            }
        } else {
            Text("Город: " + editor.cityName.ifBlank { "не выбран" })
        }
        OutlinedTextField(editor.query, actions.onPlaceQueryChange, Modifier.fillMaxWidth(), label = { Text("Найти город") }, singleLine = true)
        if (editor.searching) CircularProgressIndicator()
        editor.suggestions.forEach { city: MasterPlaceCity ->
            Text(city.name, Modifier.fillMaxWidth().clickable { actions.onPlaceCityPick(city) }.padding(vertical = 8.dp))
        }
        if (editor.mode != "travel") {
            OutlinedTextField(editor.address, actions.onPlaceAddressChange, Modifier.fillMaxWidth(), label = { Text("Адрес") }, singleLine = true)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = actions.onPlaceSave, enabled = !editor.saving && editor.isSectionComplete()) { Text("Сохранить место") }
            TextButton(onClick = actions.onPlaceDismiss) { Text("Отмена") }
        }
    }
}

// ---- master/services/new and master/services/edit/{offerId}: the offer wizard ----

@Composable
fun WorkStateContent(state: OfferWizardState, actions: MasterOfferWizardActions, modifier: Modifier?) {
    Column((modifier ?: Modifier).fillMaxSize()) {
        ServicesTopBar(if (state.isEditing) "Изменить работу" else "Новая работа", actions.onBack)
        when {
            state.loading -> Progress("Загружаем каталог…")
            state.editMissing -> Column(Modifier.padding(24.dp)) {
                Text("Работа не найдена. Возможно, её удалили.")
                Button(onClick = actions.onClose, modifier = Modifier.padding(top = 12.dp)) { Text("Закрыть") }
            }
            state.error != null -> ErrorRetry(state.error, actions.onRetry)
            else -> Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    when (state.step) {
                        OfferWizardStep.SERVICE -> ServiceStep(state, actions)
                        OfferWizardStep.WORK -> WorkStep(state, actions)
                        OfferWizardStep.PRICE -> PriceStep(state, actions)
                        OfferWizardStep.REVIEW -> ReviewStep(state)
                    }
                }
                state.validation?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                state.submitError?.let { Text(errorMessage(it), color = MaterialTheme.colorScheme.error) }
                if (state.step == OfferWizardStep.PRICE || state.step == OfferWizardStep.REVIEW) {
                    Button(
                        onClick = if (state.step == OfferWizardStep.REVIEW) actions.onSubmit else actions.onNext,
                        enabled = !state.submitting,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    ) {
                        if (state.submitting) {
                            CircularProgressIndicator(Modifier.width(20.dp))
                        } else {
                            Text(
                                when {
                                    state.isEditing && state.step == OfferWizardStep.REVIEW -> "Сохранить"
                                    state.step == OfferWizardStep.REVIEW -> "Опубликовать работу"
                                    else -> "Продолжить"
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ServiceStep(state: OfferWizardState, actions: MasterOfferWizardActions) {
    Text("Выберите услугу", style = MaterialTheme.typography.titleMedium)
    OutlinedTextField(state.query, actions.onQueryChange, Modifier.fillMaxWidth(), label = { Text("Поиск услуги") }, singleLine = true)
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        items(state.services, key = { it.compositeKey }) { service ->
            Column(Modifier.fillMaxWidth().clickable { actions.onSelectService(service) }.padding(vertical = 8.dp)) {
                Text(service.serviceName)
                Text(service.categoryName, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun WorkStep(state: OfferWizardState, actions: MasterOfferWizardActions) {
    Text("Выберите работу", style = MaterialTheme.typography.titleMedium)
    Text(
        state.service?.let { joinPath(it.categoryName, it.serviceName) } ?: "Работа из каталога для выбранной услуги.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        items(state.service?.works.orEmpty(), key = { it.id }) { work ->
            val offered = work.id in state.offeredWorkIds
            Column(Modifier.fillMaxWidth().clickable(enabled = !offered) { actions.onSelectWork(work) }.padding(vertical = 8.dp)) {
                Text(work.name)
                Text(if (offered) "Уже у вас" else workSummary(work), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun PriceStep(state: OfferWizardState, actions: MasterOfferWizardActions) {
    Text("Цена работы", style = MaterialTheme.typography.titleMedium)
    Text("Укажите свою цену и длительность. Их можно изменить позже.", color = MaterialTheme.colorScheme.onSurfaceVariant)
    (state.work?.name ?: state.editingWorkName)?.let { Text(it, style = MaterialTheme.typography.titleSmall) }
    Text("Единица цены: " + pricingLabel(state.work?.pricingPolicy ?: state.editingPricingPolicy), color = MaterialTheme.colorScheme.onSurfaceVariant)
    OutlinedTextField(
        state.priceInput, actions.onPriceChange, Modifier.fillMaxWidth(), label = { Text("Цена, ₽") }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
    OutlinedTextField(
        state.durationInput, actions.onDurationChange, Modifier.fillMaxWidth(), label = { Text("Длительность, мин") }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(state.confirmationRequired, actions.onConfirmationChange)
        Text("Подтверждать записи вручную")
    }
}

@Composable
private fun ReviewStep(state: OfferWizardState) {
    Text("Проверьте работу", style = MaterialTheme.typography.titleMedium)
    Text(
        if (state.isEditing) "Изменения применятся сразу после сохранения." else "После добавления работа сразу появится в вашем кабинете.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    listOf(
        "Услуга" to (state.service?.let { joinPath(it.categoryName, it.serviceName) } ?: state.editingServiceLabel ?: "—"),
        "Работа" to (state.work?.name ?: state.editingWorkName ?: "—"),
        "Цена" to (state.parsePriceCents()?.let(::formatPrice) ?: "—"),
        "Длительность" to (state.parseDurationMinutes()?.let(::formatDuration) ?: "—"),
        "Подтверждение" to if (state.confirmationRequired) "Требуется мастером" else "Без подтверждения",
    ).forEach { (label, value) ->
        Row(Modifier.fillMaxWidth()) {
            Text(label, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value)
        }
    }
}

// ---- master/services/proposals: proposals to extend the catalog ----

@Composable
internal fun MasterProposalsContent(state: MasterProposalsUiState, actions: MasterProposalsActions, modifier: Modifier?) {
    Column((modifier ?: Modifier).fillMaxSize()) {
        ServicesTopBar("Предложения", actions.onBack)
        when {
            state.composeOpen -> Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Предложить свою работу", style = MaterialTheme.typography.titleMedium)
                OutlinedTextField(state.composeName, actions.onComposeNameChange, Modifier.fillMaxWidth(), label = { Text("Название работы") }, singleLine = true)
                Text("Услуга")
                if (state.composeServicesLoading) CircularProgressIndicator()
                state.services.forEach { service ->
                    Row(Modifier.fillMaxWidth().clickable { actions.onComposeServiceChange(service.compositeKey) }, verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(state.composeService?.compositeKey == service.compositeKey, { actions.onComposeServiceChange(service.compositeKey) })
                        Text(joinPath(service.categoryName, service.serviceName).orEmpty())
                    }
                }
                OutlinedTextField(state.composeDescription, actions.onComposeDescriptionChange, Modifier.fillMaxWidth(), label = { Text("Описание") })
                state.composeValidation?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                state.composeError?.let { Text(errorMessage(it), color = MaterialTheme.colorScheme.error) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = actions.onSubmitCompose, enabled = !state.composeSubmitting) { Text("Отправить на модерацию") }
                    TextButton(onClick = actions.onCloseCompose) { Text("Отмена") }
                }
            }
            state.loading -> Progress("Загружаем предложения…")
            state.error != null -> ErrorRetry(state.error, actions.onRetry)
            else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        ProposalFilter.entries.forEach { filter ->
                            FilterChip(state.filter == filter, { actions.onFilter(filter.name) }, { Text(filter.label) })
                        }
                    }
                }
                val shown = state.proposals.filter { state.filter.status == null || it.status == state.filter.status }
                if (shown.isEmpty()) item { Text("Предложений пока нет.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                items(shown, key = { it.id }) { proposal -> ProposalRow(proposal) }
                item {
                    Button(onClick = actions.onOpenCompose, modifier = Modifier.fillMaxWidth()) { Text("Предложить свою работу") }
                }
            }
        }
    }
}

// ---- master/services/schedule/{kind}/{id}: a service's own weekly schedule ----

private val weekdays = listOf("Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье")

@Composable
fun ScheduleContent(state: ServiceScheduleUiState, actions: ScheduleActions, modifier: Modifier?) {
    Column((modifier ?: Modifier).fillMaxSize()) {
        ServicesTopBar(state.title.ifBlank { "Расписание" }, actions.onBack)
        when {
            state.loading -> Progress("Загружаем расписание…")
            state.error != null -> ErrorRetry(state.error, actions.onRetry)
            else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(state.days) { index, day ->
                    val name = weekdays.getOrElse(day.weekday - 1) { "День ${day.weekday}" }
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(name, Modifier.weight(1f))
                            Switch(
                                checked = day.isWorking,
                                onCheckedChange = { actions.onToggleDay(index) },
                                modifier = Modifier.semantics { contentDescription = "Рабочий день: $name" },
                            )
                        }
                        if (day.isWorking) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                OutlinedTextField(day.start.orEmpty(), { actions.onTimeChange(index, true, it) }, Modifier.weight(1f), label = { Text("С") }, singleLine = true)
                                OutlinedTextField(day.end.orEmpty(), { actions.onTimeChange(index, false, it) }, Modifier.weight(1f), label = { Text("До") }, singleLine = true)
                            }
                        }
                    }
                }
                item {
                    Text("Длительность слота")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        listOf(15, 30, 60).forEach { minutes ->
                            FilterChip(state.slotDurationMinutes == minutes, { actions.onSlotChange(minutes) }, { Text(formatDuration(minutes)) })
                        }
                    }
                }
                item {
                    if (!state.isValid) Text("Нужен хотя бы один рабочий день, и начало дня раньше конца.", color = MaterialTheme.colorScheme.error)
                    state.actionError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    if (state.saved) Text("Расписание сохранено: рабочих дней — ${state.workingDaysCount}.")
                    Button(onClick = actions.onSave, enabled = state.isValid && !state.saving, modifier = Modifier.fillMaxWidth()) {
                        Text("Сохранить расписание")
                    }
                }
            }
        }
    }
}
