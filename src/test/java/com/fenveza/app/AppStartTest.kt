/*
 * Launches the app as a fresh install and checks what the start alone produces: the onboarding
 * screen and the unique background work it enqueues.
 */
package com.fenveza.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : JobTest() {
    @Test
    fun freshInstallOpensOnboarding() {
        app.waitFor("Добро пожаловать")
        compose.onNodeWithText("Начать").assertIsDisplayed()
    }

    @Test
    fun startSchedulesTheBackgroundWork() {
        val workManager = WorkManager.getInstance(compose.activity)
        // Each unique name must have at least one WorkInfo; "ota-update-check" is the name
        // UpdateScheduler enqueues with KEEP.
        for (name in listOf("ota-update-check", "outbox-drain", "telemetry-upload", "telemetry-upload-now")) {
            assertTrue(name, workManager.getWorkInfosForUniqueWork(name).get().isNotEmpty())
        }
    }
}
