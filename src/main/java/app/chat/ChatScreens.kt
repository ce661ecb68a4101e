/*
 * Draws the chat screens with Jetpack Compose: a single thread, a peer info screen and a thread
 * list, each wiring a Hilt view model's state flow into stateless composables. ChatThreadScreen
 * collects ChatThreadUiState with lifecycle awareness, bundles the view model's methods into
 * ChatThreadActions and passes both to ChatScaffold. ChatScaffold lays out the header, the message
 * list or its loading, error and empty states, the input bar and the report dialog. Composables
 * below the root read only the state passed in and report user intent through the action lambdas,
 * so changes happen in the view model and come back as a new state. Outcomes such as logout,
 * finished archiving and a requested attachment are handled by LaunchedEffect blocks keyed on
 * state fields.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.support.ui.StateCollector
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ComplaintReason
import app.services.icons.Dimens
import java.util.Date
import androidx.compose.material.icons.filled.AttachFile
import app.chat.ChatUtils.RU_LOCALE as chatLocale
import app.chat.ChatUtils.attachmentLabel
import app.chat.ChatUtils.errorMessage
import app.chat.ChatUtils.formatDate
import app.chat.ChatUtils.formatDayKey
import app.chat.ChatUtils.formatTime
import app.chat.ChatUtils.parseDate
import app.chat.ChatUtils.threadTitle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.britera.state.Validation
import com.fenveza.core.model.ChatThread
import kotlinx.coroutines.CoroutineScope

/**
 * Layout sizes shared by the bubbles and the input bar; MaxBubbleWidth caps a bubble at 280dp
 * however wide the screen is, so long text wraps inside it.
 */
private val AttachmentCornerRadius = 8.dp
private val AttachmentPadding = 2.dp
private val MaxBubbleWidth = 280.dp
private val AttachButtonBottomPadding = 4.dp

// ---------- Root ----------

/**
 * Полноэкранный экран чата.
 */
@Composable
fun ChatScaffold(
    state: ChatThreadUiState,
    actions: ChatThreadActions,
    onOpenMasterProfile: (() -> Unit)?,
) {
    // The Surface holds both the column and the report dialog, so the dialog is composed alongside
    // the screen content and is not placed inside the column's layout.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // Header, content area and input bar are stacked vertically; only the content area is
        // weighted, so the header and the input bar keep their natural heights.
        Column(modifier = Modifier.fillMaxSize()) {
            // Without a thread the title falls back to a fixed label; tapping it opens the peer's
            // profile when the caller offers one.
            ErrorComponents.showCardWithActions(
                title = state.thread?.let { threadTitle(it) } ?: "Чат",
                onAction = actions.onBack,
                onCardClick = onOpenMasterProfile,
                extra = { ChatMenu(state = state, actions = actions) },
            )
            // weight(1f) gives the content area all height left between header and input bar; the
            // Box lets the reconnect banner be drawn over the list.
            Box(modifier = Modifier.weight(1f)) {
                // Loading wins over a load error, and both need an empty message list; once any
                // message is loaded, the list is drawn.
                val loadError = state.error
                // With messages present, a reload in progress or a failed reload never hides them;
                // the list stays on screen.
                if (state.loading && state.messages.isEmpty()) {
                    ErrorComponents.showLoadingIndicator()
                } else if (loadError != null && state.messages.isEmpty()) {
                    ErrorComponents.showRetryError(loadError, actions.onRetry)
                } else if (state.messages.isEmpty() && state.pendingMessages.isEmpty()) {
                    ErrorComponents.showIconMessage("Сообщений пока нет.")
                } else {
                    // Сообщения
                    MessageList(state = state, actions = actions)
                }

                // Баннер переподключения
                if (state.fromCache) {
                    // Composed after the content in the Box, the banner is drawn on top of it at
                    // the Box's default top-start position, overlaying the oldest visible
                    // messages.
                    ChatBanner()
                }
            }
            // The action error sits below the messages, whichever content state is shown.
            state.actionError?.let { error -> ErrorComponents.showActionError(error, actions.onDismissActionError) }
            // The input bar and the notice exclude each other, and both depend only on whether the
            // thread takes messages; canSend (a draft to send) gates the send itself.
            if (state.isChatEnabled) {
                // An empty Modifier is passed, so the bar applies only its own fillMaxWidth.
                ChatInputBar(state = state, actions = actions, modifier = Modifier)
            } else {
                SendingDisabledNotice(modifier = Modifier)
            }
        }

        // Диалог жалобы
        ReportDialog(state = state, actions = actions)
    }
}

