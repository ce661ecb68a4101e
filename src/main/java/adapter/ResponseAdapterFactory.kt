/*
 * Connects a TextFormat to Retrofit. For each declared type it looks up a serializer in the
 * format's serializers module. Responses are decoded through a kind-0 Holder, and request bodies
 * are encoded through a BodyConverter that also carries the content type.
 */
package adapter

import converters.BodyConverter
import formats.FormatWrapper
import http.ContentType
import http.HttpBody
import java.lang.reflect.Type
import kotlin.collections.i0_2
import retrofit2.Converter
import retrofit2.Retrofit
import serial.TextFormat

class ResponseAdapterFactory(
    val callAdapter: ContentType, val converterFactory: FormatWrapper
) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<HttpBody, *> {
        val format = converterFactory
        val serializer = i0_2.O((format.format as TextFormat).serializersModule(), type)
        // The serializer goes in `first` and the format in `second`, matching the casts in
        // Holder.convert.
        return Holder(0, serializer, format)
    }

    override fun requestBodyConverter(
        type: Type, annotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, *> {
        val format = converterFactory
        val serializer = i0_2.O((format.format as TextFormat).serializersModule(), type)
        // The ContentType held in `callAdapter` becomes the media type of the encoded request
        // body.
        val mediaType = callAdapter
        return BodyConverter(mediaType, serializer, format, 17)
    }
}
