/*
 * Shared health constants: permission scope strings, bit flags for data kinds and for missing
 * data, and integer codes for heart-rate sample types and alarms.
 */
package com.heytap.familyguard.health.constant

object HealthConstant {
    const val INVALID_NUMBER = -1
    const val HEALTH_INIT_FLAG = 0
    const val HEALTH_READ_DAILY_ACTIVITY = "READ_DAILY_ACTIVITY"
    const val HEALTH_READ_SLEEP = "READ_SLEEP_DATA"
    const val HEALTH_READ_HEART_RATE = "READ_HEART_RATE"
    const val HEALTH_READ_BLOOD_OXYGEN_DATA = "READ_BLOOD_OXYGEN_DATA"
    const val HEALTH_READ_PROFILE = "READ_PROFILE"
    const val HEALTH_READ_DEVICE_DATA = "READ_DEVICE_DATA"
    const val HEALTH_READ_LOCATION_DATA = "READ_LOCATION_DATA"
    const val HEALTH_READ_TUMBLE_DATA = "READ_TUMBLE_DATA"
    const val HEALTH_READ_PRESSURE = "READ_PRESSURE"
    const val HEALTH_TUMBLE_DATA_KEY = "extra_instruction"
    /**
     * Only five of the read scopes are listed here; profile, device, location and tumble scopes
     * are left out.
     */
    val AUTH_LIST = listOf(
        HEALTH_READ_DAILY_ACTIVITY,
        HEALTH_READ_SLEEP,
        HEALTH_READ_HEART_RATE,
        HEALTH_READ_BLOOD_OXYGEN_DATA,
        HEALTH_READ_PRESSURE
    )

    /**
     * Each mask is a distinct single bit, so several can be OR-ed into one int. For example,
     * STEP_MASK or RATE_MASK gives 0x05.
     */
    const val STEP_MASK = 0x01

    const val SLEEP_MASK = 0x02

    const val RATE_MASK = 0x04

    const val O2_MASK = 0x08

    const val STRESS_MASK = 0x10

    const val TUMBLE_MASK = 0x20

    /**
     * These lack flags do not line up with the masks above. 0x08 means O2 there but pressure here,
     * so the two sets must not be mixed.
     */
    const val HEALTH_LACK_STEP = 0x01

    const val HEALTH_LACK_SLEEP = 0x02

    const val HEALTH_LACK_HEART_RATE = 0x04

    const val HEALTH_LACK_PRESSURE = 0x08

    const val HEALTH_LACK_BLOOD_OXYGEN = 0x10

    // 心率采集类型
    const val HEART_RATE_TYPE_DAILY = 0x00 // 全天心率
    const val HEART_RATE_TYPE_REST = 0x01 //晨间心率
    const val HEART_RATE_TYPE_SPORTS = 0x02 //运动心率
    const val HEART_RATE_TYPE_DAILY_HIGH = 0x03
    const val HEART_RATE_TYPE_RUN = 4     // 阵跑,动作识别
    const val HEART_RATE_TYPE_SLEEP = 5   // 睡眠
    const val HEART_RATE_TYPE_LOW = 6     // 静息,动作识别
    const val HEART_RATE_TYPE_PHONE = 7

    const val HEART_RATE_ALARM_TYPE_LOW = 1 //低心率

    const val HEART_RATE_ALARM_TYPE_HIGH = 2 // 高心率
}
