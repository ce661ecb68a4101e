/*
 * Drives the client's bookings screens through the app helper and checks both what they show and
 * what the backend's data then holds. The helpers read and rewrite bookings in backend.data in
 * place, create a booking over HTTP with the latest session's token, and compute the start text
 * the list must show. With them a test can provoke a version conflict, a taken slot or a review
 * sent from another device without touching the UI. The Before and After hooks snapshot and refill
 * the bookings and reviews lists, so each test starts from the seed. A second class checks tab
 * filtering and date formatting directly on the UI state and formatter.
 */
package com.fenveza.app

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.bookings.BookingFilter
import app.bookings.BookingFormatter
import app.bookings.MyBookingsUiState
import com.fenveza.core.model.BookingDetail
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** The client's bookings (routes bookings, bookings/detail/{bookingId}) against the stand-in. */
class BookingsTest : JobTest() {
    /**
     * Zone in which bookThroughApi and the taken-slot case build their start times; shownStart
     * instead uses each booking's own zone.
     */
    private val moscow = ZoneId.of("Europe/Moscow")

    // Each test puts the bookings and reviews back as it found them (in place: the routes hold the lists).
    private lateinit var saved: Map<String, List<JsonObject>>

    /**
     * toList copies each list, so the test's in-place edits of the same list object don't alter
     * the snapshot.
     */
    @Before
    fun save() { saved = listOf("bookings", "reviews").associateWith { backend.data[it].orEmpty().toList() } }

    @After
    fun restore() = saved.forEach { (name, items) -> backend.data.getValue(name).apply { clear(); addAll(items) } }

    /**
     * Finds the first booking with this id; first throws if none matches, and the !! fails if the
     * bookings list or an item's id is missing.
     */
    private fun booking(id: String) = backend.data["bookings"]!!.first { it["id"]!!.jsonPrimitive.content == id }

    /**
     * Null when the key is absent; a value that is a JSON object (such as timezone) would make
     * jsonPrimitive throw.
     */
    private fun field(id: String, key: String) = booking(id)[key]?.jsonPrimitive?.content

    /**
     * JsonObject is immutable, so the booking is replaced at its index by a copy in which the pair
     * on the right of the plus adds or overwrites the key.
     */
    private fun setField(id: String, key: String, value: JsonPrimitive) {
        val list = backend.data["bookings"]!!
        list[list.indexOf(booking(id))] = JsonObject(booking(id) + (key to value))
    }

    /** A booking of master 1's haircut that the signed-in client makes through the API (say, on her other phone). */
    private fun bookThroughApi(daysAhead: Long, time: String): String {
        // The last session is the one most recently signed in, which is the client the test is
        // acting as.
        val token = backend.data["sessions"]!!.last()["access_token"]!!.jsonPrimitive.content
        // Today in Moscow plus daysAhead at the given wall time, printed with Moscow's offset for
        // that day; for example, 3 and "15:00" give three days from today at 15:00:00.
        val start = ZonedDateTime.of(LocalDate.now(moscow).plusDays(daysAhead), LocalTime.parse(time), moscow)
            .toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val body = """{"master_id":1,"service_id":11,"starts_at":"$start","items":[{"sub_service_id":112}]}"""
        // The key is built from the arguments, so two calls in one test with different days or
        // times carry different keys.
        val headers = mapOf("Authorization" to "Bearer $token", "Idempotency-Key" to "api-$daysAhead-$time")
        // The second item of the pair is the parsed response body; the new booking's id is read
        // from it.
        return app.callBackend("POST", "bookings", body, headers).second!!["id"]!!.jsonPrimitive.content
    }

