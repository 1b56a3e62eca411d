/*
 * Small okio helpers that gzip and gunzip whole byte arrays in memory, and that wrap streams and
 * files as okio sinks, sources and buffers under short names.
 */
package com.heytap.nearx.cloudconfig.bean

import okio.ByteString
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Writes through buffer, then gzip, then the byte stream; closing the sink before toByteArray
 * flushes the buffer and the gzip trailer so the output is complete.
 */
internal fun ByteArray.gzip(): ByteArray {
    val result = ByteArrayOutputStream(this.size)
    try {
        val sink = result.toSkin().toGzip().toBuffer()
        try {
            sink.write(this)
        } finally {
            sink.close()
        }
        return result.toByteArray()
    } finally {
        result.close()
    }
}

internal fun Sink.toGzip() = GzipSink(this)

internal fun OutputStream.toSkin() = sink()

internal fun Sink.toBuffer() = buffer()

internal fun File.toSink() = sink()

/**
 * Reads the whole decompressed content into memory, then closes the buffered source before
 * returning it.
 */
internal fun ByteArray.unGzip(): ByteArray {
    val data = ByteArrayInputStream(this)
    val result = GzipSource(data.source()).buffer()
    return result.readByteArray().apply { result.close() }
}

internal fun Source.toGzip() = GzipSource(this)

internal fun Source.toBuffer() = buffer()

internal fun File.toSource() = source()

internal fun InputStream.toSource() = source()

internal fun ByteString.sizes() = size
