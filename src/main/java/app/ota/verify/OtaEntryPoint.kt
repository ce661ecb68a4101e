package app.ota.verify

@dagger.hilt.b_2
@dagger.hilt.d_2
interface OtaEntryPoint {
    /**
     * Callers obtain the update manager through this read-only property.
     */
    val verifier: UpdateManager
}
