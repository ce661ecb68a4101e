package com.fenveza.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.booking.MasterImportUiState
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayHours
import com.fenveza.stub.BackendStub
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notebook import (master/import/{date}) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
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
    fun theMasterCopiesAVisitFromHerNotebookIntoTheJournal() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Импорт")
        app.waitFor("Перенос из тетради")
        // A work of the service, then the visit's time: a draft; saving sends the drafts at once.
        app.tap("Стрижка")
        app.tap("Женская стрижка")
        app.tap("10:00")
        app.waitFor("10:00 · Женская стрижка")
        app.tap("Сохранить")
        app.waitFor("Перенесено: 1")
        val imported = backend.data["bookings"]!!.single { it["created_by"]?.jsonPrimitive?.content == "import" }
        assertEquals("1", imported["master_id"]?.jsonPrimitive?.content)
        // The day of the journal shows it.
        app.tap("Открыть день")
        app.waitFor("Женская стрижка")
    }

    @Test
    fun theTimesAreTheWorkingDaysHalfHours() {
        val state = MasterImportUiState(loading = false, offsetMinutes = 180, today = "2026-12-16", nowMinute = 0, selectedDate = "2026-12-16",
            days = listOf(MasterDay(date = "2026-12-16", hours = MasterDayHours(startMinute = 600, endMinute = 720)), MasterDay(date = "2026-12-17")))
        assertEquals(listOf(600, 630, 660, 690), state.timeSlots())
        // A day off has no grid.
        assertEquals(emptyList<Int>(), state.copy(selectedDate = "2026-12-17").timeSlots())
    }
}
