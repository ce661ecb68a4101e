/*
 * Jetpack Compose UI for a multi-step booking flow: choosing works, entering quantities, picking a
 * time slot, confirming, and a success page. BookingScreen gets a Hilt view model, starts loading
 * for the master id, collects its UI state, and wraps the view-model calls in a BookingActions
 * bundle. BookingContent chooses between the success page, a spinner, an error, or
 * BookingStepBody. BookingStepBody switches on BookingUiState.step and places StepActionButton
 * under every step body. State only flows down as BookingUiState, and user events only flow up
 * through BookingActions lambdas, so no composable here keeps its own state.
 */
package booking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogMasterProfile
import app.britera.state.ErrorInfo
import components.QuantityStepper
import booking.BookingFormat as BookingFeature
import booking.BottomAction as StepButtonState
import app.services.icons.Dimens
import java.util.Locale

val StepConnectorWidth = 24.dp
val StepConnectorHeight = 1.dp
/**
 * Reuses the connector height value (1.dp) as shadow elevation, so changing StepConnectorHeight
 * also changes the shadow on OfferCard, SlotChip and unselected SelectableChip.
 */
val CardElevation = StepConnectorHeight
val SuccessTopSpacing = 72.dp

/**
 * Draws a circle of the given size with the initials centered on it. Splitting is on single spaces
 * only, so " anna  lee " trims to "anna  lee", splits to "anna", "", "lee", and drops the empty
 * part, giving "AL". A name that is blank or only spaces falls back to the default letter.
 */
@Composable
fun InitialsAvatar(name: String, size: Dp = 56.dp) {
    // Up to two initials from the words of the name, "М" when there are none.
    val initials = name.trim().split(' ')
        .filter { it.isNotEmpty() }
        .take(2)
        .map { it.first().uppercaseChar() }
        .joinToString("")
        .ifEmpty { "М" }
    Box(
        modifier = Modifier
            .size(size)
            .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            initials,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Returns without drawing anything when no profile is loaded. BookingContent only calls this once
 * a profile exists, so the guard matters only for other callers.
 */
@Composable
fun BookingStepBody(state: BookingUiState, actions: BookingActions) {
    val profile = state.profile ?: return
    val step = state.step
    Column(modifier = Modifier.fillMaxSize()) {
        // The quantity step has no progress header and goes straight to the offer list.
        if (step != BookingStep.QUANTITY) {
            StepProgressHeader(step, profile)
        }
        // The weight makes the step body take all spare height, which keeps the error text and the
        // action button pinned at the bottom.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (step) {
                BookingStep.WORKS -> ProfileCard(state, profile, actions)
                BookingStep.QUANTITY -> QuantityStep(state, actions)
                BookingStep.SLOTS -> SlotsSection(state, actions)
                // The confirm step draws a read-only summary of the master, the quote and the
                // chosen slot; nothing can be picked here.
                BookingStep.CONFIRM -> SlotPicker(state)
                // Success never reaches this branch, because BookingContent returns early for it.
                BookingStep.SUCCESS -> Unit
            }
        }
        // Errors from user actions appear just above the button. A null message from errorMessage
        // shows as empty text.
        state.actionError?.let { err ->
            Text(
                BookingFeature.errorMessage(err, "Не удалось выполнить действие.").orEmpty(),
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.medium),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        StepActionButton(state, actions)
    }
}

/**
 * Turns the current step into a StepButtonState, the alias for BottomAction, whose positional
 * arguments are label, enabled, loading and click action. Where a loading flag is passed, the
 * enabled flag also requires it to be false, so a spinner only ever shows in a disabled button.
 */
@Composable
fun StepActionButton(state: BookingUiState, actions: BookingActions) {
    val button = when (state.step) {
        // The label says quantities come next only when some selected offer is in
        // selectedUnitOffers. The button stays disabled until allSelectedHaveSubService holds and
        // no quote request is running.
        BookingStep.WORKS -> StepButtonState(
            if (state.selectedUnitOffers.isNotEmpty()) "Указать количество" else "Выбрать время",
            state.allSelectedHaveSubService && !state.quoteLoading,
            state.quoteLoading,
            actions.onContinueWorks,
        )
        // Needs a quote before slots can be loaded, so a failed or missing quote blocks this step.
        BookingStep.QUANTITY -> StepButtonState(
            "Выбрать время",
            state.quote != null && !state.quoteLoading,
            state.quoteLoading,
            actions.onLoadSlots,
        )
        // The loading flag is fixed at false here because SlotsSection shows its own spinner while
        // slots load. The else branch below covers the confirm step and needs both a slot and a
        // quote.
        BookingStep.SLOTS -> StepButtonState(
            "Продолжить",
            state.selectedStartsAt != null && !state.slotsLoading,
            false,
            actions.onContinueConfirm,
        )
        else -> StepButtonState(
            "Подтвердить запись",
            state.selectedStartsAt != null && state.quote != null && !state.creating,
            state.creating,
            actions.onCreate,
        )
    }
    Button(
        onClick = button.action,
        modifier = Modifier.fillMaxWidth().padding(Dimens.medium),
        enabled = button.enabled,
    ) {
        // The spinner takes the place of the label while loading.
        if (button.loading) CircularProgressIndicator() else Text(button.label)
    }
}

/**
 * Draws nothing until a quote exists.
 */
@Composable
fun SlotPicker(state: BookingUiState) {
    val quote = state.quote ?: return
    // Looks up the chosen start time within the selected day only. If the selected date changes to
    // a day without that start time, the date card is left out.
    val slot = state.findSelectedDay?.slots?.firstOrNull { it.startsAt == state.selectedStartsAt }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.medium),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium),
    ) {
        // The master header is added only when a profile is present; the quote card comes after
        // it.
        state.profile?.let { profile -> item { MasterHeader(profile) } }
        item { QuoteCard(quote) }
        if (slot != null) {
            item { InfoCard(BookingFeature.formatDateRange(slot.startsAt, slot.endsAt)) }
        }
    }
}

