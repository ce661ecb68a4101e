/*
 * Declares reading of single values: primitives, strings, enums as indices, inline values and the
 * start of a structure, which yields a CompositeDecoder. Whole objects are read by handing the
 * decoder to a Deserializer.
 */
package codec

import descriptors.SerialDescriptor
import serial.Deserializer

public interface Decoder {

    public fun decodeBoolean(): Boolean
    public fun decodeByte(): Byte
    public fun decodeShort(): Short
    public fun decodeInt(): Int
    public fun decodeLong(): Long
    public fun decodeFloat(): Float
    public fun decodeDouble(): Double

    public fun decodeNotNullMark(): Boolean

    public fun decodeChar(): Char
    public fun decodeString(): String

    public fun decodeEnum(descriptor: SerialDescriptor): Int
    public fun decodeInline(descriptor: SerialDescriptor): Decoder

    public fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    /**
     * Control goes to the deserializer, which calls back into this decoder's primitive and
     * structure methods.
     */
    public fun <T : Any> decodeSerializableValue(deserializer: Deserializer<T>): T {
        return deserializer.deserialize(this)
    }
}
