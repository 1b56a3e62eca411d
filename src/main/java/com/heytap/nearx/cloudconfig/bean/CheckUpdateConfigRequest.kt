/*
 * Defines the protobuf request message for a config update check: a list of CheckUpdateConfigItem,
 * an optional product id, an optional SystemCondition, a string-to-string map of custom
 * parameters, and any unrecognized bytes. The companion ADAPTER sizes, writes, reads and redacts
 * the message field by field under tags 1 to 4. equals, hashCode, toString and copy each read the
 * same four fields, so a new field has to be added to all of them and to the adapter together.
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
import java.util.LinkedHashMap

/**
 * custom_params has no default, so every caller must pass a map. unknownFields keeps bytes from
 * unrecognized tags so they survive a decode-then-encode round trip.
 */
class CheckUpdateConfigRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.cloudconfig.bean.SystemCondition#ADAPTER"
    )
    val system_condition: SystemCondition? = null,
    @field:WireField(
        tag = 4,
        keyAdapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val custom_params: Map<String, String>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object :
                ProtoAdapter<CheckUpdateConfigRequest>(
                    FieldEncoding.LENGTH_DELIMITED,
                    javaClass
                ) {

                // Map fields go on the wire as one length-delimited entry per key, each under tag
                // 4. This adapter converts a whole map to and from those entries.
                private val custom_paramsAdapter = ProtoAdapter.newMapAdapter(
                    ProtoAdapter.STRING,
                    ProtoAdapter.STRING
                )

                // This sum must match exactly what encode writes, because an enclosing message
                // uses it as the length prefix. Null optional fields and empty collections add
                // zero.
                override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                    CheckUpdateConfigItem.ADAPTER.asRepeated()
                        .encodedSizeWithTag(1, value.item_list) +
                            ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                            SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                            custom_paramsAdapter.encodedSizeWithTag(4, value.custom_params) +
                            value.unknownFields().sizes()

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                    CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                    SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                    custom_paramsAdapter.encodeWithTag(writer, 4, value.custom_params)
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    // Repeated and map fields start empty and grow as their tags arrive. Scalar
                    // fields start null, and the last occurrence of a tag wins.
                    val item_list = ArrayList<CheckUpdateConfigItem>()
                    var product_id: String? = null
                    var system_condition: SystemCondition? = null
                    val custom_params = LinkedHashMap<String, String>()
                    // forEachTag visits every field until the message ends. It returns the bytes
                    // that readUnknownField collected for tags not handled below.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                            2 -> product_id = ProtoAdapter.STRING.decode(reader)
                            3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                            // Each tag-4 record carries one entry, so entries are merged one at a
                            // time. A repeated key keeps its later value, and LinkedHashMap keeps
                            // arrival order.
                            4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigRequest(
                        item_list = item_list,
                        product_id = product_id,
                        system_condition = system_condition,
                        custom_params = custom_params,
                        unknownFields = unknownFields
                    )
                }

                // Unknown bytes are dropped, and nested items and the system condition are
                // redacted through their own adapters. product_id and custom_params pass through
                // unchanged.
                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value.copy(
                    item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                    system_condition = value.system_condition?.let(SystemCondition.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
    }

    /**
     * There is no builder, so this always throws; use copy to derive changed values.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        return unknownFields() == other.unknownFields()
                && item_list == other.item_list
                && product_id == other.product_id
                && system_condition == other.system_condition
                && custom_params == other.custom_params
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // Unknown fields are left out, which still gives equal objects equal hashes. With every
        // field empty: the empty list gives 1, then 1*37=37, 37*37=1369, and 1369*37=50653.
        var result = hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (system_condition?.hashCode() ?: 0)
            result = result * 37 + custom_params.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only set or non-empty fields are printed, so a request holding just product_id "p"
        // prints CheckUpdateConfigRequest{product_id=p}.
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (system_condition != null) result += """system_condition=$system_condition"""
        if (custom_params.isNotEmpty()) result += """custom_params=$custom_params"""
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Every argument defaults to the current value, so copy(product_id = x) changes only that
     * field and keeps the unknown bytes.
     */
    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigRequest = CheckUpdateConfigRequest(
        item_list, product_id, system_condition, custom_params, unknownFields
    )
}
