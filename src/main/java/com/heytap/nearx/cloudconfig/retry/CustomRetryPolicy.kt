package com.heytap.nearx.cloudconfig.retry

/** A failed update check is tried again up to [retryTime] times, [intervalTime] seconds apart. */
class CustomRetryPolicy(val retryTime: Int, val intervalTime: Long)
