/*
 * Derives a device fingerprint as the lowercase hex SHA-256 of the Android ANDROID_ID, returning
 * null when that ID is unavailable or blank.
 */
package app.remote

import android.content.Context
import android.provider.Settings
import app.remote.HashProvider as DeviceFingerprintProvider
import java.security.MessageDigest

class DeviceIdProvider(private val context: Context) : DeviceFingerprintProvider {
    override fun computeSignature(): String? {
        // runCatching turns a failed lookup into null, which then ends as an empty string.
        val androidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull().orEmpty().trim()
        if (androidId.isEmpty()) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(androidId.toByteArray(Charsets.UTF_8))
        val hex = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Masking with 0xFF maps negative bytes to 0..255, so -1 becomes 255 and is written as
            // "ff".
            val value = b.toInt() and 0xFF
            hex.append(HEX[value ushr 4])
            hex.append(HEX[value and 0x0F])
        }
        return hex.toString()
    }

    private companion object {
        val HEX = "0123456789abcdef".toCharArray()
    }
}
