/*
 * Keeps a user id in the user_id_preference entry. The first time the id is asked for, it is
 * created from a hash of ANDROID_ID, or of a time-and-random string when ANDROID_ID is blank.
 */
package com.coloros.sharescreen.common.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.coloros.sharescreen.common.base.BaseApplication
import java.security.SecureRandom

object UserIdUtil {

    private var reservedId = "6098398790"
    var userId by PreferenceDelegate("user_id_preference", "")

    fun getOrCreateUserId(): String {
        // The text "null" is treated like an empty value, so either one triggers a new id.
        if (userId != "" && userId != "null") {
            return userId
        }
        userId = generateHashId()
        return userId
    }

    fun getReservedId(): String {
        return reservedId
    }

    @SuppressLint("HardwareIds")
    private fun generateHashId(): String {
        var androidId: String? = Settings.Secure.getString(
            BaseApplication.getAppContext().getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        if (androidId.isNullOrBlank()) {
            LogUtil.warn(
                "UserIdUtil",
                "generateHashId() blank, use reserved one."
            )
            androidId =
                "usr_id" + System.currentTimeMillis() +
                        SecureRandom().nextInt(10000)
        }
        val originHash = androidId.hashCode()
        val originHashStr = originHash.toString()
        val len = originHashStr.length
        // Drops the first character and keeps at most eight: hash -123456789 gives "12345678", and
        // 12345 gives "2345".
        return originHashStr.substring(1, if (len <= 9) len else 9)
    }
}
