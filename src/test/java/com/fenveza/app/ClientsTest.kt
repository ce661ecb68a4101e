/*
 * Tests the master's side of client cards: sign in as a master, switch to master mode and open
 * Клиенты, then check client_cards and client_card_matches in the backend after each action. The
 * cases cover notes and the blacklist, creating, renaming and merging cards, a version conflict,
 * search and filters, a merge refused over two notes, claim codes and the link from a chat title
 * to the card. The After hook reseeds the cards and refills the matches list in place from a
 * snapshot that Before forces, so every test starts from the same data.
 */
package com.fenveza.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's clients (routes master/clients, master/clients/chat/{threadId}) against the stand-in. */
// Tall enough that the profile's "Режим мастера" shows without scrolling.
@Config(qualifiers = "w400dp-h1600dp")
class ClientsTest : JobTest() {
    /**
     * Lazy, so the list is first read only after the backend has been set up for the test.
     */
    private val matches by lazy { backend.data["client_card_matches"]!! }
    /**
     * A copy, so the test's later edits of the list don't reach the snapshot.
     */
    private val seededMatches by lazy { matches.toList() }

    @Before
    fun keepMatches() { seededMatches }

    // The seeded cards and matches again after each test.
    @After
    fun restore() {
        // The matches are refilled after the reseed, in the same list object that matches refers
        // to.
        backend.seed("clients.json")
        matches.clear()
        matches.addAll(seededMatches)
    }

    /**
     * First card with that display name; first throws if none has it.
     */
    private fun card(name: String) = backend.data["client_cards"]!!.first { it["display_name"]?.jsonPrimitive?.content == name }

    private fun cardField(name: String, key: String) = card(name)[key]?.jsonPrimitive?.content

