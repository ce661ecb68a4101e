package com.fenveza.app

import app.catalog.master.MasterProfileViewModel
import app.remote.CatalogRepository
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.session.AppPreferences
import com.fenveza.core.model.CatalogMasterProfile
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's favorite toggle without a connection: it goes to the outbox (favorite.set). */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class MasterProfileFavoriteTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var catalog: CatalogRepository
    @Inject lateinit var outbox: OutboxRepository
    @Inject lateinit var preferences: AppPreferences

    @Before
    fun setUp() {
        TestBackend.offline()
        hilt.inject()
        runBlocking { preferences.saveSession("a1", false) }
    }

    private fun waitFor(condition: () -> Boolean) = TestBackend.waitFor(condition)

    @Test
    fun offlineToggleIsQueuedInTheOutbox() {
        var syncStarted = false
        val viewModel = MasterProfileViewModel(catalog, outbox, object : Stoppable {
            override fun perform() { syncStarted = true }
        })
        viewModel.state.value = viewModel.state.value.copy(loading = false, profile = CatalogMasterProfile(masterId = "1"))
        viewModel.toggleFavorite()
        waitFor { !viewModel.uiState.value.favoritePending }
        val state = viewModel.uiState.value
        assertEquals(true, state.profile?.isFavorite)
        assertTrue(state.isOffline)
        assertEquals(null, state.favoriteError)
        assertEquals(true, runBlocking { outbox.fetchStatus("1") })
        assertTrue(syncStarted)
    }
}
