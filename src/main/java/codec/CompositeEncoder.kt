/*
 * Declares writing of a structure one element at a time, addressed by descriptor and index, with
 * one method per primitive kind plus Serializer-based methods for nested values. endStructure
 * closes the structure, and shouldEncodeElementDefault lets an encoder skip elements.
 */
package codec

import descriptors.SerialDescriptor
import serial.Serializer
import serialimpl.ElementDescriptor

public interface CompositeEncoder {

    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)


    public fun encodeByteElement(descriptor: ElementDescriptor, index: Int, value: Byte)


    public fun encodeShortElement(descriptor: ElementDescriptor, index: Int, value: Short)


    /**
     * Unlike its siblings, this method takes the index and value before the descriptor, so callers
     * must pass the arguments in that order.
     */
    public fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)


    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)


    public fun encodeFloatElement(descriptor: ElementDescriptor, index: Int, value: Float)


    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)


    public fun encodeCharElement(descriptor: ElementDescriptor, index: Int, value: Char)


    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)


    public fun encodeInlineElement(descriptor: ElementDescriptor, index: Int): Encoder

    public fun <T : Any> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T
    )


    public fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T?
    )


    public fun endStructure(descriptor: SerialDescriptor)


    /**
     * Defaults to true, so an implementation that does not override it is asked to encode every
     * element.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true
}
