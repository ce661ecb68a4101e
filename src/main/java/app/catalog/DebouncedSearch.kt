/*
 * Waits 350 ms, then trims the typed text and hands it to the view model, as a suggestion query or
 * a place search. Because delay suspends cancellably, cancelling the coroutine during the wait
 * means no query is sent.
 */
package app.catalog

import app.catalog.PlacesViewModel as CatalogViewModel
import kotlinx.coroutines.delay

internal class DebouncedSearch(
    private val viewModel: CatalogViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Debounce typing before querying
        delay(350L)
        val trimmed = query.trim()
        viewModel.querySuggestions(trimmed)
    }
}

internal class DebouncedPlaceSearch(
    private val viewModel: CatalogViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Debounce typing before querying
        delay(350L)
        val trimmed = query.trim()
        viewModel.loadPlaces(trimmed)
    }
}