    /** The start as the list shows it: "Сегодня", "Завтра" or "20 мая" in the booking's zone, then the time. */
    private fun shownStart(id: String): String {
        // The zone comes from the booking's own timezone.iana, not from the device.
        val zone = ZoneId.of(booking(id)["timezone"]!!.jsonObject["iana"]!!.jsonPrimitive.content)
        // The same instant is shown in the booking's zone, so a start stored with another offset
        // still shows its local time there.
        val start = OffsetDateTime.parse(field(id, "starts_at")).atZoneSameInstant(zone)
        val today = LocalDate.now(zone)
        // If today is 18 May in that zone, a start on 18 May shows "Сегодня", one on 19 May shows
        // "Завтра", and one on 20 May shows "20 мая" (the Russian locale gives the month's
        // genitive form).
        val day = when (start.toLocalDate()) {
            today -> "Сегодня"
            today.plusDays(1) -> "Завтра"
            else -> start.format(DateTimeFormatter.ofPattern("d MMMM", Locale.forLanguageTag("ru")))
        }
        return "$day, ${start.format(DateTimeFormatter.ofPattern("HH:mm"))}"
    }

    // History, newest first: the cancelled booking, then the seed's past visit, whose review form opens.
    private fun reviewThePastVisit() {
        app.tap("История")
        app.waitFor("Отменена")
        // Brings the list's second item, the seed's past visit, into view.
        app.scrollToIndex(1)
        // Takes the last node with this text and scrolls to it before clicking, because the click
        // needs the node on screen.
        compose.onAllNodesWithText("Оставить отзыв").onLast().performScrollTo().performClick()
        app.waitFor("Отзыв о визите")
    }

    @Test
    fun aBookedSlotShowsItsDateTimeAndStatusAndIsBookedAgainFromTheList() {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.bookFirstSlot("Женская стрижка")
        // Relies on the booking made in the UI being appended last to the backend's list.
        val booked = backend.data["bookings"]!!.last()["id"]!!.jsonPrimitive.content
        app.tap("Мои записи")
        app.waitFor(shownStart(booked))
        // Any status other than PENDING is expected to show as confirmed.
        app.waitFor(if (field(booked, "status") == "PENDING") "Ожидает" else "Подтверждена")
        app.tap("Записаться снова")
        // The master's booking form, from its first step.
        app.waitFor("Запись")
        app.tap("Женская стрижка")
        app.waitFor("Выбрать время")
    }

    @Test
    fun aClientCancelsHerBookingReschedulesAnotherAndReviewsAPastVisitThatTheMasterCounts() {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.bookFirstSlot("Женская стрижка")
        val booked = backend.data["bookings"]!!.last()["id"]!!.jsonPrimitive.content
        // A second booking, three days ahead at 15:00, so the list has one left to reschedule
        // after the cancel.
        val other = bookThroughApi(3, "15:00")
        // The original start is kept so the wait below can tell when the move has reached the
        // backend.
        val otherStart = field(other, "starts_at")
        app.tap("Мои записи")
        app.waitFor("Предстоящие")
        // Upcoming, soonest first: the booking just made, then the other.
        app.tap("Отменить запись")
        app.waitFor("Отменить запись?")
        // The dialog's confirm button has the same text as the list's button; it is the last such
        // node.
        compose.onAllNodesWithText("Отменить запись").onLast().performClick()
        // The dialog closes once the cancellation is back; the stand-in holds it.
        app.waitUntilGone("Отменить запись?")
        assertEquals("CANCELED", field(booked, "status"))

        app.tap("Перенести")
        app.waitFor("Перенос записи")
        // The first HH:mm text on the reschedule screen becomes the new time.
        val time = app.firstText(Regex("""\d\d:\d\d"""))
        app.tap(time)
        compose.onAllNodesWithText("Перенести").onLast().performClick()
        // Waits until the backend holds the new start, and only then compares it.
        app.waitUntil { field(other, "starts_at") != otherStart }
        // Characters 11 to 15 of the ISO start are HH:mm: "2030-05-04T16:30:00+03:00" gives
        // "16:30". This compares wall-clock text, so it holds only when the stored offset matches
        // the shown one.
        assertEquals(time, field(other, "starts_at")!!.substring(11, 16))
        app.waitUntilGone("Перенос записи")

        reviewThePastVisit()
        compose.onNodeWithContentDescription("Оценка 5").performClick()
        app.type("Аккуратно и вовремя.")
        app.tap("Отправить")
        app.waitFor("Вы оставили отзыв по этой записи.")
        val review = backend.data["reviews"]!!.last()
        // The review belongs to the seed's past visit, p1.
        assertEquals("p1", review["booking_id"]!!.jsonPrimitive.content)
        assertEquals(5, review["rating"]!!.jsonPrimitive.content.toInt())
        app.tap("Закрыть")
        // After the dialog closes, the list is scrolled back to the past visit, whose label has
        // changed.
        app.scrollToIndex(1)
        app.waitFor("Отзыв оставлен")

        // Ratings 5, 4 and now 5.
        app.tap("Главная")
        app.tap("Мастер, услуга или работа")
        app.replace("Анна")
        app.tap("Анна Смирнова")
        // The average of 5, 4 and 5 is 14 / 3 = 4.67, shown rounded to one place with a decimal
        // comma as 4,7.
        app.waitFor("★ 4,7 • 3 отзыва")
    }

