/*
 * Immutable state of the offer wizard, which either creates a new offer or edits the one named by
 * the edit offer id. The edit mode picks the first step, and the matching services are rebuilt
 * from the works and query on every read. Price and duration stay raw text until parsed on demand,
 * which yields null when they are invalid.
 */
package app.work.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.PricingPolicy
import com.fenveza.core.model.Work
import java.math.BigDecimal
import java.math.RoundingMode

data class MasterOfferWizardState(
  val loading: Boolean,
  val works: List<Work>,
  val offeredWorkIds: Set<String>,
  val step: OfferWizardStep,
  val query: String,
  val service: MasterServiceOption?,
  val work: Work?,
  val priceInput: String,
  val durationInput: String,
  val confirmationRequired: Boolean,
  val submitting: Boolean,
  val createdOfferId: String?,
  val error: ErrorInfo?,
  val submitError: ErrorInfo?,
  val validation: String?,
  val loggedOut: Boolean,
  val queued: Boolean,
  val editingOfferId: String?,
  val editingWorkName: String?,
  val editingServiceLabel: String?,
  val editingPricingPolicy: PricingPolicy?,
  val editingVersion: Int,
  val editingActive: Boolean,
  val editMissing: Boolean,
) {
  val isEditing: Boolean get() = editingOfferId != null

  /** An edit starts at the price; a new offer at the service. */
  val firstStep: OfferWizardStep get() = if (isEditing) OfferWizardStep.PRICE else OfferWizardStep.SERVICE

  /** The catalog's services, with their works, that match the query. */
  val services: List<MasterServiceOption> get() = filterServices(query, groupWorksByService(works))

  fun parsePriceCents(): Long? {
    // Drops no-break and plain spaces and turns a comma into a decimal point, so "1 234,5" becomes
    // "1234.5".
    val raw = priceInput.trim().replace("\u00a0", "").replace(" ", "").replace(',', '.')
    if (raw.isEmpty()) return null
    val v = runCatching { BigDecimal(raw) }.getOrNull() ?: return null
    if (v.signum() < 0) return null
    // Cents round half up, so "12.345" gives 1235; if the result won't fit a Long, longValueExact
    // throws and the result is null.
    val cents = runCatching { v.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).longValueExact() }.getOrNull() ?: return null
    return if (cents > 9_999_999_999L) null else cents
  }

  /**
   * The text is not trimmed, and anything that isn't a whole number from 1 to 1440 gives null.
   */
  fun parseDurationMinutes(): Int? = durationInput.toIntOrNull()?.takeIf { it in 1..1_440 }
}

/** The name the wizard's pieces use. */
typealias OfferWizardState = MasterOfferWizardState