@Composable
fun InfoCard(text: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Text(text, modifier = Modifier.padding(Dimens.medium), style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Full-screen error with a retry button. The error may be null (BookingContent passes it when the
 * profile is missing), and the second argument is the fallback text handed to errorMessage.
 */
@Composable
fun ErrorState(error: ErrorInfo?, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            BookingFeature.errorMessage(error, "Не удалось открыть запись.").orEmpty(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        OutlinedButton(onClick = onRetry, modifier = Modifier.padding(top = Dimens.medium)) {
            Text("Повторить")
        }
    }
}

/**
 * Both the whole card and the checkbox call onSelect, and the checkbox ignores its new value. The
 * checked state therefore comes only from the selected parameter, and each tap is a toggle.
 */
@Composable
fun OfferCard(
    offer: CatalogMasterOffer,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = CardElevation,
    ) {
        Row(modifier = Modifier.padding(Dimens.medium), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = selected, onCheckedChange = { onSelect() })
            Text(offer.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        }
    }
}

@Composable
fun StepProgressHeader(step: BookingStep, profile: CatalogMasterProfile) {
    // Number of highlighted step badges out of three.
    val progress = when (step) {
        // Works and quantity both count as the first of three steps.
        BookingStep.WORKS, BookingStep.QUANTITY -> 1
        BookingStep.SLOTS -> 2
        else -> 3
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.medium, vertical = Dimens.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Draws three numbered badges with a connector line between each pair. For SLOTS, progress
        // is 2, so badges 1 and 2 are active and badge 3 is not.
        for (index in 0 until 3) {
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .width(StepConnectorWidth)
                        .height(StepConnectorHeight)
                        .background(MaterialTheme.colorScheme.outlineVariant),
                )
            }
            NumberBadge(index + 1, index < progress)
        }
        Spacer(Modifier.weight(1f))
        val label = when (step) {
            BookingStep.WORKS, BookingStep.QUANTITY -> "Работа"
            BookingStep.SLOTS -> "Время"
            else -> "Готово"
        }
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InitialsAvatar(profile.displayName)
        Spacer(Modifier.width(Dimens.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                profile.displayName,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            // A rating is shown only when it is above zero. Locale.US keeps a dot as the decimal
            // mark on every device, so 4.86 becomes "★ 4.9". A missing rating shows as empty text,
            // so the row keeps its height.
            val rating = profile.rating.takeIf { it > 0.0 }?.let { "★ " + String.format(Locale.US, "%.1f", it) }
            Text(
                rating ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows one editor per selected unit offer, keyed by offer id. Text missing from quantityTexts
 * shows as empty, and edits go back with the offer's id. The quote card is added once a quote
 * exists.
 */
@Composable
fun QuantityStep(state: BookingUiState, actions: BookingActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.medium),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium),
    ) {
        items(state.selectedUnitOffers) { offer ->
            OfferDetails(
                offer = offer,
                quantity = state.quantityTexts[offer.id].orEmpty(),
                onQuantityChange = { value -> actions.onQuantityChange(offer.id, value) },
            )
        }
        state.quote?.let { quote -> item { QuoteCard(quote) } }
    }
}

@Composable
fun BookingScreen(
    masterId: String,
    onBack: () -> Unit,
    onBooked: () -> Unit,
    onHome: () -> Unit,
) {
    val viewModel: BookingViewModel = hiltViewModel()
    // Keyed on masterId, so the load runs once per id and again only when the id changes, not on
    // every recomposition.
    LaunchedEffect(masterId) { viewModel.load(masterId) }
    val state by viewModel.uiState.collectAsState()
    BookingContent(
        state = state,
        actions = BookingActions(
            onBack = { if (state.step == BookingStep.WORKS) onBack() else viewModel.back() },
            onRetry = viewModel::retry,
            onToggleOffer = { offerId: String -> viewModel.toggleOffer(offerId) },
            onQuantityChange = viewModel::onQuantityChange,
            onContinueWorks = viewModel::continueFromWorks,
            onLoadSlots = viewModel::loadSlotsStep,
            onRetrySlots = viewModel::retrySlots,
            onSelectDate = viewModel::selectDate,
            onSelectSlot = viewModel::selectSlot,
            onContinueConfirm = viewModel::continueToConfirm,
            onCreate = viewModel::create,
            onBookings = onBooked,
            onHome = onHome,
        ),
    )
}

@Composable
fun BookingContent(state: BookingUiState, actions: BookingActions) {
    val error = state.error
    val step = state.step
    // Success replaces the whole screen, top bar included, with the booking details.
    if (step == BookingStep.SUCCESS) {
        BookingDetails(detail = state.created, quote = state.quote, actions = actions)
        return
    }
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        val title = when (step) {
            BookingStep.WORKS -> "Запись"
            BookingStep.QUANTITY -> "Расчёт стоимости"
            BookingStep.SLOTS -> "Выберите время"
            BookingStep.CONFIRM -> "Проверьте запись"
            BookingStep.SUCCESS -> "Готово"
        }
        BookingTopBar(title, actions.onBack)
        // Loading wins over everything else. The step body needs both no error and a loaded
        // profile; any other case, including no error with a missing profile, shows the error view
        // with retry.
        when {
            state.loading -> LoadingState()
            error == null && state.profile != null -> BookingStepBody(state, actions)
            else -> ErrorState(error, actions.onRetry)
        }
    }
}

