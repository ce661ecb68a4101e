/*
 * UI tests that drive the master's schedule screen, then read master 1's profile row in the
 * backend to check what was saved. openSchedule signs in as the master, switches role and opens
 * the schedule from the profile hub. editDay and field pick text inputs by their position among
 * the editable nodes, so they depend on the order in which the fields appear on screen. Tests that
 * change the profile or the bookings take a snapshot of the profile first. At the end they put it
 * back at the index of the current row.
 */
package com.fenveza.app

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test

/** The master's working schedule (route master/schedule) for the stand-in's master, Анна Смирнова. */
class ScheduleTest : JobTest() {
    /**
     * Read fresh on each call under the lock, so a value taken before a save stays the old row.
     */
    private fun profile() = synchronized(backend) { backend.data["master_profiles"]!!.first { it["master_id"]!!.jsonPrimitive.content == "1" } }

    // From the start: the master's hub ("Профиль"), then its row "Расписание".
    private fun openSchedule() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.tap("Расписание")
        app.waitFor("Шаг записи")
    }

    // The day editor of [weekday]: its end time typed, [alsoFor] ticked, then applied.
    private fun editDay(weekday: String, end: String, alsoFor: String? = null) {
        app.tap(weekday)
        app.waitFor("Применить к дням")
        // Relies on the end-time input being the second editable field in the day editor.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(end)
        // onLast takes the latest node with that label, which is scrolled into view before the
        // click.
        alsoFor?.let { compose.onAllNodesWithText(it).onLast().performScrollTo().performClick() }
        app.tap("Применить")
    }

    @Test
    fun masterChangesHoursDaysOffAndSlotLengthAndSaves() {
        val before = profile()
        openSchedule()
        // Every weekday runs the profile's hours until the master sets her own.
        assertEquals(7, compose.onAllNodesWithText("10:00–19:00").fetchSemanticsNodes().size)

        // Monday ends at 15:00 and Tuesday is copied from it, so two rows read 10:00–15:00.
        // Wednesday keeps 19:00, which is the ["15:00", "15:00", "19:00"] checked below.
        editDay("Пн", "15:00", alsoFor = "Вт")
        app.waitUntilGone("Применить к дням")
        assertEquals(2, compose.onAllNodesWithText("10:00–15:00").fetchSemanticsNodes().size)
        app.tap("Шаг записи")
        // Sets the 30-minute step that is later read back as step_minutes "30".
        app.tap("30")
        app.waitFor("Шаг записи")
        // The seventh switch; after saving, days[6] is expected to have is_working "false".
        compose.onAllNodes(isToggleable())[6].performScrollTo().performClick()
        app.waitFor("Выходной")
        // The save button is the list's last item.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Сохранить расписание"))
        app.tap("Сохранить расписание")
        app.waitFor("Сохранено")

        val hours = profile()["hours"]!!.jsonObject
        val days = hours["days"]!!.jsonArray.map { it.jsonObject }
        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content
        assertEquals(listOf("15:00", "15:00", "19:00"), days.take(3).map { it.text("end") })
        assertEquals("false", days[6].text("is_working"))
        assertEquals("30", hours["step_minutes"]!!.jsonPrimitive.content)
        // Puts the snapshot back where the saved row now sits.
        synchronized(backend) { backend.data["master_profiles"]!!.let { it[it.indexOf(profile())] = before } }
    }

    @Test
    fun aWorkingDayMustEndAfterItStarts() {
        openSchedule()
        // 09:00 is before the 10:00 start, so the editor refuses it.
        editDay("Ср", "09:00")
        app.waitFor("Конец рабочего дня должен быть позже начала.")
        // Nothing changed, so nothing is sent.
        assertEquals(null, profile()["hours"]!!.jsonObject["days"])
    }

    /**
     * Position among the editable nodes currently on screen; the indices shift with whatever form
     * is open.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    @Test
    fun masterAddsBreaksAndDaysOffAndDeletesABreak() {
        val before = profile()
        // A client's visit next Monday at 13:00, where the lunch break goes.
        val monday = LocalDate.now(ZoneId.of("Europe/Moscow")).with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        val visit = buildJsonObject {
            put("id", "901"); put("status", "CONFIRMED"); put("master_id", "1"); put("duration_minutes", 60); put("client_name", "Ольга")
            put("starts_at", "${monday}T13:00:00+03:00"); put("ends_at", "${monday}T14:00:00+03:00")
        }
        // Inserted before the screen opens, so the overlap check for the lunch break finds this
        // visit.
        synchronized(backend) { backend.data["bookings"]!!.add(visit) }
        openSchedule()
        app.scrollTo("Перерывы")
        app.tap("Перерывы")
        app.waitFor("Повторяющихся перерывов пока нет.")

        // The lunch break (13:00-14:00 on weekdays) takes the visit's time: the master moves it.
        app.tapIcon("Добавить перерыв")
        app.type("Обед")
        app.tap("Сохранить")
        app.waitFor("Перерыв пересекается с записями")
        app.firstText(Regex(".*13:00–14:00 · Ольга"))
        app.tap("Перенести записи")
        // The visit moves to 14:00, the end of the break; this is asserted as starts_at near the
        // end of the test.
        app.waitFor("Записи перенесены: 1")

        // A break that ends before it starts is refused; a quarter hour on Fridays is saved.
        app.tapIcon("Добавить перерыв")
        field(1).performTextReplacement("16:00")
        // An end of 15:00 after a start of 16:00 is refused. The 16:15 that follows gives a
        // 15-minute break, the shortest the message allows.
        field(2).performTextReplacement("15:00")
        app.tap("Сохранить")
        app.waitFor("Перерыв — от 15 минут, в пределах одного дня.")
        field(2).performTextReplacement("16:15")
        // Tapping Monday to Thursday turns them off, leaving only Friday, as the "Пт ·
        // 16:00–16:15" row confirms.
        listOf("Пн", "Вт", "Ср", "Чт").forEach { app.tap(it) }
        app.type("Кофе")
        app.tap("Сохранить")
        app.waitFor("Перерыв добавлен")
        app.waitFor("Пт · 16:00–16:15")

        // The list is sorted by first weekday: the Friday break's button is the second.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Активен")))[1].performClick()
        app.tap("Удалить")
        app.waitUntilGone("Кофе")

        // Two days off from the Wednesday after the visit.
        app.scrollTo("Выходные и отпуска")
        app.tap("Выходные и отпуска")
        app.waitFor("Выходных пока нет.")
        app.tapIcon("Добавить выходные")
        // Monday plus two days is a Wednesday, written in ISO form by LocalDate.toString.
        field(0).performTextReplacement(monday.plusDays(2).toString())
        app.tapIcon("Больше дней")
        app.type("Отпуск", field = 1)
        app.tap("Сохранить")
        app.waitFor("Отпуск сохранён.")
        app.firstText(Regex(".* · 2 дня"))

        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content
        val breaks = profile()["hours"]!!.jsonObject["breaks"]!!.jsonArray.map { it.jsonObject }
        // Days off are saved in the same breaks array as the lunch break. The deleted coffee break
        // is absent.
        assertEquals(listOf("Обед", "Отпуск"), breaks.map { it.text("label") })
        val moved = synchronized(backend) { backend.data["bookings"]!!.first { it.text("id") == "901" } }
        assertEquals("${monday}T14:00:00+03:00", moved.text("starts_at"))
        synchronized(backend) {
            backend.data["master_profiles"]!!.let { it[it.indexOf(profile())] = before }
            // The moved row replaced the inserted one, so it is the row removed here.
            backend.data["bookings"]!!.remove(moved)
        }
    }
}
