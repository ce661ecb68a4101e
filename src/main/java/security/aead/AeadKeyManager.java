/*
 * A singleton wrapper factory for the Tink AEAD primitive e_2: a() and c() both report e_2.class,
 * and b() wraps a primitive set in a WrappedAead.
 */
package security.aead;

import a4.d_2;

import com.google.crypto.tink.e_2;
import com.google.crypto.tink.w_2;

import java.util.logging.Logger;

/**
 * Creates {@link WrappedAead} instances for a primitive set.
 */
public final class AeadKeyManager implements w_2 {
  /**
   * Shared with WrappedAead, which logs each key that matches a ciphertext prefix but fails to
   * decrypt.
   */
  public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());

  public static final AeadKeyManager INSTANCE = new AeadKeyManager();

  @Override
  public final Class a() {
    return e_2.class;
  }

  @Override
  public final Object b(d_2 primitiveSet) {
    return new WrappedAead(primitiveSet);
  }

  @Override
  public final Class c() {
    return e_2.class;
  }
}
