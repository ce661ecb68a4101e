/*
 * Holds one chat state with its action callbacks and, selected by id, renders one piece of the
 * chat screen as a two-argument function: the report dialog body and its two buttons, the top bar
 * actions, the report form, the message list or the input bar. Ids 1, 5, 7, 8 and 9 read the
 * second argument as an Int and pass it to C before drawing, calling w() instead when C returns
 * false. Id 7 builds its send label through ButtonLabelLambda case 0, and id 1 wires the keyboard
 * action through CallbackLambda case 0, so both end in the same ChatThreadActions.
 */
package app.chat

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2

import app.services.icons.Dimens

import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i7_2
import app.booking.ui.ma_2
import app.booking.ui.p8_2
import app.booking.ui.q8_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2

/** Составные лямбды экрана чата: панель ввода, действия верхней панели и диалог жалобы; [id] выбирает тело. */
class ChatBodyLambda(
    val chatState: ChatThreadUiState,
    val callbacks: ChatThreadActions,
    val id: Int,
) : (Any?, Any?) -> Any? {
    /**
     * marker is not read; this overload yields exactly the object the primary constructor builds
     * for the same id.
     */
    constructor(
        chatState: ChatThreadUiState,
        callbacks: ChatThreadActions,
        marker: Int,
        id: Int,
    ) : this(chatState, callbacks, id)

    /**
     * Every case returns Unit. The first argument must be an i1.v_2 in every case, otherwise the
     * cast throws ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (id) {
            9 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                // changed and 3 keeps the two low bits, and only the value 2 makes the second
                // argument false. For example, changed = 2 gives false, while 0, 1 or 3 give true.
                // When C returns false, w() runs and nothing in this case is drawn.
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    val chat = chatState
                    // Once isReportSent is true, the body switches from the form to a fixed
                    // thank-you text. Each branch opens with its own L constant and closes with
                    // its own D.
                    if (chat.isReportSent) {
                        `$composer`.L(-833219495)
                        ma_2.b(
                            "Модератор проверит переписку. Спасибо, что помогаете нам.",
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
                            `$composer`,
                            6,
                            0,
                            262142,
                        )
                        `$composer`.D()
                    } else {
                        `$composer`.L(-833117846)
                        // The form receives the same state and callbacks, with 0 as its flags.
                        ChatScreensKt.ReportForm(chat, callbacks, `$composer`, 0)
                        `$composer`.D()
                    }
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            8 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    val chat = chatState
                    // The cancel button is emitted only until the report is sent, and it receives
                    // !isReportSending as its third argument. After sending, only the L call and
                    // the shared D remain.
                    if (!chat.isReportSent) {
                        `$composer`.L(223124605)
                        y7_2.i(
                            callbacks.onDismissReport,
                            null,
                            !chat.isReportSending,
                            null,
                            null,
                            null,
                            ChatComposableSingletons.cancelLabel,
                            `$composer`,
                            805306368,
                            506,
                        )
                    } else {
                        `$composer`.L(215177693)
                    }
                    `$composer`.D()
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            7 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    val chat = chatState
                    val actions = callbacks
                    // After sending, this slot calls onDismissReport with closeLabel and passes
                    // false as the third argument. Before sending, it calls onSendReport with
                    // !isReportSending and a label from ButtonLabelLambda case 0.
                    if (chat.isReportSent) {
                        `$composer`.L(-1935961349)
                        y7_2.i(
                            actions.onDismissReport,
                            null,
                            false,
                            null,
                            null,
                            null,
                            ChatComposableSingletons.closeLabel,
                            `$composer`,
                            805306368,
                            510,
                        )
                        `$composer`.D()
                    } else {
                        `$composer`.L(-1935822283)
                        // The label reads isReportSending again inside ButtonLabelLambda, so the
                        // send text and the third argument are driven by the same flag. For
                        // example, isReportSending = true yields the sending text together with
                        // false here.
                        y7_2.i(
                            actions.onSendReport,
                            null,
                            !chat.isReportSending,
                            null,
                            null,
                            null,
                            r1.q_2.d(250334308, ButtonLabelLambda(0, chat), `$composer`),
                            `$composer`,
                            805306368,
                            506,
                        )
                        `$composer`.D()
                    }
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            // The second argument is not read; the flags come from b_2.q(1). The else branch draws
            // the same dialog, so any id outside 0 to 9 also renders ReportDialog.
            6 -> {
                ChatScreensKt.ReportDialog(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }

            5 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    // Unlike ids 2 and 3, this path first runs the C check on the passed flags and
                    // then forwards 0 instead of b_2.q(1).
                    ChatScreensKt.TopBarActions(
                        chatState,
                        callbacks,
                        `$composer`,
                        0,
                    )
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            // Like ids 0, 2, 3 and 6, this id ignores the second argument and forwards flags built
            // by b_2.q(1).
            4 -> {
                ChatScreensKt.ReportForm(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }

            // Ids 2 and 3 do the same thing: both call TopBarActions with flags from b_2.q(1).
            3 -> {
                ChatScreensKt.TopBarActions(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }

            2 -> {
                ChatScreensKt.TopBarActions(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }

            1 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    // The input bar is a full-width column padded by screenPadding and
                    // spacingMedium. Inside it come an optional offline hint, the attachments
                    // preview and a row holding the attach button, the text field and the send
                    // button.
                    val modifierCompanion = w1.r_2.b
                    val barModifier =
                        androidx.compose.foundation.layout.j.t(
                            h2_2.c(modifierCompanion, 1.0f),
                            Dimens.screenPadding,
                            Dimens.spacingMedium,
                        )
                    val columnPolicy =
                        androidx.compose.foundation.layout.x_2.a(
                            androidx.compose.foundation.layout.i_2.c,
                            w1.c_2.m,
                            `$composer`,
                            0,
                        )
                    // Узел Column: политика измерения, локали композиции, хэш ключа и модификатор.
                    val keyHash = `$composer`.x().hashCode()
                    val localMap = `$composer`.z()
                    val materialized = mg.v_2.q(`$composer`, barModifier)
                    val nodeFactory = w2.l_2.b
                    // A null v() ends this composition with b_2.j() followed by a
                    // NullPointerException, before r() or any child is reached.
                    if (`$composer`.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    `$composer`.r()
                    // l() selects u(nodeFactory) or B(). The same l() result, or f() differing
                    // from keyHash, decides whether the key hash is written below.
                    if (`$composer`.l()) {
                        `$composer`.u(nodeFactory)
                    } else {
                        `$composer`.B()
                    }
                    val setMeasurePolicy = w2.l_2.f
                    i1.b_2.n(`$composer`, columnPolicy, setMeasurePolicy)
                    val setLocalMap = w2.l_2.e
                    i1.b_2.n(`$composer`, localMap, setLocalMap)
                    val setKeyHash = w2.l_2.g
                    if (`$composer`.l() || `$composer`.f() != keyHash) {
                        e2.r_2.x(keyHash, `$composer`, keyHash, setKeyHash)
                    }
                    val setModifier = w2.l_2.d
                    i1.b_2.n(`$composer`, materialized, setModifier)

                    val chat = chatState
                    val offline = chat.isOffline
                    val inputLocked = chat.inputLocked
                    // Being offline only adds the hint, with spacingSmall below it. The field and
                    // the attach button read inputLocked, not isOffline, so typing stays possible
                    // offline unless inputLocked is also set.
                    if (offline) {
                        `$composer`.L(2066341504)
                        // The text style and the hint colour come from the values q returns for
                        // dc.a and w1_2.a, cast to cc_2 and v1_2.
                        val labelStyle = (`$composer`.q(dc.a) as cc_2).l
                        val hintColor = (`$composer`.q(w1_2.a) as v1_2).s_3
                        ma_2.b(
                            "Нет связи — сообщение отправится, когда появится сеть.",
                            androidx.compose.foundation.layout.j.v(
                                modifierCompanion,
                                0.0f,
                                0.0f,
                                0.0f,
                                Dimens.spacingSmall,
                                7,
                            ),
                            hintColor,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            labelStyle,
                            `$composer`,
                            6,
                            0,
                            131064,
                        )
                    } else {
                        `$composer`.L(2055022133)
                    }
                    `$composer`.D()
                    val actions = callbacks
                    // The preview is emitted whatever the connection state, and retry actions from
                    // it go to onRetryUpload.
                    ChatScreensKt.AttachmentsPreview(chat, actions.onRetryUpload, `$composer`, 0)

                    val rowModifier = h2_2.c(modifierCompanion, 1.0f)
                    val rowPolicy =
                        b2_2.a(
                            androidx.compose.foundation.layout.i_2.a,
                            w1.c_2.l,
                            `$composer`,
                            48,
                        )
                    // The row repeats the column's emission sequence, reusing nodeFactory and the
                    // same four setters, with its own policy, local map, hash and modifier.
                    val rowKeyHash = `$composer`.x().hashCode()
                    val rowLocalMap = `$composer`.z()
                    val rowMaterialized = mg.v_2.q(`$composer`, rowModifier)
                    if (`$composer`.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    `$composer`.r()
                    if (`$composer`.l()) {
                        `$composer`.u(nodeFactory)
                    } else {
                        `$composer`.B()
                    }
                    i1.b_2.n(`$composer`, rowPolicy, setMeasurePolicy)
                    i1.b_2.n(`$composer`, rowLocalMap, setLocalMap)
                    if (`$composer`.l() || `$composer`.f() != rowKeyHash) {
                        e2.r_2.x(rowKeyHash, `$composer`, rowKeyHash, setKeyHash)
                    }
                    i1.b_2.n(`$composer`, rowMaterialized, setModifier)
                    // Without canAttach, only the L call and D remain. With it, for example
                    // isUploading = true and inputLocked = false, the button is still emitted but
                    // with attachEnabled = false.
                    if (chat.canAttach) {
                        `$composer`.L(-994914003)
                        val attachEnabled = !chat.isUploading && !inputLocked
                        ChatScreensKt.AttachButton(0, `$composer`, actions.onAttachClick, attachEnabled)
                    } else {
                        `$composer`.L(-1006847143)
                    }
                    `$composer`.D()

                    val draft = chat.draft
                    val onDraftChanged = actions.onDraftChange
                    // A weight must be above zero. The literal 1.0f passes, and fill = true lets
                    // the field take the space its row siblings leave.
                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val fieldEnabled = !inputLocked
                    // The field shape is read from the value q returns for q8_2.a, cast to p8_2.
                    val fieldShape = (`$composer`.q(q8_2.a) as p8_2).d
                    val keyboardOptions = k0.p0_2(0, 4, 118)
                    // A new CallbackLambda is built and handed to E only when K(actions) is true
                    // or f() returned the u_2.a sentinel. Otherwise, the object returned by f() is
                    // reused as the keyboard callback.
                    val actionsChanged = `$composer`.K(actions)
                    var onKeyboardSend = `$composer`.f()
                    if (actionsChanged || onKeyboardSend == i1.u_2.a) {
                        onKeyboardSend = CallbackLambda(0, actions)
                        `$composer`.E(onKeyboardSend)
                    }
                    // Only the second argument carries the callback, so the keyboard action ends
                    // in actions.onSend() through CallbackLambda case 0, which ignores its
                    // argument.
                    val keyboardActions = k0.o0_2(null, onKeyboardSend as Function1<*, *>, 31)
                    i7_2.a(
                        draft,
                        onDraftChanged,
                        weight,
                        fieldEnabled,
                        null,
                        null,
                        ChatComposableSingletons.draftPlaceholder,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        keyboardOptions,
                        keyboardActions,
                        false,
                        4,
                        1,
                        fieldShape,
                        null,
                        `$composer`,
                        12582912,
                        906166272,
                        5406576,
                    )
                    androidx.compose.foundation.layout.j.d(
                        `$composer`,
                        h2_2.p(modifierCompanion, Dimens.spacingSmall),
                    )
                    // The button uses the same onSend as the keyboard action. canSend() decides
                    // its third argument, while the keyboard path does not consult canSend() here.
                    val inputSend = actions.onSend
                    val canSend = chat.canSend()
                    y7_2.e(
                        inputSend,
                        androidx.compose.foundation.layout.j.v(
                            modifierCompanion,
                            0.0f,
                            0.0f,
                            0.0f,
                            ChatScreensKt.sendButtonBottomInset,
                            7,
                        ),
                        canSend,
                        null,
                        null,
                        r1.q_2.d(461594731, ChatStateLambda(chat, 4), `$composer`),
                        `$composer`,
                        1572912,
                        56,
                    )
                    // The first I() matches the row's r() and the second matches the input bar
                    // column's r().
                    `$composer`.I()
                    `$composer`.I()
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            // The message list gets the same state and callbacks, with flags from b_2.q(1); the
            // second argument is not read.
            0 -> {
                ChatScreensKt.ChatMessages(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }

            else -> {
                ChatScreensKt.ReportDialog(
                    chatState,
                    callbacks,
                    p0 as i1.v_2,
                    i1.b_2.q(1),
                )
                return Unit
            }
        }
    }
}
