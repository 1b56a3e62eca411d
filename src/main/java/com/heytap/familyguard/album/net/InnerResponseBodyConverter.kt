/*
 * Reads a response body into T with the Gson adapter, and use closes the body on every path,
 * including the early returns. Any failure while parsing is logged and becomes a null result, not
 * an exception.
 */
package com.heytap.familyguard.album.net

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.heytap.familyguard.common.log.OppoLog
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException

@Suppress("ClassName", "SpellCheckingInspection")
internal class InnerResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T?> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        value.use { _ ->
            val jsonReader =
                gson.newJsonReader(value.charStream())
            val result = try {
                adapter.read(jsonReader)
            } catch (ex: Exception) {
                OppoLog.e("AlbumFileService", "InnerResponseBodyConverter exception:$ex")
                return null
            } catch (ex: Throwable) {
                OppoLog.e("AlbumFileService", "InnerResponseBodyConverter throwable:$ex")
                return null
            }
            // Any token left after the parsed value raises an error. This check sits outside the
            // try, so it reaches the caller instead of becoming null.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        }
    }
}
