/*
 * Composable pieces for a chat screen's loading, empty, error and header states, gathered on one
 * stateless object. The two error helpers pass text from ChatUtils.errorMessage into
 * showMessageDialog, so retry and action errors share one card layout and differ only in title and
 * button label. showTopBar is a thin wrapper over showCardWithActions that puts a refresh button
 * in the end slot. No state is kept here: every callback comes from the caller and is invoked
 * directly by the control that was tapped.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

public object ErrorComponents {
  /**
   * Read as dp by showLabel, which converts it with size.dp, so the default gives a 44 dp circle.
   */
  public val defaultSize: Float = 44f

  @Composable
  public fun showLoadingIndicator() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.listSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing),
    ) {
      // Placeholder rows shown while the conversation loads.
      repeat(4) {
        // Each placeholder is an empty 64 dp Surface. spacedBy puts Dimens.listSpacing between all
        // five children, which are the four rows and the caption below them.
        Surface(
            modifier = Modifier.fillMaxWidth().height(64.dp),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerLowest,
        ) {}
      }

      Text(
          "Загружаем переписку…",
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodySmall,
      )
    }
  }

  @Composable
  public fun showLabel(name: String, modifier: Modifier = Modifier, size: Float = defaultSize) {
    // The caller's modifier comes first and size is applied after it, so the size parameter sets
    // the circle's dimensions.
    Surface(modifier = modifier.size(size.dp), shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
      Text(name)
    }
  }

  @Composable
  public fun showIconMessage(message: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.emptyStateTopPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The icon has a null content description, so accessibility services announce only the
      // message text below it.
      Icon(
          Icons.Outlined.ChatBubbleOutline,
          null,
          Modifier.size(40.dp),
          MaterialTheme.colorScheme.onSurfaceVariant,
      )
      Spacer(modifier = Modifier.height(Dimens.iconTextSpacing))
      Text(
          message,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodyMedium,
      )
    }
  }

  @Composable
  public fun showMessageDialog(
      title: String,
      message: String,
      confirmLabel: String,
      onConfirm: () -> Unit,
  ) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
      // Title, message and button stack with no padding of their own. The Surface's errorContainer
      // color is the only error styling.
      Column {
        Text(title)
        Text(message)
        TextButton(onClick = onConfirm) { Text(confirmLabel) }
      }
    }
  }

  @Composable
  public fun showRetryError(error: ErrorInfo, onRetry: () -> Unit) {
    // The title is fixed and the body text comes from ChatUtils.errorMessage. The caller's onRetry
    // is wired as the button's action.
    showMessageDialog(
        "Не удалось загрузить",
        ChatUtils.errorMessage(error),
        confirmLabel = "Повторить",
        onConfirm = onRetry,
    )
  }

  @Composable
  public fun showActionError(error: ErrorInfo, onDismiss: () -> Unit) {
    // This uses the same card as the retry error. Only the title and button label differ, and
    // onDismiss runs when the button is pressed.
    showMessageDialog(
        "Не удалось выполнить",
        ChatUtils.errorMessage(error),
        confirmLabel = "Закрыть",
        onConfirm = onDismiss,
    )
  }

  /** The list's header: [showCardWithActions] with a refresh button at the end. */
  @Composable
  public fun showTopBar(title: String, onBack: (() -> Unit)?, onAction: () -> Unit) {
    // onBack becomes the start action, and subtitle, onSecondary and onCardClick keep their
    // defaults. The bar is therefore 56 dp high and its title is not clickable.
    showCardWithActions(title, onBack, extra = {
      IconButton(onClick = onAction) { Icon(Icons.Filled.Refresh, contentDescription = "Обновить") }
    })
  }

  /** Header with a centered title, optional subtitle, a start action and optional end actions. */
  @Composable
  public fun showCardWithActions(
      title: String,
      onAction: (() -> Unit)?,
      subtitle: String? = null,
      onSecondary: (() -> Unit)? = null,
      onCardClick: (() -> Unit)? = null,
      extra: (@Composable () -> Unit)? = null,
  ) {
    // Height depends on subtitle. It is 56 dp with no subtitle and 64 dp with one, which leaves
    // room for the second line.
    Box(
        modifier = Modifier.fillMaxWidth().height(if (subtitle == null) 56.dp else 64.dp),
        contentAlignment = Alignment.Center,
    ) {
      // clickable is always attached but disabled when onCardClick is null, so a plain title gets
      // no click label or click handling. The 56 dp horizontal padding keeps the centered text
      // clear of the icon buttons overlaid at the Box's start and end.
      Column(
          horizontalAlignment = Alignment.CenterHorizontally,
          modifier =
              Modifier.clickable(
                      enabled = onCardClick != null,
                      onClickLabel = if (onCardClick != null) "Открыть профиль" else null,
                      onClick = { onCardClick?.invoke() },
                  )
                  .padding(horizontal = 56.dp),
      ) {
        // The title is limited to one line and ellipsized when it is too long.
        Text(
            title,
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        // The subtitle is also limited to one line. It sets no overflow, so it uses the default
        // overflow handling instead of an ellipsis.
        if (subtitle != null) {
          Text(
              subtitle,
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              maxLines = 1,
              style = MaterialTheme.typography.labelMedium,
          )
        }
      }
      if (onAction != null) {
        IconButton(onClick = onAction, modifier = Modifier.align(Alignment.CenterStart)) {
          Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
      }
      // The end Row is composed only when at least one end control exists. Inside it, the MoreVert
      // button comes before any extra content.
      if (onSecondary != null || extra != null) {
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
          if (onSecondary != null) {
            IconButton(onClick = onSecondary) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
          }
          extra?.invoke()
        }
      }
    }
  }
}
