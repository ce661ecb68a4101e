package mapper

import com.fenveza.core.model.OtaVersionEnvelope
import com.fenveza.core.model.OtaVersionResponse

/** The release in the envelope; without one, an empty release (version 0) of this edition. */
fun OtaVersionEnvelope.toResponse(edition: String): OtaVersionResponse {
    val release = data ?: OtaVersionResponse(edition = edition)
    return if (release.edition == null) release.copy(edition = edition) else release
}
