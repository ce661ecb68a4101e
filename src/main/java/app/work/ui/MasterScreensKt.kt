/*
 * Connects Hilt view models to the master-side screens and provides the pure formatting and list
 * helpers those screens use. Each composable collects its view model's state flow, passes that
 * state to a content composable and routes user events back through an actions object of method
 * references. Every screen watches the state's loggedOut flag and calls its onLoggedOut callback
 * when the flag becomes true. The helpers turn cents, minutes, pricing policies, statuses and
 * errors into Russian display text, filter and group services, parse wizard input and gather
 * cursor-paged results.
 */
package app.work.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.britera.state.Validation
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.Paged
import com.fenveza.core.model.PricingPolicy
import com.fenveza.core.model.Work
import androidx.compose.ui.Modifier
import app.work.ui.MasterPlaceEditor as PlaceEditor

@Composable
fun ServiceWizardScreen(
    onClose: () -> Unit,
    onCreated: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: OfferFormViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // The effect is keyed on the flag, so it runs again only when the value changes, and only a
    // true value triggers navigation.
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) {
            onLoggedOut()
        }
    }
    // Keyed on the created id, so onCreated fires once for each new non-null id and not on every
    // recomposition.
    LaunchedEffect(state.createdOfferId) {
        if (state.createdOfferId != null) {
            onCreated()
        }
    }
    WeightedRowContent(
        state = state,
        actions = MasterOfferWizardActions(
            // Steps back inside the wizard, closing it from the first step.
            onBack = {
                if (state.step.ordinal > state.firstStep.ordinal) {
                    // This branch is reached only while the current step's ordinal is past
                    // firstStep's. The step enum's declaration order must therefore match the
                    // wizard's order.
                    viewModel.back()
                } else {
                    onClose()
                }
            },
            onClose = onClose,
            onRetry = viewModel::retry,
            onQueryChange = viewModel::setQuery,
            onSelectService = viewModel::selectService,
            onSelectWork = viewModel::selectWork,
            onPriceChange = viewModel::setPrice,
            onDurationChange = viewModel::setDuration,
            onConfirmationChange = viewModel::setConfirmation,
            onNext = viewModel::next,
            onSubmit = viewModel::submit,
        ),
    )
}

/**
 * Builds a request only when both the price and the duration parse; if either is null, the whole
 * result is null. The confirmation flag maps to "REQUIRED" when set and to "NONE" otherwise.
 */
fun OfferWizardState.toRequest(): OfferSubmission? {
    val cents = parsePriceCents()
    val minutes = parseDurationMinutes()
    if (cents != null && minutes != null) {
        return OfferSubmission(
            durationMinutes = minutes,
            price = cents,
            confirmation = if (confirmationRequired) "REQUIRED" else "NONE",
        )
    }
    return null
}

/**
 * Follows cursors from a null start for at most maxPages calls and adds each page's items in
 * order. A failure on any page discards what was gathered and returns that failure. Hitting
 * maxPages returns the items so far as a success, even if a further cursor exists. For example,
 * with maxPages 3 and cursors "a", "b", "c", the items of three pages come back and "c" is never
 * fetched. With maxPages 0, fetch is never called and the result is an empty success.
 */
suspend fun <T> collectAllPages(
    pageSize: Int,
    maxPages: Int,
    fetch: suspend (String?, Int) -> Result<Paged<T>>,
): Result<List<T>> {
    val page = ArrayList<T>()
    var cursor: String? = null
    for (i in 0 until maxPages) {
        when (val status = fetch(cursor, pageSize)) {
            is Failure -> return status
            is Success -> {
                val body = status.value
                page.addAll(body.items)
                val value = body.nextCursor
                // A null or blank cursor both count as the last page.
                if (value.isNullOrBlank()) {
                    break
                }
                cursor = value
            }
        }
    }
    return Success(page)
}

fun PlaceEditor.isSectionComplete(): Boolean {
    // Address mode needs a positive city id and travel mode needs at least one city; any other
    // mode counts as complete.
    return when (mode) {
        "address" -> cityId > 0
        "travel" -> travelCityIds.isNotEmpty()
        else -> true
    }
}

@Composable
fun ProposalComposeScreen(
    onBack: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: VerificationViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) {
            onLoggedOut()
        }
    }
    val status = state
    showStatusBanner(
        state = status,
        actions = MasterProposalsActions(
            onBack = onBack,
            onRetry = viewModel::retry,
            onFilter = viewModel::setFilter,
            onOpenCompose = viewModel::openCompose,
            onCloseCompose = viewModel::closeCompose,
            onComposeNameChange = viewModel::setName,
            onComposeServiceChange = viewModel::setService,
            onComposeDescriptionChange = viewModel::setDescription,
            onSubmitCompose = viewModel::submitCompose,
        ),
        modifier = Modifier,
    )
}