// ---------- Menu ----------

@Composable
private fun ChatMenu(
    state: ChatThreadUiState,
    actions: ChatThreadActions,
) {
    // With no loaded thread there is nothing to archive or report, so no menu button is drawn at
    // all.
    if (state.thread == null) return

    // The open flag is remembered locally; it is UI-only state and never reaches the view model.
    val expanded = remember { mutableStateOf(false) }
    Box {
        // The button is disabled while an archive toggle or a send is running, so a second archive
        // request cannot start on top of either.
        IconButton(
            onClick = { expanded.value = true },
            enabled = !state.archiving && !state.sending,
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = "Действия")
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // The label follows the thread's current archived flag, so the same item archives or
            // restores; the menu closes before the action runs.
            DropdownMenuItem(
                text = { Text(if (state.thread.archived) "Вернуть из архива" else "В архив") },
                onClick = {
                    expanded.value = false
                    actions.onToggleArchive()
                },
            )
            DropdownMenuItem(
                text = { Text("Пожаловаться") },
                onClick = {
                    expanded.value = false
                    actions.onReportOpen()
                },
            )
        }
    }
}

// ---------- Message List ----------

@Composable
private fun MessageList(
    state: ChatThreadUiState,
    actions: ChatThreadActions,
) {
    // Day comparisons use the state's nowMillis, so every bubble in one pass compares against the
    // same instant and labels change only when the state brings a new time.
    val date = Date(state.nowMillis)
    // Идентификаторы сообщений, которые ещё отправляются
    val pendingIds = state.pendingMessages.mapTo(LinkedHashSet()) { it.id }
    // Объединяем ожидающие и основные сообщения; список развёрнут, новые идут первыми
    val allMessages = state.pendingMessages + state.messages
    // Последнее сообщение текущего пользователя
    val lastMineId = state.messages.firstOrNull { it.isMine }?.id

    // reverseLayout puts the first item at the bottom; with the newest-first order, pending
    // messages sit lowest, below the newest confirmed one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = Dimens.smallSpace),
        reverseLayout = true,
    ) {
        // Ids are used as keys, so they must be unique across pending and loaded messages
        // together; LazyColumn rejects duplicate keys.
        items(
            items = allMessages,
            key = { it.id },
        ) { message ->
            MessageBubble(
                message = message,
                date = date,
                isRead = message.id == lastMineId && ChatUtils.latestValue(message.id, state.peerReadThroughId) == state.peerReadThroughId,
                isSending = message.id in pendingIds,
                openingAttachmentId = state.openingAttachmentId,
                onOpenAttachment = actions.onOpenAttachment,
            )
        }
    }
}

// ---------- Message Bubble ----------

@Composable
private fun MessageBubble(
    message: ChatMessage,
    date: Date,
    isRead: Boolean,
    isSending: Boolean,
    openingAttachmentId: String?,
    onOpenAttachment: (String) -> Unit,
) {
    // One flag picks colours and alignment: own messages use the primary container on the end
    // side, others the highest surface container on the start side.
    val isMine = message.isMine

    val bgColor = when {
        isMine -> MaterialTheme.colorScheme.primaryContainer
        else -> MaterialTheme.colorScheme.surfaceContainerHighest
    }
    val textColor = when {
        isMine -> MaterialTheme.colorScheme.onPrimaryContainer
        else -> MaterialTheme.colorScheme.onSurface
    }
    val labelColor = when {
        // Own labels use the text colour at 70% alpha so the time reads fainter than the message
        // on the primary container.
        isMine -> MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f)
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    val alignment = if (isMine) Alignment.End else Alignment.Start

    // The full-width column plus horizontalAlignment pushes the width-capped bubble to the end or
    // start edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.smallSpace),
        horizontalAlignment = alignment,
    ) {
        Surface(
            modifier = Modifier.widthIn(max = MaxBubbleWidth),
            shape = MaterialTheme.shapes.large,
            color = bgColor,
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = Dimens.mediumSpace,
                    vertical = Dimens.smallSpace,
                ),
            ) {
                // Blank text is skipped, so an attachment-only message shows no empty text line
                // above its attachment.
                if (message.text.isNotBlank()) {
                    Text(
                        message.text,
                        color = textColor,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A message carries zero or one attachment; listOfNotNull turns that into a list
                // of zero or one item.
                listOfNotNull(message.attachment).forEach { attachment ->
                    AttachmentItem(
                        attachment = attachment,
                        color = textColor,
                        isLoading = attachment.id == openingAttachmentId,
                        onOpen = { onOpenAttachment(attachment.id) },
                    )
                }
                // The time line is aligned to the bubble's end whichever side the bubble is on.
                MessageTimeStatus(
                    message = message,
                    date = date,
                    color = labelColor,
                    isRead = isRead,
                    isSending = isSending,
                    modifier = Modifier.align(Alignment.End),
                )
            }
        }
    }
}

