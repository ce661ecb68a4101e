/*
 * A composable whose text depends on kind: kind 0 shows a label chosen by whether a place is
 * already set, and any other kind shows an empty-masters message picked from the reason string.
 */
package app.catalog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class EmptyStateContent(
    private val screenState: CatalogUiState,
    private val kind: Int,
) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() = when (kind) {
        0 -> Text(if (screenState.place == null) "Выбрать" else "Сменить")
        else -> {
            // A null reason or any unlisted value falls through to the generic "no masters yet"
            // text.
            val reason = screenState.mastersReason
            EmptyMessage(
                when (reason) {
                    "no_match" -> "По этому запросу никого не нашли. Попробуйте изменить условия."
                    "radius_too_small" -> "В выбранном радиусе мастеров нет. Увеличьте радиус поиска."
                    else -> "Мастеров пока нет. Загляните позже или выберите другое место."
                },
            )
        }
    }
}
