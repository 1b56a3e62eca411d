package com.heytap.nearx.protobuff.wire

import java.io.Serializable
import okio.ByteString

/**
 * A protobuf message: its adapter encodes and decodes it, and the tags that the adapter did not
 * know when it was decoded are kept in [unknownFields] so that they are written back.
 */
abstract class Message<M : Message<M, B>, B> protected constructor(
    @Transient private val adapter: ProtoAdapter<M>,
    @Transient private val unknownFields: ByteString
) : Serializable {

    /** The hash a subclass has computed, 0 while none is. */
    @Transient
    protected var hashCode: Int = 0

    fun unknownFields(): ByteString = unknownFields

    abstract fun newBuilder(): B

}
