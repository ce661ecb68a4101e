/*
 * Abstract JSON primitive serialized by JsonPrimitiveSerializer. toString delegates to each
 * subclass's toJsonString, so both produce identical text.
 */
package app.serial;

import eg.Serializable;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonValue extends JsonElement {

    public static final ActionCompanion Companion;

    static {
        Companion = new ActionCompanion();
    }

    @Override
    public String toString() {
        return this.toJsonString();
    }

    public abstract String toJsonString();
}
