/*
 * Companion whose serializer() returns the JSON element serializer singleton.
 */
package app.serial;

import eg.KSerializer;

public final class BaseCompanion {

    public final KSerializer<JsonElement> serializer() {
        return JsonElementSerializer.INSTANCE;
    }

}
