/*
 * Defines a protobuf message carrying a config code and a version, plus the adapter that sizes,
 * encodes, decodes and redacts it. Encoding writes tag 1, then tag 2, then the stored
 * unknown-field bytes. Decoding accepts tags in any order and keeps unrecognized ones as
 * unknownFields, so they survive a decode/encode round trip. Equality compares unknown fields, but
 * the cached hash leaves them out.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.protobuff.wire.FieldEncoding
import com.heytap.nearx.protobuff.wire.Message
import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.ProtoReader
import com.heytap.nearx.protobuff.wire.ProtoWriter
import com.heytap.nearx.protobuff.wire.WireField
import okio.ByteString

/**
 * Configuration item information on the server need to be updated.
 */
class CheckUpdateConfigItem(
    @field:WireField(tag = 1, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING")
    val config_code: String? = null,
    @field:WireField(tag = 2, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32")
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * Unknown fields carry over unless replaced; redact relies on this parameter to clear them.
     */
    fun copy(
        config_code: String? = this.config_code,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    override fun newBuilder(): Nothing {
        // The builder type is Nothing, so this always throws; build instances with the constructor
        // or copy instead.
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Two items with the same code and version but different unknown bytes are unequal, yet
        // they hash the same.
        return unknownFields() == other.unknownFields() && config_code == other.config_code && version == other.version
    }

    // Cached hash; unknown fields are not part of it.
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks "not yet computed", so a real hash of zero is recomputed on every call; for
        // example, a null code and a null version give 0 * 37 + 0 = 0.
        if (result == 0) {
            result = config_code?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        if (null != config_code)
            result.add("config_code=$config_code")
        if (null != version)
            result.add("version=$version")
        // Null fields are left out; for example, code "a" with a null version gives
        // CheckUpdateConfigItem{config_code=a}.
        return result.joinToString(separator = ", ", prefix = "CheckUpdateConfigItem{", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                javaClass
            ) {

                override fun encodedSize(value: CheckUpdateConfigItem): Int {
                    // This must equal the byte count encode writes, unknown-field bytes included.
                    return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                            ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                            value.unknownFields().sizes()
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                    var config_code: String? = null
                    var version: Int? = null
                    // When a known tag appears more than once, the later value overwrites the
                    // earlier one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> config_code = ProtoAdapter.STRING.decode(reader)
                            2 -> version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigItem(
                        config_code = config_code,
                        version = version,
                        unknownFields = unknownFields
                    )
                }

                // Only unknown fields are dropped; config_code and version are kept as they are.
                override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem =
                    value.copy(unknownFields = ByteString.EMPTY)
            }
    }
}
