/*
 * Implements AEAD encryption and decryption over a d_2 primitive set built by AeadKeyManager.
 * Encryption always uses the set's primary entry, passing that entry's prefix and raw ciphertext
 * to vg.d_2.d. Decryption first tries the entries that match the first five ciphertext bytes, then
 * falls back to the entries listed under com.google.crypto.tink.d_2.a.
 */
package security.aead;

import a4.d_2;

import com.google.crypto.tink.e_2;
import com.google.crypto.tink.u_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import va.h_2;
import va.i_2;
import va.k_2;

/**
 * The AEAD implementation over a set of primitives; it defines the strategy of
 * encryption and decryption.
 */
public final class WrappedAead implements e_2 {
  public final d_2 primitiveSet;
  public final ya.b_2.a_2 encryptMonitor;
  public final ya.b_2.a_2 decryptMonitor;

  public WrappedAead(d_2 aeadPrimitiveSet) {
    primitiveSet = aeadPrimitiveSet;
    // Both branches assign the no-op i_2.a monitor to encryptMonitor and decryptMonitor; a
    // non-empty set also reads the registered client, or k_2.c when none is registered, and calls
    // i_2.a on the set.
    boolean empty = ((ya.a_2) aeadPrimitiveSet.k).a.isEmpty();
    h_2 noopMonitor = i_2.a;
    if (empty) {
      encryptMonitor = noopMonitor;
      decryptMonitor = noopMonitor;
    } else {
      ya.b_2 registeredClient = (ya.b_2) k_2.b.a.get();
      ya.b_2 client = registeredClient == null ? k_2.c : registeredClient;
      i_2.a(aeadPrimitiveSet);
      encryptMonitor = noopMonitor;
      decryptMonitor = noopMonitor;
    }
  }

  @Override
  public final byte[] a(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    u_2 primary = (u_2) primitiveSet.j_2;
    try {
      // The prefix is copied so that vg.d_2.d receives its own array rather than the primary
      // entry's, and a null prefix is passed on as null.
      byte[] prefix = primary.c;
      byte[] output = vg.d_2.d(
          prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
          ((e_2) primary.b).a(plaintext, associatedData));
      int keyId = primary.f;
      return output;
    } catch (GeneralSecurityException e) {
      throw e;
    }
  }

  @Override
  public final byte[] b(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {
    // Only ciphertexts longer than five bytes try prefix lookup; for example, a 20-byte input
    // splits into a 5-byte prefix and 15 remaining bytes. Each matching entry is tried in list
    // order until one succeeds.
    if (ciphertext.length > 5) {
      byte[] prefix = Arrays.copyOf(ciphertext, 5);
      byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
      for (u_2 entry : (List<u_2>) primitiveSet.x(prefix)) {
        try {
          byte[] output = ((e_2) entry.b).b(ciphertextNoPrefix, associatedData);
          return output;
        } catch (GeneralSecurityException e) {
          AeadKeyManager.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
          continue;
        }
      }
    }

    // The fallback gets the whole ciphertext, prefix included, and skips failures without logging
    // them; if no entry succeeds, a generic GeneralSecurityException is thrown.
    for (u_2 entry : (List<u_2>) primitiveSet.x(com.google.crypto.tink.d_2.a)) {
      try {
        byte[] output = ((e_2) entry.b).b(ciphertext, associatedData);
        return output;
      } catch (GeneralSecurityException e) {
        continue;
      }
    }

    throw new GeneralSecurityException("decryption failed");
  }
}
