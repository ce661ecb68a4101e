/*
 * Loads and reports the master's reviews behind one `StateFlow` of `MasterReviewsUiState`. `retry`
 * runs at construction and on demand. It refreshes the session, picks the master id and loads the
 * reviews, and only after they succeed does it fetch the rating. Reporting runs in a fixed order.
 * `askReport` opens the dialog for one review, `selectReportReason` and `dismissReport` edit or
 * close it, and `confirmReport` sends the report. While the `reporting` flag is set, the reason
 * and the dialog are locked. Reviews marked as reported are remembered in `reportedIds` across
 * reloads.
 */
package app.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.PortfolioRepository
import app.remote.ReviewsRepository
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The master's reviews (route master/reviews; DI #25): the master's own id from the session's master
 * membership, the rating from master/rank, the reviews from the catalog, and reports of single reviews.
 * The actions follow MasterStateActionHandler cases 7-9 and SuspendTaskLambda case 3.
 */
@HiltViewModel
class MasterSelectionViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val portfolioRepository: PortfolioRepository,
    private val reviewsRepository: ReviewsRepository,
) : ViewModel() {
    /**
     * The state starts with `loading = true`, so the screen shows its spinner until the first load
     * that `init` starts has finished.
     */
    val mutableUiState = MutableStateFlow(
        MasterReviewsUiState(
            loading = true, reviews = emptyList(), rating = null, filter = ReviewFilter.ALL, error = null,
            profileHidden = false, truncated = false, loggedOut = false, reportTarget = null,
            reportReason = ReviewReportReason.SPAM, reporting = false, reportedIds = emptySet(), reportError = null,
        ),
    )
    /**
     * The read-only view that the screen collects; all writes go through `mutableUiState.update`.
     */
    val uiState: StateFlow<MasterReviewsUiState> = mutableUiState.asStateFlow()

    /**
     * Only `retry` sets this job. Report coroutines are not tracked, so a reload does not cancel a
     * report in flight.
     */
    private var loadJob: Job? = null

    init {
        // Starts the first load as soon as the ViewModel is created, which matches the initial
        // `loading = true`.
        retry()
    }

    fun retry() {
        // Stops an earlier load before a new one starts, so two loads do not run side by side and
        // write state in turns.
        loadJob?.cancel()
        // Old reviews are kept. Because the screen shows the spinner only for an empty list, a
        // reload over loaded reviews keeps them on screen.
        mutableUiState.update { it.copy(loading = true, error = null) }
        loadJob = viewModelScope.launch {
            val session = accountRepository.refreshSession()
            // Takes the first membership that is both `MASTER` and active. A failed session, no
            // memberships, or only inactive or other-role memberships all give null.
            val masterId = (session as? Success)?.value?.memberships
                ?.firstOrNull { it.role == AccountRole.MASTER && it.active }?.masterId
            // A session failure passes through unchanged, so an expired session still logs out. No
            // master id becomes `NoAccessError`, shown as "reviews only in master mode". Otherwise
            // at most 10 pages of up to 50 reviews are loaded.
            val reviews = when {
                session is Failure -> session
                masterId == null -> Failure(app.britera.state.NoAccessError)
                else -> reviewsRepository.loadAllReviews(masterId, maxLimit = 50, maxPages = 10) { }
            }
            when (reviews) {
                is Failure -> mutableUiState.update {
                    // `loggedOut` is picked up by the screen's `LaunchedEffect`, which navigates
                    // away. Any other error is stored while the current reviews stay.
                    if (reviews.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                    else it.copy(loading = false, error = reviews.error)
                }
                is Success -> {
                    // Any failure of the pricing call simply leaves the rating null, with no error
                    // shown, and `RatingSummary` then falls back to the average of the loaded
                    // reviews.
                    val rating = (portfolioRepository.pricing() as? Success)?.value?.rank?.rating
                    mutableUiState.update {
                        // The review list is replaced wholesale, but `reportedIds` is untouched,
                        // so "reported" markers survive a retry.
                        it.copy(loading = false, reviews = reviews.value.items, truncated = reviews.value.truncated, rating = rating)
                    }
                }
            }
        }
    }

    /**
     * Only the choice is stored; `filteredReviews` applies it at render time, so changing the
     * filter triggers no reload.
     */
    fun selectFilter(filter: ReviewFilter) {
        mutableUiState.update { it.copy(filter = filter) }
    }

    /** Only one report dialog at a time; a review already reported is not picked again. The reason starts at SPAM. */
    fun askReport(review: Review) {
        val current = mutableUiState.value
        if (current.reporting || current.reportTarget != null || review.id in current.reportedIds) return
        // Clears any earlier report error, so a newly opened dialog does not show a stale message.
        mutableUiState.update { it.copy(reportTarget = review, reportReason = ReviewReportReason.SPAM, reportError = null) }
    }

    /** The reason is locked once the report is being sent. */
    fun selectReportReason(reason: ReviewReportReason) {
        if (mutableUiState.value.reporting) return
        mutableUiState.update { it.copy(reportReason = reason) }
    }

    fun dismissReport() {
        // Closing is refused while a report is being sent, so the dialog stays up until the result
        // arrives.
        if (mutableUiState.value.reporting) return
        mutableUiState.update { it.copy(reportTarget = null, reportError = null) }
    }

    /** An "already_reported" answer counts as sent; an expired session closes the dialog. */
    fun confirmReport() {
        val current = mutableUiState.value
        // With no target there is no open dialog and nothing to send.
        val review = current.reportTarget ?: return
        // The flag is set before the coroutine starts, so a second tap while sending returns here
        // and only one request goes out.
        if (current.reporting) return
        mutableUiState.update { it.copy(reporting = true, reportError = null) }
        viewModelScope.launch {
            // Sends the reason captured in `current`; since reasons are locked while `reporting`
            // is set, it matches what the dialog shows.
            when (val result = reviewsRepository.reportReview(review.id, current.reportReason)) {
                is Success -> markReported(review.id)
                is Failure -> {
                    val error = result.error
                    when {
                        // Only a `Conflict` whose reason is exactly "already_reported" counts as
                        // sent; any other `Conflict` falls to the last branch and keeps the dialog
                        // open with the error.
                        error is Conflict && error.reason == "already_reported" -> markReported(review.id)
                        // Closes the dialog and sets `loggedOut`, so the screen leaves through its
                        // logout callback.
                        error == SessionExpiredError -> mutableUiState.update { it.copy(reportTarget = null, reporting = false, loggedOut = true) }
                        else -> mutableUiState.update { it.copy(reporting = false, reportError = error) }
                    }
                }
            }
        }
    }

    /**
     * Ends the send and closes the dialog. Adding the id makes the card show "Жалоба отправлена"
     * and makes `askReport` refuse that review; as a set, a repeated id changes nothing.
     */
    private fun markReported(reviewId: String) {
        mutableUiState.update { it.copy(reporting = false, reportTarget = null, reportError = null, reportedIds = it.reportedIds + reviewId) }
    }
}
