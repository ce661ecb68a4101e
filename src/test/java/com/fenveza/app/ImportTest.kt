/*
 * Drives the master's import of visits from a paper notebook through the UI, and checks the time
 * grid that MasterImportUiState builds. The UI tests sign in as a master, switch to the master's
 * mode and open "Импорт". Choosing a service's work and then a time makes a draft, and the save
 * button sends every draft. The saved visits are then read back from backend.data["bookings"]. A
 * booking written straight into that list stands for a client taking a time between drafting and
 * saving. The last test builds a state by hand and compares timeSlots with the expected grid.
 */
package com.fenveza.app

import androidx.compose.ui.test.hasText
import app.booking.CityPickerState
import app.booking.MasterImportDraft
import app.booking.MasterImportSlot
import app.booking.MasterImportUiState
import app.booking.todayDate
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayBooking
import com.fenveza.core.model.MasterDayHours
import com.fenveza.core.model.MasterServiceCard
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test

/** The notebook import (master/import/{date}) against the stand-in. */
class ImportTest : JobTest() {
    @Test
    fun theMasterCopiesTwoVisitsFromHerNotebookIntoTheJournal() {
        // Both steps are needed: the import is reached only from the master's mode.
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Импорт")
        app.waitFor("Перенос из тетради")
        // A work of the service, then each visit's time: a draft; saving sends the drafts at once.
        app.tap("Стрижка")
        app.tap("Женская стрижка")
        app.tap("10:00")
        app.waitFor("10:00 · Женская стрижка")
        app.tap("12:00")
        app.waitFor("12:00 · Женская стрижка")
        // The button's label counts the drafts: two taps on a time make two.
        app.tap("Сохранить 2 записи")
        app.waitFor("Перенесено: 2")
        // Only bookings with created_by "import" are the notebook's; both must belong to master 1.
        val imported = backend.data["bookings"]!!.filter { it["created_by"]?.jsonPrimitive?.content == "import" }
        assertEquals(listOf("1", "1"), imported.map { it["master_id"]?.jsonPrimitive?.content })
        // Back at the drafts, the day is loaded again: the two visits hold their times.
        app.tap("К черновикам")
        // Each matcher needs one node that shows both the time and "занято": the saved visits now
        // hold their times.
        app.waitFor(hasText("10:00") and hasText("занято"))
        app.waitFor(hasText("12:00") and hasText("занято"))
        // Another visit; the day of the journal shows them.
        app.tap("14:00")
        // Only the new draft is left, so the label reads one entry.
        app.tap("Сохранить 1 запись")
        app.waitFor("Перенесено: 1")
        app.tap("Открыть день")
        app.waitFor("Женская стрижка")
    }

    @Test
    fun aTimeBookedMeanwhileFailsAndStaysADraft() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Импорт")
        app.tap("Стрижка")
        app.tap("Женская стрижка")
        app.tap("13:00")
        app.tap("16:00")
        // A client books 16:00 while the drafts wait.
        synchronized(backend) {
            // CONFIRMED, from 16:00 to 17:00 today at +03:00 for master 1: it overlaps the 16:00
            // draft.
            backend.data["bookings"]!! += buildJsonObject {
                put("id", "taken"); put("status", "CONFIRMED"); put("master_id", "1")
                put("starts_at", "${todayDate()}T16:00:00+03:00"); put("ends_at", "${todayDate()}T17:00:00+03:00")
            }
        }
        app.tap("Сохранить 2 записи")
        // The save is partial: the 13:00 draft goes through and the 16:00 one fails.
        app.waitFor("Перенесено: 1")
        app.waitFor("Не удалось: 1")
        app.tap("К черновикам")
        // The failed draft stays in the list and the saved one leaves it.
        app.waitFor("16:00 · Женская стрижка")
        app.waitUntilGone("13:00 · Женская стрижка")
    }

    @Test
    fun theTimesAreTheWorkingDaysHalfHoursHeldByVisitsAndDrafts() {
        // Starts at 10:30 at +03:00; with offsetMinutes 180 (three hours) that is minute 630 of
        // the day, and it lasts 30 minutes.
        val visit = MasterDayBooking(status = "CONFIRMED", startsAt = "2026-12-16T10:30:00+03:00", durationMinutes = 30)
        val day = MasterDay(date = "2026-12-16", hours = MasterDayHours(startMinute = 600, endMinute = 720), bookings = listOf(visit))
        val draft = MasterImportDraft("d-1", 660, 11, ArrayList<MasterServiceCard>(), 60, 1200)
        val state = MasterImportUiState(loading = false, offsetMinutes = 180, today = "2026-12-16", nowMinute = 0, selectedDate = "2026-12-16",
            days = listOf(day, MasterDay(date = "2026-12-17")), drafts = listOf(draft))
        // The working hours 600 to 720 in steps of 30 give 600, 630, 660, 690: 630 is the visit,
        // 660 and 690 are held by the draft, and 600 stays free.
        assertEquals(
            listOf(MasterImportSlot(600, CityPickerState.FREE), MasterImportSlot(630, CityPickerState.BOOKED),
                MasterImportSlot(660, CityPickerState.DRAFT), MasterImportSlot(690, CityPickerState.DRAFT)),
            state.timeSlots(),
        )
        // A day off has no grid.
        assertEquals(emptyList<MasterImportSlot>(), state.copy(selectedDate = "2026-12-17").timeSlots())
    }
}
