/*
 * Returns the 32-byte database key, decoding the stored hex copy or else generating and storing a
 * new one.
 */
package app.cache2

import app.security.tokens.TokenStore
import java.security.SecureRandom

internal class PassphraseProvider(
    val store: TokenStore,
    private val randomBytes: (ByteArray) -> Unit = SecureRandom()::nextBytes,
) {
    fun getOrCreatePassphrase(): ByteArray {
        val existing = store.get(DATABASE_PASSPHRASE)
            ?.let { stored ->
                runCatching {
                    // Two hex digits make one byte, so "ff" gives -1. A bad digit makes the result
                    // null, and a result that is not 32 bytes long is dropped; both lead to a new
                    // key.
                    stored.chunked(2)
                        .map { pair -> pair.toInt(16).toByte() }
                        .toByteArray()
                }.getOrNull()
            }
            ?.takeIf { passphrase -> passphrase.size == 32 }
        if (existing != null) return existing

        val passphrase = ByteArray(32).also(randomBytes)
        store.put(DATABASE_PASSPHRASE, passphrase.joinToString(separator = "") { byte ->
            Integer.toHexString(byte.toInt() and 0xff).padStart(2, '0')
        })
        return passphrase
    }

    companion object {
        const val DATABASE_PASSPHRASE = "database_passphrase"
    }
}
