package com.fenveza.app

import android.os.Looper
import app.catalog.FavoritesUiState
import app.catalog.FavoritesViewModel
import app.remote.CatalogRepository
import app.security.tokens.TokenStore
import com.fenveza.stub.BackendStub
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The favorites list's rules: pages by the cursor in meta, the saved first page offline. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class FavoritesPagingTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var catalog: CatalogRepository
    @Inject lateinit var tokens: TokenStore

    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = TestBackend.start()
        hilt.inject()
        // The stand-in's seeded session of acc-client-1.
        tokens.put("access_token", "anna-phone-session")
        // 51 favorite masters: one more than a page.
        for (i in 1..51) {
            backend.data["masters"]!! += buildJsonObject {
                put("master_id", "f$i"); put("display_name", "Мастер $i"); put("city_id", 1); put("works", JsonArray(emptyList()))
            }
            backend.data.getOrPut("favorites") { mutableListOf() } += buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "f$i") }
        }
    }

    @After
    fun tearDown() {
        runCatching { backend.shutdown() }
    }

    private fun loaded(viewModel: FavoritesViewModel, condition: (FavoritesUiState) -> Boolean): FavoritesUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(viewModel.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.uiState.value
    }

    @Test
    fun theNextPageFollowsTheCursorWithoutRepeatingAMaster() {
        val viewModel = FavoritesViewModel(catalog)
        val first = loaded(viewModel) { !it.loading }
        assertEquals(50, first.items.size)
        assertEquals("50", first.nextCursor)
        // Meanwhile a master is added in front, so the next page starts with one already shown.
        synchronized(backend) {
            backend.data["favorites"]!!.add(0, buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "1") })
        }
        viewModel.loadMore()
        val next = loaded(viewModel) { !it.loadingMore && it.nextCursor == null }
        assertEquals((1..51).map { "f$it" }, next.items.map { it.masterId })
        assertEquals(null, next.loadMoreError)
    }

    @Test
    fun offlineTheSavedFirstPageShowsMarkedAsCached() {
        loaded(FavoritesViewModel(catalog)) { !it.loading }
        backend.shutdown()
        val offline = loaded(FavoritesViewModel(catalog)) { !it.loading }
        assertEquals(50, offline.items.size)
        assertTrue(offline.fromCache)
        assertEquals(null, offline.error)
    }
}
