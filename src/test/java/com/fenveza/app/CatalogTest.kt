package com.fenveza.app

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.britera.state.Failure
import app.britera.state.ServiceUnavailableError
import app.britera.state.Success
import app.remote.CatalogRepository
import com.fenveza.stub.BackendStub
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app by lazy { AppFlow(compose, backend) }

    @Test
    fun clientFindsAMasterInTheDetectedPlace() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        app.signIn()
        // The device reports a fix in Kazan; the catalog takes the nearest place.
        val locations = shadowOf(compose.activity.getSystemService(LocationManager::class.java)!!)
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
        app.replace("сам")
        app.tap("Самара")
        // Home now shows what Samara's masters offer.
        app.waitFor("Маникюр")
        compose.onNodeWithText("Стрижка").assertDoesNotExist()
    }
}

/** The catalog's offline rule: only a network failure falls back to the cached copy. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class CatalogRepositoryTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var repository: CatalogRepository

    private val server = MockWebServer()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        server.start()
        System.setProperty("fenveza.apiBaseUrl", server.url("/api/v2").toString())
        hilt.inject()
        server.enqueue(MockResponse().setBody("""{"data":{"items":[{"id":"1","title":"Волосы"}]}}"""))
        assertEquals(false, (categories() as Success).value.fromCache)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun categories() = runBlocking { repository.getCategories(1, 30) }

    @Test
    fun unreachableServerGivesTheCachedCopy() {
        server.shutdown()
        val cached = (categories() as Success).value
        assertEquals(listOf("Волосы"), cached.items.map { it.title })
        assertEquals(true, cached.fromCache)
    }

    @Test
    fun serverErrorIsNotHiddenByTheCache() {
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(Failure(ServiceUnavailableError(null)), categories())
    }
}
