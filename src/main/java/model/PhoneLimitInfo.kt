package model

import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit

private const val MILLIS_PER_MINUTE = 60_000
private const val MINUTES_PER_HOUR = 60

/**
 * The allowed milliseconds a day that the server keeps for a limit shown as hours and minutes.
 */
fun toPhoneLimitInfo(limit: PhoneUseLimit): Int =
    (limit.hours * MINUTES_PER_HOUR + limit.minutes) * MILLIS_PER_MINUTE
