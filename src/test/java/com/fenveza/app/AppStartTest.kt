package com.fenveza.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.work.WorkManager
import com.fenveza.stub.BackendStub
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshInstallOpensOnboarding() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Добро пожаловать").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Начать").assertIsDisplayed()
    }

    @Test
    fun startSchedulesTheBackgroundWork() {
        val workManager = WorkManager.getInstance(compose.activity)
        for (name in listOf("ota-update-check", "outbox-drain", "telemetry-upload", "telemetry-upload-now")) {
            assertTrue(name, workManager.getWorkInfosForUniqueWork(name).get().isNotEmpty())
        }
    }
}
