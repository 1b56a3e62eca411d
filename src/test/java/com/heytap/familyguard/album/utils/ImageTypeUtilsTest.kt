package com.heytap.familyguard.album.utils

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The photo browser shows an original as a GIF by its content: a GIF named .jpg is a GIF, a PNG
 * named .gif is not, and a missing or short file is not.
 */
class ImageTypeUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun file(name: String, bytes: ByteArray): String =
        File(folder.root, name).apply { writeBytes(bytes) }.absolutePath

    @Test
    fun gifIsToldByItsHeaderNotItsName() {
        assertTrue(ImageTypeUtils.isGif(file("a.jpg", "GIF89a\u0001\u0000".toByteArray(Charsets.ISO_8859_1))))
        assertTrue(ImageTypeUtils.isGif(file("b", "GIF87a".toByteArray(Charsets.US_ASCII))))
        assertFalse(ImageTypeUtils.isGif(file("c.gif", byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A))))
        assertFalse(ImageTypeUtils.isGif(file("d.gif", "GIF".toByteArray(Charsets.US_ASCII))))
        assertFalse(ImageTypeUtils.isGif(File(folder.root, "missing.gif").absolutePath))
    }
}
