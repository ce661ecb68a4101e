/*
 * Maps a lazy-list position to the section drawn there: the revenue chart, the utilization bar,
 * the summary card, and for any other index the detailed content. Each section is fed from the
 * same shared selection state.
 */
package app.cyralor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Content of one statistics list item, chosen by [itemIndex]. */
internal class CyraLorItemLambda(private val state: ItemSelectionState, private val itemIndex: Int) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (itemIndex) {
            0 -> RevenueChart(state.stats, state.period)
            1 -> UtilizationBar(state.stats)
            2 -> StatsCard(state.stats)
            else -> StatsContent(state.stats)
        }
    }
}
