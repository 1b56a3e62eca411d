package com.coloros.sharescreen.request.config

/**
 * Reading request parameters: a value as text, and the request time stamp.
 */
object ParamUtil {

    /** The value as text; null or blank gives the default. */
    fun stringOrDefault(value: Any?, default: String): String {
        val text = value?.toString()
        return if (text.isNullOrBlank()) default else text
    }

    /** Seconds since the epoch. */
    fun timestamp(): Int = (System.currentTimeMillis() / 1000L).toInt()
}
