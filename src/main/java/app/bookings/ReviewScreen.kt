/*
 * Draws the booking review screen in Compose from a MyBookingsUiState and sends every user event
 * back through BookingsActions callbacks. Apart from scroll position, these composables keep no
 * state of their own. The outer screen draws only when a review target exists. It shows the
 * booking summary and then either the rating form or the already-reviewed notice. While
 * reviewSending is true, back handling, the stars, the comment field and the submit button are all
 * disabled, so input cannot change during a submit.
 */
package app.bookings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenveza.core.model.BookingDetail

import app.britera.state.Conflict
import app.britera.state.NoAccessError
import app.britera.state.OfflineError
import app.britera.state.NoNetworkError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation

import app.services.icons.Dimens

import app.input.IconCache

/** Full-screen review for a booking. One review per booking; system back closes the review
 *  unless a submit is in flight. */
@Composable
fun ReviewScreen(
    state: MyBookingsUiState,
    actions: BookingsActions,
) {
    // With no target booking the function returns before anything is composed, so no BackHandler
    // is registered either.
    val booking = state.reviewTarget ?: return
    // When disabled during sending, this handler does not consume back presses, so they reach
    // whatever handler sits beneath it.
    BackHandler(enabled = !state.reviewSending, onBack = actions.onCloseReview)
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        ReviewTopBar(actions.onCloseReview)
        // The scroll modifier comes before padding, so the side padding belongs to the scrolled
        // content rather than the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
        ) {
            BookingDetailCard(booking)
            // reviewSent wins over the form: once it is true, the stars, the comment field and any
            // leftover reviewError are no longer shown.
            if (state.reviewSent) ReviewedNotice(actions.onCloseReview) else ReviewForm(state, actions)
            Spacer(Modifier.height(Dimens.bottomSpacing))
        }
    }
}

@Composable
fun ReviewTopBar(onClose: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "Отзыв о визите",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium,
        )
        // The title is centered across the whole Box while the icon is aligned to the start, so
        // the title stays centered whatever the icon width.
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(Icons.Filled.Close, contentDescription = "Закрыть")
        }
    }
}

@Composable
fun ReviewForm(state: MyBookingsUiState, actions: BookingsActions) {
    Text(
        "Оцените визит",
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.titleLarge,
    )
    Text(
        "Расскажите, как всё прошло, — это поможет другим клиентам.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    // The stars only reflect state.reviewRating; the displayed rating changes only after the
    // caller writes the new value back into state.
    StarRating(state.reviewRating, enabled = !state.reviewSending, onRating = actions.onReviewRating)
    CommentField(state, actions.onReviewComment)
    ReviewLockedNotice()
    // The message sits between the lock notice and the submit button and appears only while
    // reviewError is non-null.
    state.reviewError?.let { error ->
        // Maps the submit error to a user-facing message.
        val message = when (error) {
            // Both connectivity errors share one message.
            OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
            SessionExpiredError -> "Сессия истекла. Войдите снова."
            NoAccessError -> "Отзыв можно оставить только после завершённого визита."
            is Conflict -> "Отзыв для этой записи уже оставлен."
            is Validation -> error.fields.values.firstOrNull() ?: "Проверьте оценку и текст."
            is RateLimitError -> "Слишком много попыток. Попробуйте позже."
            else -> "Не удалось отправить отзыв. Попробуйте ещё раз."
        }
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
    SubmitButton(state, actions.onSubmitReview)
}

@Composable
fun CommentField(state: MyBookingsUiState, onCommentChange: (String) -> Unit) {
    Text("Комментарий", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleSmall)
    // The field is controlled. If the caller does not store the new text in reviewComment, the
    // field keeps showing the old value.
    OutlinedTextField(
        value = state.reviewComment,
        onValueChange = onCommentChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = !state.reviewSending,
        placeholder = { Text("Ваш отзыв") },
        supportingText = { Text("${state.reviewComment.length}") },
        maxLines = 6,
        minLines = 4,
        shape = MaterialTheme.shapes.medium,
    )
}

@Composable
fun SubmitButton(state: MyBookingsUiState, onSubmit: () -> Unit) {
    Button(
        onClick = onSubmit,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = state.reviewRating > 0 && !state.reviewSending,
    ) {
        Text("Отправить")
    }
}

/** 1–5 tappable stars; tapping a star sets the rating. */
@Composable
fun StarRating(rating: Int, enabled: Boolean, onRating: (Int) -> Unit) {
    // Each button passes its own 1-based index, so tapping the third star calls onRating(3).
    // Tapping the star already chosen sends the same value again rather than clearing it.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        (1..5).forEach { star ->
            IconButton(onClick = { onRating(star) }, enabled = enabled) {
                ScoreLabel(star, rating)
            }
        }
    }
}

/**
 * Replaces the form after a sent review. Its button calls the same close callback as the top bar.
 */
@Composable
fun ReviewedNotice(onClose: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(Dimens.screenPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Dimens.iconSpacing),
        ) {
            Text(
                "Вы оставили отзыв по этой записи.",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodySmall,
            )
            // Closing here routes through the same callback as back and the top-bar icon.
            Button(onClick = onClose) {
                Text("Закрыть")
            }
        }
    }
}

/**
 * A static hint with no state or callbacks, shown under the comment field.
 */
@Composable
fun ReviewLockedNotice() {
    Row(verticalAlignment = Alignment.Top) {
        // The null content description marks the icon as decorative, so the text beside it is what
        // accessibility services read.
        Icon(
            IconCache.noticeIcon(),
            null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.size(Dimens.iconSpacing))
        Text(
            "Один отзыв на запись. Текст нельзя изменить после отправки.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Brief booking summary shown above the review. */
@Composable
fun BookingDetailCard(booking: BookingDetail) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.iconSpacing),
        ) {
            BookingHeader(booking)
        }
    }
}
