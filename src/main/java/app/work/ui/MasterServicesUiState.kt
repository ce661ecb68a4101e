/*
 * Snapshot of the master's services screen, holding offers, service cards, catalog proposals, an
 * optional place editor, and separate load and action errors.
 */
package app.work.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.Offer

data class MasterServicesUiState(
  val loading: Boolean,
  val offers: List<Offer>,
  val services: List<MasterServiceCard>,
  val proposals: List<CatalogProposal>,
  val busyOfferId: String?,
  val placeEditor: MasterPlaceEditor?,
  val error: ErrorInfo?,
  val actionError: ErrorInfo?,
  val loggedOut: Boolean,
) {
  /**
   * Counted on first read, then cached for this instance.
   */
  val activeOfferCount: Int by lazy { offers.count { it.active } }
}

/** The name the screen's pieces use. */
typealias ServicesUiState = MasterServicesUiState