fun filterServices(query: String, services: List<MasterServiceOption>): List<MasterServiceOption> {
    // The query is trimmed, so padding does not affect matching. An empty or all-space query
    // returns the input list itself.
    val trimmed = query.trim()
    if (trimmed.isEmpty()) {
        return services
    }
    val list = ArrayList<MasterServiceOption>()
    for (element in services) {
        // Matching is case-insensitive on either the service or the category name. For example,
        // "tile" matches a service named "Wall Tiles".
        if (!element.serviceName.contains(trimmed, true) && !element.categoryName.contains(trimmed, true)) {
            continue
        }
        list.add(element)
    }
    return list
}

@Composable
fun ScheduleScreen(
    onBack: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: ServiceScheduleViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) {
            onLoggedOut()
        }
    }
    ScheduleContent(
        state = state,
        actions = ScheduleActions(
            onBack = onBack,
            onRetry = viewModel::retry,
            onToggleDay = viewModel::toggleDay,
            onTimeChange = viewModel::changeTime,
            onSlotChange = viewModel::changeSlot,
            onSave = viewModel::save,
        ),
        modifier = null,
    )
}

fun joinPath(left: String?, right: String?): String? {
    // Two values give "left → right", one value is returned alone, and two nulls give null.
    if (left != null && right != null) {
        return "$left → $right"
    }
    return right ?: left
}

@Composable
fun PlacesScreen(
    onBack: () -> Unit,
    onAddWork: () -> Unit,
    onOpenProposals: () -> Unit,
    onEditWork: (String) -> Unit,
    onOpenSchedule: (String, Int, String) -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: CitySelectViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Runs on every ON_RESUME, including the first time the screen is shown, not only when
    // returning from another screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) {
            onLoggedOut()
        }
    }
    OfferStateView(
        state = state,
        actions = MasterServicesActions(
            onBack = onBack,
            onRetry = viewModel::retry,
            onAddWork = onAddWork,
            onOpenProposals = onOpenProposals,
            onOpenOffer = { offerId: String -> onEditWork(offerId) },
            onToggleOffer = viewModel::toggleOffer,
            onEditServicePlace = viewModel::editServicePlace,
            onOpenServiceSchedule = { card: MasterServiceCard ->
                onOpenSchedule(card.kind, card.serviceId, card.name)
            },
            onPlaceModeChange = viewModel::changePlaceMode,
            onPlaceQueryChange = viewModel::changePlaceQuery,
            onPlaceCityPick = viewModel::pickPlaceCity,
            onPlaceAddressChange = viewModel::changePlaceAddress,
            onPlaceTravelToggle = viewModel::togglePlaceCity,
            onPlaceDismiss = viewModel::closePlace,
            onPlaceSave = viewModel::savePlace,
            onDismissError = viewModel::dismissError,
        ),
        modifier = null,
    )
}

fun toServiceOption(state: OfferWizardState): OfferSubmission? = state.toRequest()

fun groupWorksByService(works: List<Work>): List<MasterServiceOption> {
    // Works with a null service id form one group whose option gets an empty id. The category
    // comes from the group's first work, and missing names fall back to fixed Russian labels.
    return works.groupBy { it.serviceId }
        .mapNotNull { (serviceId, group) ->
            val first = group.firstOrNull() ?: return@mapNotNull null
            MasterServiceOption(
                serviceId.orEmpty(),
                first.categoryId.orEmpty(),
                first.categoryName ?: "Другое",
                first.serviceName ?: "Услуги",
                group.sortedWith(compareBy { it.name }),
            )
        }
        .sortedWith(compareBy({ it.categoryName }, { it.serviceName }))
}

fun formatDuration(minutes: Int): String {
    var total = minutes
    // Zero and negative durations are shown as one minute.
    if (total < 1) {
        total = 1
    }
    // For example, 45 gives "45 мин", 120 gives "2 ч" and 135 gives "2 ч 15 мин".
    val hours = total / 60
    val rest = total % 60
    if (hours == 0) {
        return "$rest мин"
    }
    if (rest == 0) {
        return "$hours ч"
    }
    return "$hours ч $rest мин"
}

fun errorMessage(error: ErrorInfo): String {
    // Offline and no-network errors share one connection message. Any unmatched error falls back
    // to the generic load-failure text.
    if (error != OfflineError && error != NoNetworkError) {
        if (error == SessionExpiredError) {
            return "Сессия истекла. Войдите снова."
        }
        if (error == NoAccessError) {
            return "Нет доступа к работам."
        }
        if (error is Validation) {
            // Shows the first field message from the validation map and uses a generic prompt when
            // the map is empty.
            return error.fields.values.firstOrNull() ?: "Проверьте данные."
        }
        if (error is Conflict) {
            return "Данные устарели. Версия работы обновлена — проверьте и сохраните ещё раз."
        }
        return "Не удалось загрузить работы. Повторите попытку."
    }
    return "Нет связи. Проверьте подключение и повторите."
}

