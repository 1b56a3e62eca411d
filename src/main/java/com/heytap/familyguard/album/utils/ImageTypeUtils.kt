package com.heytap.familyguard.album.utils

import java.io.File
import java.io.IOException

/**
 * Tells image formats apart by the file's leading bytes, not by its name.
 */
object ImageTypeUtils {

    private val GIF_HEADER = "GIF8".toByteArray(Charsets.US_ASCII)

    /**
     * True when the file at path starts with the GIF signature ("GIF87a" or "GIF89a"). A missing
     * or unreadable file is not a GIF.
     */
    @JvmStatic
    fun isGif(path: String): Boolean {
        val file = File(path)
        if (!file.isFile) return false
        return try {
            file.inputStream().use { input ->
                val header = ByteArray(GIF_HEADER.size)
                input.read(header) == header.size && header.contentEquals(GIF_HEADER)
            }
        } catch (e: IOException) {
            false
        }
    }
}
