/*
 * Chooses the catalog tab's content from state.screen. Home stacks a search entry, a two-tab row
 * and the home content. Most other screens are wrapped in stateContent with the same onRetry. The
 * places picker and the search are not wrapped, so their own code handles loading. The file also
 * holds the search entry, the shared query field and label or icon lambdas kept as top-level
 * values.
 */
package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.services.icons.Dimens

/**
 * The catalog tab: Home with its services and categories tabs, and the screens opened from it.
 * Every screen but the place picker and the search shows the load's spinner or error first.
 */
@Composable
fun CatalogTabs(state: CatalogUiState, actions: CatalogActions) {
    // The Surface fills the screen with the background colour behind every catalog screen.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        when (val screen = state.screen) {
            CatalogScreen.Home -> Column(modifier = Modifier.fillMaxSize()) {
                searchEntry(actions.onOpenSearch)
                // The selected index is fixed at 0, so Home always marks the services tab. The
                // categories tab does not switch in place; it calls onOpenCategories.
                TabRow(selectedTabIndex = 0) {
                    // The services tab is already the current one, so its click does nothing.
                    Tab(selected = true, onClick = {}, text = { Text("Услуги") })
                    Tab(selected = false, onClick = actions.onOpenCategories, text = { Text("Категории") })
                }
                // The content gets weight(1f), so it fills the height left below the search entry
                // and the tabs.
                stateContent(state, actions.onRetry, Modifier.weight(1f)) { catalogHome(state, actions) }
            }
            // The places and search screens are the only ones not wrapped in stateContent.
            CatalogScreen.Places -> locationPicker(state, actions)
            CatalogScreen.Search -> searchSection(state, actions)
            // Categories uses a plain Modifier, unlike Home's weighted one, since nothing is
            // stacked above it here.
            CatalogScreen.Categories -> stateContent(state, actions.onRetry, Modifier) { categoriesSection(state, actions) }
            is ServicesSection -> stateContent(state, actions.onRetry, Modifier) { serviceList(screen, state, actions) }
            is WorksSection -> stateContent(state, actions.onRetry, Modifier) { sectionHeader(screen, state, actions) }
            is FilterSection -> stateContent(state, actions.onRetry, Modifier) { resultsSection(screen, state, actions) }
        }
    }
}

/** A tap target that looks like the search field and opens the search screen. */
@Composable
fun searchEntry(onClick: () -> Unit) {
    // Passing onClick to Surface makes the whole field-like card one tap target; no text can be
    // typed here.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding, vertical = Dimens.smallSpacing),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Row(modifier = Modifier.padding(Dimens.itemSpacing), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Search, contentDescription = null)
            Text(
                text = "Мастер, услуга или работа",
                modifier = Modifier.padding(start = Dimens.smallSpacing),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** The query field of the search and the place picker; the clear button shows once text is typed. */
@Composable
fun queryField(query: String, onQueryChange: (String) -> Unit, label: String, onClear: () -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding),
        label = { Text(label) },
        leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = onClear) { Icon(Icons.Filled.Clear, contentDescription = "Очистить") } }
        },
        singleLine = true,
    )
}

/**
 * These lambdas are top-level values, so every screen reuses the same instances. retryLabel and
 * compactRetryLabel render identical text.
 */
val retryLabel: @Composable RowScope.() -> Unit = { Text("Повторить") }
val compactRetryLabel: @Composable RowScope.() -> Unit = { Text("Повторить") }
val detectLocationLabel: @Composable RowScope.() -> Unit = { Text("Определить местоположение") }
val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад", tint = MaterialTheme.colorScheme.onBackground)
}
val headerActionIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Notifications, contentDescription = "Уведомления", tint = MaterialTheme.colorScheme.onBackground)
}
/**
 * This notice text says the catalog is offline and showing saved data.
 */
val noticeContent: @Composable () -> Unit = {
    Text(
        text = "Нет связи. Показаны сохранённые данные каталога.",
        modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = Dimens.itemSpacing),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        style = MaterialTheme.typography.bodySmall,
    )
}
