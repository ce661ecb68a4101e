package com.fenveza.app

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Client-card matches (route profile/card-matches): claim with the master's code, reject, dispute. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// No window size qualifier: with one, a text field in a dialog never lets Compose idle under Robolectric.
class CardMatchesTest : JobTest() {
    private fun status(id: String) = synchronized(backend) {
        backend.data["client_card_matches"]!!.single { it["id"]!!.jsonPrimitive.content == id }["status"]!!.jsonPrimitive.content
    }

    @Test
    fun clientClaimsRejectsAndDisputesMastersCards() {
        app.signIn()
        app.tap("Профиль")
        app.waitFor("Елена Кузнецова")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Возможные карточки"))
        app.tap("Возможные карточки")
        app.waitFor("Мастер: Анна Смирнова")
        app.waitFor("Мастер: Игорь Волков")

        // Claim: a wrong code is refused and the dialog stays; the code keeps digits only, six at most.
        compose.onAllNodesWithText("Это мой клиент")[0].performClick()
        app.waitFor("Это ваш клиент?")
        app.type("111111")
        app.tap("Подтвердить")
        app.waitFor("Неверный код. Проверьте цифры и попробуйте снова.")
        assertEquals("suspected", status("cm-1"))
        compose.onNode(hasSetTextAction()).performTextReplacement("12 34-56 7")
        app.waitFor("123456")
        app.tap("Подтвердить")
        app.waitFor("Связь подтверждена")
        assertEquals("confirmed", status("cm-1"))

        // Reject the other one.
        app.tap("Не мой клиент")
        app.waitFor("Не ваш клиент?")
        app.tap("Подтвердить")
        app.waitFor("Связь отклонена")
        assertEquals("rejected", status("cm-2"))

        // Dispute the confirmed link.
        app.tap("Оспорить")
        app.type("Это не я")
        app.tap("Отправить")
        app.waitFor("Спор рассматривается")
        assertEquals("disputed", status("cm-1"))
    }
}
