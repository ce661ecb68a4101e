/*
 * One suspend function object serves three effects. Each constructor sets resumeState and fills
 * four untyped captured slots, and invoke casts those slots back according to that branch. The
 * date branch writes formatted text into a field state, the task branch starts two jobs, and the
 * chat branch looks up a client and opens its chat.
 */
package app.booking.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import clients.ClientListUiState
import clients.ClientListViewModel
import com.fenveza.core.model.MasterClient
import events.EventSource
import focus.FocusHandle
import java.util.Locale
import jobs.runScreenTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screen.ScreenHandle
import support.DateFormatter
import support.DateInputFormat
import tasks.runNodeTask
import w2.s1_2

/**
 * Общая сопрограмма для трёх эффектов; ветка выбирается полем resumeState.
 */
class ChatSearchCoroutine : suspend (CoroutineScope) -> Any? {
    /**
     * 0 is date formatting, 1 is task launching, and any other value selects the chat search
     * branch.
     */
    val resumeState: Int
    /**
     * Holds an input, the selected millis or the chat key, rather than a computed result.
     */
    var result: Any?
    val capturedA: Any?
    val capturedB: Any?
    val capturedC: Any?
    val capturedD: Any?

    constructor(source: EventSource, node: s1_2, focus: FocusHandle, screen: ScreenHandle) {
        resumeState = 1
        result = null
        capturedA = source
        capturedB = node
        capturedC = focus
        capturedD = screen
    }

    constructor(
        selectedMillis: Long?,
        formatter: DateFormatter,
        format: DateInputFormat,
        locale: Locale,
        textState: MutableState<TextFieldValue>,
    ) {
        resumeState = 0
        result = selectedMillis
        capturedA = formatter
        capturedB = format
        capturedC = locale
        capturedD = textState
    }

    constructor(
        chatThreadKey: String?,
        searching: MutableState<Boolean>,
        uiState: MutableState<ClientListUiState>,
        viewModel: ClientListViewModel,
        onNotFound: MutableState<(() -> Unit)?>,
    ) {
        resumeState = 2
        result = chatThreadKey
        // The slot order differs here: D holds the searching flag and A holds the UI state.
        capturedD = searching
        capturedA = uiState
        capturedB = viewModel
        capturedC = onNotFound
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (resumeState) {
            0 -> {
                val selectedMillis = result as Long?
                if (selectedMillis != null) {
                    val formatter = capturedA as DateFormatter
                    val format = capturedB as DateInputFormat
                    val locale = capturedC as Locale
                    val textState = capturedD as MutableState<TextFieldValue>
                    // With a null selectedMillis the field is left unchanged.
                    val text = formatter.format(selectedMillis, format.pattern, locale)
                    // Курсор ставится в конец подставленной даты.
                    textState.value = TextFieldValue(
                        text = text,
                        selection = if (text.isEmpty()) TextRange.Zero else TextRange(text.length, text.length),
                    )
                }
                return Unit
            }
            1 -> {
                val source = capturedA as EventSource
                // Both jobs share the same source; only the second Job is returned, and the first
                // runs unreturned.
                scope.launch { runNodeTask(source, capturedB as s1_2, capturedC as FocusHandle) }
                return scope.launch { runScreenTask(source, capturedD as ScreenHandle) }
            }
            else -> {
                val uiState = capturedA as State<ClientListUiState>
                val searching = capturedD as MutableState<Boolean>
                // Search runs only when idle, meaning not already searching, not loading, not
                // refreshing and with no error; otherwise, or with a null key, nothing happens.
                if (!searching.value && !uiState.value.isLoading && uiState.value.error == null &&
                    !uiState.value.isRefreshing
                ) {
                    val chatThreadKey = result as String?
                    if (chatThreadKey != null) {
                        val viewModel = capturedB as ClientListViewModel
                        val onNotFound = capturedC as State<(() -> Unit)?>
                        // The flag is set to true and never reset in this branch, so later runs
                        // skip the search until other code clears it.
                        searching.value = true
                        // Ключ чата начинается с идентификатора клиента до первого '-'.
                        val clientId = chatThreadKey.substringBefore('-')
                        // Lookup reads the view model's own state, not the captured uiState that
                        // gated the search.
                        val state = viewModel.uiState
                        // An exact thread-key match wins; otherwise the prefix is compared with id
                        // and then with accountId.
                        var client: MasterClient? = state.value.clients.firstOrNull {
                            it.chatThreadKey == chatThreadKey
                        }
                        if (client == null) {
                            client = state.value.clients.firstOrNull {
                                it.id == clientId || it.accountId == clientId
                            }
                            if (client == null) {
                                // If no client matches, the optional callback runs and no chat is
                                // opened.
                                onNotFound.value?.invoke()
                                return Unit
                            }
                        }
                        viewModel.openChat(client)
                        return Unit
                    }
                }
                return Unit
            }
        }
    }
}
