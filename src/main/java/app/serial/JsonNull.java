/*
 * Singleton JSON null. It renders as the literal null, and both the annotation and serializer()
 * point to JsonNullSerializer.
 */
package app.serial;

import eg.KSerializer;
import eg.Serializable;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonValue {


    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final String toJsonString() {
        return "null";
    }

    public final KSerializer<JsonNull> serializer() {
        return JsonNullSerializer.INSTANCE;
    }

}
