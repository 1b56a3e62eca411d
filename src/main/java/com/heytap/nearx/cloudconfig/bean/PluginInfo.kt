/*
 * A protobuf message describing a plugin by name, md5, size and path, all optional, with a
 * hand-written adapter for sizing, encoding and decoding. Field tags 1 to 4 must agree across the
 * WireField annotations, encodedSize, encode and decode. Tags the decoder doesn't know are kept in
 * unknownFields and written back by encode, so a decode and re-encode round trip preserves them.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.protobuff.wire.FieldEncoding
import com.heytap.nearx.protobuff.wire.Message
import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.ProtoReader
import com.heytap.nearx.protobuff.wire.ProtoWriter
import com.heytap.nearx.protobuff.wire.WireField

import okio.ByteString

class PluginInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val pluginName: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val md5: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64"
    )
    val size: Long? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val path: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is Nothing, so asking for a builder always throws; copy is the way to
     * derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown fields take part in equality, so two messages with the same four values but
     * different extra tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        return unknownFields() == other.unknownFields()
                &&
                pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    /**
     * Caches the result in the inherited hashCode property, where 0 means not computed, so a hash
     * that really is 0 is recomputed on each call. A null field contributes 0, and unknown fields
     * are not hashed.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = pluginName.hashCode()
            result = result * 37 + md5.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + path.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields are printed, for example PluginInfo{md5=abc, size=10}, and unknown
     * fields never appear.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (pluginName != null) {
            result.add("pluginName=$pluginName")
        }
        if (md5 != null) {
            result.add("md5=$md5")
        }
        if (size != null) {
            result.add("size=$size")
        }
        if (path != null) {
            result.add("path=$path")
        }
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Keeps the current unknown fields unless new ones are passed in.
     */
    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields()
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            javaClass
        ) {
            // Must match the bytes that encode writes, which are each field with its tag plus the
            // raw unknown-field bytes.
            override fun encodedSize(value: PluginInfo): Int {
                return STRING.encodedSizeWithTag(1, value.pluginName)
                        + STRING.encodedSizeWithTag(2, value.md5)
                        + UINT64.encodedSizeWithTag(3, value.size)
                        + STRING.encodedSizeWithTag(4, value.path)
                        + value.unknownFields().sizes()
            }

            // Writes fields in tag order, then appends the retained unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                STRING.encodeWithTag(writer, 1, value.pluginName)
                STRING.encodeWithTag(writer, 2, value.md5)
                UINT64.encodeWithTag(writer, 3, value.size)
                STRING.encodeWithTag(writer, 4, value.path)
                writer.writeBytes(value.unknownFields())
            }

            // A tag that appears again overwrites the earlier value. Unread tags go through
            // readUnknownField, and forEachTag's result becomes the new message's unknown bytes.
            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = STRING.decode(reader)
                        2 -> md5 = STRING.decode(reader)
                        3 -> size = UINT64.decode(reader)
                        4 -> path = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                    pluginName = pluginName, md5 = md5, size = size, path = path,
                    unknownFields = unknownFields
                )
            }

            // Strips only the unknown fields; pluginName, md5, size and path are kept as they are.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
