@file:JvmName("TimeExtensionsKt")

package com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The current time in milliseconds, read from [TimeMachine]. */
fun timeMillis(): Long = TimeMachine.currentTimeMillis()

fun dateWithFormat(time: Long = timeMillis(), format: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
