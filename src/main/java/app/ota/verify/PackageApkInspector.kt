/*
 * Implements ApkInspector on Android's PackageManager. inspectApk parses an archive on disk with
 * getPackageArchiveInfo, reads its package name and version code, hashes its signers and lists the
 * ABIs found under lib/ in the ZIP. getSignerHashesForPackage applies the same hashing to an
 * installed package. Both share computeSignerHashes, which turns each certificate into a lowercase
 * SHA-256 hex string. Package manager failures become null or an empty set rather than exceptions.
 */
package app.ota.verify

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.pm.PackageInfoCompat

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipFile

class PackageApkInspector(@JvmField val context: Context) : ApkInspector {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun inspectApk(file: File): ApkMetadata? {
        val filePath = file.absolutePath
        // Android P (API 28) added GET_SIGNING_CERTIFICATES, while older releases only fill the
        // signatures field, so this flag must match the field computeSignerHashes reads.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }

        val info =
            try {
                context.packageManager.getPackageArchiveInfo(filePath, flags)
            } catch (_: Throwable) {
                // Any parser failure, such as an unreadable archive, yields null, which
                // OtaVerifier reports as an APK it could not read.
                null
            } ?: return null

        val name = info.packageName

        val code = PackageInfoCompat.getLongVersionCode(info).toInt()

        val signerHashes = computeSignerHashes(info)

        // --- Collect native ABIs ---------------------------------------------------------
        // Taken from the lib/<abi>/ entries of the APK ZIP.
        val nativeAbis =
            ZipFile(file).use { zip ->
                zip
                    .entries()
                    .asSequence()
                    .mapNotNull { entry ->
                        val m = libPathPattern.find(entry.name)

                        // For an entry named lib/arm64-v8a/libfoo.so, group 1 is arm64-v8a;
                        // entries outside lib/ give null and are dropped, and toSet removes
                        // repeats across files.
                        m?.groupValues?.get(1)
                    }.toSet()
            }

        return ApkMetadata(
            packageName = name,
            versionCode = code,
            signerHashes = signerHashes,
            nativeAbis = nativeAbis,
        )
    }

    @Suppress("DEPRECATION")
    override fun getSignerHashesForPackage(packageName: String): Set<String> =
        try {
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PackageManager.GET_SIGNING_CERTIFICATES
                } else {
                    PackageManager.GET_SIGNATURES
                }

            // A package that is not installed yields null here and an empty set below, which
            // OtaVerifier treats as a first install and skips the installed-signer check.
            val info = getPackageInfoOrNull(flags, packageName)

            info?.let { computeSignerHashes(it) } ?: emptySet()
        } catch (_: Throwable) {
            emptySet()
        }

    fun getPackageInfoOrNull(flags: Int, packageName: String): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(packageName, flags)
        } catch (_: Throwable) {
            null
        }

    companion object {
        /** Matches `lib/<abi>/` entries; group 1 is the ABI. */
        @JvmField
        val libPathPattern = "^lib/([^/]+)/".toRegex()

        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun computeSignerHashes(info: PackageInfo): Set<String> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // apkContentsSigners holds the current signers; a null signingInfo or signer array
                // falls through to the empty set at the end.
                info.signingInfo?.apkContentsSigners?.let { sigs ->
                    return sigs.map { it.toByteArray().hash() }.toSet()
                }
            } else {
                @Suppress("DEPRECATION")
                info.signatures?.let { sigs ->
                    return sigs.map { it.toByteArray().hash() }.toSet()
                }
            }

            return emptySet()
        }

        /**
         * Hashes the whole array in 64 KiB chunks and renders each byte as two lowercase hex
         * digits, giving a 64-character string that is compared against the allowlist and declared
         * hashes.
         */
        private fun ByteArray.hash(): String {
            val stream = inputStream()

            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(64 * 1024)

            while (true) {
                val read = stream.read(buffer)

                if (read == -1) {
                    break
                }

                digest.update(buffer, 0, read)
            }

            return digest
                .digest()
                .joinToString("") { "%02x".format(it) }
        }
    }
}
