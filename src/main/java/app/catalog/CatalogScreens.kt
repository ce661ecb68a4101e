/*
 * Wires Hilt view models to the catalog and favorites tab composables: each screen collects its
 * model's state flow and packs the model's methods into an actions bundle. Leaving the screen goes
 * through caller callbacks, which effects fire when state fields such as the pending master id or
 * the logged-out flag change. Pure helpers build the Russian-language texts: error messages,
 * distance labels, master counts with plural forms, and digit grouping.
 */
package app.catalog

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.support.ui.StateCollector
import com.fenveza.core.model.CatalogCategory
import com.fenveza.core.model.CatalogMasterCard
import com.fenveza.core.model.CatalogMasterWork
import com.fenveza.core.model.CatalogService
import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.Place
import com.fenveza.core.model.masterAddressLine
import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.ErrorInfo as AppError
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.services.icons.Dimens
import app.catalog.CatalogServiceSection as ServiceGroup
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Puts a query field above the search results in a titled section that never shows the notice
 * banner. The results get the height left over through weight(1f) in the section's column. The
 * fourth argument of queryField is built from the actions and the number 1; the place picker
 * passes 0 to the same constructor.
 */
@Composable
fun searchSection(state: CatalogUiState, actions: CatalogActions) {
    titledSection("Поиск", actions.onBack, false) {
        queryField(state.searchQuery, actions.onSearchQueryChange, "Мастер, услуга или работа", StringCallbackAction(actions, 1))
        searchResults(state, actions, Modifier.weight(1f))
    }
}

/**
 * Renders a title row with an optional trailing text button. The title takes all the width the
 * button leaves free through weight(1f), so the button sits at the end edge. emphasizeTitle picks
 * titleSmall over titleMedium.
 */
@Composable
fun textWithAction(
    text: String,
    actionLabel: String? = null,
    actionClick: (() -> Unit)? = null,
    emphasizeTitle: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = if (emphasizeTitle) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium,
        )
        // The button is drawn only when both the label and the click handler are given; one
        // without the other renders the title alone.
        if (actionLabel != null && actionClick != null) {
            TextButton(onClick = actionClick) {
                Text(text = actionLabel)
            }
        }
    }
}

/**
 * Renders a bordered service card with two tap targets: the whole card calls onClick, and the row
 * of work chips calls onWorksClick through its own clickable modifier.
 */
