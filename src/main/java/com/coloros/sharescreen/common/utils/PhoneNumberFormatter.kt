package com.coloros.sharescreen.common.utils

/**
 * Phone numbers as the share pages show them: digits grouped 3-4-4 ("138 1234 5678"), with the
 * country prefix (+86, 0086, 86) taken off.
 */
object PhoneNumberFormatter {

    private const val MOBILE_LENGTH = 11

    /** The digits of [input] without a leading +86, 0086 or 86 in front of an 11-digit number. */
    fun getPhoneNumWithoutPrefix(input: String?): String {
        if (input.isNullOrEmpty()) return ""
        val digits = input.filter { it.isDigit() }
        return when {
            digits.length == MOBILE_LENGTH + 4 && digits.startsWith("0086") -> digits.substring(4)
            digits.length == MOBILE_LENGTH + 2 && digits.startsWith("86") -> digits.substring(2)
            else -> digits
        }
    }

    /** The number grouped 3-4-4 as it is typed; numbers longer than a mobile number stay plain. */
    fun normalize(input: String?): String {
        val number = getPhoneNumWithoutPrefix(input)
        if (number.length > MOBILE_LENGTH) return number
        return when {
            number.length <= 3 -> number
            number.length <= 7 -> number.substring(0, 3) + " " + number.substring(3)
            else -> number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7)
        }
    }

    fun formatPhoneNumber(number: String?): String = normalize(number)

    fun format(number: String?): String = normalize(number)
}
