package app.ota.verify

/** Metadata extracted from an APK file. */
data class ApkMetadata(
    val packageName: String,
    val versionCode: Int,
    val signerHashes: Set<String>,
    val nativeAbis: Set<String>,
)
