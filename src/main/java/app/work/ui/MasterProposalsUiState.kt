/*
 * One immutable snapshot of the proposals screen; the view model's loaders replace it with copy
 * updates instead of changing fields in place.
 */
package app.work.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.CatalogProposal

/**
 * Fields prefixed compose back the new-proposal form; loggedOut becomes true when a load reports
 * an expired session.
 */
data class MasterProposalsUiState(
    val loading: Boolean,
    val proposals: List<CatalogProposal>,
    val filter: ProposalFilter,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
    val services: List<MasterServiceOption>,
    val composeOpen: Boolean,
    val composeName: String,
    val composeService: MasterServiceOption?,
    val composeDescription: String,
    val composeServicesLoading: Boolean,
    val composeSubmitting: Boolean,
    val composeError: ErrorInfo?,
    val composeValidation: String?,
)
