package com.heytap.nearx.protobuff.wire

// The cloud-config messages' protobuf runtime: the served Wire runtime does the encoding and decoding.

typealias FieldEncoding = com.squareup.wire.FieldEncoding

typealias ProtoAdapter<E> = com.squareup.wire.ProtoAdapter<E>

typealias ProtoReader = com.squareup.wire.ProtoReader

typealias ProtoWriter = com.squareup.wire.ProtoWriter