@Composable
fun serviceCard(service: CatalogService, onClick: () -> Unit, onWorksClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(
            modifier = Modifier.padding(Dimens.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
        ) {
            // No action label is passed, so textWithAction draws only the title here.
            textWithAction(text = service.title, emphasizeTitle = true)
            Text(
                text = formatServiceSummary(service),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The clickable modifier goes to the chips row, so taps on the chips reach
            // onWorksClick instead of the card's onClick.
            serviceWorks(service.works, Modifier.clickable(onClick = onWorksClick))
        }
    }
}

/**
 * Lists the services under the section's title, with the notice banner shown when the state comes
 * from the cache.
 */
@Composable
fun serviceList(serviceList: ServicesSection, state: CatalogUiState, actions: CatalogActions) {
    // Only services that have at least one master are shown.
    val visibleServices = remember(state.services) { state.services.filter { it.masterCount > 0 } }
    titledSection(serviceList.title, actions.onBack, state.fromCache) {
        LazyColumn(
            contentPadding = PaddingValues(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            // Each card gets two ServiceClickAction objects for the same service: the one built
            // with 1 handles the card tap and the one built with 0 handles the works row.
            // catalogHome pairs them the same way.
            items(visibleServices) { service ->
                serviceCard(
                    service,
                    ServiceClickAction(actions, service, 1),
                    ServiceClickAction(actions, service, 0),
                )
            }
        }
    }
}

/**
 * Renders a single search suggestion as a tappable card that shows its title.
 */
@Composable
fun suggestionCard(suggestion: CatalogSuggestion, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Text(
            text = suggestion.title,
            modifier = Modifier.padding(Dimens.itemSpacing),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Renders the first works of a service as pill-shaped chips, each cut to one line with an
 * ellipsis.
 */
@Composable
fun serviceWorks(works: List<CatalogServiceWork>, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
    ) {
        // At most two works are shown as chips.
        works.take(2).forEach { work ->
            Surface(
                shape = CircleShape,
                color = MaterialTheme.colorScheme.secondaryContainer,
            ) {
                Text(
                    text = work.title,
                    modifier = Modifier.padding(horizontal = Dimens.smallSpacing, vertical = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Renders a bordered card with a work's title over a subtitle that the caller supplies.
 */
@Composable
fun serviceWorkCard(work: CatalogServiceWork, subtitle: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(modifier = Modifier.padding(Dimens.itemSpacing)) {
            Text(
                text = work.title,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Lists state.works under the title of j1, and repeats that title as the subtitle of every work
 * card. The notice banner appears when the state comes from the cache.
 */
@Composable
fun sectionHeader(j1: WorksSection, state: CatalogUiState, actions: CatalogActions) {
    titledSection(j1.title, actions.onBack, state.fromCache) {
        // A work opens the masters of the section's service under the work's title.
        LazyColumn(
            contentPadding = PaddingValues(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            // Each card's tap action is built from the actions, the section and that work.
            items(state.works) { work ->
                serviceWorkCard(work, j1.title, ServiceWorkClickAction(actions, j1, work))
            }
        }
    }
}

/**
 * Builds a service's summary line: the number of works with its Russian plural form, and then any
 * nearby cities. For example, 1 gives "1 работа", 3 gives "3 работы", 11 gives "11 работ" and 0
 * gives "0 работ".
 */
fun formatServiceSummary(service: CatalogService): String {
    val works = service.works.size
    val summary = when {
        // The singular form covers numbers ending in 1, except those ending in 11: 21 takes it,
        // but 111 does not.
        works % 10 == 1 && works % 100 != 11 -> "$works работа"
        usesFewForm(works) -> "$works работы"
        else -> "$works работ"
    }
    // takeIf turns an empty list into null, so no suffix is added. For example, 2 works with
    // cities A and B give "2 работы · ещё в A, B".
    val source = service.nearbyCities.takeIf { it.isNotEmpty() }?.joinToString(", ")
    return if (source == null) summary else "$summary · ещё в $source"
}

/** Shows a loading indicator, the error or the [content], in that order of priority. */
@Composable
fun stateContent(
    state: CatalogUiState,
    onRetry: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The box fills whatever size the caller's modifier allows, so every state variant gets the
    // same area.
    Box(modifier = modifier.fillMaxSize()) {
        val error = state.error
        // When loading and error are both set, the spinner wins and the error stays hidden until
        // loading ends.
        if (state.isLoading) {
            loadingIndicator()
        } else if (error != null) {
            locationTitle(error, onRetry)
        } else {
            content()
        }
    }
}

/**
 * Shows an error filling the screen: an error icon, the text from catalogErrorMessage and a retry
 * button that calls onRetry. stateContent, placeResults and searchResults all use it for their
 * error state.
 */
@Composable
fun locationTitle(k: AppError, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.errorPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Outlined.ErrorOutline,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error,
        )
        Text(
            text = catalogErrorMessage(k),
            modifier = Modifier.padding(top = Dimens.itemSpacing),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The button's content is the retryLabel composable, passed as a value instead of as a
        // trailing lambda.
        OutlinedButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = Dimens.smallSpacing),
            content = retryLabel,
        )
    }
}

/**
 * A centred spinner that fills its parent, used as the loading state of full-area content.
 */
@Composable
fun loadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize().padding(Dimens.loadingPadding),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Stacks the top bar, an optional notice banner and the content in a full-size column. The content
 * runs in ColumnScope, so callers can give a child weight(1f) to fill the height left below the
 * bar and the banner.
 */
@Composable
fun titledSection(
    title: String,
    onBack: (() -> Unit)?,
    showBanner: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        screenTopBar(title, onBack)
        // Callers pass state.fromCache here, so the banner marks data shown from the cache.
        if (showBanner) {
            noticeBanner()
        }
        content()
    }
}

/**
 * Puts the catalog home grid on a full-size surface in the background colour.
 */
@Composable
fun catalogScreen(state: CatalogUiState, actions: CatalogActions, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        catalogHome(state, actions)
    }
}

/**
 * Draws a fixed 56 dp bar with the title centred and cut to one line. A back button appears at the
 * start edge only when onBack is not null; locationPicker passes null to hide it.
 */
@Composable
fun screenTopBar(title: String, onBack: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = Dimens.screenPadding),
        contentAlignment = Alignment.Center,
    ) {
        if (onBack != null) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.align(Alignment.CenterStart),
                content = backIcon,
            )
        }
        // The horizontal padding keeps the title clear of the back button.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 64.dp),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Lists the categories in a titled section, with the notice banner shown when the state comes from
 * the cache.
 */
@Composable
fun categoriesSection(state: CatalogUiState, actions: CatalogActions) {
    titledSection("Категории", actions.onBack, state.fromCache) {
        LazyColumn(
            contentPadding = PaddingValues(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            // As with services, the action built with 1 handles the card tap and the one built
            // with 0 handles the title text.
            items(state.categories) { category ->
                categoryChip(
                    category,
                    CategoryClickAction(actions, category, 1),
                    CategoryClickAction(actions, category, 0),
                )
            }
        }
    }
}

/**
 * The Surface sends taps to onClick, but the title Text has its own clickable with onMoreClick. A
 * tap on the text goes to onMoreClick, and a tap on the card padding around it goes to onClick.
 */
@Composable
fun categoryChip(category: CatalogCategory, onClick: () -> Unit, onMoreClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Text(
            text = category.title,
            modifier = Modifier
                .clickable(onClick = onMoreClick)
                .padding(Dimens.itemSpacing),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Renders a full-width secondary-colour message, used for the hint and empty-result texts.
 */
@Composable
fun messageText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.smallSpacing),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Builds the home header: a row with the current place, a change button and a notifications
 * button, then a greeting that depends on the time of day and a fixed tagline.
 */
@Composable
fun GreetingHeader(state: CatalogUiState, actions: CatalogActions) {
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.screenPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Outlined.Place,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            // With no place chosen, a fixed placeholder text is shown instead of the name.
            Text(
                text = state.place?.name ?: "Место не выбрано",
                modifier = Modifier.padding(start = Dimens.screenPadding),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
            // The weighted spacer pushes the change and notification buttons to the end of the
            // row.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = actions.onOpenPlacePicker) {
                Text(text = "Изменить")
            }
            IconButton(onClick = actions.onOpenNotifications, content = headerActionIcon)
        }
        // Reads the hour from the device clock in the default time zone each time the header
        // recomposes; nothing else triggers an update.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The when yields the base phrase and "!" is appended to it. For example, 9 gives morning,
        // 14 gives day, and 20 or 3 give evening, since every hour outside 5..17 falls to the else
        // branch.
        val greeting = when (hour) {
            in 5..11 -> "Доброе утро"
            in 12..17 -> "Добрый день"
            else -> "Добрый вечер"
        } + "!"
        Text(
            text = greeting,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = "Найдите мастера рядом и запишитесь онлайн.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows a compact 96 dp spinner while loading, a reason-specific message when there are no
 * masters, and otherwise a list of master cards. A tap passes that card to onMasterClick.
 */
@Composable
fun masterList(state: CatalogUiState, onMasterClick: (CatalogMasterCard) -> Unit) {
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth().height(96.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else if (state.masters.isEmpty()) {
        // The reason codes are matched as exact strings; null or any other value gets the general
        // "no masters yet" text.
        val message = when (state.mastersReason) {
            "radius_too_small" -> "В выбранном радиусе мастеров нет. Увеличьте радиус поиска."
            "no_match" -> "По этому запросу никого не нашли. Попробуйте изменить условия."
            else -> "Мастеров пока нет. Загляните позже или выберите другое место."
        }
        messageText(message)
    } else {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
            // The click lambda captures the card of each row, so the caller gets the card that was
            // tapped.
            items(state.masters) { master ->
                masterCard(master, onClick = { onMasterClick(master) })
            }
        }
    }
}

/**
 * Builds the home screen as a two-column grid. The header and an optional error card span both
 * columns, and each group adds a full-width title row followed by its service cards, two per row.
 */
@Composable
fun catalogHome(state: CatalogUiState, actions: CatalogActions) {
    // Services with masters, grouped by category and ordered like the category list.
    val groups = remember(state.categories, state.services) {
        // Grouping reruns only when categories or services change, because it sits inside remember
        // with those keys.
        val visibleServices = state.services.filter { it.masterCount > 0 }
        if (visibleServices.isNotEmpty()) {
            // Maps each category id to its title, used when the services carry no category name of
            // their own.
            val categoryTitles = state.categories.associate { it.id to it.title }
            // Maps each category id to its position in the category list, used below to sort the
            // groups.
            val categoryOrder = state.categories.withIndex().associate { it.value.id to it.index }
            visibleServices.groupBy { it.categoryId }
                .map { (categoryId, services) ->
                    var title = services.first().category
                    if (title.isBlank()) {
                        title = categoryTitles[categoryId] ?: "Другое"
                    }
                    ServiceGroup(categoryId, title, services)
                }
                .sortedWith(compareBy<ServiceGroup> { categoryOrder[it.categoryId] })
        } else {
            emptyList()
        }
    }
    // A general error takes precedence over the home services error, so at most one error card is
    // shown.
    val error = state.error ?: state.homeServicesError
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.smallSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        // maxLineSpan makes this item take the whole row of both columns.
        item(span = { GridItemSpan(maxLineSpan) }) {
            GreetingHeader(state, actions)
        }
        if (error != null) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                addressCard(error, actions.onRetry)
            }
        }
        groups.forEach { group ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                textWithAction(group.title)
            }
            // Service cards fill single cells, so a group with three services takes two rows and
            // leaves one cell empty.
            items(group.services) { service ->
                groupedServiceCard(
                    service,
                    ServiceClickAction(actions, service, 1),
                    ServiceClickAction(actions, service, 0),
                )
            }
        }
    }
}

/**
 * A compact service card for the grid: the title is cut to two lines, and only the summary text is
 * tied to onWorksClick; taps anywhere else on the card go to onClick.
 */
@Composable
fun groupedServiceCard(service: CatalogService, onClick: () -> Unit, onWorksClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(modifier = Modifier.padding(Dimens.itemSpacing)) {
            Text(
                text = service.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = formatServiceSummary(service),
                modifier = Modifier.clickable(onClick = onWorksClick),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows an error inline within the home grid: the message text and a compact retry button, without
 * the icon or the full-screen layout of locationTitle.
 */
@Composable
fun addressCard(k: AppError, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = catalogErrorMessage(k),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        OutlinedButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = Dimens.itemSpacing),
            content = compactRetryLabel,
        )
    }
}

/** Round avatar with the first letter of [name]. */
@Composable
fun avatar(name: String, size: Int = 36) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = name.trim().take(1).uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Lays out a master card: avatar and name with the address and distance line, then the rating row
 * and up to two work chips. The whole card calls onClick.
 */
@Composable
fun masterCard(master: CatalogMasterCard, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(
            modifier = Modifier.padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                avatar(master.displayName)
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = Dimens.itemSpacing),
                ) {
                    Text(
                        text = master.displayName,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    masterSubtitle(master)
                }
            }
            masterRating(master)
            masterWorks(master.works, Modifier.fillMaxWidth())
        }
    }
}

/**
 * While detection runs, shows a small spinner with a progress text. Otherwise it shows the detect
 * button and, when the last automatic attempt failed, a hint to pick a place by hand.
 */
@Composable
fun locationStatus(state: CatalogUiState, actions: CatalogActions) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = Dimens.screenPadding)) {
        if (state.locationDetecting) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                Text(
                    text = "Определяем местоположение…",
                    modifier = Modifier.padding(start = Dimens.screenPadding),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            // Zero horizontal content padding lines the button text up with the rest of the
            // column.
            TextButton(
                onClick = actions.onDetectLocation,
                contentPadding = PaddingValues(horizontal = 0.dp),
                content = detectLocationLabel,
            )
            if (state.autoDetectFailed) {
                Text(
                    text = "Не удалось определить местоположение. Выберите населённый пункт вручную.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Joins the address line and the distance label with " · ", dropping any null part. For example,
 * an address line A and 0.45 km give "A · 450 м".
 */
@Composable
fun masterSubtitle(card: CatalogMasterCard) {
    val text = listOfNotNull(
        masterAddressLine(card.placeName, card.address),
        distanceLabel(card.distanceKm),
    ).joinToString(" · ")
    // When both parts are null the joined text is empty and no Text is added, so the card has no
    // subtitle line.
    if (text.isNotBlank()) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Renders the first works of a master as one-line chips; it matches serviceWorks apart from the
 * chip colour and the item type.
 */
@Composable
fun masterWorks(works: List<CatalogMasterWork>, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
    ) {
        // At most two works are shown as chips.
        works.take(2).forEach { work ->
            Surface(
                shape = CircleShape,
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Text(
                    text = work.title,
                    modifier = Modifier.padding(horizontal = Dimens.smallSpacing, vertical = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Shows the master list under the title of f. A tap passes the card's masterId to onOpenMaster.
 */
@Composable
fun resultsSection(f: FilterSection, state: CatalogUiState, actions: CatalogActions) {
    titledSection(f.title, actions.onBack, state.fromCache) {
        masterList(state) { actions.onOpenMaster(it.masterId) }
    }
}

/**
 * A full-width banner in the secondary container colour, with fixed content from noticeContent;
 * titledSection shows it when asked.
 */
@Composable
fun noticeBanner() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.smallSpacing, vertical = Dimens.screenPadding),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
        content = noticeContent,
    )
}

/**
 * Shows the place picker: a query field, the location status and the place results, which take the
 * remaining height.
 */
@Composable
fun locationPicker(state: CatalogUiState, actions: CatalogActions) {
    // Without a chosen place the user has to pick one before leaving.
    val shouldResolveLocation = state.placeLoaded && state.place == null
    // Requiring placeLoaded means that before the place has loaded, the title reads "Где искать"
    // and the back button stays available.
    titledSection(
        title = if (shouldResolveLocation) "Выберите место" else "Где искать",
        onBack = if (shouldResolveLocation) null else actions.onBack,
    ) {
        // The query field's fourth argument is built with 0, where the search section uses 1.
        queryField(state.placesQuery, actions.onPlacesQueryChange, "Начните вводить название", StringCallbackAction(actions, 0))
        locationStatus(state, actions)
        placeResults(state, actions, Modifier.weight(1f))
    }
}

/**
 * Picks one state in a fixed order: loading, error, a query that is too short, no results after a
 * search, and otherwise the list of places.
 */
@Composable
fun placeResults(state: CatalogUiState, actions: CatalogActions, modifier: Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        val placeSearchError = state.placesError
        if (state.placesLoading) {
            loadingIndicator()
        } else if (placeSearchError != null) {
            locationTitle(placeSearchError, actions.onRetry)
        } else if (state.placesQuery.trim().length < 2) {
            messageText("Введите хотя бы два символа названия.")
        } else if (state.placesSearched && state.places.isEmpty()) {
            messageText("Ничего не нашли. Проверьте название.")
        } else {
            LazyColumn(
                contentPadding = PaddingValues(vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
            ) {
                // A place is marked selected when its name equals the current place's name, so
                // places with the same name are all highlighted.
                items(state.places) { place ->
                    placeRow(
                        place,
                        selected = place.name == state.place?.name,
                        onClick = { actions.onSelectPlace(place) },
                    )
                }
            }
        }
    }
}

/**
 * Renders one place as a tappable row; it is disabled when the place is not selectable and tinted
 * when selected.
 */
@Composable
fun placeRow(place: Place, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = place.selectable,
        shape = MaterialTheme.shapes.small,
        color = if (selected) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surfaceContainerLowest
        },
    ) {
        Text(
            text = place.name,
            modifier = Modifier.padding(Dimens.itemSpacing),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows a star, the rating and the review count. A rating of zero or less reads "Новый мастер";
 * otherwise it has one decimal with a comma, so 4.75 gives "4,8". The review suffix is added only
 * for a positive count: 21 takes "отзыв", 3 takes "отзыва" and 12 takes "отзывов".
 */
@Composable
fun masterRating(card: CatalogMasterCard) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.tertiary,
        )
        val rating = card.rating
        Text(
            text = if (rating <= 0.0) {
                "Новый мастер"
            } else {
                "%.1f".format(rating).replace('.', ',')
            },
            modifier = Modifier.padding(start = 2.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
        )
        if (card.reviewsCount > 0) {
            Text(
                text = " · ${card.reviewsCount} " + when {
                    card.reviewsCount % 10 == 1 && card.reviewsCount % 100 != 11 -> "отзыв"
                    usesFewForm(card.reviewsCount) -> "отзыва"
                    else -> "отзывов"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Follows the same order as placeResults but has no searched flag: once the query has two
 * characters, an empty suggestion list shows "nothing found" at once.
 */
@Composable
fun searchResults(state: CatalogUiState, actions: CatalogActions, modifier: Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        val searchError = state.searchError
        if (state.searchLoading) {
            loadingIndicator()
        } else if (searchError != null) {
            locationTitle(searchError, actions.onRetry)
        } else if (state.searchQuery.trim().length < 2) {
            messageText("Введите хотя бы два символа.")
        } else if (state.suggestions.isEmpty()) {
            messageText("Ничего не нашли. Попробуйте другое название.")
        } else {
            LazyColumn(
                contentPadding = PaddingValues(vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
            ) {
                // Each row hands the whole suggestion object to onOpenSuggestion.
                items(state.suggestions) { suggestion ->
                    suggestionCard(suggestion, onClick = { actions.onOpenSuggestion(suggestion) })
                }
            }
        }
    }
}

/**
 * Connects PlacesViewModel to the catalog tabs. It collects the state, starts location detection
 * during the first load, opens masters the view model asks for, handles system back away from Home
 * and builds the actions bundle.
 */
@Composable
fun MainScreen(
    onOpenMaster: (String) -> Unit,
    onOpenNotifications: () -> Unit
) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so it outlives
    // recompositions and configuration changes.
    val viewModel: PlacesViewModel = hiltViewModel()
    // collectAsState recomposes this screen on each new state, and every derived value below is
    // recomputed from it.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The permission result map goes to onLocationPermissionResult; the launcher itself is handed
    // to detectLocation along with the context.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> viewModel.onLocationPermissionResult(result) }

    // Remembered so that the startup effect and the action share one lambda across recompositions.
    val detectLocation = remember(viewModel, context, permissionLauncher) {
        { viewModel.detectLocation(context, permissionLauncher) }
    }

    // True only during the first load, before any place exists, so a later reload of a chosen
    // place does not request location again.
    val loadingPlaces = state.isLoading && state.place == null
    // Keyed on the boolean, so detection reruns only when it turns true again, not on every state
    // emission.
    LaunchedEffect(loadingPlaces) {
        if (loadingPlaces) detectLocation()
    }

    // A master requested by the view model is opened once and then acknowledged.
    val pendingMasterId = state.openMasterId
    // Keyed on the id, so the effect restarts only when the id changes; a change back to null does
    // nothing.
    LaunchedEffect(pendingMasterId) {
        if (pendingMasterId != null) {
            onOpenMaster(pendingMasterId)
            viewModel.onMasterOpened()
        }
    }

    // System back is handled here only away from Home and outside the initial load; otherwise it
    // passes to the enclosing navigation.
    BackHandler(enabled = state.screen != CatalogScreen.Home && !loadingPlaces) {
        viewModel.back()
    }

    // Each view model method reference is wrapped in remember(viewModel) so the same function
    // object is reused across recompositions. onOpenMaster and onOpenNotifications come straight
    // from the caller.
    CatalogTabs(
        state = state,
        actions = CatalogActions(
            onBack = remember(viewModel) { viewModel::back },
            onRetry = remember(viewModel) { viewModel::retry },
            onOpenPlacePicker = remember(viewModel) { viewModel::openPlacePicker },
            onDetectLocation = detectLocation,
            onPlacesQueryChange = remember(viewModel) { viewModel::setPlacesQuery },
            onSelectPlace = remember(viewModel) { viewModel::selectPlace },
            onOpenCategories = remember(viewModel) { viewModel::openCategories },
            onOpenCategory = remember(viewModel) { viewModel::openCategory },
            onOpenService = remember(viewModel) { viewModel::openService },
            onOpenMastersForService = remember(viewModel) { viewModel::openMastersForService },
            onOpenMastersForCategory = remember(viewModel) { viewModel::openMastersForCategory },
            onOpenMaster = onOpenMaster,
            onOpenSearch = remember(viewModel) { viewModel::openSearch },
            onSearchQueryChange = remember(viewModel) { viewModel::setSearchQuery },
            onOpenSuggestion = remember(viewModel) { viewModel::openSuggestion },
            onOpenNotifications = onOpenNotifications,
        ),
    )
}

/**
 * Connects FavoritesViewModel to the favorites tabs. Back and opening a master go to the caller's
 * callbacks, and retry reloads through the view model's load.
 */
@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    onOpenMaster: (String) -> Unit,
    onLoggedOut: () -> Unit
) {
    val viewModel: FavoritesViewModel = hiltViewModel()
    // The State object is kept as well as being read through the delegate, because StateCollector
    // receives the holder itself.
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    // Runs on each change of the flag and calls back only when it is true.
    LaunchedEffect(state.loggedOut, block = StateCollector(onLoggedOut, stateHolder, null, 2) as suspend CoroutineScope.() -> Unit)

    // Retry calls load and onLoadMore calls loadMore; both are remembered per view model like the
    // catalog actions.
    FavoritesTabs(
        state = state,
        actions = FavoritesActions(
            onBack = onBack,
            onRetry = remember(viewModel) { viewModel::load },
            onLoadMore = remember(viewModel) { viewModel::loadMore },
            onOpenMaster = onOpenMaster,
        ),
    )
}

/**
 * The singleton errors are matched by equality, and the classes by type. A Validation error shows
 * its first field message, or the generic text when the map is empty.
 */
internal fun catalogErrorMessage(error: ErrorInfo): String = when (error) {
    // Both offline kinds share one message.
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    BookingErrorDefaults -> "Не удалось найти данные. Вернитесь и попробуйте снова."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Нет доступа к каталогу."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    is RateLimitError -> "Слишком много запросов. Подождите ${error.retryAfterSeconds} с."
    else -> "Не удалось загрузить каталог. Повторите попытку."
}

/**
 * A null distance gives no label. For example, 0.45 gives "450 м", 3.27 gives "3,3 км" and 12.8 is
 * truncated to "12 км".
 */
internal fun distanceLabel(distanceKm: Double?): String? {
    // The elvis return ends the function with null when there is no distance.
    val km = distanceKm ?: return null
    return when {
        // toInt truncates instead of rounding, so 0.9996 gives "999 м" and not "1 км".
        km < 1.0 -> "${(km * 1000.0).toInt()} м"
        // String.format follows the default locale, so the replace keeps a comma as the decimal
        // separator whatever that locale gives.
        km < 10.0 -> String.format("%.1f", km).replace('.', ',') + " км"
        else -> "${km.toInt()} км"
    }
}

/**
 * Returns the count followed by the matching Russian plural form of "мастер". Because Kotlin's %
 * keeps the sign, negative counts always take the "мастеров" form.
 */
internal fun formatMasterCount(count: Int): String {
    // For example, 21 and 101 take the singular form, 11 and 111 do not, 22 takes "мастера" and 12
    // or 25 take "мастеров".
    val one = count % 10 == 1 && count % 100 != 11
    val few = usesFewForm(count)
    // The one and few conditions cannot both hold, so the order of the branches does not change
    // the result.
    return when {
        one -> "$count мастер"
        few -> "$count мастера"
        else -> "$count мастеров"
    }
}

// Russian plural form for numbers ending in 2..4, except 12..14.
internal fun usesFewForm(count: Int): Boolean {
    // For example, 122 has last digit 2 and last two digits 22, so it uses the few form; 112 has
    // last two digits 12 and does not.
    val lastDigit = count % 10
    if (lastDigit in 2..4) {
        val lastTwo = count % 100
        if (lastTwo !in 11..14) {
            return true
        }
    }
    return false
}

// Groups digits in threes counting from the right, separated by spaces.
internal fun Int.groupDigits(): String {
    // For example, 1234567 reverses to "7654321", splits into "765", "432" and "1", and joins and
    // reverses back to "1 234 567".
    val digits = toString().reversed()
    // Chunking the reversed string groups from the right, so a leading partial group ends up on
    // the left; 123 stays "123" with no space.
    return digits.chunked(3).joinToString(" ").reversed()
}
