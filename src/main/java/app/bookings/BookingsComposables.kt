/*
 * Renders a bookings screen with Jetpack Compose: a title bar, tabs for upcoming and history, a
 * body that shows a loading, error or list state, and dialogs for cancelling, rescheduling,
 * deleting a review and viewing details. BookingsScreen gets BookingsViewModel through Hilt,
 * starts it once, collects its MyBookingsUiState and wraps the view-model callbacks in a
 * BookingsActions object that the content composables receive instead of the view model.
 * BookingsContent decides what to show from that one state object. An open review target replaces
 * the whole screen, and each non-null dialog target adds its dialog over the main column. Dates,
 * prices, durations and error texts are all formatted by BookingFormatter. Clicks only call back
 * through actions, so any visible change comes from a new state emitted by the view model.
 */
package app.bookings

import app.britera.state.ErrorInfo
import app.bookings.BookingsBadge as StatusBadge
import app.services.icons.Dimens
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.masterAddressLine
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Shadow elevation shared by the booking panel and the find-master card so both cards sit at the
 * same depth.
 */
val CardElevation = 1.dp
/**
 * Diameter of the round initials avatar in MasterAvatar.
 */
val IconSize = 44.dp
/**
 * Inner padding of the tab track in BookingsTabs, the gap between the track edge and the tab
 * buttons.
 */
val SmallSpacing = 4.dp
/**
 * Cap on the slot grid's height. Beyond it the grid scrolls inside the reschedule dialog instead
 * of growing the dialog.
 */
val SlotsMaxHeight = 260.dp

/**
 * Maps a raw status string to a label and a tone, then maps the tone to a container and content
 * colour pair from the Material colour scheme. Any status not matched here, including an empty or
 * unknown one, falls to the else branch and shows the pending label with the WARNING tone.
 */
