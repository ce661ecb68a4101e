/*
 * Renders the content of two buttons through one three-argument function object. Case 0 reads a
 * ChatThreadUiState and shows a send label that changes while a report is sending. Every other
 * case reads a CardEditorState and shows a save label, preceded by t7_2.a and a spacer while
 * saving. The first argument is never read, the second must be an i1.v_2 and the third an Int.
 */
package app.chat

import androidx.compose.foundation.layout.h2_2

import app.card.CardEditorState

import app.booking.ui.ma_2
import app.booking.ui.t7_2

/** Подписи кнопок: отправка жалобы и сохранение карточки. */
class ButtonLabelLambda(
    val caseIndex: Int,
    val target: Any?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Only 0 is matched explicitly, so 1, -1 or any other index falls through to the card
        // editor case, and target must then be a CardEditorState or the cast throws.
        when (caseIndex) {
            0 -> {
                val chat = target as ChatThreadUiState
                val key = p1 as i1.v_2
                val changed = p2 as Int
                // 0x11 keeps bits 0 and 4, so the second argument is false only when bit 4 is set
                // and bit 0 is clear. For example, changed = 16 gives false, while 17 or 0 give
                // true. When C returns false, w() runs and no label is emitted.
                if (key.C(changed and 1, (changed and 0x11) != 16)) {
                    ma_2.b(
                        if (chat.isReportSending) "Отправляем…" else "Отправить",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        key,
                        0,
                        0,
                        262142,
                    )
                } else {
                    key.w()
                }
                return Unit
            }

            else -> {
                val editor = target as CardEditorState
                val key = p1 as i1.v_2
                val changed = p2 as Int
                if (key.C(changed and 1, (changed and 0x11) != 16)) {
                    // Each branch calls L with its own constant before the shared D below, so L
                    // and D stay paired whichever way isSaving goes.
                    if (editor.isSaving) {
                        key.L(1686360486)
                        val modifierCompanion = w1.r_2.b
                        t7_2.a(h2_2.l(modifierCompanion, 16f), 0L, 2f, 0L, 0, 0.0f, key, 390, 58)
                        androidx.compose.foundation.layout.j.d(key, h2_2.p(modifierCompanion, 8f))
                    } else {
                        key.L(1681667117)
                    }
                    key.D()
                    // A null existingCard selects the first label and any non-null card selects
                    // the second.
                    ma_2.b(
                        if (editor.existingCard == null) "Сохранить карточку" else "Сохранить изменения",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        key,
                        0,
                        0,
                        262142,
                    )
                } else {
                    key.w()
                }
                return Unit
            }
        }
    }
}
