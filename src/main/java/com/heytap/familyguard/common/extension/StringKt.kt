/*
 * Provides string checks for emoji characters, mobile numbers and dialable characters.
 */
package com.heytap.familyguard.common.extension

import android.telephony.PhoneNumberUtils
import java.util.regex.Pattern

fun String.containEmoji(): Boolean {
    val pattern = Pattern.compile("[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]")
    return pattern.matcher(this).find()
}

/**
 * Every "+86" is removed, then the whole remainder must be 11 digits: a 1, a digit from 3 to 9,
 * then nine more. For example, "+8613812345678" passes.
 */
fun String.isMobileNum(): Boolean {
    val phone = replace("+86", "")
    if (phone.isEmpty()) {
        return false
    }
    return Regex("[1][3456789]\\d{9}").matches(phone)
}

/**
 * Each character, uppercased, must be a non-separator according to PhoneNumberUtils; null or empty
 * input gives false.
 */
fun isTelNumber(phone: String?): Boolean {
    if (phone == null || phone.isEmpty()) return false
    var index = 0
    val len = phone.length
    while (index < len) {
        val c = phone[index]
        if (!PhoneNumberUtils.isNonSeparator(Character.toUpperCase(c))) {
            return false
        }
        index++
    }
    return true
}
