/*
 * Checks the catalog in two ways. UI tests choose the place either from a simulated location fix
 * or by searching by hand, then check which service categories home shows. Repository tests call
 * CatalogRepository against a mock web server to pin down when it may answer from its cache.
 */
package com.fenveza.app

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.britera.state.Failure
import app.britera.state.ServiceUnavailableError
import app.britera.state.Success
import app.remote.CatalogRepository
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Both UI tests sign in and then depend on how the place is chosen.
 */
class CatalogTest : JobTest() {
    @Test
    fun clientFindsAMasterInTheDetectedPlace() {
        // Location permission is granted before sign-in, so the app may read the fix.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        app.signIn()
        // The device reports a fix in Kazan; the catalog takes the nearest place.
        val locations = shadowOf(compose.activity.getSystemService(LocationManager::class.java)!!)
        // The fix is sent again on each poll until Казань shows, so one that arrives before the
        // app starts listening is not lost.
        compose.waitUntil(10_000) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.79; longitude = 49.12 })
            compose.onAllNodesWithText("Казань").fetchSemanticsNodes().isNotEmpty()
        }
        // Home groups the place's services under their categories; Samara's manicure is not there.
        app.waitFor("Стрижка")
        compose.onNodeWithText("Волосы").assertExists()
        compose.onNodeWithText("Маникюр").assertDoesNotExist()
        compose.onNodeWithText("Категории").performClick()
        app.waitFor("Ногти")
        compose.onNodeWithContentDescription("Назад").performClick()

        app.tap("Мастер, услуга или работа")
        // A query that matches nothing shows the empty-result text.
        app.replace("Щука")
        app.waitFor("Ничего не нашли. Попробуйте другое название.")
        app.replace("Анна")
        app.tap("Анна Смирнова")
        // The master's profile opens with her offers.
        app.waitFor("Записаться")
    }

    @Test
    fun withoutLocationTheClientPicksThePlaceByHand() {
        app.signIn()
        app.waitFor("Выберите место")
        // A lowercase fragment is enough to find Самара.
        app.replace("сам")
        app.tap("Самара")
        // Home now shows what Samara's masters offer.
        app.waitFor("Маникюр")
        compose.onNodeWithText("Стрижка").assertDoesNotExist()
    }
}

/** The catalog's offline rule: only a network failure falls back to the cached copy. */
@HiltAndroidTest
class CatalogRepositoryTest : MockServerTest() {
    @Inject lateinit var repository: CatalogRepository

    /**
     * The first call reaches the server and must not come from the cache; it also fills the cache
     * that unreachableServerGivesTheCachedCopy reads.
     */
    @Before
    fun cacheTheCategories() {
        server.enqueue(MockResponse().setBody("""{"data":{"items":[{"id":"1","title":"Волосы"}]}}"""))
        assertEquals(false, (categories() as Success).value.fromCache)
    }

    private fun categories() = runBlocking { repository.getCategories(1, 30) }

    @Test
    fun unreachableServerGivesTheCachedCopy() {
        // With the server down, the request fails at the network level, which is the one case
        // allowed to fall back to the cache.
        server.shutdown()
        val cached = (categories() as Success).value
        assertEquals(listOf("Волосы"), cached.items.map { it.title })
        assertEquals(true, cached.fromCache)
    }

    @Test
    fun serverErrorIsNotHiddenByTheCache() {
        server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 surfaces as Failure(ServiceUnavailableError(null)) even though a cached copy
        // exists.
        assertEquals(Failure(ServiceUnavailableError(null)), categories())
    }
}
