package com.coloros.sharescreen.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

/**
 * The device id sent with requests and RTC sessions: a hash of the device's ANDROID_ID, or a
 * random id for this run when there is none.
 */
class DuidUtil private constructor() {

    @Volatile
    private var duid: String? = null

    @SuppressLint("HardwareIds")
    @Synchronized
    fun getDuid(context: Context): String {
        duid?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrBlank()) {
            UUID.randomUUID().toString().replace("-", "")
        } else {
            MessageDigest.getInstance("SHA-256").digest(androidId.toByteArray())
                .joinToString("") { "%02x".format(it) }.substring(0, 32)
        }
        duid = id
        return id
    }

    companion object {
        val instance: DuidUtil by lazy { DuidUtil() }
    }
}