    /**
     * The order matters: the master must be signed in and in master mode before the Клиенты tab
     * exists.
     */
    private fun openClients() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Клиенты")
    }

    @Test
    fun masterOpensAClientsCardSavesANoteAndBlacklistsHer() {
        openClients()
        app.tap("Елена Кузнецова")
        // The card's history comes from her visit to this master.
        app.waitFor("Карточка клиента")
        app.waitFor("20 мая · Женская стрижка · 1200 ₽")

        // The note field is found by the seeded note it holds and then replaced.
        compose.onNode(hasSetTextAction() and hasText("Любит короткий маникюр")).performTextReplacement("Просит кофе")
        app.tap("Сохранить")
        app.waitUntil { cardField("Елена Кузнецова", "note") == "Просит кофе" }

        app.tap("Добавить в чёрный список")
        app.waitFor("Клиент в чёрном списке")
        // The blacklist flag is stored as a boolean, so its content reads "true" or "false".
        assertEquals("true", cardField("Елена Кузнецова", "blacklist"))
        app.tap("Убрать из чёрного списка")
        app.waitFor("Добавить в чёрный список")
        assertEquals("false", cardField("Елена Кузнецова", "blacklist"))
    }

    /**
     * Matches an editable node showing the given text, which here is the field's label.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun masterCreatesTwoCardsRenamesOneAndMergesThem() {
        openClients()
        // Without a name of two letters the editor doesn't save.
        app.tap("Добавить")
        // The name counter reads 0 of 120 while the editor is empty.
        app.waitFor("0 / 120")
        compose.onNodeWithText("Сохранить карточку").assertIsNotEnabled()
        for ((name, phone) in listOf("Мария Смирнова" to "+7 900 777-11-22", "Мария С." to "89007771122", "Мария Т." to "+81 3 1234 5678")) {
            // On the first pass the editor is already open from the tap above.
            if (name != "Мария Смирнова") app.tap("Добавить")
            field("Имя").performTextInput(name)
            field("Телефон").performTextInput(phone)
            app.tap("Сохранить карточку")
            // Waits for the editor to close before checking that the new name is listed.
            app.waitUntilGone("Клиент без аккаунта")
            app.waitFor(name)
        }
        // "89007771122" is stored as "+79007771122", the same number as Мария Смирнова's "+7 900
        // 777-11-22", which is what makes the merge below possible.
        assertEquals("+79007771122", cardField("Мария С.", "phone"))
        // A foreign number keeps its country code, with spaces removed.
        assertEquals("+81312345678", cardField("Мария Т.", "phone"))

        // A saved card keeps its phone; its name changes at the version the editor read.
        app.tap("Мария С.")
        app.tap("Изменить")
        app.waitFor("Телефон нельзя изменить после создания")
        field("Имя").performTextReplacement("Мария Соколова")
        app.tap("Сохранить изменения")
        app.waitUntilGone("Сохранить изменения")
        app.waitFor("Мария Соколова")
        // After one rename the stored version reads "2".
        assertEquals("2", cardField("Мария Соколова", "version"))

        // The two cards of one phone merge into the renamed one, which opens.
        app.tap("Мария Смирнова")
        app.tap("Объединить карточки")
        app.tap(hasText("Мария Соколова") and hasAnyAncestor(isDialog()))
        app.tap("Объединить")
        app.waitUntil { cardField("Мария Смирнова", "status") == "merged" }
        // The card that was merged into opens, which the Изменить button shows.
        app.waitFor("Изменить")

        // The list again from the tab: the merged card is gone.
        app.back()
        app.tap("Сообщения")
        app.tap("Клиенты")
        app.waitFor("Мария Соколова")
        app.waitUntilGone("Мария Смирнова")
    }

    @Test
    fun aCardChangedSinceTheEditorOpenedIsNotOverwritten() {
        openClients()
        app.tap("Ольга П.")
        app.tap("Изменить")
        app.waitFor("Сохранить изменения")
        val cards = backend.data["client_cards"]!!
        // The version is raised to 3 after the editor has opened, so the save carries an older
        // one.
        cards[cards.indexOf(card("Ольга П."))] = JsonObject(card("Ольга П.") + ("version" to JsonPrimitive(3)))
        field("Имя").performTextReplacement("Ольга Павлова")
        app.tap("Сохранить изменения")
        app.waitFor("Карточка уже изменена. Закройте и откройте её снова.")
        // Still at version 3: the refused save wrote nothing.
        assertEquals("3", cardField("Ольга П.", "version"))
    }

    @Test
    fun searchAndFilterNarrowTheListAndCardsWithDifferentNotesDoNotMerge() {
        // Gives the two cards that share a phone different notes, so their merge must be refused.
        for ((name, note) in listOf("Ольга Петрова" to "Аллергия на лак", "Ольга П." to "Приходит с дочкой")) {
            val cards = backend.data["client_cards"]!!
            cards[cards.indexOf(card(name))] = JsonObject(card(name) + ("note" to JsonPrimitive(note)))
        }
        openClients()
        app.tap("Чёрный список")
        app.waitFor("Никого не найдено")
        app.tap("Все")
        // A phone fragment narrows the list to the cards with that number.
        app.type("555-02-02")
        app.waitFor("Ольга П.")
        app.waitUntilGone("Елена Кузнецова")

        // Two cards of one phone: the merge is offered, and the stand-in refuses two notes.
        app.tap("Ольга Петрова")
        app.tap("Объединить карточки")
        app.tap(hasText("Ольга П.") and hasAnyAncestor(isDialog()))
        app.tap("Объединить")
        app.waitFor("В карточках разные заметки. Оставьте одну и повторите.")
        // The refused merge leaves the card provisional.
        assertEquals("provisional", cardField("Ольга П.", "status"))
    }

    @Test
    fun aMatchGetsAClaimCodeAndOnConfirmLinksTheCard() {
        openClients()
        app.tap("Совпадения")
        app.tap("Код для клиента")
        // The claim code is the first six-digit text on screen.
        val code = app.firstText(Regex("\\d{6}"))
        // The client claims the card with the code (the match's claim_code).
        assertEquals(code, matches.first { it["id"]?.jsonPrimitive?.content == "cm-1" }["claim_code"]?.jsonPrimitive?.content)
        app.tap("Готово")

        app.tap("Подтвердить")
        app.waitFor("Подтвердить связь?")
        // The dialog's confirm button has the same text as the list's; it is the last such node.
        compose.onAllNodesWithText("Подтвердить").onLast().performClick()
        // On confirm the card is linked to the client's account.
        app.waitUntil { cardField("Елена (маникюр)", "account_id") == "acc-client-1" }
        assertEquals("confirmed", cardField("Елена (маникюр)", "status"))
    }

    @Test
    fun chatThreadTitleOpensTheClientsCard() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Сообщения")
        app.tap("Елена Кузнецова")
        app.waitFor("Да, суббота в 12:00 свободна.")
        // The second tap on the name hits the thread's title, which opens the card.
        app.tap("Елена Кузнецова")
        app.waitFor("Карточка клиента")
        app.waitFor("Любит короткий маникюр")
    }
}
