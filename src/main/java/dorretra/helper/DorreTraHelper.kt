package dorretra.helper

import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit

/**
 * Converts between the allowed milliseconds a day that the server keeps and the hours and minutes
 * that the phone-limit pages show.
 */
object DorreTraHelper {
    private const val MILLIS_PER_MINUTE = 60_000
    private const val MINUTES_PER_HOUR = 60

    fun applyAllowedMillis(allowedMillis: Int, limit: PhoneUseLimit) {
        val totalMinutes = allowedMillis / MILLIS_PER_MINUTE
        limit.hours = totalMinutes / MINUTES_PER_HOUR
        limit.minutes = totalMinutes % MINUTES_PER_HOUR
    }
}
