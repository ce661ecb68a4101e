package com.fenveza.app

import app.security.tokens.SecureTokenStore
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cyvinia.messaginglibrary.PushedService

/** Approving or denying, on a signed-in phone, a login from another device (push login_approval, overlay dialog). */
class LoginApprovalTest : JobTest() {
    @Test
    fun signedInClientApprovesAnotherDevicesLogin() {
        signedIn()
        val login = tabletStartsLogin()
        app.waitFor("Подтвердить вход?")
        app.waitFor("Кто-то входит в аккаунт на другом устройстве. Подтвердите, только если это вы.")
        app.tap("Подтвердить")
        app.waitUntilGone("Подтвердить вход?")
        assertEquals(200, tabletExchanges(login))
    }

    @Test
    fun deniedLoginCannotBeExchanged() {
        signedIn()
        val login = tabletStartsLogin()
        app.tap("Отклонить")
        app.waitUntilGone("Подтвердить вход?")
        assertEquals("denied", tabletStatus(login))
        assertEquals(409, tabletExchanges(login))
    }

    // With its session gone, the phone decides with the nonce that came with the push.
    @Test
    fun withoutASessionTheApprovalGoesWithThePushedNonce() {
        signedIn()
        dropSessionOnThisPhone()
        val login = tabletStartsLogin()
        app.tap("Подтвердить")
        app.waitUntilGone("Подтвердить вход?")
        assertEquals("approved", tabletStatus(login))
    }

    // The nonce of a login decided elsewhere is refused: the request is stale and can only be closed.
    @Test
    fun aLoginDecidedElsewhereMakesThePushedRequestStale() {
        signedIn()
        dropSessionOnThisPhone()
        tabletStartsLogin()
        app.waitFor("Подтвердить вход?")
        app.decideOnTrustedDevice("deny")
        app.tap("Подтвердить")
        app.waitFor("Подтверждение недействительно")
        app.tap("Закрыть")
        app.waitUntilGone("Подтверждение недействительно")
    }

    // A request without a nonce can't be decided without a session: the dialog leads to sign-in.
    @Test
    fun withoutASessionOrNonceTheDialogAsksToSignIn() {
        signedIn()
        dropSessionOnThisPhone()
        val expiresAt = System.currentTimeMillis() / 1000 + 600
        // An expired request is dropped on arrival; only the live one is shown.
        push(JSONObject().put("type", "login_approval").put("approval_id", "ap-old").put("expires_at_epoch", expiresAt - 1200))
        push(JSONObject().put("type", "login_approval").put("approval_id", "ap-plain").put("expires_at_epoch", expiresAt))
        app.tap("Подтвердить")
        app.waitFor("Сессия на этом устройстве истекла. Войдите в аккаунт и повторите подтверждение.")
        app.tap("Войти")
        app.waitFor("Ваш телефон")
    }

    private fun signedIn() {
        app.signIn()
        app.waitFor("Выберите место")
    }

    private fun push(message: JSONObject) = PushedService.deliverMessage(compose.activity.application, message)

    // The tablet asks to sign in to the client's account; the answer is its challenge.
    private fun tabletStartsLogin(): JsonObject =
        app.callBackend("POST", "auth/login-challenges", """{"phone":"+79001234567","device_id":"tablet-2"}""").second!!

    private fun tabletStatus(login: JsonObject): String {
        val id = login["challenge_id"]!!.jsonPrimitive.content
        val secret = login["challenge_secret"]!!.jsonPrimitive.content
        return app.callBackend("GET", "auth/login-challenges/$id", headers = mapOf("X-Challenge-Secret" to secret))
            .second!!["status"]!!.jsonPrimitive.content
    }

    private fun tabletExchanges(login: JsonObject): Int {
        val id = login["challenge_id"]!!.jsonPrimitive.content
        val secret = login["challenge_secret"]!!.jsonPrimitive.content
        return app.callBackend("POST", "auth/login-challenges/$id/exchange", """{"challenge_secret":"$secret","device_id":"tablet-2"}""").first
    }

    // The tokens are gone on this phone only; the stand-in still pushes to it.
    private fun dropSessionOnThisPhone() = SecureTokenStore(compose.activity).run {
        remove("access_token")
        remove("refresh_token")
    }
}
