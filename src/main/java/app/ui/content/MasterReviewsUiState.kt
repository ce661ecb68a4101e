/*
 * Immutable screen state for a master's review list. It holds the loading and error flags, the
 * active filter and the progress of a review report. filteredReviews derives the visible list from
 * reviews and filter.
 */
package app.ui.content

import kotlin.NoWhenBranchMatchedException as e_2
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason
import app.britera.state.ErrorInfo

public data class MasterReviewsUiState(
    public val loading: Boolean,
    public val reviews: List<Review>,
    public val rating: Double?,
    public val filter: ReviewFilter,
    public val error: ErrorInfo?,
    public val profileHidden: Boolean,
    public val truncated: Boolean,
    public val loggedOut: Boolean,
    public val reportTarget: Review?,
    public val reportReason: ReviewReportReason,
    public val reporting: Boolean,
    public val reportedIds: Set<String>,
    public val reportError: ErrorInfo?,
) {
  public fun filteredReviews():
      List<Review>
   {
    // The filter is matched on its ordinal: 0 keeps every review, 1 keeps only rating 5 and 2
    // keeps only rating 4. Any other ordinal skips all branches and reaches the
    // NoWhenBranchMatchedException throw.
    when (filter.ordinal) {
      0 -> return reviews
      1 -> return reviews.filter { it.rating == 5 }
      2 -> return reviews.filter { it.rating == 4 }
    }
    throw e_2()
  }
}
