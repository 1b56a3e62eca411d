@file:JvmName("Md5Kt")

package com.heytap.nearx.cloudconfig.util

import java.security.MessageDigest

/** Lower-case hex MD5 of the string's UTF-8 bytes. */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
