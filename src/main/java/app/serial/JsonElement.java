/*
 * Abstract root of the JSON element types, serialized with JsonElementSerializer, whose Companion
 * supplies that serializer.
 */
package app.serial;

import eg.Serializable;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {

    public static final BaseCompanion Companion;

    static {
        Companion = new BaseCompanion();
    }
}