@Composable
fun StatusChip(status: String) {
    val badge = when (status) {
        "NO_SHOW" -> StatusBadge("Неявка", StatusTone.ERROR)
        "REJECTED" -> StatusBadge("Отклонена", StatusTone.NEUTRAL)
        "CANCELED" -> StatusBadge("Отменена", StatusTone.NEUTRAL)
        "COMPLETED" -> StatusBadge("Завершена", StatusTone.NEUTRAL)
        "CONFIRMED" -> StatusBadge("Подтверждена", StatusTone.SUCCESS)
        else -> StatusBadge("Ожидает", StatusTone.WARNING)
    }
    // Each tone takes a container colour and its matching on-colour, so the text keeps contrast
    // with its background in both light and dark schemes.
    val colors: ColorPair = when (badge.tone) {
        StatusTone.SUCCESS -> ColorPair(
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer,
        )
        StatusTone.WARNING -> ColorPair(
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer,
        )
        StatusTone.ERROR -> ColorPair(
            MaterialTheme.colorScheme.errorContainer,
            MaterialTheme.colorScheme.onErrorContainer,
        )
        StatusTone.NEUTRAL -> ColorPair(
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // CircleShape on a Surface gives the pill look. The label's padding sets the chip size, so
    // longer labels make wider chips.
    Surface(shape = CircleShape, color = colors.container) {
        Text(
            text = badge.label,
            modifier = Modifier.padding(horizontal = Dimens.spaceS, vertical = Dimens.spaceXs),
            color = colors.content,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * One segment of the segmented tab control. The selected segment takes the surface colour and
 * semibold text. An unselected segment is transparent, so the surrounding track colour from
 * BookingsTabs shows through.
 */
@Composable
fun TabButton(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = MaterialTheme.shapes.small,
        color = if (selected) MaterialTheme.colorScheme.surface else Color.Transparent,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(vertical = Dimens.spaceS),
            textAlign = TextAlign.Center,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/**
 * Card for one booking in the list. The callbacks are wired as follows: onSecondaryClick
 * reschedules, onPrimaryClick cancels, onTertiaryClick leaves a review, and onQuaternaryClick is
 * handed to ReviewSection as its delete-review action. showSecondary does two jobs: it shows the
 * review-deleted notice and it hides the leave-review button.
 */
@Composable
fun BookingDetailsPanel(
    detail: BookingDetail,
    showAction: Boolean,
    showSecondary: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    onQuaternaryClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = CardElevation,
    ) {
        Column(modifier = Modifier.padding(Dimens.spaceM)) {
            // Order inside the card: status chip, master header with price, list of works, review
            // state, then the action row.
            StatusChip(detail.status)
            BookingHeader(detail)
            ServiceList(detail)
            ReviewSection(detail, showSecondary, onQuaternaryClick)
            // Reschedule and cancel take precedence. The leave-review button appears only when
            // there is no action row, the booking has no reviewId, and the review-deleted notice
            // is not showing. A booking whose review was deleted therefore cannot get a new one
            // from here.
            if (showAction) {
                Row(
                    modifier = Modifier.padding(top = Dimens.spaceS),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.spaceS),
                ) {
                    TextButton(onClick = onSecondaryClick) { Text("Перенести") }
                    TextButton(onClick = onPrimaryClick) { Text("Отменить") }
                }
            } else if (detail.reviewId == null && !showSecondary) {
                TextButton(onClick = onTertiaryClick) { Text("Оставить отзыв") }
            }
        }
    }
}

/**
 * Master row shared by the panel and by the cancel, delete-review, details and reschedule dialogs.
 * It shows the avatar, a weighted text column and the price at the end of the row.
 */
@Composable
fun BookingHeader(
    detail: BookingDetail,
) {
    Row(
        modifier = Modifier.padding(top = Dimens.spaceS),
        verticalAlignment = Alignment.Top,
    ) {
        val masterName = detail.masterName
        // A null master name becomes an empty string, which makes MasterAvatar fall back to its
        // single default letter.
        MasterAvatar(name = masterName ?: "")
        Spacer(Modifier.width(Dimens.spaceM))
        // weight(1f) gives the text column all the space left after the avatar and the price. The
        // name is clipped to one line with an ellipsis, so a long name never pushes the price off
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                detail.masterName ?: "",
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                BookingFormatter.formatSubtitle(detail),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The duration line is skipped when formatDuration returns a blank string, for example
            // when there is no usable duration.
            BookingFormatter.formatDuration(detail.durationMinutes)
                .takeIf { it.isNotBlank() }
                ?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            // masterAddressLine combines the meeting point and the address. A null result drops
            // the line entirely instead of leaving an empty Text.
            masterAddressLine(detail.meetingPoint, detail.address)
                ?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
        }
        // The price sits outside the weighted column, so it is measured at its natural width and
        // always stays fully visible at the row's end.
        Text(
            BookingFormatter.formatPrice(detail.price),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Shows two independent pieces. A "review left" row with a delete button appears when the booking
 * has a reviewId. A fixed notice appears when showReview is true, saying a deleted review cannot
 * be left again for this booking. Both can appear at once if a reviewId exists while showReview is
 * set.
 */
@Composable
fun ReviewSection(
    detail: BookingDetail,
    showReview: Boolean,
    onReview: () -> Unit,
) {
    if (detail.reviewId != null) {
        Row(
            modifier = Modifier.padding(top = Dimens.spaceXs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Отзыв оставлен",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // onReview here is the delete-review callback. BookingDetailsPanel passes its
            // onQuaternaryClick into it.
            TextButton(onClick = onReview) {
                Text("Удалить отзыв")
            }
        }
    }
    if (showReview) {
        Text(
            "Отзыв удалён. Повторно оставить отзыв по этой записи нельзя.",
            modifier = Modifier.padding(top = Dimens.spaceXs),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Lists the booking's works as bullet lines. Only items that have a subServiceId and a non-blank
 * name count, and names are trimmed. For example, items named "  Cut " (with an id), "" (with an
 * id) and "Wash" (no id) yield just "• Cut".
 */
@Composable
fun ServiceList(detail: BookingDetail) {
    val names = detail.items
        .filter { it.subServiceId != null && it.name.isNotBlank() }
        .map { it.name.trim() }
    // With nothing to list, the composable emits nothing at all, so no "works" heading is left
    // hanging.
    if (names.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(top = Dimens.spaceXs)) {
        Text(
            "Работы",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        names.forEach { name ->
            Text(
                "• $name",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Main body when the list has loaded. A non-null actionError is shown in the error colour above
 * the list, with the cancel-failure text as the fallback message. BookingListContent then renders
 * the list itself with uniform spaceM padding.
 */
@Composable
fun CancelSection(state: MyBookingsUiState, actions: BookingsActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        state.actionError?.let { error ->
            Text(
                text = BookingFormatter.errorMessage(error, "Не удалось отменить запись."),
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spaceM),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        BookingListContent(state, PaddingValues(Dimens.spaceM), actions)
    }
}

/** The upcoming tab's last item: another master to book with. */
@Composable
fun BookingsFooter(actions: BookingsActions) {
    FindMasterCard(actions.onFindMaster)
}

/**
 * Entry composable. It gets the view model from Hilt, scoped to the current ViewModelStoreOwner so
 * it survives recomposition, and it turns external navigation callbacks and view-model methods
 * into one BookingsActions.
 */
@Composable
fun BookingsScreen(
    onBack: (() -> Unit)?,
    onFindMaster: () -> Unit,
    title: String?,
    onBookAgain: (masterId: String) -> Unit,
) {
    val viewModel: BookingsViewModel = hiltViewModel()
    // LaunchedEffect keyed on Unit runs once each time this composable enters composition, not on
    // every recomposition. A later change of title is therefore not passed to start again.
    LaunchedEffect(Unit) {
        viewModel.start(title)
    }
    // collectAsState recomposes this screen each time the view model emits a new
    // MyBookingsUiState.
    val uiState by viewModel.uiState.collectAsState()
    // The arguments are positional, so their order must match the parameter order of
    // BookingsActions exactly. Swapping two entries of the same function type would still compile
    // but would wire the wrong button. The lambda near the end adapts a booking to onBookAgain by
    // passing only its masterId.
    val actions = BookingsActions(
        onBack,
        viewModel::retry,
        viewModel::selectTab,
        onFindMaster,
        viewModel::dismissDetails,
        viewModel::askCancel,
        viewModel::dismissCancel,
        viewModel::confirmCancel,
        viewModel::askReschedule,
        viewModel::dismissReschedule,
        viewModel::selectRescheduleDate,
        viewModel::selectRescheduleSlot,
        viewModel::retryReschedule,
        viewModel::confirmReschedule,
        viewModel::askReview,
        viewModel::closeReview,
        viewModel::selectReviewRating,
        viewModel::updateReviewComment,
        viewModel::submitReview,
        viewModel::askDeleteReview,
        viewModel::dismissDeleteReview,
        viewModel::confirmDeleteReview,
        { booking -> onBookAgain(booking.masterId) },
        viewModel::openReview,
    )
    BookingsContent(state = uiState, actions = actions)
}

/**
 * Top-level layout driven only by state. The dialogs are composed after the main Column, so they
 * appear above it. Each one depends only on its own target field: cancel, reschedule, delete
 * review, then details. If several targets are set together, all of them are composed in that
 * order.
 */
@Composable
fun BookingsContent(state: MyBookingsUiState, actions: BookingsActions) {
    // Copied into a local val so the null check below smart-casts it for the ErrorMessage call.
    val error = state.error
    // An open review form replaces the whole bookings screen.
    if (state.reviewTarget != null) {
        ReviewScreen(state, actions)
        // The early return also skips every dialog below while the review form is open.
        return
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        TitleBar(actions.onBack)
        BookingsTabs(state.tab, actions.onTab)
        // fromCache only adds a stale-data banner. The body still follows the loading, error or
        // list branches below.
        if (state.fromCache) {
            StatusBanner()
        }
        // Loading wins over error. An error screen with a retry button appears only when loading
        // has finished and an error is set. Otherwise the list is shown.
        if (state.loading) {
            LoadingIndicator()
        } else if (error != null) {
            ErrorMessage(error, actions.onRetry)
        } else {
            CancelSection(state, actions)
        }
    }
    state.cancelTarget?.let { detail ->
        CancelBookingDialog(detail, state.cancelling, actions.onDismissCancel, actions.onConfirmCancel)
    }
    if (state.rescheduleTarget != null) {
        RescheduleSheet(state, actions)
    }
    state.deleteReviewTarget?.let { detail ->
        DeleteReviewDialog(
            detail,
            state.deletingReview,
            state.reviewDeleteError,
            actions.onDismissDeleteReview,
            actions.onConfirmDeleteReview,
        )
    }
    state.details?.let { detail ->
        BookingDetailsSheet(detail, actions.onDismissDetails)
    }
}

/**
 * Full-size box that centres a spinner in the space left under the tabs.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Notice that the data shown was read from a saved copy and may be out of date. It is driven by
 * state.fromCache.
 */
@Composable
fun StatusBanner() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spaceM, vertical = Dimens.spaceXs),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Text(
            "Показаны сохранённые данные, они могут быть устаревшими.",
            modifier = Modifier.padding(Dimens.spaceM),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Confirmation for cancelling a booking, with the booking header as its body. Both buttons are
 * disabled while cancelling is true. onDismissRequest is still wired to onDismiss, so a back press
 * or outside tap calls onDismiss even during the request.
 */
@Composable
fun CancelBookingDialog(
    detail: BookingDetail,
    cancelling: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !cancelling) { Text("Отменить запись") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !cancelling) { Text("Назад") }
        },
        title = { Text("Отменить запись?") },
        text = { BookingHeader(detail) },
    )
}

/**
 * Confirmation for deleting a review. It follows the same pattern as the cancel dialog: buttons
 * are disabled while deleting, and a failure is shown inline under the header with a
 * delete-failure fallback text, so the dialog stays open for another try.
 */
@Composable
fun DeleteReviewDialog(
    detail: BookingDetail,
    deleting: Boolean,
    error: ErrorInfo?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !deleting) { Text("Удалить") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !deleting) { Text("Отмена") }
        },
        title = { Text("Удалить отзыв?") },
        text = {
            Column {
                BookingHeader(detail)
                error?.let {
                    Text(
                        BookingFormatter.errorMessage(it, "Не удалось удалить отзыв."),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    )
}

/**
 * Read-only details dialog. It shows the status, the formatted time range as a label/value row,
 * the master header and the works. Its only button and its dismiss request both call onDismiss.
 */
@Composable
fun BookingDetailsSheet(
    detail: BookingDetail,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Закрыть") }
        },
        title = { Text("Запись") },
        text = {
            Column {
                StatusChip(detail.status)
                LabelValueRow("Когда", BookingFormatter.formatTimeRange(detail))
                BookingHeader(detail)
                ServiceList(detail)
            }
        },
    )
}

/**
 * Screen title row. The back arrow is shown only when the caller passes a non-null onBack, so the
 * same screen works as a root destination with no back button.
 */
@Composable
fun TitleBar(onBack: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spaceS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
            }
        }
        Text(
            "Мои записи",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/**
 * Two-segment control. The first padding acts as an outer margin, the background is drawn inside
 * it with medium rounded corners, and the second padding insets the segments within that track.
 * Equal weights give each tab half the width.
 */
@Composable
fun BookingsTabs(tab: BookingFilter, onTab: (BookingFilter) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spaceM, vertical = Dimens.spaceS)
            .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
            .padding(SmallSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spaceXs),
    ) {
        TabButton("Предстоящие", tab == BookingFilter.UPCOMING, { onTab(BookingFilter.UPCOMING) }, Modifier.weight(1f))
        TabButton("История", tab == BookingFilter.HISTORY, { onTab(BookingFilter.HISTORY) }, Modifier.weight(1f))
    }
}

/**
 * Full-size centred error with a retry button. It uses the load-failure text when BookingFormatter
 * has no specific message for the error.
 */
@Composable
fun ErrorMessage(error: ErrorInfo, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.spaceL),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = BookingFormatter.errorMessage(error, "Не удалось загрузить записи."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Button(onClick = onRetry, modifier = Modifier.padding(top = Dimens.spaceM)) {
            Text("Повторить")
        }
    }
}

/**
 * Label on the left and right-aligned value. The 1 : 1.4 weights give the label about 42 percent
 * of the width and the value about 58 percent.
 */
@Composable
fun LabelValueRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            value,
            modifier = Modifier.weight(1.4f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Empty-state card for a tab with no bookings. The text depends on the tab. Only the upcoming tab
 * adds the find-master card, wired to onClick.
 */
@Composable
fun TabContent(tab: BookingFilter, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.spaceM),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                if (tab == BookingFilter.UPCOMING) "Предстоящих записей нет." else "История записей пуста.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            if (tab == BookingFilter.UPCOMING) {
                FindMasterCard(onClick)
            }
        }
    }
}

/**
 * Whole-card click target. Its elevation matches the booking panels through CardElevation.
 */
@Composable
fun FindMasterCard(onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = CardElevation,
    ) {
        Text(
            "Найти мастера",
            modifier = Modifier.padding(Dimens.spaceM),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Round avatar with up to two initials, taken from the first letters of the first two
 * space-separated words and upper-cased. For example, "anna  maria lee" splits, drops the empty
 * piece between the double spaces, keeps "anna" and "maria", and gives "AM".
 */
@Composable
fun MasterAvatar(name: String) {
    Box(
        modifier = Modifier
            .size(IconSize)
            .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        val initials = name.trim()
            .split(' ')
            .filter { it.isNotEmpty() }
            .take(2)
            .map { it.first().uppercaseChar() }
            .joinToString("")
        // A blank or null-derived name yields no initials, so a single fixed letter is shown
        // instead.
        Text(
            initials.ifEmpty { "М" },
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Body of the reschedule dialog, with three cases. While slots load it shows a spinner. When no
 * days came back it shows EmptySlots, with a retry if an error exists. Otherwise it shows the day
 * row and the slots for the chosen day.
 */
@Composable
fun BookingsPage(state: MyBookingsUiState, actions: BookingsActions) {
    if (state.rescheduleLoading) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    } else if (state.rescheduleDays.isEmpty()) {
        EmptySlots(state.rescheduleError, actions.onRetryReschedule)
    } else {
        DaySlots(state, actions)
    }
}

/**
 * The error may be null here. errorMessage then receives the no-free-time fallback. The retry
 * button appears only when an error is present, so a plain empty result offers no retry.
 */
@Composable
fun EmptySlots(error: ErrorInfo?, onRetry: () -> Unit) {
    Column {
        Text(
            BookingFormatter.errorMessage(error, "На эти дни свободного времени нет."),
            style = MaterialTheme.typography.bodyMedium,
        )
        if (error != null) {
            TextButton(onClick = onRetry) { Text("Повторить") }
        }
    }
}

/**
 * Lays the slots out two per row inside a height-capped scroll area. For example, 5 slots give
 * rows of 2, 2 and 1. Selection compares each raw startsAt with the selected string, so a slot is
 * highlighted only on an exact text match.
 */
@Composable
fun SlotsGrid(slots: List<BookingSlot>, selected: String?, onSelect: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = SlotsMaxHeight)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spaceS),
    ) {
        slots.chunked(2).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spaceS),
            ) {
                row.forEach { item ->
                    val startsAt = item.startsAt
                    // "yyyy-MM-ddTHH:mm..." -> "HH:mm"
                    val time = if (startsAt != null && startsAt.isNotBlank() && startsAt.length >= 16) {
                        startsAt.substring(11, 16)
                    } else {
                        ""
                    }
                    TimeSlotButton(
                        text = time,
                        selected = item.startsAt == selected,
                        enabled = item.available,
                        onClick = { onSelect(item.startsAt.orEmpty()) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Pads a short last row with empty weighted spacers. A lone slot therefore keeps
                // half the width instead of stretching across the row.
                repeat(2 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * Selectable time cell. Selected cells use primary colours. A disabled cell ignores clicks and
 * fades its text to 38 percent alpha, while keeping its container colour.
 */
@Composable
fun TimeSlotButton(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    val contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        shape = MaterialTheme.shapes.small,
        color = containerColor,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = Dimens.spaceS),
            color = if (enabled) contentColor else contentColor.copy(alpha = 0.38f),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Emits its children straight into the caller's Column. These are the day row, a heading, and
 * either a no-free-time message or the grid for the day whose date equals rescheduleDate. When
 * rescheduleDate matches no day, the slot list is empty and the message is shown.
 */
@Composable
fun DaySlots(state: MyBookingsUiState, actions: BookingsActions) {
    val slots = state.rescheduleDays.firstOrNull { it.date == state.rescheduleDate }?.slots.orEmpty()
    BookingDaysRow(state, actions)
    Text(
        text = "Свободное время",
        modifier = Modifier.padding(top = Dimens.spaceS),
        style = MaterialTheme.typography.titleSmall,
    )
    if (slots.isEmpty()) {
        Text(
            text = "На этот день свободного времени нет.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    } else {
        SlotsGrid(slots, state.rescheduleSlot, actions.onRescheduleSlot)
    }
    // A reschedule failure is shown under the slots with the reschedule-failure fallback, so the
    // user can pick another slot and confirm again.
    state.rescheduleError?.let {
        Text(
            text = BookingFormatter.errorMessage(it, "Не удалось перенести запись."),
            modifier = Modifier.padding(top = Dimens.spaceXs),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Fixed 64 dp wide chip that shows the day's date string exactly as received. Selection only swaps
 * to primary colours.
 */
@Composable
fun DayChip(day: BookingSlotsDay, selected: Boolean, onClick: () -> Unit) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    val contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
    Surface(
        modifier = Modifier
            .width(64.dp)
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = containerColor,
    ) {
        Text(
            text = day.date,
            modifier = Modifier.padding(vertical = Dimens.spaceS),
            color = contentColor,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Reschedule dialog. Its body is the booking header followed by BookingsPage. The confirm button
 * is enabled only once a slot is selected. Dismiss and cancel both call onDismissReschedule.
 */
@Composable
fun RescheduleSheet(
    state: MyBookingsUiState,
    actions: BookingsActions,
) {
    // Returns without drawing anything when there is no target. This also gives a non-null detail
    // for the header below.
    val detail = state.rescheduleTarget ?: return
    AlertDialog(
        onDismissRequest = actions.onDismissReschedule,
        confirmButton = {
            TextButton(
                onClick = actions.onConfirmReschedule,
                enabled = state.rescheduleSlot != null,
            ) { Text("Перенести") }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissReschedule) { Text("Отмена") }
        },
        title = { Text("Перенос записи") },
        text = {
            Column {
                BookingHeader(detail)
                BookingsPage(state, actions)
            }
        },
    )
}
