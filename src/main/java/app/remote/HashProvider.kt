/*
 * Single-method interface yielding a nullable signature; implementations may throw
 * NoSuchAlgorithmException.
 */
package app.remote

import java.security.NoSuchAlgorithmException

fun interface HashProvider {
    @Throws(NoSuchAlgorithmException::class)
    fun computeSignature(): String?
}
