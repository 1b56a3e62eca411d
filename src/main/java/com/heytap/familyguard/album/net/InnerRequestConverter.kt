/*
 * Turns an outgoing body object into JSON in an in-memory okio Buffer, then wraps the finished
 * bytes as a RequestBody tagged with MEDIA_TYPE.
 */
package com.heytap.familyguard.album.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okio.Buffer
import okhttp3.RequestBody
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter

@Suppress("ClassName", "SpellCheckingInspection")
internal class InnerRequestConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<T?, RequestBody?> {

    @Throws(IOException::class)
    override fun convert(value: T?): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the JSON writer and the OutputStreamWriter into the buffer, so the bytes
        // are complete only after this line.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
