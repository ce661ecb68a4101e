/*
 * Checks the favorites list's paging and offline fallback through FavoritesViewModel over the
 * injected CatalogRepository. Before each test, 51 favorites of acc-client-1 are added to
 * backend.data, one more than a first page of 50. One test loads the first page, changes the list
 * on the server, then calls loadMore; the other loads once online, shuts the backend down and
 * loads again with a new view model.
 */
package com.fenveza.app

import app.catalog.FavoritesUiState
import app.catalog.FavoritesViewModel
import app.remote.CatalogRepository
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The favorites list's rules: pages by the cursor in meta, the saved first page offline. */
@HiltAndroidTest
class FavoritesPagingTest : SignedInTest() {
    @Inject lateinit var catalog: CatalogRepository

    // 51 favorite masters: one more than a page.
    @Before
    fun addFavorites() {
        for (i in 1..51) {
            // The masters list must already exist in backend.data; each added master gets an empty
            // works array.
            backend.data["masters"]!! += buildJsonObject {
                put("master_id", "f$i"); put("display_name", "Мастер $i"); put("city_id", 1); put("works", JsonArray(emptyList()))
            }
            // getOrPut creates the favorites list on the first pass when none is there yet.
            backend.data.getOrPut("favorites") { mutableListOf() } += buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "f$i") }
        }
    }

    /**
     * Returns what settled gives for uiState once condition holds on a state.
     */
    private fun loaded(viewModel: FavoritesViewModel, condition: (FavoritesUiState) -> Boolean) = settled(viewModel.uiState, condition)

    @Test
    fun theNextPageFollowsTheCursorWithoutRepeatingAMaster() {
        val viewModel = FavoritesViewModel(catalog)
        val first = loaded(viewModel) { !it.loading }
        assertEquals(50, first.items.size)
        // The cursor "50" equals the number of items already shown.
        assertEquals("50", first.nextCursor)
        // Meanwhile a master is added in front, so the next page starts with one already shown.
        synchronized(backend) {
            backend.data["favorites"]!!.add(0, buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "1") })
        }
        viewModel.loadMore()
        val next = loaded(viewModel) { !it.loadingMore && it.nextCursor == null }
        // Expects f1 to f51 once each, in order: the master repeated by the shifted page is not
        // added twice, and master 1, put in front, never appears.
        assertEquals((1..51).map { "f$it" }, next.items.map { it.masterId })
        assertEquals(null, next.loadMoreError)
    }

    @Test
    fun offlineTheSavedFirstPageShowsMarkedAsCached() {
        loaded(FavoritesViewModel(catalog)) { !it.loading }
        backend.shutdown()
        // A new view model loads from scratch; with the backend down, only the page saved by the
        // load above can fill it.
        val offline = loaded(FavoritesViewModel(catalog)) { !it.loading }
        assertEquals(50, offline.items.size)
        assertTrue(offline.fromCache)
        assertEquals(null, offline.error)
    }
}
