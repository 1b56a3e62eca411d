/*
 * Passes device conditions through protobuf as raw bytes. decode collects every tag as an unknown
 * field, and encode writes those bytes back. Two values are equal when their raw bytes match.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.protobuff.wire.FieldEncoding
import com.heytap.nearx.protobuff.wire.Message
import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.ProtoReader
import com.heytap.nearx.protobuff.wire.ProtoWriter
import okio.ByteString

/**
 * The device conditions of an update request. No caller names its fields, so every tag is kept
 * as it came and written back unchanged.
 */
class SystemCondition(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {

    /**
     * The message has no builder type, so asking for one always throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean =
        other === this || other is SystemCondition && unknownFields() == other.unknownFields()

    override fun hashCode(): Int = unknownFields().hashCode()

    override fun toString(): String = "SystemCondition{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> =
            object : ProtoAdapter<SystemCondition>(FieldEncoding.LENGTH_DELIMITED, SystemCondition::class.java) {

                // The size is just the length of the kept raw bytes.
                override fun encodedSize(value: SystemCondition): Int = value.unknownFields().sizes()

                override fun encode(writer: ProtoWriter, value: SystemCondition) {
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): SystemCondition =
                    SystemCondition(reader.forEachTag { tag -> reader.readUnknownField(tag) })

                // Redacting drops every kept field and leaves an empty message.
                override fun redact(value: SystemCondition): SystemCondition = SystemCondition()
            }
    }
}
