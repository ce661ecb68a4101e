package com.fenveza.app

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import app.britera.state.BookingErrorDefaults
import app.push.NotificationRepository
import com.fenveza.core.model.NotificationItem
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import notifications.NotificationFilter
import notifications.NotificationSettingsViewModel
import notifications.NotificationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The notifications feed (route notifications) and its settings (notifications/settings), against the stand-in. */
class NotificationsTest : JobTest() {
    /**
     * Matches a record by id, or by account_id when it has no id, as per-account preferences do;
     * returns null when the collection or the record is absent.
     */
    private fun stored(collection: String, id: String): JsonObject? = synchronized(backend) {
        backend.data[collection].orEmpty().firstOrNull { (it["id"] ?: it["account_id"])?.jsonPrimitive?.content == id }
    }

    /**
     * Throws if the notification or its read flag is missing.
     */
    private fun isRead(id: String) = stored("notifications", id)!!["read"]!!.jsonPrimitive.boolean

    @Test
    fun theClientReadsHerNotificationsAndSwitchesACategoryOff() {
        app.signIn()
        app.choosePlace("Казань")
        // The catalog header's bell.
        app.tapIcon("Уведомления")
        app.waitFor("Запись подтверждена")
        app.tap("Новое сообщение")
        // Opening one item marks only that item read; ntf-1 stays unread until Прочитать все.
        app.waitUntil { isRead("ntf-2") }
        assertFalse(isRead("ntf-1"))
        app.tap("Прочитать все")
        app.waitUntil { isRead("ntf-1") }
        // Disabled once the app has the answer.
        app.waitFor(hasText("Прочитать все") and isNotEnabled())

        // The settings: categories first (bookings, chat, reviews, security), then the reminders.
        app.tapIcon("Настройки уведомлений")
        app.waitFor("Безопасность")
        app.waitFor("Напоминания о визитах")
        // Toggle 1 is chat in the listed order, so the stored disabled list becomes exactly
        // [chat].
        compose.onAllNodes(isToggleable())[1].performClick()
        app.waitUntil {
            stored("notification_preferences", "acc-client-1")?.get("disabled")?.jsonArray?.map { it.jsonPrimitive.content } == listOf("chat")
        }
        app.back()
        // Opened again, the settings show what the stand-in kept.
        app.tapIcon("Настройки уведомлений")
        app.waitFor("Безопасность")
        compose.waitForIdle()
        // Toggle 0, bookings, is still on, so only the toggled category changed.
        compose.onAllNodes(isToggleable())[1].assertIsOff()
        compose.onAllNodes(isToggleable())[0].assertIsOn()
    }
}

/** The feed's and the settings' rules, through the view models and the stand-in. */
@HiltAndroidTest
class NotificationRulesTest : SignedInTest() {
    @Inject lateinit var repository: NotificationRepository

    private fun puts() = backend.served.count { it == "PUT notifications/preferences" }

    @Test
    fun alwaysOnAndAdminBlockedCategoriesStayWhileOthersAndQuietHoursAreKept() {
        synchronized(backend) {
            backend.data["notification_preferences"]!! +=
                buildJsonObject { put("account_id", "acc-client-1"); put("global_disabled", JsonArray(listOf(JsonPrimitive("reviews")))) }
        }
        val viewModel = NotificationSettingsViewModel(repository)
        settled(viewModel.uiState) { it.preferences != null }
        // Neither of these two toggles starts a save, as the next assertion checks; reviews is the
        // category seeded in global_disabled.
        viewModel.toggleCategory("security")
        viewModel.toggleCategory("reviews")
        assertFalse(viewModel.uiState.value.saving)
        viewModel.toggleCategory("chat")
        settled(viewModel.uiState) { !it.saving }
        viewModel.toggleQuiet()
        settled(viewModel.uiState) { !it.saving }
        assertEquals(2, puts())

        val again = settled(NotificationSettingsViewModel(repository).uiState) { it.preferences != null }.preferences!!
        assertEquals(listOf("chat"), again.disabled)
        assertEquals(listOf("reviews"), again.globalDisabled)
        assertTrue(again.quiet.enabled)
    }

    @Test
    fun theNextPageAddsOnlyNewNotificationsAndTheFilterKeepsBookingKinds() {
        synchronized(backend) {
            // Adds 21 read system notices, old-10 to old-30, so the feed needs a second page after
            // its first 20 items.
            for (i in 10..30) {
                backend.data["notifications"]!! += buildJsonObject {
                    put("id", "old-$i"); put("account_id", "acc-client-1"); put("kind", "system_notice")
                    put("title", "Новость $i"); put("received_at", "2025-01-$i" + "T10:00:00+03:00"); put("read", true)
                }
            }
        }
        val viewModel = NotificationsViewModel(repository)
        val first = settled(viewModel.stateFlow) { !it.loading }
        assertEquals(20, first.items.size)
        assertEquals(2, first.unreadTotal)
        // A newer one arrives meanwhile: the second page starts with an item already shown.
        synchronized(backend) {
            backend.data["notifications"]!! += buildJsonObject {
                put("id", "new"); put("account_id", "acc-client-1"); put("kind", "Booking_Created")
                put("title", "Новая запись"); put("received_at", "2025-03-15T10:00:00+03:00")
            }
        }
        viewModel.loadMore()
        val all = settled(viewModel.stateFlow) { !it.loadingMore && it.nextCursor == null }
        // 24 is the 21 added plus the 3 seeded. The newest item is not added, and the one item the
        // two pages share appears once. The unread total still counts it: 2 becomes 3.
        assertEquals(24, all.items.size)
        assertEquals(all.items.size, all.items.map(NotificationItem::id).toSet().size)
        assertEquals(3, all.unreadTotal)

        viewModel.selectFilter(NotificationFilter.BOOKINGS)
        // The filter runs over the loaded items and keeps only ntf-1 and ntf-3.
        assertEquals(listOf("ntf-1", "ntf-3"), viewModel.stateFlow.value.filteredItems.map(NotificationItem::id))
    }

    @Test
    fun aFailedReadShowsOverTheListAndAnExpiredSessionSignsOut() {
        val viewModel = NotificationsViewModel(repository)
        val shown = settled(viewModel.stateFlow) { !it.loading }
        // A copy of a shown item with an unknown id makes the read fail. The failure lands in
        // actionError, leaving error null and the 3 items shown.
        viewModel.open(shown.items.first().copy(id = "gone"))
        val failed = settled(viewModel.stateFlow) { it.actionError != null }
        assertEquals(BookingErrorDefaults, failed.actionError)
        assertNull(failed.error)
        assertEquals(3, failed.items.size)

        // With this token, mark-all ends in loggedOut, with markingAll reset and the stored access
        // token cleared.
        tokens.put("access_token", "expired")
        viewModel.markAllRead()
        val out = settled(viewModel.stateFlow) { it.loggedOut }
        assertFalse(out.markingAll)
        assertNull(tokens.get("access_token"))
    }
}
