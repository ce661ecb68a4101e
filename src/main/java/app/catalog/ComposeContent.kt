/*
 * Picks and lays out the catalog's composable content from CatalogUiState, passing CatalogActions
 * down so child composables can report user input. ComposeContent chooses one section per screen,
 * while the two list helpers wrap item builders in a full-size LazyColumn with shared padding and
 * spacing.
 */
package app.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens

@Composable
private fun ComposeContent(state: CatalogUiState, actions: CatalogActions) {
    // Branches are tried in order, so a progress indicator wins over every screen until
    // placeLoaded is true, and any unmatched screen falls back to the grouped service list.
    when {
        !state.placeLoaded -> ProgressIndicator()
        state.screen == Screen.LOCATION_PROMPT -> LocationPrompt(state, actions)
        state.screen == Screen.SEARCH -> SearchField(state, actions)
        state.screen == Screen.CATEGORIES -> CategoriesSection(state, actions)
        // The matched screen value is passed on so the section can read its fields.
        state.screen is Screen.SERVICES -> ServiceList(state.screen, state, actions)
        state.screen is Screen.WORKS -> SectionHeader(state.screen, state, actions)
        state.screen is Screen.RESULTS -> ResultsSection(state.screen, state, actions)
        else -> GroupedServiceList(state, actions)
    }
}

@Composable
private fun CategoryListContent(state: CatalogUiState, actions: CatalogActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.ContentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.ItemSpacing),
    ) {
        categoryItems(state, actions)
    }
}

@Composable
private fun ServiceListContent(state: CatalogUiState, actions: CatalogActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.ContentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.ItemSpacing),
    ) {
        serviceItems(state, actions)
    }
}
