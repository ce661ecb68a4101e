/*
 * Does all its work in a static initializer, so loading the class registers
 * AeadKeyManager.INSTANCE through d0_2.i. It also registers an h_2 manager for c1_2 with an e_2
 * factory, unless sa.a_2.a() returns true. Any GeneralSecurityException from registration becomes
 * an ExceptionInInitializerError, so class loading fails and every later use of the class fails
 * too.
 */
package security.aead;

import ab.c1_2;
import ab.x4_2;

import com.google.crypto.tink.d0_2;
import com.google.crypto.tink.e_2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import oa.f_2;
import oa.h_2;

import s.o0_2;

/**
 * Registers the {@link AeadKeyManager} wrapper and a key type manager in the
 * registry when the class is loaded.
 */
public abstract class AeadRegistrar {
  public static final int INITIAL_VERSION;

  static {
    INITIAL_VERSION = 0;
    f_2[] primitiveFactories = {new f_2(9, e_2.class)};
    HashMap map = new HashMap<>();
    f_2 primitiveFactory = primitiveFactories[0];
    Class primitiveClass = primitiveFactory.a;
    // Rejects a second factory for the same primitive class.
    if (map.containsKey(primitiveClass)) {
      String message = o0_2.k(primitiveClass,
          new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
      throw new IllegalArgumentException(message);
    }
    map.put(primitiveClass, primitiveFactory);
    Class firstPrimitiveClass = primitiveFactories[0].a;
    Collections.unmodifiableMap(map);
    int configNameFieldNumber = x4_2.CONFIG_NAME_FIELD_NUMBER;
    try {
      d0_2.i(AeadKeyManager.INSTANCE);
      // When sa.a_2.a() returns true, only the wrapper is registered and the h_2 key manager is
      // not.
      if (!sa.a_2.a()) {
        f_2[] keyFactories = {new f_2(9, e_2.class)};
        d0_2.g(new h_2(c1_2.class, keyFactories, 8), true);
      }
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