/**
 * Builds the time and status label for one bubble from createdAt and the state's current date.
 */
@Composable
private fun MessageTimeStatus(
    message: ChatMessage,
    date: Date,
    color: Color,
    isRead: Boolean,
    isSending: Boolean,
    modifier: Modifier,
) {
    // An unparsable createdAt gives null and an empty time, so only the status suffix, if any, is
    // shown.
    val createdDate = parseDate(message.createdAt)
    var text = when {
        createdDate == null -> ""
        // Same day by formatDayKey shows only the time; otherwise formatDate, which also receives
        // the current date, comes before the time, joined by a comma.
        formatDayKey(createdDate) == formatDayKey(date) -> formatTime(createdDate)
        else -> "${formatDate(createdDate, date)}, ${formatTime(createdDate)}"
    }
    // The sending status wins over the read status; a pending message never shows the read mark.
    if (isSending) {
        text += " · Отправляется…"
    } else if (isRead) {
        text += " · Прочитано"
    }

    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

// ---------- Banner ----------

@Composable
private fun ChatBanner() {
    // Full width with vertical padding only, so the banner spans the content area edge to edge.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.smallSpace),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Text(
            "Переподключение…",
            modifier = Modifier.padding(Dimens.smallSpace),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// ---------- Progress ----------

@Composable
private fun FileUploadProgress() {
    // Shown in place of the attachment card while a picked file is uploading.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.smallSpace),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(Dimens.mediumSpace))
        Text(
            "Загружаем файл…",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// ---------- Complaint Dialog ----------

@Composable
private fun ReportDialog(
    state: ChatThreadUiState,
    actions: ChatThreadActions,
) {
    // The dialog exists only while reportOpen is set; closing it is left to onReportDismiss
    // updating the state.
    if (!state.reportOpen) return

    // Back or an outside tap calls onReportDismiss in every phase, including while a report is
    // being sent.
    AlertDialog(
        onDismissRequest = actions.onReportDismiss,
        confirmButton = {
            // After sending, the confirm button only closes the dialog, so a report is never sent
            // twice.
            if (state.reportSubmitted) {
                TextButton(onClick = actions.onReportDismiss) { Text("Закрыть") }
                // Returns from the confirm slot only, so no send button is composed after
                // submission.
                return@AlertDialog
            }
            val buttonText = if (state.reporting) {
                "Отправка…"
            } else {
                "Отправить"
            }
            TextButton(
                onClick = actions.onReportSubmit,
                enabled = !state.reporting && state.reportReason != null,
            ) {
                // The button is enabled only with a chosen reason and no send in progress, so the
                // comment alone cannot be submitted.
                Text(buttonText)
            }
        },
        dismissButton = {
            if (state.reportSubmitted) return@AlertDialog
            TextButton(
                onClick = actions.onReportDismiss,
                enabled = !state.reporting,
            ) {
                // After submission the dismiss slot stays empty, leaving the single close button
                // from the confirm slot.
                Text("Отмена")
            }
        },
        title = { Text("Жалоба") },
        text = {
            if (state.reportSubmitted) {
                // The thank-you text replaces the reason list and comment field once the report
                // has been accepted.
                Text("Модератор проверит переписку. Спасибо, что помогаете нам.")
            } else {
                ComplaintDialog(state = state, actions = actions)
            }
        },
    )
}

/**
 * Form body of the report dialog: reasons, comment field and send failure, all disabled while
 * reporting.
 */
@Composable
private fun ComplaintDialog(
    state: ChatThreadUiState,
    actions: ChatThreadActions,
) {
    // Scrolls vertically, so all reasons and the comment field stay reachable in a short dialog.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        Text(
            "Выберите причину",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )

        // One option per ComplaintReason entry, in declaration order; selection is compared
        // against the state, so exactly the stored reason is checked.
        ComplaintReason.entries.forEach { reason ->
            ComplaintReasonOption(
                reason = reason,
                selected = state.reportReason == reason,
                enabled = !state.reporting,
                onClick = { actions.onReportReasonChange(reason) },
            )
        }

        Spacer(Modifier.height(Dimens.mediumSpace))

        // The field error, if any, appears as supporting text and turns the field to its error
        // colours; the field grows from two to four lines.
        OutlinedTextField(
            value = state.reportComment,
            onValueChange = actions.onReportCommentChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.reporting,
            label = { Text("Комментарий") },
            supportingText = {
                state.reportFieldError?.let { error -> Text(error) }
            },
            isError = state.reportFieldError != null,
            maxLines = 4,
            minLines = 2,
        )

        // Ошибка отправки жалобы
        state.reportFailure?.let { error ->
            Spacer(Modifier.height(Dimens.mediumSpace))
            // The send failure is turned into text by errorMessage and shown under the field,
            // separate from the field's own validation error.
            Text(
                errorMessage(error),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * One radio row for a reason; the whole row is the click target.
 */
@Composable
private fun ComplaintReasonOption(
    reason: ComplaintReason,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // selectable with Role.RadioButton makes the row one accessible radio item, which is why the
    // RadioButton itself gets a null onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(vertical = Dimens.smallSpace),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Spacer(Modifier.width(Dimens.mediumSpace))
        Text(
            text = when (reason) {
                ComplaintReason.SPAM -> "Спам или реклама"
                ComplaintReason.FRAUD -> "Мошенничество"
                ComplaintReason.ABUSE -> "Оскорбления"
                ComplaintReason.INAPPROPRIATE -> "Неуместный контент"
                ComplaintReason.OTHER -> "Другое"
            },
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// ---------- Attachment Item ----------

@Composable
private fun AttachmentItem(
    attachment: ChatAttachment,
    color: Color,
    isLoading: Boolean,
    onOpen: () -> Unit,
) {
    // Modifier order matters: the top padding lies outside the click area, clip rounds the ripple,
    // and the inner padding lies inside the clickable region.
    Row(
        modifier = Modifier
            .padding(top = Dimens.smallSpace)
            .clip(RoundedCornerShape(AttachmentCornerRadius))
            .clickable(
                enabled = !isLoading,
                onClickLabel = "Открыть вложение",
                onClick = onOpen,
            )
            .padding(horizontal = AttachmentPadding, vertical = AttachmentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the attachment whose id equals openingAttachmentId shows the spinner, and its click
        // is disabled meanwhile, so the same file cannot be opened twice at once.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = color,
                strokeWidth = 2.dp,
            )
        } else {
            // Иконка файла
            Icon(
                Icons.Default.AttachFile,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = color,
            )
        }
        Spacer(Modifier.width(Dimens.smallSpace))
        // The label from attachmentLabel is cut to one line with an ellipsis so long names keep
        // the bubble's height.
        Text(
            attachmentLabel(attachment),
            color = color,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

// ---------- File Attachment Card ----------

@Composable
private fun AttachmentSection(
    state: ChatThreadUiState,
    onRemoveAttachment: () -> Unit,
) {
    // Upload progress wins over the picked file card, which wins over the disabled notice; with
    // none of them set, nothing is drawn.
    val showUpload = state.uploadingAttachment
    val pickedAttachment = state.pendingAttachment
    if (showUpload) {
        // Прогресс загрузки файла
        FileUploadProgress()
    } else if (pickedAttachment != null) {
        // The remove button is disabled while sending, so the attachment stays attached to the
        // message being sent.
        FileAttachmentCard(
            attachment = pickedAttachment,
            onRemove = onRemoveAttachment,
            isEnabled = !state.sending,
        )
    } else if (state.attachmentsDisabled) {
        Text(
            "Вложения в чате отключены",
            modifier = Modifier.padding(bottom = Dimens.smallSpace),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Preview row of a picked file with its name, size and a remove button.
 */
@Composable
private fun FileAttachmentCard(
    attachment: PickedAttachment,
    onRemove: () -> Unit,
    isEnabled: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.smallSpace),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Иконка файла
        Icon(
            Icons.Default.AttachFile,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(Dimens.smallSpace))

        // A blank or missing file name falls back to a generic label: an image label for image/
        // MIME types, otherwise a file label.
        val name = attachment.fileName.orEmpty().trim().ifEmpty {
            if (attachment.mimeType.orEmpty().startsWith("image/")) "Изображение" else "Файл"
        }
        Text(
            name,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Размер файла: КБ до 1024 КБ, дальше МБ
        val size = attachment.sizeBytes?.let { bytes ->
            if (bytes <= 0L) {
                ""
            } else {
                // Kilobytes are truncated, megabytes get one decimal: 1,536 bytes gives 1.5 → "1
                // КБ", 512 bytes gives "0 КБ", and 3,145,728 bytes gives kb 3072 → 3.0 MB,
                // formatted with chatLocale, which sets the decimal separator.
                val kb = bytes / 1024.0
                if (kb < 1024.0) {
                    "${kb.toInt()} КБ"
                } else {
                    "%.1f МБ".format(chatLocale, kb / 1024)
                }
            }
        } ?: ""
        // A missing or non-positive size yields an empty string, and then no size text is drawn.
        if (size.isNotEmpty()) {
            Text(
                size,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // Removal is reported through the callback; the card disappears only when the state drops
        // pendingAttachment.
        IconButton(onClick = onRemove, enabled = isEnabled) {
            Icon(Icons.Default.Close, contentDescription = "Убрать вложение")
        }
    }
}

// ---------- Sending Disabled Notice ----------

@Composable
private fun SendingDisabledNotice(
    modifier: Modifier,
    text: String = "Отправка сообщений в этом чате недоступна",
) {
    // Takes the input bar's place when the chat is disabled, with the same divider and surface, so
    // the bottom edge looks the same in both cases.
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            Text(
                text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.mediumSpace),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

// ---------- Input Bar ----------

@Composable
private fun ChatInputBar(state: ChatThreadUiState, actions: ChatThreadActions, modifier: Modifier) {
    // Attachment status sits above the row of attach button, draft field and send button.
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            Column(modifier = Modifier.padding(horizontal = Dimens.smallSpace)) {
                AttachmentSection(state = state, onRemoveAttachment = actions.onRemoveAttachment)
                // Bottom alignment keeps the buttons next to the last line as the draft field
                // grows.
                Row(verticalAlignment = Alignment.Bottom) {
                    AttachButton(
                        enabled = !state.attachmentsDisabled && !state.sending,
                        onClick = actions.onAttachClick,
                    )
                    // The draft field takes the width left over after the attach and send buttons.
                    OutlinedTextField(
                        value = state.draft,
                        onValueChange = actions.onDraftChange,
                        modifier = Modifier.weight(1f),
                    )
                    // Only a running send disables the button; the draft's content is not checked
                    // here.
                    Button(
                        onClick = actions.onSend,
                        enabled = !state.sending,
                    ) {
                        Text("Отправить")
                    }
                }
            }
        }
    }
}

/**
 * Emits an IconButton and a Spacer into the caller's layout; inside the input Row the spacer
 * becomes the gap before the draft field.
 */
@Composable
private fun AttachButton(enabled: Boolean, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(bottom = AttachButtonBottomPadding),
        enabled = enabled,
    ) {
        Icon(Icons.Default.Add, contentDescription = "Прикрепить файл")
    }
    Spacer(Modifier.width(Dimens.smallSpace))
}

// MIME types offered when picking a chat attachment.
val ATTACHMENT_MIME_TYPES = arrayOf(
    "image/jpeg", "image/png", "image/webp", "application/pdf", "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "application/zip",
)

/**
 * Profile screen of the chat peer; it follows logout through a LaunchedEffect and retries by
 * calling loadThread.
 */
@Composable fun ChatInfoScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val viewModel = hiltViewModel<ChatPeerProfileViewModel>()
    val stateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val state by stateHolder
    // The effect restarts whenever loggedOut changes; its body is the StateCollector built from
    // the logout callback and the state holder.
    LaunchedEffect(state.loggedOut, block = StateCollector(onLoggedOut, stateHolder, null, 3) as suspend CoroutineScope.() -> Unit)
    ChatPeerProfileScreen(uiState = state, onBackClick = onBack, onRetry = viewModel::loadThread)
}

/**
 * onOpenMasterProfile is curried: it takes the thread and returns the click handler for the
 * header.
 */
@Composable fun ChatThreadScreen(onBack: () -> Unit, onLoggedOut: () -> Unit, onOpenMasterProfile: ((ChatThread) -> () -> Unit)?) {
    val viewModel = hiltViewModel<ChatThreadsViewModel>()
    val stateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val state by stateHolder
    // The picker opens documents of the allowed MIME types; its result goes to the handler from
    // onAttachmentPicked for this view model.
    val pickFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), onAttachmentPicked(viewModel))
    // Each resume reads the thread again, and each pause stops that read.
    LifecycleResumeEffect(null, effects = refreshOnResume(viewModel))
    // Keyed on the flag, so navigation fires once per change rather than on every recomposition.
    LaunchedEffect(state.loggedOut, block = StateCollector(onLoggedOut, stateHolder, null, 4) as suspend CoroutineScope.() -> Unit)
    // Keyed on archiveDone, so the back navigation block runs again only when that flag changes.
    LaunchedEffect(state.archiveDone, block = StateCollector(onBack, stateHolder, null, 5) as suspend CoroutineScope.() -> Unit)
    // The context is read in composition because the effect below needs it to open the attachment.
    val context = LocalContext.current
    // Keyed on the request, so each new request opens once; a null request returns at once and
    // opens nothing.
    LaunchedEffect(state.openAttachment) {
        val request = state.openAttachment ?: return@LaunchedEffect
        viewModel.showAttachment(context, request)
    }
    // The profile link is offered only when the thread's peer has an id.
    val profileThread = state.thread?.takeIf { it.peer?.id != null }
    // ChatThreadActions is built with positional arguments, so their order must follow its
    // parameter order; swapping two lambdas of the same type would still compile.
    ChatScaffold(
        state = state,
        actions = ChatThreadActions(onBack, viewModel::load, viewModel::loadMore, viewModel::dismissActionError, viewModel::onDraftChange, viewModel::send, { pickFileLauncher.launch(ATTACHMENT_MIME_TYPES) }, viewModel::onRemoveAttachment, viewModel::toggleArchive, viewModel::openReport, viewModel::dismissReport, viewModel::onReportReasonChange, viewModel::onReportCommentChange, viewModel::submitReport, viewModel::openAttachment),
        onOpenMasterProfile = if (profileThread != null && onOpenMasterProfile != null) onOpenMasterProfile(profileThread) else null,
    )
}

/**
 * Thread list screen; opening a thread hands its id to the caller.
 */
@Composable fun ChatListScreen(onOpenThread: (String) -> Unit, onLoggedOut: () -> Unit) {
    val viewModel = hiltViewModel<ChatListViewModel>()
    val stateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val state by stateHolder
    // Threads are reloaded on every resume, so returning from a thread shows fresh data.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadThreads() }
    // Same logout handling as the other screens, keyed on loggedOut.
    LaunchedEffect(state.loggedOut, block = StateCollector(onLoggedOut, stateHolder, null, 6) as suspend CoroutineScope.() -> Unit)
    // viewModel::load fills both the first and the second action slots, so those two actions do
    // the same thing.
    ChatListContent(listState = state, actions = ChatThreadsActions(viewModel::load, viewModel::load, { thread -> onOpenThread(thread) }, viewModel::loadMore, viewModel::dismissActionError, viewModel::showIncoming, viewModel::showArchived))
}

/**
 * Wraps the given string in a Validation under the single key "file".
 */
fun fileSource(file: String) = Validation(mapOf("file" to file))
