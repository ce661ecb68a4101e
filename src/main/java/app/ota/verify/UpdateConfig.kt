package app.ota.verify

/**
 * Running build; server versions must exceed versionCode to be offered.
 */
data class UpdateConfig(
    val edition: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Int,
    val trustedHost: String,
    val supportedAbis: List<String>,
    val isArm64Only: Boolean = false,
    // SHA-256 of the certificates an update may be signed with; empty until the build sets it.
    val allowedSigners: List<String> = emptyList()
)
