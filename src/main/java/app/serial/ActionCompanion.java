/*
 * Companion whose serializer() returns the primitive JSON value serializer singleton.
 */
package app.serial;

import eg.KSerializer;

public final class ActionCompanion {


    public final KSerializer<JsonValue> serializer() {
        return JsonPrimitiveSerializer.INSTANCE;
    }

}
