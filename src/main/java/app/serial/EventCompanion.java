/*
 * Companion whose serializer() returns the value held in jg.g_2.a.
 */
package app.serial;

import eg.KSerializer;

public final class EventCompanion {

    public final KSerializer<jg.e_2> serializer() {
        return jg.g_2.a;
    }

}