@Composable
fun EmptySlotsState(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Свободного времени нет.", style = MaterialTheme.typography.bodyLarge)
        OutlinedButton(onClick = onRetry, modifier = Modifier.padding(top = Dimens.medium)) {
            Text("Повторить")
        }
    }
}

@Composable
fun SlotsSection(state: BookingUiState, actions: BookingActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        val days = state.days
        val loading = state.slotsLoading
        // The empty state is shown only once loading has finished with no days. While the first
        // load runs, the empty day row and the title still appear above the spinner.
        if (days.isEmpty() && !loading) {
            EmptySlotsState(onRetry = actions.onRetrySlots)
            return
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = Dimens.medium),
            horizontalArrangement = Arrangement.spacedBy(Dimens.small),
        ) {
            // A day chip is selected when its date string equals selectedDate exactly.
            items(state.days) { day ->
                SlotChip(
                    day = day,
                    selected = day.date == state.selectedDate,
                    onClick = { actions.onSelectDate(day.date) },
                )
            }
        }
        Text(
            "Свободное время",
            modifier = Modifier.padding(horizontal = Dimens.medium, vertical = Dimens.small),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The spinner takes the remaining height under the title.
        if (loading) {
            LoadingState(Modifier.weight(1f))
            return
        }
        // Lists the slots of the selected day, or nothing when no day matches.
        SlotsGrid(state.findSelectedDay, state.selectedStartsAt, actions)
    }
}

