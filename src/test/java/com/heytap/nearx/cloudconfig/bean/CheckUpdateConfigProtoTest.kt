/*
 * Round-trips the check-update protobuf messages through their ADAPTER objects. Encoding then
 * decoding must give back equal objects, and encodedSize must match the bytes written. Unknown
 * tags must survive a round trip, and redact must drop only the unknown fields.
 */
package com.heytap.nearx.cloudconfig.bean

import okio.Buffer
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CheckUpdateConfigProtoTest {

    @Test
    fun requestSurvivesEncodeAndDecode() {
        // The second item leaves version null, to check that an absent optional field decodes as
        // null and not zero.
        val request = CheckUpdateConfigRequest(
            item_list = listOf(CheckUpdateConfigItem("retry_url", 3), CheckUpdateConfigItem("gslb", null)),
            product_id = "p1",
            custom_params = linkedMapOf("region" to "cn", "channel" to "7")
        )

        val decoded = CheckUpdateConfigRequest.ADAPTER.decode(CheckUpdateConfigRequest.ADAPTER.encode(request))

        assertEquals(request, decoded)
        assertEquals(listOf("retry_url", "gslb"), decoded.item_list.map { it.config_code })
        assertNull(decoded.item_list[1].version)
        assertEquals(mapOf("region" to "cn", "channel" to "7"), decoded.custom_params)
    }

    @Test
    fun encodedSizeMatchesTheBytesWritten() {
        // 300 needs two varint bytes, so the size is checked on a value longer than one byte.
        val item = CheckUpdateConfigItem("a_config", 300)
        assertEquals(CheckUpdateConfigItem.ADAPTER.encode(item).size, CheckUpdateConfigItem.ADAPTER.encodedSize(item))
    }

    @Test
    fun responseKeepsUnknownTagsAcrossARoundTrip() {
        val known = CheckUpdateConfigResponse.ADAPTER.encode(
            CheckUpdateConfigResponse(error_code = 0, product_id = "p1", product_max_version = 12)
        )
        // Tag 9, varint 150: a field this version of the message does not know.
        val bytes = Buffer().write(known).writeByte(0x48).writeByte(0x96).writeByte(0x01).readByteArray()

        val decoded = CheckUpdateConfigResponse.ADAPTER.decode(bytes)

        assertEquals(12, decoded.product_max_version)
        assertEquals(ByteString.of(0x48, 0x96.toByte(), 0x01), decoded.unknownFields())
        // Re-encoding the decoded message writes the unknown bytes back after the known fields, so
        // the output matches the input exactly.
        assertEquals(ByteString.of(*bytes), ByteString.of(*CheckUpdateConfigResponse.ADAPTER.encode(decoded)))
    }

    @Test
    fun redactDropsUnknownFieldsOnly() {
        val item = CheckUpdateConfigItem("c", 1, ByteString.of(0x48, 0x01))
        // redact returns the same item without the extra bytes; code and version pass through
        // unchanged.
        assertEquals(CheckUpdateConfigItem("c", 1), CheckUpdateConfigItem.ADAPTER.redact(item))
    }
}