    @Test
    fun changesTheServerRefusesShowTheErrorAndChangeNothing() {
        app.signIn()
        app.waitFor("Выберите место")
        // A booking made through the API is expected to be CONFIRMED, as the assert further down
        // checks.
        val id = bookThroughApi(2, "12:00")
        // The booking changed meanwhile (its version moved on), so the cancel at the old version is refused.
        app.openBookings()
        app.waitFor("Отменить запись")
        // The version moves after the list has loaded, so the app still sends the older version
        // when it cancels.
        setField(id, "version", JsonPrimitive("7"))
        app.tap("Отменить запись")
        app.waitFor("Отменить запись?")
        compose.onAllNodesWithText("Отменить запись").onLast().performClick()
        app.waitFor("Запись уже изменилась. Обновите список.")
        assertEquals("CONFIRMED", field(id, "status"))

        // Another client takes the chosen time before the move is confirmed.
        setField(id, "version", JsonPrimitive("1"))
        app.tap("Перенести")
        val time = app.firstText(Regex("""\d\d:\d\d"""))
        app.tap(time)
        val start = field(id, "starts_at")
        // The day is read from the first yyyy-MM-dd text on screen and combined with the chosen
        // time in Moscow.
        val taken = ZonedDateTime.of(LocalDate.parse(app.firstText(Regex("""\d{4}-\d{2}-\d{2}"""))), LocalTime.parse(time), moscow)
        // A copy of this booking with a new id and another account, occupying the chosen hour, is
        // appended directly to the backend's list.
        backend.data["bookings"]!! += JsonObject(
            booking(id) + mapOf(
                "id" to JsonPrimitive("x1"),
                "account_id" to JsonPrimitive("acc-other"),
                "starts_at" to JsonPrimitive(taken.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
                "ends_at" to JsonPrimitive(taken.plusHours(1).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
            ),
        )
        compose.onAllNodesWithText("Перенести").onLast().performClick()
        app.waitFor("Запись уже изменилась. Обновите список.")
        assertEquals(start, field(id, "starts_at"))
    }

    @Test
    fun onlyAFinishedVisitIsReviewedOnceWithARatingAndADeletedReviewCantBeLeftAgain() {
        app.signIn()
        app.waitFor("Выберите место")
        val cancelled = bookThroughApi(2, "12:00")
        // Marked both cancelled and terminal, so it belongs in History rather than Upcoming.
        setField(cancelled, "status", JsonPrimitive("CANCELED"))
        setField(cancelled, "terminal", JsonPrimitive(true))
        // A cancelled booking can't be reviewed: alone in the history (the seed's visit set aside), it offers none.
        setField("p1", "account_id", JsonPrimitive("acc-other"))
        app.openBookings()
        app.tap("История")
        app.waitFor("Отменена")
        // Counts the nodes rather than asserting absence, so any number of matches above zero
        // fails.
        assertEquals(0, compose.onAllNodesWithText("Оставить отзыв").fetchSemanticsNodes().size)

        // p1 goes back to this client; leaving and reopening the screen reloads the list with it.
        setField("p1", "account_id", JsonPrimitive("acc-client-1"))
        app.tap("Главная")
        app.openBookings()
        reviewThePastVisit()
        // Sending stays disabled until a rating is picked.
        compose.onNodeWithText("Отправить").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Оценка 4").performClick()
        // A blank comment is sent as none.
        app.type("   ")
        app.tap("Отправить")
        app.waitFor("Вы оставили отзыв по этой записи.")
        // The comment must be absent, a JSON null, or at least not a string; a whitespace-only
        // draft must not be stored as text.
        assertNull(backend.data["reviews"]!!.last()["comment"]?.jsonPrimitive?.takeIf { it.isString })
        app.tap("Закрыть")
        app.scrollToIndex(1)
        app.tap("Посмотреть отзыв")
        app.waitFor("Вы оставили отзыв по этой записи.")
        app.tap("Закрыть")
        app.scrollToIndex(1)
        app.tap("Удалить отзыв")
        app.tap("Удалить")
        app.waitFor("Отзыв удалён. Повторно оставить отзыв по этой записи нельзя.")
        app.waitUntilGone("Посмотреть отзыв")
        // field returns null only when the key is absent; a JSON null would read as the text
        // "null".
        assertEquals(null, field("p1", "review_id"))
        assertEquals(0, backend.data["reviews"]!!.count { it["booking_id"]!!.jsonPrimitive.content == "p1" })
    }

    @Test
    fun aReviewLeftMeanwhileFromAnotherDeviceCountsAsSent() {
        app.signIn()
        app.waitFor("Выберите место")
        app.openBookings()
        app.tap("История")
        app.tap("Оставить отзыв")
        app.waitFor("Отзыв о визите")
        // review_id is set after the form has opened, as if another device had sent a review
        // first.
        setField("p1", "review_id", JsonPrimitive("r-x"))
        compose.onNodeWithContentDescription("Оценка 4").performClick()
        app.tap("Отправить")
        app.waitFor("Вы оставили отзыв по этой записи.")
    }

    @Test
    fun theDetailRouteOpensItsBookingOverTheList() {
        app.signIn()
        app.waitFor("Выберите место")
        // A booking link opens the route (the deep-link job); here the test navigates as it will.
        lateinit var nav: NavHostController
        // The test installs its own NavHost so it holds the NavController and can navigate
        // straight to a route.
        compose.activity.setContent {
            FenvezaTheme {
                nav = rememberNavController()
                AppNavHost(nav, MutableStateFlow(null))
            }
        }
        // runOnIdle runs the navigation on the UI thread once Compose is idle.
        compose.runOnIdle { nav.navigate("bookings/detail/p1") }
        app.waitFor("Запись")
        app.waitFor("Завершена")
        // The seed's p1 as the detail screen shows it: date, then start and end times.
        app.waitFor("20 мая, 10:00–11:00")
        app.tap("Закрыть")
        // An unknown booking id ends in the load error.
        compose.runOnIdle { nav.navigate("bookings/detail/nope") }
        app.waitFor("Не удалось загрузить записи.")
    }
}

/** Which bookings each tab lists, and in what order. */
class BookingsTabsTest {
    /**
     * Only id, start and terminal are set; every other field keeps its default.
     */
    private fun booking(id: String, startsAt: String, terminal: Boolean) = BookingDetail(id = id, startsAt = startsAt, terminal = terminal)

    @Test
    fun upcomingListsOpenBookingsSoonestFirstAndHistoryClosedOnesNewestFirst() {
        val items = listOf(
            booking("late", "2030-05-02T10:00:00+03:00", false),
            booking("old", "2024-01-01T10:00:00+03:00", true),
            booking("soon", "2030-05-01T10:00:00+03:00", false),
            booking("recent", "2025-01-01T10:00:00+03:00", true),
        )
        val upcoming = MyBookingsUiState(items = items, tab = BookingFilter.UPCOMING)
        // Open bookings ascending by start: 1 May 2030 comes before 2 May 2030.
        assertEquals(listOf("soon", "late"), upcoming.filteredItems.map { it.id })
        // The same items on the History tab: terminal bookings by start descending, so 2025 comes
        // before 2024.
        assertEquals(listOf("recent", "old"), upcoming.copy(tab = BookingFilter.HISTORY).filteredItems.map { it.id })
    }

    @Test
    fun aStartWithADateAloneShowsTheDay() =
        assertEquals("20 мая", BookingFormatter.formatStartsAt(BookingDetail(id = "d", startsAt = "2030-05-20")))
}
