/*
 * Checks that toggling a master's favorite while offline takes effect at once. A
 * MasterProfileViewModel built by hand with the injected catalog, the inherited outbox and a stub
 * Stoppable flips the favorite, reports offline with no error, queues a favorite.set entry for
 * master 1 and starts the sync.
 */
package com.fenveza.app

import app.catalog.master.MasterProfileViewModel
import app.remote.CatalogRepository
import app.remote.Stoppable
import com.fenveza.core.model.CatalogMasterProfile
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile's favorite toggle without a connection: it goes to the outbox (favorite.set). */
@HiltAndroidTest
class MasterProfileFavoriteTest : OfflineTest() {
    @Inject lateinit var catalog: CatalogRepository

    @Test
    fun offlineToggleIsQueuedInTheOutbox() {
        var syncStarted = false
        // The stub's perform only records that it ran, which the last assertion reads.
        val viewModel = MasterProfileViewModel(catalog, outbox, object : Stoppable {
            override fun perform() { syncStarted = true }
        })
        // Setting the state by hand skips any profile load, so the toggle works on master 1 alone.
        viewModel.state.value = viewModel.state.value.copy(loading = false, profile = CatalogMasterProfile(masterId = "1"))
        viewModel.toggleFavorite()
        TestBackend.waitFor { !viewModel.uiState.value.favoritePending }
        val state = viewModel.uiState.value
        assertEquals(true, state.profile?.isFavorite)
        assertTrue(state.isOffline)
        assertEquals(null, state.favoriteError)
        assertEquals(true, runBlocking { outbox.queuedFavorite("1") })
        assertTrue(syncStarted)
    }
}
