/*
 * Holds the portfolio screen's loading, error and per-item action flags, and derives the item
 * list, the limit and the limit check from the nullable portfolio.
 */
package app.ui.content

import com.fenveza.core.model.MasterPortfolio
import com.fenveza.core.model.MasterPortfolioItem
import app.britera.state.ErrorInfo

data class MasterPortfolioUiState(
    val loading: Boolean,
    val portfolio: MasterPortfolio?,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
    val uploading: Boolean,
    val deletingId: String?,
    val resubmittingId: String?,
    val actionError: ErrorInfo?,
) {
    val portfolioItems: List<MasterPortfolioItem>
        get() = portfolio?.items ?: emptyList()
    val maxItems: Int
        get() = portfolio?.maxItems ?: 0
    /**
     * A maxItems of 0, which a null portfolio also gives, turns the check off. With 5 allowed, 5
     * items reach the limit.
     */
    val isItemLimitReached: Boolean
        get() = maxItems > 0 && portfolioItems.size >= maxItems
}
