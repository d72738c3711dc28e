package unnamed

import okhttp3.Request

/**
 * The converter of a request: the one set on it ([RequestBuilder.setConverter]), else the app-wide one
 * (set with [setConverter] when the network layer is configured), else [Converter.DEFAULT].
 */
object ConverterResolver {
    var converter: Converter = Converter

    fun converterFor(request: Request): Converter = request.tag(Converter::class.java) ?: converter
}
