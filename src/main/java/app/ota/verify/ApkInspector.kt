/*
 * Abstracts reading a candidate APK's metadata and looking up an installed package's signer
 * hashes.
 */
package app.ota.verify

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

interface ApkInspector {
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun inspectApk(file: File): ApkMetadata?

    fun getSignerHashesForPackage(packageName: String): Set<String>
}