@Composable
fun BookingDetailHeader(
    detail: BookingDetail?,
    masterName: String,
    serviceName: String,
) {
    // Top spacing, a check mark in a tinted circle, then status, headline, date range and the
    // master/service summary.
    Spacer(Modifier.height(SuccessTopSpacing))
    Box(
        modifier = Modifier
            .size(96.dp)
            .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onTertiaryContainer,
        )
    }
    // Only the exact status "CONFIRMED" shows the booked wording. Any other status, or a null
    // detail, shows the request-sent wording.
    val confirmed = detail?.status == "CONFIRMED"
    Text(
        if (confirmed) "ГОТОВО" else "ЗАЯВКА ОТПРАВЛЕНА",
        modifier = Modifier.padding(top = Dimens.medium),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
    Text(
        if (confirmed) "Вы записаны" else "Мастер подтвердит запись",
        modifier = Modifier.padding(top = Dimens.small),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineMedium,
    )
    Text(
        BookingFeature.formatDateRange(detail?.startsAt, detail?.endsAt),
        modifier = Modifier.padding(top = Dimens.small),
        style = MaterialTheme.typography.bodyLarge,
    )
    // Joins the non-blank names with " · ". When only the master name is set, it shows alone with
    // no separator; when both are blank, the line is left out.
    if (!(masterName.isBlank() && serviceName.isBlank())) {
        val summary = listOf(masterName, serviceName)
            .filter { it.isNotBlank() }
            .joinToString(" · ")
        Text(
            summary,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun BookingDetails(
    detail: BookingDetail?,
    quote: BookingQuote?,
    actions: BookingActions,
) {
    // Missing names become empty strings, so the header only has to test for blank values.
    val master = detail?.masterName ?: ""
    var service = detail?.serviceName ?: ""
    // Fall back to the first quoted work when the booking has no service name.
    if (service.isBlank()) {
        service = quote?.works?.firstOrNull()?.name ?: ""
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BookingDetailHeader(detail = detail, masterName = master, serviceName = service)
        Spacer(Modifier.height(Dimens.large))
        Button(onClick = actions.onBookings, modifier = Modifier.fillMaxWidth()) {
            Text("Мои записи")
        }
        OutlinedButton(
            onClick = actions.onHome,
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.small),
        ) {
            Text("На главную")
        }
        // The weighted spacer pushes the notice text to the bottom of the column.
        Spacer(Modifier.weight(1f))
        Text(
            "Мастер получит уведомление о новой записи.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(Dimens.large))
    }
}

@Composable
fun BookingTopBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
        }
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * Lists the master header followed by one selectable card per offer in the profile's order.
 */
@Composable
fun ProfileCard(state: BookingUiState, profile: CatalogMasterProfile, actions: BookingActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = Dimens.medium,
            top = Dimens.small,
            end = Dimens.medium,
            bottom = Dimens.medium,
        ),
        verticalArrangement = Arrangement.spacedBy(Dimens.small),
    ) {
        item { MasterHeader(profile = profile) }
        items(profile.offers) { offer ->
            OfferCard(
                offer = offer,
                selected = offer in state.selectedOffers,
                onSelect = { actions.onToggleOffer(offer.id) },
            )
        }
    }
}

/**
 * Shows avatar, name and the first offer's service title; the subtitle is blank when the profile
 * has no offers. The rating follows the same rule as in StepProgressHeader.
 */
