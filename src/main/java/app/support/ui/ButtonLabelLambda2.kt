/*
 * Composable row content for buttons: kind 0 labels the show-more button and any other kind labels
 * the submit-to-support button, each showing a progress label while its flag in the model is set.
 */
package app.support.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonLabelLambda2(
    private val model: SupportUiState,
    private val kind: Int,
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        when (kind) {

            0 -> Text(text = if (model.loadingMore) "Загружаем…" else "Показать ещё")

            else -> Text(
                text = if (model.submitting) "Отправляем…" else "Отправить в поддержку",
            )
        }
    }
}
