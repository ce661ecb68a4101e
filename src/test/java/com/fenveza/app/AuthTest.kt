package com.fenveza.app

import app.security.tokens.SecureTokenStore
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sign-in and sign-up by phone (routes auth, auth/switch/{phone}) from the program's start. */
class AuthTest : JobTest() {
    // The stand-in serves the whole class; each test reads the requests made since it began.
    private val requestsBefore = backend.served.size

    @Test
    fun knownPhoneSignsInAfterTheTrustedDeviceApproves() {
        app.signIn()
        waitUntilSignedIn()
        // Signed in, back leaves the app rather than returning to the sign-in.
        app.back()
        compose.waitForIdle()
        // isFinishing is true only if the back press closed the activity.
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun newPhoneRegistersWithEmailCodeAndPushCheck() {
        app.openAuth()
        app.tap("Создать аккаунт")
        app.waitFor("Регистрация")
        // The index picks a field by its order among the text inputs: 0 is the phone, 1 the email.
        app.type("+7 901 555-12-34", 0)
        app.type("new@example.test", 1)
        app.tap("Согласен на обработку персональных данных")
        app.tap("Создать аккаунт")
        app.waitFor("Код из письма")
        app.type(lastMailCode())
        app.tap("Подтвердить почту")
        waitUntilSignedIn()
        // The typed "+7 901 555-12-34" must be stored as "+79015551234", with the spaces and
        // dashes gone.
        assertTrue(backend.data["accounts"]!!.any { it["phone"]!!.jsonPrimitive.content == "+79015551234" })
    }

    @Test
    fun emptyOrMalformedPhoneIsRefusedWithoutARequest() {
        app.openAuth()
        // The first tap has an empty field, the next a partial "900 123"; both must be refused on
        // the device.
        app.tap("Продолжить")
        app.waitFor("Введите номер телефона полностью")
        app.type("900 123")
        app.tap("Продолжить")
        app.waitFor("Введите номер телефона полностью")
        // The test has served no login-challenge request, so the check ran before any network
        // call.
        assertTrue(backend.served.drop(requestsBefore).none { it.startsWith("POST auth/login-challenges") })
    }

    @Test
    fun deniedLoginAndWrongEmailCodeAreShownThenTheEmailCodeSignsIn() {
        app.openAuth()
        app.type("+79001234567")
        app.tap("Продолжить")
        app.waitFor("Подтвердите вход")
        // The trusted device denies before the app polls, so the status check that follows meets
        // the refusal.
        app.decideOnTrustedDevice("deny")
        app.tap("Проверить статус")
        app.waitFor("Вход отклонён на доверенном устройстве.")
        app.tap("Код на подтверждённую почту")
        app.waitFor("Введите код")
        app.type("000000")
        app.tap("Войти")
        app.waitFor("Код не подошёл. Запросите новый.")
        app.tap("Вернуться к подтверждению в приложении")
        app.tap("Код на подтверждённую почту")
        app.waitFor("Введите код")
        app.type(lastMailCode())
        app.tap("Войти")
        waitUntilSignedIn()
    }

    private fun lastMailCode(): String {
        // waitUntil keeps the main looper running while it waits, so the app's request that sends
        // the mail can finish.
        app.waitUntil { backend.data["mail"].orEmpty().isNotEmpty() }
        return backend.data["mail"]!!.last()["code"]!!.jsonPrimitive.content
    }

    // The session is stored and auth hands the app to the client's start route, the catalog.
    private fun waitUntilSignedIn() {
        app.waitFor("Выберите место")
        // Either request counts: sign-in ends with one whose path ends in /exchange, sign-up with
        // POST auth/register/confirm.
        assertTrue(backend.served.drop(requestsBefore).any { it.endsWith("/exchange") || it == "POST auth/register/confirm" })
        // A non-null access_token in SecureTokenStore shows that the session was stored on the
        // device.
        assertNotNull(SecureTokenStore(compose.activity).get("access_token"))
    }
}