@Composable
fun MasterHeader(profile: CatalogMasterProfile) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        InitialsAvatar(profile.displayName, 48.dp)
        Spacer(Modifier.width(Dimens.medium))
        Column(modifier = Modifier.weight(1f)) {
            Text(profile.displayName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(
                profile.offers.firstOrNull()?.serviceTitle ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (profile.rating > 0.0) {
            Text(
                "★ " + String.format(Locale.US, "%.1f", profile.rating),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * A fixed 64 dp tile that shows the day's date string exactly as received, with no formatting; the
 * selected tile uses primary colors.
 */
@Composable
fun SlotChip(
    day: BookingSlotsDay,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
    val contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    Surface(
        modifier = Modifier.width(64.dp).clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = containerColor,
        shadowElevation = CardElevation,
    ) {
        Text(day.date, modifier = Modifier.padding(Dimens.small), color = contentColor)
    }
}

@Composable
fun LoadingState(modifier: Modifier = Modifier.fillMaxSize()) {
    // fillMaxWidth is added to whatever modifier comes in, so a caller passing only weight(1f), as
    // SlotsSection does, still gets a full-width centered spinner.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun OfferDetails(
    offer: CatalogMasterOffer,
    quantity: String,
    onQuantityChange: (String) -> Unit,
) {
    Column {
        Text(offer.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        val includedUnit = offer.includedUnit
        // Shows the included unit and the price. A null unit leaves nothing after "за", so the
        // text reads "за  · " followed by the price.
        Text(
            "за " + (includedUnit ?: "") + " · " + BookingFeature.formatPrice(offer.price),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The stepper is given 9999.0 as its maximum value.
        QuantityStepper(
            quantity,
            onQuantityChange,
            Modifier.padding(top = Dimens.small),
            maxValue = 9999.0,
        )
        // The minimum of 1 is fixed text, not read from the offer; the duration comes from the
        // offer.
        Text(
            "Минимум 1 · " + BookingFeature.formatDuration(offer.durationMinutes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * One row per quoted work, then a highlighted total. The total is taken from quote.price, not
 * added up from the rows.
 */
@Composable
fun QuoteCard(quote: BookingQuote) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(modifier = Modifier.padding(Dimens.medium)) {
            quote.works.forEach { work ->
                LabelRow(work.name, BookingFeature.formatPrice(work.price))
            }
            LabelRow("Итого", BookingFeature.formatPrice(quote.price), highlighted = true)
        }
    }
}

/**
 * A disabled chip ignores taps and dims its text to 38 % alpha. A selected chip drops its shadow
 * and uses primary colors; selection takes precedence over the disabled color.
 */
@Composable
fun SelectableChip(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
    val contentColor = when {
        selected -> MaterialTheme.colorScheme.onPrimary
        enabled -> MaterialTheme.colorScheme.onSurface
        else -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
    }
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = containerColor,
        shadowElevation = if (selected) 0.dp else CardElevation,
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = Dimens.medium, vertical = Dimens.small),
            color = contentColor,
        )
    }
}

@Composable
fun SlotsGrid(
    day: BookingSlotsDay?,
    selectedSlot: String?,
    actions: BookingActions,
) {
    // A null day gives an empty list. A slot shows as selected when its startsAt string equals
    // selectedSlot, and every chip is passed enabled = true.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = Dimens.medium, end = Dimens.medium, bottom = Dimens.medium),
        verticalArrangement = Arrangement.spacedBy(Dimens.small),
    ) {
        items(day?.slots.orEmpty()) { slot ->
            SelectableChip(
                label = BookingFeature.formatDateRange(slot.startsAt, slot.endsAt),
                selected = slot.startsAt == selectedSlot,
                enabled = true,
                onClick = { actions.onSelectSlot(slot.startsAt) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun NumberBadge(value: Int, active: Boolean) {
    // Active badges use primary colors and inactive ones use surfaceVariant; the number is the
    // same in both cases.
    Box(
        modifier = Modifier
            .padding(horizontal = Dimens.extraSmall)
            .size(28.dp)
            .background(
                if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (active) {
            Text(
                value.toString(),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelLarge,
            )
        } else {
            Text(
                value.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * The label takes the spare width and the value is right-aligned; a highlighted value is bold in
 * the larger titleMedium style.
 */
@Composable
fun LabelRow(label: String, value: String, highlighted: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.extraSmall)) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        val valueStyle = if (highlighted) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
        Text(
            value,
            fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.End,
            style = valueStyle,
        )
    }
}
