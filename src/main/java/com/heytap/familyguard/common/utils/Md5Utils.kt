/*
 * Converts bytes to and from hex text and computes MD5 digests of byte arrays, strings and files,
 * each returned through binToHex as lowercase hex.
 */
package com.heytap.familyguard.common.utils

import android.annotation.SuppressLint
import java.io.File
import java.security.MessageDigest

object Md5Utils {

    private val EMPTY = ByteArray(0)

    @JvmStatic
    fun binToHex(buf: ByteArray): String {
        // Each byte becomes exactly two hex characters, so the capacity is twice the input size.
        val sb = StringBuffer(buf.size * 2)
        var i = 0
        while (i < buf.size) {
            // Masking with 255 turns the signed byte into 0..255, and values below 16 get a
            // leading zero so every byte yields two digits; for example 0x0A gives "0a" and -1
            // gives "ff".
            if ((buf[i].toInt() and 255) < 16) {
                sb.append("0")
            }
            sb.append((buf[i].toInt() and 255).toString(16))
            i++
        }
        return sb.toString()
    }

    @JvmStatic
    fun hexToBin(src: String): ByteArray {
        val bytes: ByteArray
        // Empty input returns the shared EMPTY array instead of a new one.
        bytes = if (src.isEmpty()) {
            EMPTY
        } else {
            // Two hex characters are read per byte. An odd-length string drops its last character,
            // so "abc" gives the single byte 0xAB, and any non-hex character makes parseInt throw
            // NumberFormatException.
            val n = src.length / 2
            val result = ByteArray(n)
            var i = 0
            while (i < n) {
                val index = i * 2
                val j = Integer.parseInt(src.substring(index, index + 1), 16)
                val k = Integer.parseInt(src.substring(index + 1, index + 2), 16)
                result[i] = (j * 16 + k).toByte()
                i++
            }
            result
        }
        return bytes
    }

    /**
     * Calculates the md5 digest.
     *
     * @param content Content to hash.
     * @return hexadecimal md5 digest.
     */
    @JvmStatic
    @SuppressLint("UnsafeHashAlgorithmDetector")
    fun md5(content: ByteArray): String {
        return binToHex(MessageDigest.getInstance("MD5").digest(content))
    }

    @JvmStatic
    @SuppressLint("UnsafeHashAlgorithmDetector")
    fun md5(content: String): String {
        // Kotlin's toByteArray encodes the string as UTF-8 before hashing.
        return binToHex(MessageDigest.getInstance("MD5").digest(content.toByteArray()))
    }


    /**
     * Calculate the md5 file.
     * @param file File to be hashed.
     * @return Hexadecimal md5 hash as a String.
     */
    @JvmStatic
    @SuppressLint("UnsafeHashAlgorithmDetector")
    fun md5(file: File): String {
        // A missing file yields an empty string rather than an exception.
        if (!file.exists()) {
            return ""
        }
        return file.inputStream().use { input ->
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(1024)
            var len: Int
            // Reads the file in 1024-byte chunks until read returns -1 at end of stream; use
            // closes the stream even if hashing throws.
            while (true) {
                len = input.read(buffer)
                if (len <= 0) {
                    break
                }
                digest.update(buffer, 0, len)
            }
            binToHex(digest.digest())
        }
    }
}
