package com.fenveza.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's works and services (master/services and its forms) against the stand-in. */
class ServicesTest : JobTest() {
    private val saved = synchronized(backend) { listOf("master_profiles", "catalog_proposals").associateWith { backend.data[it]!!.toList() } }

    @After
    fun restore() {
        synchronized(backend) {
            saved.forEach { (key, rows) -> backend.data[key] = rows.toMutableList() }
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
        app.waitFor("Женская стрижка")
    }

    // On a phone-sized screen: a work hidden, one added from the catalog (an out-of-range duration is
    // refused first), one proposed for the catalog, and one edited while it changed elsewhere (refused
    // once, then saved).
    @Test
    fun masterHidesAddsProposesAndEditsWorks() {
        openServices()
        app.scrollTo("Окрашивание в один тон")
        app.tapIcon("Видна клиентам: Окрашивание в один тон")
        app.waitFor("Скрыта от клиентов")
        assertEquals("false", offers().getValue("work-121")["active"]!!.jsonPrimitive.content)

        app.tap("Добавить работу")
        app.tap("Стрижка")
        app.waitFor("Выберите работу")
        app.tap("Мужская стрижка")
        app.waitFor("Цена работы")
        field(0, "950")
        field(1, "2000")
        app.tap("Продолжить")
        app.waitFor("Укажите цену и длительность от 1 до 1440 минут.")
        // A price too long for whole cents is refused too.
        field(0, "100000000000000000")
        field(1, "45")
        app.tap("Продолжить")
        app.waitFor("Укажите цену и длительность от 1 до 1440 минут.")
        field(0, "950")
        field(1, "45")
        app.tap("Продолжить")
        app.waitFor("Проверьте работу")
        app.tap("Опубликовать работу")
        app.waitFor("Мои работы")
        // It goes through the outbox; once the outbox has sent it, the list shows it on its next visit.
        runBlocking { app.outbox().sendDueBatch(5) }
        assertTrue("work-111" in offers())
        // A work of her own proposed for the catalog (a dialog with text fields freezes Robolectric on a
        // screen of a set size, robolectric#8460, so this stays on the phone-sized screen).
        app.tap("Предложения")
        app.tap("Предложить работу")
        app.waitFor("Новое предложение")
        field(0, "Стрижка с укладкой")
        app.waitUntilGone("Загружаем услуги…")
        app.tap("Выберите услугу")
        app.tap("Стрижка")
        app.tap("Отправить")
        app.waitUntilGone("Новое предложение")
        val sent = synchronized(backend) { backend.data["catalog_proposals"]!!.last() }
        assertEquals("Стрижка с укладкой" to "11", sent["name"]!!.jsonPrimitive.content to sent["service_id"]!!.jsonPrimitive.content)
        app.back()
        app.scrollTo("Стрижка с укладкой")
        app.scrollTo("950 ₽ · за работу · 45 мин")

        app.scrollTo("Женская стрижка")
        app.tap("Женская стрижка")
        app.waitFor("Цена работы")
        synchronized(backend) {
            val list = backend.data["master_profiles"]!!
            val index = list.indexOfFirst { it["master_id"]!!.jsonPrimitive.content == "1" }
            val changed = list[index]["offers"]!!.jsonArray.map { offer ->
                val o = offer.jsonObject
                if (o["id"]!!.jsonPrimitive.content == "work-112") JsonObject(o + ("version" to JsonPrimitive(5))) else o
            }
            list[index] = JsonObject(list[index] + ("offers" to JsonArray(changed)))
        }
        field(0, "1300")
        field(1, "75")
        app.tap("Продолжить")
        app.tap("Сохранить")
        app.waitFor("Данные устарели. Версия работы обновлена — проверьте и сохраните ещё раз.")
        app.tap("Сохранить")
        app.waitFor("Мои работы")
        app.scrollTo("1 300 ₽ · за работу · 1 ч 15 мин")
        assertEquals("6", offers().getValue("work-112")["version"]!!.jsonPrimitive.content)
    }

    // On a tall screen, where the whole list is drawn at once: a service done by travel to a city found
    // by name, and its own week saved.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun serviceGetsATravelPlaceAndItsOwnWeek() {
        openServices()
        app.waitFor("Места и расписание")
        app.tap("Место")
        app.waitFor("Где вы работаете: Стрижка")
        app.tap("Travel")
        field(0, "Сам")
        app.tap("Самара")
        app.tap("Сохранить")
        app.waitUntilGone("Где вы работаете: Стрижка")
        app.waitFor("Выезд: Самара")

        app.tap("Расписание")
        app.waitFor("Шаг записи")
        app.scrollTo("Сб")
        // Saturday's switch: the rows run Monday to Sunday.
        compose.onAllNodes(isToggleable())[5].performClick()
        app.tap("Создать услугу")
        app.waitFor("Сохранено")
        app.waitFor("Сохранить изменения")
        val week = synchronized(backend) { backend.data["master_services"]!!.single()["schedule"]!!.jsonObject["days"]!!.jsonArray }
        assertEquals(6, week.count { it.jsonObject["is_working"]!!.jsonPrimitive.content == "true" })
        app.back()
        app.waitFor("Своё расписание: 6 дн. в неделю")
    }
}
