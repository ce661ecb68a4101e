package com.fenveza.app

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's statistics (route master/stats), from the Профиль tab's "Статистика" row. */
// Tall enough for the hub's lower rows and all the statistics sections.
@Config(qualifiers = "w400dp-h1600dp")
class StatsTest : JobTest() {
    // A visit of master 1 (Анна Смирнова, zone Europe/Moscow) [daysAgo] days ago at 10:00.
    private fun visit(id: String, daysAgo: Long, status: String, service: String, price: Int): JsonObject = buildJsonObject {
        val starts = ZonedDateTime.now(ZoneId.of("Europe/Moscow")).minusDays(daysAgo).withHour(10).withMinute(0)
        put("id", id); put("master_id", "1"); put("status", status); put("service_name", service); put("price", price)
        put("starts_at", starts.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)); put("duration_minutes", 60)
    }

    @Test
    fun masterSeesTheIncomeAndTopServicesOfTheChosenPeriod() {
        val saved = synchronized(backend) { backend.data["bookings"]!!.toList() }
        synchronized(backend) {
            backend.data["bookings"]!! += listOf(
                visit("s1", 0, "COMPLETED", "Маникюр", 1500),
                visit("s2", 1, "COMPLETED", "Маникюр", 1500),
                visit("s3", 2, "COMPLETED", "Дизайн ногтя", 100),
                visit("s4", 0, "CANCELED", "Маникюр", 1500),
                visit("s5", 3, "NO_SHOW", "Маникюр", 1500),
                visit("s6", 10, "COMPLETED", "Маникюр", 1500),
            )
        }
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.tap("Статистика")
        // The week: three completed visits; the cancelled one, the no-show and the older visit don't count.
        app.waitFor("3 100 ₽")
        app.waitFor("1 033,33 ₽")
        app.waitFor("2 записи · 3 000 ₽")
        // The month takes in the visit of ten days ago.
        app.tap("Месяц")
        app.waitFor("4 600 ₽")
        app.waitFor("3 записи · 4 500 ₽")
        synchronized(backend) { backend.data["bookings"] = saved.toMutableList() }
    }
}
