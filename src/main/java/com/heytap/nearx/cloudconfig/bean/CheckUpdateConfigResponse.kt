/*
 * Defines the protobuf response message for a config update check: an optional error code, a list
 * of UpdateConfigItem, an optional product id, an optional maximum product version, and any
 * unrecognized bytes. The companion ADAPTER encodes and decodes these under tags 1 to 4, and it
 * redacts only the nested items. equals, hashCode, toString and copy all walk the same four
 * fields, so they must change together with the adapter whenever a field is added.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.protobuff.wire.FieldEncoding
import com.heytap.nearx.protobuff.wire.Message
import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.ProtoReader
import com.heytap.nearx.protobuff.wire.ProtoWriter
import com.heytap.nearx.protobuff.wire.WireField
import okio.ByteString
import java.util.ArrayList

/**
 * Every field has a default, so an empty wire message decodes to nulls, an empty list and no
 * unknown bytes.
 */
class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object :
                ProtoAdapter<CheckUpdateConfigResponse>(
                    FieldEncoding.LENGTH_DELIMITED,
                    javaClass
                ) {
                // This must equal the byte count that encode produces, because an enclosing
                // message writes it as the length prefix. Absent optional values and an empty list
                // contribute zero.
                override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                    ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code) +
                            UpdateConfigItem.ADAPTER.asRepeated()
                                .encodedSizeWithTag(2, value.item_list) +
                            ProtoAdapter.STRING.encodedSizeWithTag(
                                3,
                                value.product_id
                            ) +
                            ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version) +
                            value.unknownFields().sizes()

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                    UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                    // Preserved unknown bytes go last, after the known fields in tag order.
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var error_code: Int? = null
                    // Each tag-2 record appends one item. For tags 1, 3 and 4, a later occurrence
                    // overwrites an earlier one.
                    val item_list = ArrayList<UpdateConfigItem>()
                    var product_id: String? = null
                    var product_max_version: Int? = null
                    // Tags this decoder does not handle are skipped and collected by
                    // readUnknownField, and forEachTag returns them as unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> error_code = ProtoAdapter.INT32.decode(reader)
                            2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                            3 -> product_id = ProtoAdapter.STRING.decode(reader)
                            4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigResponse(
                        error_code = error_code,
                        item_list = item_list,
                        product_id = product_id,
                        product_max_version = product_max_version,
                        unknownFields = unknownFields
                    )
                }

                // Redaction keeps error_code, product_id and product_max_version, redacts each
                // item through UpdateConfigItem.ADAPTER and drops the unknown bytes.
                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse =
                    value.copy(
                        item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                        unknownFields = ByteString.EMPTY
                    )
            }
    }

    /**
     * There is no builder, so this always throws; use copy to derive modified responses.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // Responses that differ only in their preserved unknown bytes compare as not equal.
        return unknownFields() == other.unknownFields()
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // The value is cached in the inherited hashCode field, where 0 means not yet computed, and
        // unknown fields are ignored. With every field empty: a null error_code gives 0, then
        // 0*37+1=1 for the empty list, 1*37=37, and 37*37=1369.
        var result = hashCode
        if (result == 0) {
            result = error_code?.hashCode() ?: 0
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (product_max_version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null and empty fields are skipped, so a response with only error_code 0 prints
        // CheckUpdateConfigResponse{error_code=0}.
        if (error_code != null) result += """error_code=$error_code"""
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (product_max_version != null) result += """product_max_version=$product_max_version"""
        return result.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so unspecified fields and unknown bytes carry
     * over.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse = CheckUpdateConfigResponse(
        error_code, item_list, product_id, product_max_version, unknownFields
    )
}
