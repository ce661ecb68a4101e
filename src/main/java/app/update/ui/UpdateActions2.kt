/*
 * Draws a card that reports where an app update stands and offers the matching action. The
 * composable first pulls the update response out of the given state and draws nothing without one.
 * It then picks a button label and a title by the state's type, shows the version from that
 * response, and adds a progress bar while downloading. The single action button calls onAction for
 * every labelled state, so the caller must decide from the state what to do, and the close button
 * appears only when secondAction is given.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons.Filled as AppIcons
import androidx.compose.material.icons.filled.Update
import app.ota.verify.UpdateDownloading
import app.ota.verify.UpdateError
import app.ota.verify.UpdateReady as UpdateInstalling
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateAvailable as UpdateResult
import app.ota.verify.UpdateState
import app.ota.verify.VerifyingState
import app.services.icons.Dimens
import ota.extractOtaResponse

/**
 * Карточка статуса обновления приложения с кнопкой действия
 * и необязательной второй кнопкой.
 */
@Composable
fun UpdateActionButton(
    state: UpdateState,
    onAction: () -> Unit,
    secondAction: (() -> Unit)?,
    modifier: Modifier
) {
    // A null response means no card at all, even for states that would otherwise get a title and a
    // button.
    val response = extractOtaResponse(state) ?: return
    // States without a label, such as downloading or verifying, get no action button. UpdateResult
    // and UpdateInstalling are import aliases of UpdateAvailable and UpdateReady.
    val label = when (state) {
        is UpdateResult -> "Обновить"
        is UpdateManualInstall -> "Разрешить"
        is UpdateReady, is UpdateInstalling -> "Установить"
        is UpdateError -> "Повторить"
        else -> null
    }

    // The integer 18 given to RoundedCornerShape is a percent of the card's size, not dp.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18),
        color = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        tonalElevation = 4.dp,
        shadowElevation = 4.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.cardPadding, vertical = Dimens.itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the title beside it already says what
            // the card is about.
            Icon(AppIcons.Update, contentDescription = null, modifier = Modifier.size(24.dp))

            // The weight gives the text column all the width left after the icon and buttons, so
            // long titles wrap or end in an ellipsis instead of pushing the buttons off the card.
            Column(modifier = Modifier.weight(1f)) {

                // Заголовок по состоянию обновления.
                val title = when (state) {
                    is UpdateResult -> "Доступно обновление"
                    is UpdateDownloading -> "Скачивание обновления: ${(state.progress * 100).toInt()}%"
                    is VerifyingState -> "Проверяем обновление"
                    is UpdateManualInstall -> "Разрешите установку обновления"
                    is UpdateReady -> "Обновление готово к установке"
                    is UpdateInstalling -> "Завершите установку"
                    is UpdateError -> "Не удалось обновить приложение"
                    else -> "Обновление приложения"
                }
                Text(
                    text  = title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )

                // Версия полученного обновления.
                Text(
                    text  = "Версия ${versionLabel(response)}",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )

                // Прогресс скачивания.
                if (state is UpdateDownloading) {
                    // The same fraction drives the title and the bar: 0.457 fills the bar to about
                    // 46% while the title reads 45%, because toInt truncates.
                    LinearProgressIndicator(
                        progress = { state.progress },
                        modifier = Modifier.fillMaxWidth().padding(top = Dimens.smallSpacing),
                    )
                }
            }
            // The action button is shown only for states that have a label, and the label is the
            // only thing that changes between them.
            if (label != null) {
                TextButton(onClick = onAction) {
                    Text(label)
                }
            }
            // The close icon has no content description, so it is read out only as an unnamed
            // button.
            if (secondAction != null) {
                TextButton(onClick = secondAction) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}
