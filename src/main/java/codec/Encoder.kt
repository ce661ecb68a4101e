/*
 * Declares writing of single values: primitives, strings, enum indices, null, inline values and
 * structures. Whole objects are written by handing the encoder to a Serializer, and nullable
 * values are routed through encodeNull when their descriptor is not nullable.
 */
package codec

import descriptors.SerialDescriptor
import modules.SerialModule
import serial.Serializer

public interface Encoder {

    public fun encodeBoolean(value: Boolean)
    public fun encodeByte(value: Byte)
    public fun encodeShort(value: Short)
    public fun encodeInt(value: Int)
    public fun encodeLong(value: Long)
    public fun encodeFloat(value: Float)
    public fun encodeDouble(value: Double)
    public fun encodeChar(value: Char)
    public fun encodeString(value: String)
    public fun encodeEnum(descriptor: SerialDescriptor, index: Int)
    public fun encodeInline(descriptor: SerialDescriptor): Encoder
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * The default ignores `collectionSize` and opens a plain structure.
     */
    public fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        beginStructure(descriptor)

    public fun <T : Any> encodeNullableSerializableValue(serializer: Serializer<T>, value: T?) {
        // A nullable descriptor lets the serializer handle null itself
        val isNullabilitySupported = serializer.descriptor.isNullable
        when {
            // For example, a null value with a non-nullable descriptor skips this branch and goes
            // to encodeNull, so the serializer never receives null.
            isNullabilitySupported -> encodeSerializableValue(serializer as Serializer<T?>, value)
            value == null -> encodeNull()
            else -> {
                encodeSerializableValue(serializer, value)
            }
        }
    }

    public fun encodeNull()

    /**
     * Control goes to the serializer, which calls back into this encoder's methods.
     */
    public fun <T> encodeSerializableValue(serializer: Serializer<T>, value: T) {
        serializer.serialize(this, value)
    }


    public val serializersModule: SerialModule
}
