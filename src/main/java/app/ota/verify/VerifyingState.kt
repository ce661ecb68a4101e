/*
 * Update state holding the update being verified, printed as "Verifying(update=…)".
 */
package app.ota.verify

import com.fenveza.core.model.OtaVersionResponse

data class VerifyingState(
    val update: OtaVersionResponse
) : UpdateState {
    override fun toString(): String = "Verifying(update=$update)"
}
