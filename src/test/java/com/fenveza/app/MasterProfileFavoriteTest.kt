package com.fenveza.app

import android.os.Looper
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
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        AndroidKeyStoreStandIn.install()
        // A server that is gone: every request fails as no network.
        val server = MockWebServer().apply { start() }
        System.setProperty("fenveza.apiBaseUrl", server.url("/api/v2").toString())
        server.shutdown()
        hilt.inject()
        runBlocking { preferences.saveSession("a1", false) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
