package app.chat

import com.fenveza.core.model.ComplaintReason

/**
 * Пакет обработчиков экрана треда, упакованный в единый объект.
 *
 * @property onBack назад к списку чатов.
 * @property onRetry повтор загрузки.
 * @property onLoadMore догрузка.
 * @property onDismissActionError скрытие ошибки действия.
 * @property onDraftChange смена черновика.
 * @property onSend отправка сообщения.
 * @property onAttachClick выбор вложения.
 * @property onRemoveAttachment сброс выбранного кандидата-вложения.
 * @property onToggleArchive архивация/разархивация треда.
 * @property onReportOpen открывает диалог жалобы.
 * @property onReportDismiss закрывает диалог жалобы без отправки.
 * @property onReportReasonChange меняет выбранную причину.
 * @property onReportCommentChange меняет комментарий причины.
 * @property onReportSubmit отправляет жалобу.
 * @property onOpenAttachment открывает вложение.
 */
data class ChatThreadActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onLoadMore: () -> Unit,
    val onDismissActionError: () -> Unit,
    val onDraftChange: (String) -> Unit,
    val onSend: () -> Unit,
    val onAttachClick: () -> Unit,
    val onRemoveAttachment: () -> Unit,
    val onToggleArchive: () -> Unit,
    val onReportOpen: () -> Unit,
    val onReportDismiss: () -> Unit,
    val onReportReasonChange: (ComplaintReason) -> Unit,
    val onReportCommentChange: (String) -> Unit,
    val onReportSubmit: () -> Unit,
    val onOpenAttachment: (String) -> Unit,
)
