/*
 * Defines the request message sent to check for configuration updates, together with the Wire
 * ProtoAdapter that turns it into protobuf bytes and back. The adapter's encodedSize, encode and
 * decode walk the same thirteen field tags, so a tag or adapter changed in one place must also
 * change in the other two and in the WireField annotations. Decoding rebuilds an immutable
 * instance through the constructor and keeps unrecognised tags in unknownFields, which encode
 * writes back out. equals, hashCode and toString are written by hand over the same fields.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import okio.ByteString

//传输协议的bean，勿乱修改
data class CheckUpdateConfigRequest(
        @field:WireField(
                tag = 1,
                adapter = "com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem#ADAPTER",
                label = WireField.Label.REPEATED
        )
        val item_list: List<CheckUpdateConfigItem> = emptyList(),
        @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val package_name: String? = null,
        @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val version_code: Int? = null,
        @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val build_number: String? = null,
        @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val channel_id: String? = null,
        @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val platform_brand: String? = null,
        @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val platform_os_version: String? = null,
        @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val platform_android_version: Int? = null,
        @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val model: String? = null,
        @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64")
        val productId: Long? = null,
        @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val region_code: String? = null,
        @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
        val adg_model: Int? = null,
        @field:WireField(
                tag = 13,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val custom_params: Map<String, String>,
        val unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    // The builder type is Nothing, so no builder exists and calling this always throws
    // AssertionError; instances are made with the constructor or copy.
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        // @JvmField makes ADAPTER a plain static field of the class, the form that Java callers
        // and "Class#ADAPTER" references such as the one on item_list use.
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
                object : ProtoAdapter<CheckUpdateConfigRequest>(
                        FieldEncoding.LENGTH_DELIMITED,
                        CheckUpdateConfigRequest::class
                ) {
                    // One map adapter is built once and shared by encodedSize, encode and decode;
                    // on the wire each map entry is its own tag-13 record holding a string key and
                    // a string value.
                    private val custom_paramsAdapter = ProtoAdapter.newMapAdapter(
                            ProtoAdapter.STRING,
                            ProtoAdapter.STRING
                    )

                    // Sums the tagged size of every field plus the raw unknown bytes; null fields
                    // and an empty list or map add 0, matching what encode writes. For example a
                    // message with only version_code = 5 measures 2 bytes: one tag byte and one
                    // varint byte.
                    override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                            CheckUpdateConfigItem.ADAPTER.asRepeated()
                                    .encodedSizeWithTag(1, value.item_list) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_name) +
                                    ProtoAdapter.INT32.encodedSizeWithTag(
                                            3,
                                            value.version_code
                                    ) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(4, value.build_number) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(5, value.channel_id) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform_brand) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(
                                            7,
                                            value.platform_os_version
                                    ) +
                                    ProtoAdapter.INT32.encodedSizeWithTag(
                                            8,
                                            value.platform_android_version
                                    ) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(9, value.model) +
                                    ProtoAdapter.INT64.encodedSizeWithTag(10, value.productId) +
                                    ProtoAdapter.STRING.encodedSizeWithTag(11, value.region_code) +
                                    ProtoAdapter.INT32.encodedSizeWithTag(12, value.adg_model) +
                                    custom_paramsAdapter.encodedSizeWithTag(13, value.custom_params) +
                                    value.unknownFields.size

                    // Writes the fields in tag order 1 to 13 and then the unknown bytes; it only
                    // appends to the caller's writer.
                    override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                        // Each list element becomes a separate length-delimited tag-1 record, so
                        // an empty list writes nothing.
                        CheckUpdateConfigItem.ADAPTER.asRepeated()
                                .encodeWithTag(writer, 1, value.item_list)
                        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name)
                        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version_code)
                        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_number)
                        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
                        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform_brand)
                        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.platform_os_version)
                        ProtoAdapter.INT32.encodeWithTag(
                                writer,
                                8,
                                value.platform_android_version
                        )
                        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.model)
                        ProtoAdapter.INT64.encodeWithTag(writer, 10, value.productId)
                        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.region_code)
                        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.adg_model)
                        custom_paramsAdapter.encodeWithTag(writer, 13, value.custom_params)
                        // Unknown bytes captured by decode are appended after the known fields, so
                        // they survive a round trip, though their first position among the fields
                        // is not kept.
                        writer.writeBytes(value.unknownFields)
                    }

                    // Reads tags until the reader reports -1, the end of this message, filling
                    // local holders and then building one instance; fields absent from the input
                    // keep their defaults of null, an empty list or an empty map.
                    override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                        // Each tag-1 record adds one element, so a list of three items arrives as
                        // three tag-1 records.
                        val item_list = mutableListOf<CheckUpdateConfigItem>()
                        var package_name: String? = null
                        var version_code: Int? = null
                        var build_number: String? = null
                        var channel_id: String? = null
                        var platform_brand: String? = null
                        var platform_os_version: String? = null
                        var platform_android_version: Int? = null
                        var model: String? = null
                        var productId: Long? = null
                        var region_code: String? = null
                        var adg_model: Int? = null
                        val custom_params = mutableMapOf<String, String>()
                        // The token from beginMessage must be handed to
                        // endMessageAndGetUnknownFields below; the pair brackets this message's
                        // bytes and collects the unknown fields read in between.
                        val token = reader.beginMessage()
                        while (true) {
                            val tag = reader.nextTag()
                            // Tags outside 1 to 13 go to readUnknownField, which keeps their bytes
                            // for unknownFields instead of failing.
                            when (tag) {
                                -1 -> break
                                1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                                // For scalar fields a repeated tag overwrites the earlier value,
                                // so the last occurrence wins.
                                2 -> package_name = ProtoAdapter.STRING.decode(reader)
                                3 -> version_code = ProtoAdapter.INT32.decode(reader)
                                4 -> build_number = ProtoAdapter.STRING.decode(reader)
                                5 -> channel_id = ProtoAdapter.STRING.decode(reader)
                                6 -> platform_brand = ProtoAdapter.STRING.decode(reader)
                                7 -> platform_os_version = ProtoAdapter.STRING.decode(reader)
                                8 -> platform_android_version = ProtoAdapter.INT32.decode(reader)
                                9 -> model = ProtoAdapter.STRING.decode(reader)
                                10 -> productId = ProtoAdapter.INT64.decode(reader)
                                11 -> region_code = ProtoAdapter.STRING.decode(reader)
                                12 -> adg_model = ProtoAdapter.INT32.decode(reader)
                                // Each tag-13 record decodes to one entry; putAll merges them, and
                                // a key seen twice keeps the later value.
                                13 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // The mutable list and map go straight into the constructor as the
                        // read-only List and Map fields.
                        return CheckUpdateConfigRequest(
                                item_list = item_list,
                                package_name = package_name,
                                version_code = version_code,
                                build_number = build_number,
                                channel_id = channel_id,
                                platform_brand = platform_brand,
                                platform_os_version = platform_os_version,
                                platform_android_version = platform_android_version,
                                model = model,
                                productId = productId,
                                region_code = region_code,
                                adg_model = adg_model,
                                custom_params = custom_params,
                                unknownFields = reader.endMessageAndGetUnknownFields(token)
                        )
                    }

                    // Produces a copy fit for logging: each item goes through the item adapter's
                    // own redact, unknown fields are dropped, and every other field, custom_params
                    // included, is kept as is.
                    override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest =
                            value.copy(
                                    item_list = Internal.redactElements(
                                            value.item_list,
                                            CheckUpdateConfigItem.ADAPTER
                                    ),
                                    unknownFields = ByteString.EMPTY
                            )
                }
    }

    // Compares every field including unknownFields, checked first, so two messages with the same
    // known fields but different unknown bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        return unknownFields == other.unknownFields &&
                item_list == other.item_list &&
                package_name == other.package_name &&
                version_code == other.version_code &&
                build_number == other.build_number &&
                channel_id == other.channel_id &&
                platform_brand == other.platform_brand &&
                platform_os_version == other.platform_os_version &&
                platform_android_version == other.platform_android_version &&
                model == other.model &&
                productId == other.productId &&
                region_code == other.region_code &&
                adg_model == other.adg_model &&
                custom_params == other.custom_params
    }

    // caches the result in the hashCode field inherited from Message
    override fun hashCode(): Int {
        // A stored 0 means not yet computed; a message whose hash really works out to 0 is
        // recomputed on every call.
        if (hashCode == 0) {
            // Folds each field in as hash * 37 + fieldHash, with null adding 0; for an empty
            // item_list (hash 1) and null package_name the value after two steps is 37. Int
            // overflow simply wraps.
            hashCode = item_list.hashCode()
            hashCode = hashCode * 37 + (package_name?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (version_code?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (build_number?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (channel_id?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (platform_brand?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (platform_os_version?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (platform_android_version?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (model?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (productId?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (region_code?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (adg_model?.hashCode() ?: 0)
            // unknownFields is not mixed in although equals compares it; messages differing only
            // in unknown bytes get the same hash, which the equals/hashCode contract allows.
            hashCode = hashCode * 37 + custom_params.hashCode()
        }
        return hashCode
    }

    // Lists only fields that are set, skipping null values and an empty list or map; a request
    // with package_name "a", version_code 5 and nothing else prints
    // CheckUpdateConfigRequest{package_name=a, version_code=5}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (item_list.isNotEmpty()) {
            result += "item_list=$item_list"
        }
        if (package_name != null) {
            result += "package_name=$package_name"
        }
        if (version_code != null) {
            result += "version_code=$version_code"
        }
        if (build_number != null) {
            result += "build_number=$build_number"
        }
        if (channel_id != null) {
            result += "channel_id=$channel_id"
        }
        if (platform_brand != null) {
            result += "platform_brand=$platform_brand"
        }
        if (platform_os_version != null) {
            result += "platform_os_version=$platform_os_version"
        }
        if (platform_android_version != null) {
            result += "platform_android_version=$platform_android_version"
        }
        if (model != null) {
            result += "model=$model"
        }
        if (productId != null) {
            result += "productId=$productId"
        }
        if (region_code != null) {
            result += "region_code=$region_code"
        }
        if (adg_model != null) {
            result += "adg_model=$adg_model"
        }
        if (custom_params.isNotEmpty()) {
            result += "custom_params=$custom_params"
        }
        // A request with nothing set prints CheckUpdateConfigRequest{}.
        return result.joinToString(", ", "CheckUpdateConfigRequest{", "}")
    }
}
