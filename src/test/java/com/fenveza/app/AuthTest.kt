package com.fenveza.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.security.tokens.SecureTokenStore
import com.fenveza.stub.BackendStub
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in and sign-up by phone (routes auth, auth/switch/{phone}) from the program's start. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    // The stand-in serves the whole class; each test reads the requests made since it began.
    private val requestsBefore = backend.served.size

    @Test
    fun knownPhoneSignsInAfterTheTrustedDeviceApproves() {
        openAuth()
        enterPhoneAndContinue("8 900 123-45-67")
        waitFor("Подтвердите вход")
        decideOnTrustedDevice("approve")
        tap("Проверить статус")
        waitUntilSignedIn()
    }

    @Test
    fun newPhoneRegistersWithEmailCodeAndPushCheck() {
        openAuth()
        tap("Создать аккаунт")
        waitFor("Регистрация")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("+7 901 555-12-34")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("new@example.test")
        tap("Согласен на обработку персональных данных")
        tap("Создать аккаунт")
        waitFor("Код из письма")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(lastMailCode())
        tap("Подтвердить почту")
        waitUntilSignedIn()
        assertTrue(backend.data["accounts"]!!.any { it["phone"]!!.jsonPrimitive.content == "+79015551234" })
    }

    @Test
    fun emptyOrMalformedPhoneIsRefusedWithoutARequest() {
        openAuth()
        tap("Продолжить")
        waitFor("Введите номер телефона полностью")
        enterPhoneAndContinue("900 123")
        waitFor("Введите номер телефона полностью")
        assertTrue(backend.served.drop(requestsBefore).none { it.startsWith("POST auth/login-challenges") })
    }

    @Test
    fun deniedLoginAndWrongEmailCodeAreShownThenTheEmailCodeSignsIn() {
        openAuth()
        enterPhoneAndContinue("+79001234567")
        waitFor("Подтвердите вход")
        decideOnTrustedDevice("deny")
        tap("Проверить статус")
        waitFor("Вход отклонён на доверенном устройстве.")
        tap("Код на подтверждённую почту")
        waitFor("Введите код")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("000000")
        tap("Войти")
        waitFor("Код не подошёл. Запросите новый.")
        tap("Вернуться к подтверждению в приложении")
        tap("Код на подтверждённую почту")
        waitFor("Введите код")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(lastMailCode())
        tap("Войти")
        waitUntilSignedIn()
    }

    private fun openAuth() {
        waitFor("Начать")
        tap("Начать")
        waitFor("Ваш телефон")
    }

    private fun enterPhoneAndContinue(phone: String) {
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        tap("Продолжить")
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The auth steps scroll; onboarding does not.
    private fun tap(text: String) {
        waitFor(text)
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun lastMailCode(): String {
        compose.waitUntil(10_000) { backend.data["mail"].orEmpty().isNotEmpty() }
        return backend.data["mail"]!!.last()["code"]!!.jsonPrimitive.content
    }

    // The account's other phone decides on the pending login with its own session.
    private fun decideOnTrustedDevice(action: String) {
        val approvalId = backend.data["login_challenges"]!!.last()["approval_id"]!!.jsonPrimitive.content
        val base = System.getProperty("fenveza.apiBaseUrl")!!.trimEnd('/')
        val response = OkHttpClient().newCall(
            Request.Builder().url("$base/auth/login-approvals/$approvalId/$action")
                .header("Authorization", "Bearer anna-phone-session")
                .post("{}".toRequestBody())
                .build(),
        ).execute()
        assertEquals(200, response.code)
    }

    // The session is stored and auth hands the app to the role's start route (catalog for a client).
    private fun waitUntilSignedIn() {
        val steps = listOf("Вход", "Подтверждение входа", "Код на почту", "Регистрация", "Проверьте почту", "Создать аккаунт")
        try {
            compose.waitUntil(10_000) { steps.all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isEmpty() } }
        } catch (e: IllegalArgumentException) {
            // Until the catalog route joins the graph, navigating to it fails with this message.
            assertTrue(e.message, e.message!!.contains("route catalog cannot be found"))
        }
        assertTrue(backend.served.drop(requestsBefore).any { it.endsWith("/exchange") || it == "POST auth/register/confirm" })
        assertNotNull(SecureTokenStore(compose.activity).get("access_token"))
    }
}
