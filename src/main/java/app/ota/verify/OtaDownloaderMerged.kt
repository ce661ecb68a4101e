package app.ota.verify

import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

import w2.n2_2
import w2.p0_2

/**
 * Library methods (Tink's AES-CMAC/HMAC key builders, Compose node sets) that R8's class merging
 * put into OtaDownloader's class, moved here unchanged with the three shared slots. They are not
 * the app's code and stay out of the build (D1); the real libraries hold them.
 */
class OtaDownloaderMerged {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /** Adds [node] to the sets selected by [kind]. */
    fun schedule(node: p0_2, kind: w2.c0_2) {
        val firstSet = first as u8.c_2
        val secondSet = second as u8.c_2
        val thirdSet = third as u8.c_2

        // Routing depends on enum ordinals, so reordering the kinds changes which sets a node
        // joins. Kinds 0 and 1 always join the third set as well. Kinds 2 and 3 join only the
        // third set when node.n is set.
        when (kind.ordinal) {
            0 -> {
                firstSet.c(node)
                thirdSet.c(node)
            }
            1 -> {
                secondSet.c(node)
                thirdSet.c(node)
            }
            2 -> if (node.n != null) thirdSet.c(node) else firstSet.c(node)
            3 -> if (node.n != null) thirdSet.c(node) else secondSet.c(node)
            else -> throw b3.e_2()
        }
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCmacKey(): wa.a_2 {
        // Requires first = parameters, second = key material and third = an optional Int ID
        // requirement. The key material length must equal parameters.b.
        val parameters = first as wa.d_2?
        if (parameters != null) {
            val keyMaterial = second as cc.c_2?
            if (keyMaterial != null) {
                if (parameters.b != (keyMaterial.h as db.a_2).a.size) {
                    throw GeneralSecurityException("Key size mismatch")
                }

                val variant = parameters.d
                val noPrefix = wa.c_2.f

                // An ID requirement must be present exactly when the variant is not the no-prefix
                // one; either mismatch throws.
                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }

                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }

                // Output prefix: empty, or a marker byte followed by the 4-byte ID requirement.
                val outputPrefix: db.a_2 =
                    if (variant == noPrefix) {
                        db.a_2.a(ByteArray(0))
                    } else if (variant != wa.c_2.e && variant != wa.c_2.d) {
                        if (variant != wa.c_2.c) {
                            throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + (first as wa.d_2).d)
                        }
                        // ByteBuffer writes big-endian. For example, ID 0x01020304 gives the 5
                        // bytes 01 01 02 03 04 here and 00 01 02 03 04 for the other two variants.
                        db.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(third as Int).array())
                    } else {
                        db.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(third as Int).array())
                    }

                return wa.a_2(first as wa.d_2, outputPrefix)
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCmacParameters(): wa.d_2 {
        // Slots here are key size, tag size and variant, in that order. The first one missing is
        // named in the exception.
        val keySize = first as Int? ?: throw GeneralSecurityException("key size not set")

        if ((second as Int?) == null) {
            throw GeneralSecurityException("tag size not set")
        }

        if ((third as wa.c_2?) == null) {
            throw GeneralSecurityException("variant not set")
        }

        return wa.d_2(keySize, second as Int, third as wa.c_2)
    }

    @Throws(GeneralSecurityException::class)
    fun buildHmacKey(): wa.l_2 {
        // This follows the same rules as buildAesCmacKey, with the HMAC parameter and variant
        // types.
        val parameters = first as wa.m_2?
        if (parameters != null) {
            val keyMaterial = second as cc.c_2?
            if (keyMaterial != null) {
                if (parameters.b != (keyMaterial.h as db.a_2).a.size) {
                    throw GeneralSecurityException("Key size mismatch")
                }

                val variant = parameters.d
                val noPrefix = wa.c_2.o

                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }

                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }

                // Output prefix: empty, or a marker byte followed by the 4-byte ID requirement.
                val outputPrefix: db.a_2 =
                    if (variant == noPrefix) {
                        db.a_2.a(ByteArray(0))
                    } else if (variant != wa.c_2.n && variant != wa.c_2.m) {
                        if (variant != wa.c_2.l) {
                            throw IllegalStateException("Unknown HmacParameters.Variant: " + (first as wa.m_2).d)
                        }
                        // This builds the same 5-byte layout as the CMAC key: marker 1 here and 0
                        // for the other two variants, then the big-endian ID.
                        db.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(third as Int).array())
                    } else {
                        db.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(third as Int).array())
                    }

                return wa.l_2(first as wa.m_2, outputPrefix)
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * This is true only for a node with n set that sits in the first or second set. The third set
     * is not consulted.
     */
    fun isScheduled(node: p0_2): Boolean {
        val detached = node.n == null
        val queued =
            ((first as u8.c_2).c as n2_2).contains(node) ||
                ((second as u8.c_2).c as n2_2).contains(node)

        return !detached && queued
    }

    /**
     * This is true if any of the three sets holds at least one node.
     */
    fun hasPending(): Boolean =
        !(
            ((first as u8.c_2).c as n2_2).isEmpty() &&
                ((third as u8.c_2).c as n2_2).isEmpty() &&
                ((second as u8.c_2).c as n2_2).isEmpty()
        )

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySizeBytes(keySizeBytes: Int) {
        // Only 16 or 32 bytes are accepted. The message reports bits, so 24 is reported as
        // "Invalid key size 192".
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    keySizeBytes * 8,
                ),
            )
        }

        // This overwrites whatever the first slot held before.
        first = keySizeBytes
    }
}
