/*
 * Drives the master's manual booking form through the UI and checks the rule that drops stale
 * client lookups. chooseWorkAndTime signs in as a master, opens the form from the board, picks a
 * work and the first free time, and returns that time. Each UI test then finds or enters a client,
 * books, and reads the one booking with created_by "master" from backend.data. One test serves the
 * phone's call log from CallLogProvider, registered under CallLog.AUTHORITY. The last test calls
 * BookingScreenUtils.isSubmittable on hand-built states.
 */
package com.fenveza.app

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.booking.BookingScreenUtils
import app.booking.MasterManualBookingUiState
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The master's manual booking (master/booking/new/{date}?start={start}) against the stand-in. */
class ManualBookingTest : JobTest() {
    /**
     * Removing the master's bookings after each test keeps the single lookups below down to the
     * booking that test made.
     */
    @After
    fun unbook() {
        synchronized(backend) { backend.data["bookings"]?.removeAll { it["created_by"]?.jsonPrimitive?.content == "master" } }
    }

    /** The form from the board's "Записать": the service's work in the services sheet, then the first free time. */
    private fun chooseWorkAndTime(): String {
        // The form is reached from the master's board, so sign-in and the mode switch come first.
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Записать")
        app.waitFor("Новая запись")
        app.tap("Состав работ")
        app.tap("Стрижка")
        app.tap("Женская стрижка")
        // "Длительность" appears once the work is chosen, so the sheet can be closed.
        app.waitFor("Длительность")
        // The sheet's "Назад" closes it (the header's is the first).
        compose.onAllNodesWithText("Назад").onLast().performClick()
        // A free time shows its time alone; a taken or past one also says why.
        val free = SemanticsMatcher("a free time") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.let { it.size == 1 && Regex("\\d\\d:\\d\\d").matches(it[0]) }
        }
        // The matcher takes only a node whose one text is a bare time such as "10:00"; taken or
        // past times carry a second text.
        val slot = app.waitFor(free)
        // Read before the click, this is the time the board must show later.
        val time = slot.fetchSemanticsNode().config[SemanticsProperties.Text].single().text
        slot.performScrollTo().performClick()
        app.tap("Указать клиента")
        return time
    }

    /**
     * Finds the editable field by its label text and types into it.
     */
    private fun typeInto(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun theMasterBooksAClientFoundByPhoneAndTheBoardShowsIt() {
        val time = chooseWorkAndTime()
        // No phone yet: the form's own message.
        app.tap("Найти")
        // Searching with no phone gives the form's own message rather than a request.
        app.waitFor("Введите телефон клиента")
        // The client by her phone: the stand-in's client Елена Кузнецова.
        typeInto("Телефон клиента", "9001234567")
        app.tap("Найти")
        // The found client shows her name and the normalized phone.
        app.waitFor("Елена Кузнецова +79001234567")
        app.tap("Записать клиента")
        // The form closes; the journal focuses the new visit of the client.
        app.waitFor("Журнал")
        // The expected range is one hour from the chosen time: "10:00" gives 10 + 1 = 11, padded
        // to "11", then ":00", so "10:00–11:00".
        app.waitFor(time + "–" + time.substring(0, 2).toInt().plus(1).toString().padStart(2, '0') + time.substring(2))
        // single fails unless exactly one booking was made by the master, and this is it.
        val made = backend.data["bookings"]!!.single { it["created_by"]?.jsonPrimitive?.content == "master" }
        assertEquals("acc-client-1", made["account_id"]?.jsonPrimitive?.content)
    }

    @Test
    fun aPhoneNobodyHasBecomesTheNewClientsPhoneAndTheNewClientIsBooked() {
        chooseWorkAndTime()
        typeInto("Телефон клиента", "9000000000")
        app.tap("Найти")
        // An unknown phone offers a new client under the typed number, formatted as "+7 900
        // 000-00-00".
        app.waitFor("Клиент не найден.")
        app.waitFor("+7 900 000-00-00")
        typeInto("Имя", "Ольга Новикова")
        app.tap("Указать")
        // The new client's name and formatted phone now fill the client row.
        app.waitFor("Ольга Новикова +7 900 000-00-00")
        app.tap("Записать клиента")
        app.waitFor("Журнал")
        val made = backend.data["bookings"]!!.single { it["created_by"]?.jsonPrimitive?.content == "master" }
        // The booking keeps the new client's name and phone as shown, not an account id.
        assertEquals("Ольга Новикова", made["client_name"]?.jsonPrimitive?.content)
        assertEquals("+7 900 000-00-00", made["client_phone"]?.jsonPrimitive?.content)
    }

    /** The phone's call log: (number, type, date); type 2 is an outgoing call, 3 a missed one. */
    class CallLogProvider : ContentProvider() {
        /**
         * Entries are (number, type, date); the missed number has spaces and a leading 8, and the
         * outgoing call has the later date, 2 against 1.
         */
        private val calls = listOf(Triple("+7 900 555-01-01", "2", 2L), Triple(" 8 900 123-45-67 ", "3", 1L))
        override fun onCreate() = true
        /**
         * Ignores the selection text and projection and keeps rows whose type is among args,
         * newest first, in one number column: args "2" and "3" list the outgoing number first, and
         * "3" alone lists only the missed one.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf("number")).apply { calls.filter { it.second in args.orEmpty() }.sortedByDescending { it.third }.forEach { addRow(arrayOf(it.first)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun theLastIncomingCallsNumberFindsTheClient() {
        // Queries to the call log's authority now reach CallLogProvider.
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        // Without READ_CALL_LOG the app may not query the log.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG)
        chooseWorkAndTime()
        // The outgoing call is newer; the missed one is Елена Кузнецова's.
        app.tap("Из звонка")
        // Finding Елена Кузнецова means the missed number, " 8 900 123-45-67 ", was used and
        // matched to +79001234567.
        app.waitFor("Елена Кузнецова +79001234567")
    }

    @Test
    fun aLookupAnswerForAnOlderQueryIsDropped() {
        // The query has spaces around the digits and a search is still running.
        val state = MasterManualBookingUiState(
            loading = false, date = "2026-12-16", todayDate = "2026-12-16", masterId = 1, cards = emptyList(), services = emptyList(),
            serviceId = 0, works = emptyList(), selected = emptyMap<Int, Int>(), quote = null, quoteLoading = false, quoteError = null,
            days = emptyList(), selectedDate = "2026-12-16", slotDays = emptyList(), bookingDays = emptyMap(), slotNotice = null,
            slotsLoading = false, slotsError = null, selectedStart = null, clients = emptyList(), client = null, clientName = "",
            clientPhone = "", clientQuery = " 9001234567 ", clientSearching = true, callLookupAvailable = false, clientSearchError = null,
            clientSheet = false, worksSheet = false, address = "", comment = "", creating = false, createError = null, created = false,
            createdStartsAt = null, pendingCreated = false, error = null, loggedOut = false,
        )
        // An answer for "9001234567" fits the trimmed query, so it may be applied.
        assertTrue(BookingScreenUtils.isSubmittable(state, "9001234567"))
        // The master typed another number while the lookup ran, or typed the client's name and phone by hand.
        assertFalse(BookingScreenUtils.isSubmittable(state.copy(clientQuery = "9005550101"), "9001234567"))
        // A phone typed by hand also makes the lookup's answer inapplicable.
        assertFalse(BookingScreenUtils.isSubmittable(state.copy(clientPhone = "+79001234567"), "9001234567"))
    }
}
