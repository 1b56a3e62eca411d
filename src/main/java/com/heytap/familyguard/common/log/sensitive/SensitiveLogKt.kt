/*
 * Extension helpers that pass strings and numbers through SensitiveLog encryption.
 */
@file:JvmName("SensitiveLogKt")

package com.heytap.familyguard.common.log.sensitive

fun String?.toSensitiveLog(): String? {
    if (this == null) return null
    return SensitiveLog.encryptDataSynchronized(this)
}

/**
 * A null number becomes the text "null", which is encrypted.
 */
fun Long?.toSensitiveLog() = this.toString().toSensitiveLog()

fun Int?.toSensitiveLog() = this.toString().toSensitiveLog()