fun formatPrice(cents: Long): String {
    var c = cents
    // Negative amounts are shown as zero.
    if (c < 0L) {
        c = 0
    }
    val rubles = c / 100
    val kopeks = c % 100
    // Groups the ruble digits by thousands, separated by spaces.
    val withSpaces = rubles.toString().reversed().chunked(3).joinToString(" ").reversed()
    // For example, 123456789 cents gives 1234567 rubles and 89 kopeks, which is shown as "1 234
    // 567,89 ₽". A kopek value of 5 is padded to ",05", and whole rubles drop the fraction.
    if (kopeks == 0L) {
        return "$withSpaces ₽"
    }
    return "$withSpaces,${kopeks.toString().padStart(2, '0')} ₽"
}

/**
 * Gives the editable form of a price, with no digit grouping and no currency sign. For example,
 * 150050 becomes "1500,50" and 150000 becomes "1500".
 */
fun formatPriceInput(cents: Long): String {
    var c = cents
    if (c < 0L) {
        c = 0
    }
    val rubles = c / 100
    val kopeks = c % 100
    if (kopeks == 0L) {
        return rubles.toString()
    }
    return "$rubles,${kopeks.toString().padStart(2, '0')}"
}

fun proposalKindLabel(proposal: CatalogProposal): String {
    // Any kind other than "SERVICE", including unknown ones, gets the work label.
    if (proposal.kind == "SERVICE") {
        return "Предложенная услуга"
    }
    return "Предложенная работа"
}

fun proposalStatusLabel(status: String): String {
    return when (status) {
        "WITHDRAWN" -> "Отозвана"
        "PENDING" -> "На модерации"
        "REJECTED" -> "Отклонена"
        "APPROVED" -> "Одобрена"
        else -> status
    }
}

fun pricingLabel(policy: PricingPolicy?): String {
    // A missing policy, an unknown basis or an unknown unit all produce the per-work label.
    if (policy == null) {
        return "за работу"
    }
    return when (policy.basis) {
        "PER_DAY" -> "за день"
        "PER_HOUR" -> "за час"
        "PER_UNIT" -> {
            val unit = policy.unit
            var unitSize = policy.unitSize
            // Sizes below 1 are raised to 1, and a size of exactly 1 is left out of the label. A
            // whole size such as 10.0 prints as "10", while 2.5 prints as "2,5", so M2 gives "за
            // 2,5 м²". The DAY and HOUR units ignore the size.
            if (unitSize < 1.0) {
                unitSize = 1.0
            }
            val size = if (unitSize == 1.0) {
                ""
            } else {
                val number = if (unitSize % 1.0 == 0.0) {
                    unitSize.toInt().toString()
                } else {
                    unitSize.toString().replace('.', ',')
                }
                "$number "
            }
            when (unit) {
                "M2" -> "за ${size}м²"
                "M3" -> "за ${size}м³"
                "DAY" -> "за день"
                "HOUR" -> "за час"
                "METER" -> "за ${size}метр"
                else -> "за работу"
            }
        }
        else -> "за работу"
    }
}

fun workSummary(work: Work): String {
    // For example, 150000 cents with PER_HOUR and 90 minutes gives "1 500 ₽ · за час · 1 ч 30
    // мин".
    return formatPrice(work.defaultPrice.amount) + " · " + pricingLabel(work.pricingPolicy) + " · " +
        formatDuration(work.defaultDurationMinutes)
}

/** Parses "HH:mm" into minutes since midnight, or null when the text is not a valid time. */
fun parseTimeMinutes(value: String?): Int? {
    // The text must contain exactly one colon. Single-digit parts such as "9:05" are accepted and
    // give 545, while "24:00" and text with spaces are rejected.
    val parts = value?.split(":")?.takeIf { it.size == 2 } ?: return null
    val hours = parts[0].toIntOrNull()?.takeIf { it in 0..23 } ?: return null
    val minutes = parts[1].toIntOrNull()?.takeIf { it in 0..59 } ?: return null
    val time = Pair(hours, minutes)
    return time.first * 60 + time.second
}

/** Picks the Russian plural form for [count]. */
fun pluralize(count: Int, one: String, few: String, many: String): String {
    // For example, 1 and 21 give one, 3 gives few, and 0, 11, 12 and 112 give many. Negative
    // counts leave negative remainders, so they always fall through to many.
    val mod100 = count % 100
    val mod10 = count % 10
    if (mod100 !in 11..14) {
        if (mod10 == 1) {
            return one
        }
        if (mod10 in 2..4) {
            return few
        }
    }
    return many
}
