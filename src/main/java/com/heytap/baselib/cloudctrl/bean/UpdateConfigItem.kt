/*
 * Defines a Wire protobuf message with six optional fields on tags 1 to 6. Its ADAPTER computes
 * encoded size, writes fields in tag order and reads them back. Tags it does not recognise are
 * kept as raw unknownFields bytes and written out again after the known fields. Since newBuilder
 * always throws, copy is how a changed item is made. equals and hashCode cover the six fields, the
 * hash is cached in the inherited hashCode field, and only equals also compares unknownFields.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every field is nullable, and a null field is omitted when encoded, so absent and unset look the
 * same on the wire.
 */
class UpdateConfigItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    ) val id: Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val version: Int? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val url: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val pub_key: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val interval_time: Int? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val configType: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * Builders are not supported, and the Nothing builder type lets this throw AssertionError on
     * every call.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each argument defaults to the current value. For example, copy(version = 3) keeps id, url
     * and the rest unchanged.
     */
    fun copy(
        id: Long? = this.id,
        version: Int? = this.version,
        url: String? = this.url,
        pub_key: String? = this.pub_key,
        interval_time: Int? = this.interval_time,
        configType: Int? = this.configType,
        unknownFields: ByteString = this.unknownFields
    ) = UpdateConfigItem(id, version, url, pub_key, interval_time, configType, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        // unknownFields are compared too, so two items with the same known fields but different
        // extra bytes are not equal.
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
                && url == other.url
                && pub_key == other.pub_key
                && interval_time == other.interval_time
                && configType == other.configType
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning "not computed". A hash
        // that really is 0, such as when all fields are null, is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = id?.hashCode() ?: 0
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null.
            // unknownFields are not included, which stays consistent with equals.
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            result = result * 37 + (pub_key?.hashCode() ?: 0)
            result = result * 37 + (interval_time?.hashCode() ?: 0)
            result = result * 37 + (configType?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Only non-null fields are listed, so an item with every field null prints as
        // UpdateConfigItem{}.
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        if (url != null) result += """url=$url"""
        if (pub_key != null) result += """pub_key=$pub_key"""
        if (interval_time != null) result += """interval_time=$interval_time"""
        if (configType != null) result += """configType=$configType"""
        return result.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            UpdateConfigItem::class
        ) {
            override fun encodedSize(value: UpdateConfigItem): Int {
                // The size is the raw unknown bytes plus each field's tag and value size. A null
                // field adds 0.
                var size = value.unknownFields.size
                size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pub_key)
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.interval_time)
                size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.configType)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                // Writes the known fields in tag order, then appends the preserved unknown bytes,
                // matching the total from encodedSize.
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pub_key)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.interval_time)
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.configType)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UpdateConfigItem {
                var id: Long? = null
                var version: Int? = null
                var url: String? = null
                var pub_key: String? = null
                var interval_time: Int? = null
                var configType: Int? = null
                // forEachTag loops over every tag and returns the bytes collected by
                // readUnknownField. A repeated tag overwrites its earlier value, and a missing tag
                // leaves its field null.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        3 -> url = ProtoAdapter.STRING.decode(reader)
                        4 -> pub_key = ProtoAdapter.STRING.decode(reader)
                        5 -> interval_time = ProtoAdapter.INT32.decode(reader)
                        6 -> configType = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UpdateConfigItem(
                    id = id,
                    version = version,
                    url = url,
                    pub_key = pub_key,
                    interval_time = interval_time,
                    configType = configType,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields, because no field here is marked as redacted, so
            // all known values are kept.
            override fun redact(value: UpdateConfigItem): UpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
