package com.coloros.sharescreen.request.config.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson adapter for request parameter maps. Writing puts each value out as its own JSON type;
 * reading keeps whole numbers as Long (Gson's default would turn every number into a Double).
 */
class GosnTypeAdapter<T> : TypeAdapter<T>() {

    private val gson = Gson()

    override fun write(out: JsonWriter, value: T?) {
        if (value == null) {
            out.nullValue()
            return
        }
        writeValue(out, value)
    }

    private fun writeValue(out: JsonWriter, value: Any?) {
        when (value) {
            null -> out.nullValue()
            is Map<*, *> -> {
                out.beginObject()
                for ((k, v) in value) {
                    out.name(k.toString())
                    writeValue(out, v)
                }
                out.endObject()
            }
            is Collection<*> -> {
                out.beginArray()
                value.forEach { writeValue(out, it) }
                out.endArray()
            }
            is String -> out.value(value)
            is Boolean -> out.value(value)
            is Number -> out.value(value)
            else -> gson.toJson(value, value.javaClass, out)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun read(reader: JsonReader): T? = readValue(reader) as T?

    private fun readValue(reader: JsonReader): Any? =
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                val map = LinkedHashMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    map[reader.nextName()] = readValue(reader)
                }
                reader.endObject()
                map
            }
            JsonToken.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(readValue(reader))
                }
                reader.endArray()
                list
            }
            JsonToken.STRING -> reader.nextString()
            JsonToken.NUMBER -> {
                val text = reader.nextString()
                text.toLongOrNull() ?: text.toDouble()
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                reader.skipValue()
                null
            }
        }
}
