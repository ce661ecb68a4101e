/*
 * Emits one section of a catalog LazyColumn from CatalogUiState and forwards taps to
 * CatalogActions. Kind 0 lists suggestions, 1 categories, 2 places, and any other value masters.
 * Each list row gets a stable key, and each section adds a placeholder or footer row depending on
 * whether its list is empty. The key expressions match the suggestion, category, place and master
 * branches of ListKeyMapper.
 */
package app.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.services.icons.Dimens
import util.Keys

class LazyListBuilder(
    private val screenState: CatalogUiState,
    private val actions: CatalogActions,
    private val kind: Int,
) :
    LazyListScope.() -> Unit {

    // Builds one section of a catalog LazyColumn, selected by kind.
    override fun invoke(scope: LazyListScope) {
        // invoke receives the scope as a parameter rather than as a receiver, so with(scope) lets
        // items and item resolve against it.
        with(scope) {
            when (kind) {
                // Each suggestion row is keyed through Keys.combine on type and id; Compose
                // rejects duplicate keys within one lazy list, so that pair must be unique among
                // suggestions.
                0 -> {
                    // Suggestions
                    items(
                        items = screenState.suggestions,
                        key = { Keys.combine(it.type, it.id) },
                    ) { suggestion ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = { actions.selectSuggestion(suggestion) })
                                .heightIn(min = 48.dp)
                                .padding(horizontal = Dimens.screenPadding, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            JackpotRowList()
                            Spacer(Modifier.width(10.dp))
                            ColumnItemContent(
                                type = suggestion.type,
                                title = suggestion.title,
                                subtitle = suggestion.subtitle,
                            )
                        }
                    }
                }
                1 -> {
                    // Categories
                    items(
                        items = screenState.categories,
                        key = { it.id },
                    ) { category ->
                        CategoryRow(
                            title = category.name,
                            onClick = { actions.openCategory(category) },
                        )
                    }
                    // The placeholder is added after the items call and only when the list is
                    // empty, so in that case it is the only category row.
                    if (screenState.categories.isEmpty()) {
                        item {
                            Text("No categories", color = SearchSubtitleColor)
                        }
                    }
                }
                // The place key joins name, lat and lon with +, so those three together must tell
                // places apart. The selected row is the one equal (==) to screenState.place, so
                // highlighting relies on the Place type's equality.
                2 -> {
                    // Places
                    items(
                        items = screenState.places,
                        key = { it.name + it.lat + it.lon },
                    ) { place ->
                        PlaceRow(
                            place = place,
                            selected = place == screenState.place,
                            onClick = { actions.pickPlace(place) },
                        )
                    }
                    // The Matches/Services row is added only after a non-empty places list, so it
                    // appears below the last place rather than above the list.
                    if (screenState.places.isNotEmpty()) {
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(top = Dimens.screenPadding),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text("Matches", color = SearchSubtitleColor)
                                Text("Services", color = SearchSubtitleColor, fontSize = 14.sp)
                            }
                        }
                    }
                }
                else -> {
                    // Masters
                    if (screenState.masters.isEmpty()) {
                        // This runs only when masters is empty, and the items call below then adds
                        // nothing, so the message is the sole row. The reason-to-text mapping is
                        // the same one EmptyStateContent uses.
                        item {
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
                    // Master cards are keyed by masterId and show status as the subtitle.
                    items(
                        items = screenState.masters,
                        key = { it.masterId },
                    ) { master ->
                        MobileListCard(
                            title = master.masterName,
                            subtitle = master.status,
                        )
                    }
                }
            }
        }
    }
}
