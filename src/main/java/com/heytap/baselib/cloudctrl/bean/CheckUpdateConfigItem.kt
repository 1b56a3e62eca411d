/*
 * Wire protobuf message holding an optional int64 id under tag 1 and an optional int32 version
 * under tag 2; tags it does not recognise are kept as raw bytes. The companion ADAPTER sizes,
 * encodes, decodes and redacts instances. Instances are immutable, so copy derives variants, and
 * newBuilder is unsupported.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class CheckUpdateConfigItem constructor(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 1
    )
    val id: Long? = null,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2
    )
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is Nothing, so this call always throws AssertionError; use copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Unknown fields take part in equality, so items with the same id and version but
        // different unknown bytes are not equal.
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
    }

    override fun hashCode(): Int {
        // hashCode is the cached field inherited from Message. Zero means "not computed yet", so a
        // hash whose real value is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = id?.hashCode() ?: 0
            // Example: id 5 and version 2 give 5 * 37 + 2 = 187.
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out; for example, id 7 with no version prints
        // CheckUpdateConfigItem{id=7}.
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        return result.joinToString(prefix = "CheckUpdateConfigItem{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: Long? = this.id,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields): CheckUpdateConfigItem = CheckUpdateConfigItem(id, version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            CheckUpdateConfigItem::class
        ) {
            // A null field adds zero bytes through encodedSizeWithTag, and the unknown bytes are
            // counted as they are.
            override fun encodedSize(value: CheckUpdateConfigItem): Int = ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                    value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                // Unknown fields are written after the known ones, so they survive a decode and
                // re-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var id: Long? = null
                var version: Int? = null
                // The token returned here must be passed to endMessageAndGetUnknownFields to close
                // this message and collect the fields it skipped.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of the message. A repeated tag overwrites the
                    // earlier value, and any other tag is kept as an unknown field.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigItem(
                    id = id,
                    version = version,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction only drops the unknown fields; id and version are kept unchanged.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
