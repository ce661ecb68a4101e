/*
 * Draws the whole chat thread screen as a two-argument function. Id 0 lays out a screen-filling
 * column with: a top bar; a weighted content area that shows loading, error, empty state or the
 * message list; an optional error banner; either an input bar or a read-only bar; and finally the
 * report dialog. Id 1 instead calls ChatScreensKt.ChatThreadScreen with the same state, callbacks
 * and onSendClick. The public constructors choose the id, and ChatBodyLambda id 5 supplies the top
 * bar actions.
 */
package app.chat

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.t1_2

import app.services.icons.Dimens

/** Корень экрана чата: верхняя панель, загрузка/ошибка/пусто, список сообщений, панель ввода и диалог жалобы. */
class ChatScreenLambda private constructor(
    val id: Int,
    val chatState: ChatThreadUiState,
    val callbacks: ChatThreadActions,
    val onSendClick: () -> Unit,
) : (Any?, Any?) -> Any? {
    /**
     * Builds id 0, the variant that lays out the screen directly.
     */
    constructor(
        chatState: ChatThreadUiState,
        callbacks: ChatThreadActions,
        onSendClick: () -> Unit,
    ) : this(0, chatState, callbacks, onSendClick)

    // Вариант, который при рекомпозиции перезапускает весь экран.
    constructor(
        chatState: ChatThreadUiState,
        callbacks: ChatThreadActions,
        onSendClick: () -> Unit,
        marker: Int,
    ) : this(1, chatState, callbacks, onSendClick)

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // state and cb are read once here, and both branches share them.
        val state = chatState
        val cb = callbacks
        when (id) {
            0 -> {
                val `$composer` = p0 as i1.v_2
                val changed = p1 as Int
                // This is the same flags check as in ChatBodyLambda: a changed value whose low two
                // bits equal 2 makes C's second argument false, and then w() runs instead of
                // drawing.
                if (`$composer`.C(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize = h2_2.c
                    val safeDrawing = androidx.compose.foundation.layout.t_2.g(`$composer`).k
                    val screenModifier =
                        androidx.compose.foundation.layout.j.A(fillMaxSize, t1_2(safeDrawing, 32))
                    val verticalArrangement = androidx.compose.foundation.layout.i_2.c
                    val horizontalAlignment = w1.c_2.m
                    val columnPolicy =
                        androidx.compose.foundation.layout.x_2.a(
                            verticalArrangement,
                            horizontalAlignment,
                            `$composer`,
                            0,
                        )
                    // Узел Column: политика измерения, локали композиции, хэш ключа и модификатор.
                    val keyHash = `$composer`.x().hashCode()
                    val localMap = `$composer`.z()
                    val materialized = mg.v_2.q(`$composer`, screenModifier)
                    val nodeFactory = w2.l_2.b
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

                    val thread = state.thread
                    val error = state.actionError
                    val loadError = state.loadError
                    val messages = state.messages

                    // Without a thread, the title falls back to the fixed chat label and there is
                    // no subtitle.
                    val title = if (thread != null) ChatUtils.threadTitle(thread) else "Чат"
                    val subtitle: String? =
                        if (thread != null) {
                            // Typing takes priority over presence: a typing peer shows the typing
                            // text even when isOnline is true. A non-typing peer shows online or
                            // offline by isOnline, and a thread without a peer gets no subtitle.
                            val peerTyping = state.isPeerTyping
                            if (thread.peer != null) {
                                if (peerTyping) {
                                    "печатает…"
                                } else {
                                    val peer = thread.peer
                                    if (peer != null && peer.isOnline) "в сети" else "не в сети"
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                    val onBack = cb.onBack
                    // Id 5 of ChatBodyLambda draws TopBarActions only after its own flags check.
                    val topBarActions =
                        r1.q_2.d(-191179132, ChatBodyLambda(state, cb, 5), `$composer`)
                    // onSendClick is passed to ChatTopBar as its fifth argument; this lambda never
                    // calls it directly.
                    ErrorComponents.ChatTopBar(
                        title,
                        onBack,
                        subtitle,
                        null,
                        onSendClick,
                        topBarActions,
                        `$composer`,
                        196608,
                        8,
                    )

                    if (!(1.0f > 0.0)) {
                        b0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the content column take the space left over by its
                    // siblings in the outer column.
                    val weight = LayoutWeightElement(1.0f, true)
                    val screenPadding = Dimens.screenPadding
                    val contentModifier =
                        androidx.compose.foundation.layout.j.u(weight, screenPadding, 0.0f, 2)
                    val contentPolicy =
                        androidx.compose.foundation.layout.x_2.a(
                            verticalArrangement,
                            horizontalAlignment,
                            `$composer`,
                            0,
                        )
                    val contentKeyHash = `$composer`.x().hashCode()
                    val contentLocalMap = `$composer`.z()
                    val contentMaterialized = mg.v_2.q(`$composer`, contentModifier)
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
                    i1.b_2.n(`$composer`, contentPolicy, setMeasurePolicy)
                    i1.b_2.n(`$composer`, contentLocalMap, setLocalMap)
                    if (`$composer`.l() || `$composer`.f() != contentKeyHash) {
                        e2.r_2.x(contentKeyHash, `$composer`, contentKeyHash, setKeyHash)
                    }
                    i1.b_2.n(`$composer`, contentMaterialized, setModifier)
                    // The first matching state wins. For example, isLoading = true with three
                    // messages skips the loader and shows the list, and no messages with one
                    // pending message also shows the list. Only when messages and pendingMessages
                    // are both empty, with no load in progress and no loadError, does the empty
                    // text appear.
                    if (state.isLoading && messages.isEmpty()) {
                        `$composer`.L(597061311)
                        ErrorComponents.LoadingState(0, `$composer`)
                        `$composer`.D()
                    } else if (loadError != null && messages.isEmpty()) {
                        `$composer`.L(597064057)
                        ErrorComponents.ErrorState(loadError, cb.onRetry, `$composer`, 0)
                        `$composer`.D()
                    } else if (messages.isEmpty() && state.pendingMessages.isEmpty()) {
                        `$composer`.L(597067986)
                        ErrorComponents.EmptyState(
                            "Сообщений пока нет.",
                            `$composer`,
                            6,
                        )
                        `$composer`.D()
                    } else {
                        `$composer`.L(1329302926)
                        // The offline banner appears only together with the message list. Offline
                        // with an empty list shows only the loading, error or empty state.
                        if (state.isOffline) {
                            `$composer`.L(597071429)
                            ChatScreensKt.OfflineBanner(0, `$composer`)
                        } else {
                            `$composer`.L(1324714864)
                        }
                        `$composer`.D()
                        ChatScreensKt.ChatMessages(state, cb, `$composer`, 0)
                        // This D closes the L(1329302926) branch, after the inner L/D pair used
                        // for the banner.
                        `$composer`.D()
                    }
                    // This I() matches the content column's r(). The error banner and bottom bar
                    // below come after it and before the outer column's I().
                    `$composer`.I()

                    val modifierCompanion = w1.r_2.b
                    // The banner sits in its own box padded by screenPadding and spacingSmall, and
                    // receives onDismissError.
                    if (error != null) {
                        `$composer`.L(-1835423159)
                        val errorModifier =
                            androidx.compose.foundation.layout.j.t(
                                modifierCompanion,
                                screenPadding,
                                Dimens.spacingSmall,
                            )
                        val boxPolicy = androidx.compose.foundation.layout.o_2.d(w1.c_2.a, false)
                        val boxKeyHash = `$composer`.x().hashCode()
                        val boxLocalMap = `$composer`.z()
                        val boxMaterialized = mg.v_2.q(`$composer`, errorModifier)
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
                        i1.b_2.n(`$composer`, boxPolicy, setMeasurePolicy)
                        i1.b_2.n(`$composer`, boxLocalMap, setLocalMap)
                        if (`$composer`.l() || `$composer`.f() != boxKeyHash) {
                            e2.r_2.x(boxKeyHash, `$composer`, boxKeyHash, setKeyHash)
                        }
                        i1.b_2.n(`$composer`, boxMaterialized, setModifier)
                        ErrorComponents.ErrorBanner(error, cb.onDismissError, `$composer`, 0)
                        // The I() matches the box's r(), and the D matches the L at the start of
                        // this branch.
                        `$composer`.I()
                        `$composer`.D()
                    } else {
                        // Both empty branches reuse the constant -1840250138, and each still calls
                        // L so that a D follows it.
                        `$composer`.L(-1840250138)
                        `$composer`.D()
                    }
                    // Without a thread there is no bottom bar. With a thread, canReply() picks
                    // MessageInputBar or ReadOnlyBar, and both get a modifier built from the
                    // navigation bars insets.
                    if (thread != null) {
                        `$composer`.L(-1835130364)
                        val navigationBars = androidx.compose.foundation.layout.t_2.g(`$composer`).c
                        val navButtons =
                            androidx.compose.foundation.layout.j.A(
                                modifierCompanion,
                                t1_2(navigationBars, 32),
                            )
                        if (state.canReply()) {
                            `$composer`.L(-336286973)
                            ChatScreensKt.MessageInputBar(state, cb, navButtons, `$composer`, 0)
                            `$composer`.D()
                        } else {
                            `$composer`.L(-336283801)
                            ChatScreensKt.ReadOnlyBar(0, `$composer`, null, navButtons)
                            `$composer`.D()
                        }
                    } else {
                        `$composer`.L(-1840250138)
                    }
                    // This D closes whichever L the thread check opened: -1835130364 or
                    // -1840250138.
                    `$composer`.D()
                    // This closes the outer column, so ReportDialog is called after it on every
                    // pass that draws; whether the dialog shows is left to ReportDialog.
                    `$composer`.I()
                    ChatScreensKt.ReportDialog(state, cb, `$composer`, 0)
                } else {
                    `$composer`.w()
                }
                return Unit
            }

            else -> {
                // Reached for id 1, set by the marker constructor, and for any id other than 0.
                // The second argument is not read, and the flags come from b_2.q(9).
                val `$composer` = p0 as i1.v_2
                val changed = i1.b_2.q(9)
                ChatScreensKt.ChatThreadScreen(state, cb, onSendClick, `$composer`, changed)
                return Unit
            }
        }
    }
}
