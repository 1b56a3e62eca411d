/*
 * Supplies the current time from one shared clock, which can be pinned to a fixed date or reset to
 * the system zone clock. The clock field is typed Any? and read through casts, and writers take
 * the class lock.
 */
package com.heytap.common.util

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

object TimeMachine {
    private var clock: Any? = null

    /**
     * Until a Clock is set, this returns the system time and installs the zone clock, so later
     * calls read the clock, including a fixed one.
     */
    fun currentTimeMillis(): Long {
        return (clock as? Clock)?.millis() ?: run {
            initClock()
            System.currentTimeMillis()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getClock(): Clock {
        if (clock == null) synchronized(TimeMachine::class.java) {
            clock = Clock.systemDefaultZone()
        }
        return clock as Clock
    }

    fun initClock() {
        if (clock == null) {
            synchronized(TimeMachine::class.java) {
                clock = Clock.systemDefaultZone()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun useFixedClockAt(date: LocalDateTime) {
        val zoneId: ZoneId = ZoneId.systemDefault()
        synchronized(TimeMachine::class.java) {
            clock = Clock.fixed(date.atZone(zoneId).toInstant(), zoneId)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun useSystemDefaultZoneClock() {
        synchronized(TimeMachine::class.java) {
            clock = Clock.systemDefaultZone()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun now(): LocalDateTime {
        return LocalDateTime.now(getClock())
    }
}
