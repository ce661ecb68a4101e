/*
 * Companion whose serializer() returns the value held in jg.e0_2.a.
 */
package app.serial;

import eg.KSerializer;

public final class PayloadCompanion {

    public final KSerializer<jg.c0_2> serializer() {
        return jg.e0_2.a;
    }

}
