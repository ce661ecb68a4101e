/*
 * Adds three lazy-list rows in fixed order; the status row is marked filtered whenever the filter
 * isn't ALL.
 */
package app.ui.content

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.accountItems(state: AccountState) {
    item { RatingHeader(state) }
    item { FilterRow(state) }
    item {
        FilterStatus(
            filtered = state.filter != ReviewFilter.ALL,
            summary = state.summary,
        )
    }
}
