package com.heytap.familyguard.album

import java.io.File

/**
 * Null, empty or whitespace-only paths yield null rather than a File.
 */
fun file(path: String?): File? {
    if (!path.isNullOrBlank()) {
        return File(path)
    }
    return null
}

/**
 * Keeps the text after the last slash: "a/b/c.jpg" gives "c.jpg".
 */
fun fileName(path: String): String {
    var s = path
    if (s.contains("/")) {
        val index = s.lastIndexOf("/")
        s = s.substring(index + 1)
    }
    return s
}

/**
 * Takes the text after the last dot of the name: "x.tar.gz" gives "gz". A name with no dot is
 * returned whole.
 */
fun fileType(path: String): String {
    var s = fileName(path)
    if (s.contains(".")) {
        val index = s.lastIndexOf(".")
        s = s.substring(index + 1)
    }
    return s
}
