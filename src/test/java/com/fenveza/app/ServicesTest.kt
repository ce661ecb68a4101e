package com.fenveza.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.remote.SessionEntryPoint
import com.fenveza.stub.BackendStub
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The master's works and services (master/services and its forms) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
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

    private val savedProfiles = synchronized(backend) { backend.data["master_profiles"]!!.toList() }

    @After
    fun restore() {
        synchronized(backend) {
            backend.data["master_profiles"] = savedProfiles.toMutableList()
            backend.data.remove("master_services")
        }
    }

    /** Master 1's offers as the stand-in holds them (her profile's offers), by id. */
    private fun offers() = synchronized(backend) {
        backend.data["master_profiles"]!!.first { it["master_id"]!!.jsonPrimitive.content == "1" }["offers"]!!.jsonArray
            .map { it.jsonObject }.associateBy { it["id"]!!.jsonPrimitive.content }
    }

    private fun field(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)

    // The master's account tab: "Мои работы" (NavigationAction kind 4).
    private fun openServices() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.scrollTo("Мои работы")
        app.tap("Мои работы")
        app.waitFor("Предложения")
    }

    @Test
    fun masterHidesAWorkAndAddsOneThatClientsSee() {
        openServices()
        app.waitFor("Женская стрижка")

        // Hidden from clients: the stand-in's profile no longer shows it.
        app.scrollTo("Окрашивание в один тон")
        app.tapIcon("Видна клиентам: Окрашивание в один тон")
        app.waitFor("Скрыта от клиентов")
        assertEquals("false", offers().getValue("work-121")["active"]!!.jsonPrimitive.content)

        // A new work from the catalog; the one she has is marked.
        app.tap("Добавить работу")
        app.tap("Стрижка")
        app.waitFor("Уже у вас")
        app.tap("Мужская стрижка")
        app.waitFor("Цена работы")
        field(0, "950")
        app.tap("Продолжить")
        app.waitFor("Проверьте работу")
        app.tap("Опубликовать работу")
        app.waitFor("Мои работы")
        // It goes through the outbox; once the outbox worker's drain has sent it, the list shows it
        // on its next visit.
        val outbox = EntryPointAccessors.fromApplication(compose.activity.application, SessionEntryPoint::class.java).getRepository()
        runBlocking { outbox.fetchBatch(5) }
        assertTrue("work-111" in offers())
        app.tap("Предложения")
        app.waitFor("Стрижка горячими ножницами")
        app.back()
        app.waitFor("Мои работы")
        app.scrollTo("950 ₽ · за работу · 45 мин")
        app.waitFor("Мужская стрижка")

        // What a client sees on her profile.
        val (_, profile) = app.callBackend("GET", "catalog/masters/1")
        val titles = profile!!["offers"]!!.jsonArray.map { it.jsonObject["title"]!!.jsonPrimitive.content to it.jsonObject["price"]!!.jsonPrimitive.content }
        assertEquals(listOf("Женская стрижка" to "1200", "Мужская стрижка" to "950"), titles)
    }

    // An offer changed elsewhere since the form read it: the save is refused, the form reads the
    // new version, and saving again goes through.
    @Test
    fun editOfAChangedWorkIsRefusedOnceThenSaved() {
        openServices()
        app.tap("Женская стрижка")
        app.waitFor("Цена работы")
        synchronized(backend) {
            val list = backend.data["master_profiles"]!!
            val index = list.indexOfFirst { it["master_id"]!!.jsonPrimitive.content == "1" }
            val profile = list[index]
            val changed = profile["offers"]!!.jsonArray.map { offer ->
                val o = offer.jsonObject
                if (o["id"]!!.jsonPrimitive.content == "work-112") JsonObject(o + ("version" to JsonPrimitive(5))) else o
            }
            list[index] = JsonObject(profile + ("offers" to JsonArray(changed)))
        }
        field(0, "1300")
        field(1, "0")
        app.tap("Продолжить")
        app.waitFor("Укажите цену и длительность от 1 до 1440 минут.")
        field(1, "75")
        app.tap("Продолжить")
        app.tap("Сохранить")
        app.waitFor("Данные устарели. Версия работы обновлена — проверьте и сохраните ещё раз.")
        app.tap("Сохранить")
        app.waitFor("Мои работы")
        app.waitFor("1 300 ₽ · за работу · 1 ч 15 мин")
        assertEquals("6", offers().getValue("work-112")["version"]!!.jsonPrimitive.content)
    }

    // Travel to a city found by name, and the service's own week saved.
    @Test
    fun serviceGetsATravelPlaceAndItsOwnSchedule() {
        openServices()
        app.waitFor("Женская стрижка")
        app.scrollTo("Место")
        app.tap("Место")
        app.waitFor("Где вы работаете: Стрижка")
        app.tap("Выезд")
        field(0, "Сам")
        app.tap("Самара")
        app.tap("Сохранить место")
        app.waitUntilGone("Сохранить место")
        app.scrollTo("Выезд: Самара")

        app.tap("Расписание")
        app.waitFor("Понедельник")
        app.scrollTo("Суббота")
        app.tapIcon("Рабочий день: Суббота")
        app.scrollTo("Сохранить расписание")
        app.tap("Сохранить расписание")
        app.waitFor("Расписание сохранено: рабочих дней — 6.")
        app.back()
        app.waitFor("Мои работы")
        app.scrollTo("Своё расписание: 6 дн. в неделю")
    }
}
