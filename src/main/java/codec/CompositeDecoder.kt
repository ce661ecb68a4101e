/*
 * Declares reading of a structure one element at a time. Each call names the structure's
 * descriptor and the element index, and primitives and nested values each have their own method.
 * Nested values go through a Deserializer, and endStructure closes the structure once its elements
 * are read.
 */
package codec

import descriptors.SerialDescriptor
import modules.SerialModule
import serial.Deserializer
import serialimpl.ElementDescriptor

public interface CompositeDecoder {
    public fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean


    public fun decodeByteElement(descriptor: ElementDescriptor, index: Int): Byte


    public fun decodeShortElement(descriptor: ElementDescriptor, index: Int): Short


    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int


    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long


    public fun decodeFloatElement(descriptor: ElementDescriptor, index: Int): Float


    public fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double


    public fun decodeCharElement(descriptor: ElementDescriptor, index: Int): Char


    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String


    /**
     * Returns a Decoder for the single element at `index`, so that an inline value is read through
     * the plain Decoder methods.
     */
    public fun decodeInlineElement(descriptor: ElementDescriptor, index: Int): Decoder


    /**
     * The Deserializer is handed `previousValue` along with the element position. The nullable
     * variant below accepts a deserializer of nullable type and may return null.
     */
    public fun <T : Any> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T>,
        previousValue: T?
    ): T


    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T?>,
        previousValue: T?
    ): T?


    public fun endStructure(descriptor: SerialDescriptor)

    /**
     * Returns an Int for a collection descriptor; how that count is used is decided by callers.
     */
    public fun decodeCollectionSize(descriptor: SerialDescriptor): Int


    public fun serializersModule(): SerialModule
}
