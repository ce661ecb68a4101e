/*
 * Singleton options value with no state of its own.
 */
package app.client;

import java.util.Arrays;

import r8.g0_2;

public final class EmptyClientOptions implements n8.c_2.e_2 {

    public static final EmptyClientOptions INSTANCE = new EmptyClientOptions();

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Any object that is not an EmptyClientOptions is
        // unequal.
        if (obj != this) {
            if (!(obj instanceof EmptyClientOptions)) {
                return false;
            } else {
                // For another instance, the result is the conjunction of five g0_2.g(null, null)
                // calls.
                return g0_2.g(null, null) && g0_2.g(null, null) && g0_2.g(null, null) && g0_2.g(null, null) && g0_2.g(null, null);
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The array is fixed (four false and five null), so every instance hashes the same.
        return Arrays.hashCode(new Object[] {
            Boolean.valueOf(false), Boolean.valueOf(false), null, Boolean.valueOf(false), Boolean.valueOf(false), null, null, null, 
            null
        });
    }

}
