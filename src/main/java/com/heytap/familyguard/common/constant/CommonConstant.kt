/*
 * Holds app-wide constants in one singleton: millisecond time spans, vibration lengths, calendar
 * package names, age-group labels, health-permission counter limits and card argument keys. It
 * also has two var fields, versionName and INSTALLED_TYPE, which unlike the rest can be reassigned
 * at runtime and are shared by every reader.
 */
package com.heytap.familyguard.common.constant

object CommonConstant {
    const val VIBRATE_DURATION = 500L
    const val VIBRATE_DURATION_ZERO = 0L
    const val VIBRATE_DURATION_STOP = 1500L
    const val BUILD_TYPE_TEST_DEVELOP = "sandbox"
    const val BUILD_TYPE_PRE_PROD = "preprod"
    const val HOME_ACTIVITY = "com.oplus.familyguard.ACTION_HOME"

    /**
     * The trailing L makes each product a Long, e.g. HOUR_MILLS is 60 * 60 * 1000 = 3,600,000 and
     * DAY_MILLS is 86,400,000.
     */
    const val HOUR_MILLS = 60 * 60 * 1000L
    const val MIN_MILLS = 60 * 1000L
    const val SECOND_MILLS = 1000L
    const val DAY_MILLS = 24 * 60 * 60 * 1000L
    const val LONG_NUMBER_0: Long = 0

    // ocalendar pkg name
    const val PKG_OPPO_CALENDAR = "com.coloros.calendar"
    const val PKG_HV_CALENDAR = "com.huawei.calendar"
    const val PKG_HR_CALENDAR = "com.honor.calendar"
    const val PKG_VV_CALENDAR = "com.bbk.calendar"
    const val PKG_ANDROID_CALENDAR = "com.android.calendar"

    const val NUMBER_0 = 0
    const val NUMBER_1 = 1
    const val UNKNOWN = "UNKNOWN"
    const val ADULT = "ADULT"
    const val CHILD = "CHILD"
    const val TEEN = "TEEN"
    const val HOME_HEALTH_DATA_PERMISSION_COUNT_DEFAULT = 0
    const val HOME_HEALTH_DATA_PERMISSION_COUNT_MAX = 5
    /**
     * ALLOW (10000) and IGNORE (10001) differ from each other and lie outside the 0..5 span set by
     * DEFAULT and MAX.
     */
    const val HOME_HEALTH_DATA_PERMISSION_COUNT_ALLOW = 10000
    const val HOME_HEALTH_DATA_PERMISSION_COUNT_IGNORE = 10001

    var versionName = ""

    // 双击间隔时间，单位毫秒
    const val DOUBLE_ACTION_INTERVAL = 500

    // 手机已安装OCalendar
    const val TYPE_OCALENDAR_INSTALLED = 0

    // 手机未安装OCalendar，但是已经安装与OCalendar相同签名的应用
    const val TYPE_IS_OPLUS_OCALENDAR_NOT_INSTALLED = 1

    // 手机未安装OCalendar，并且也没有其他与OCalendar相同签名的应用
    const val TYPE_IS_NOT_OPLUS_OCALENDAR_NOT_INSTALLED = 2

    // 日历应用安装类型
    var INSTALLED_TYPE = 0

    /**
     * Three distinct codes: 0 for no change, 1 after following, 2 after unfollowing.
     */
    const val FOLLOW_STATUS_CHANGE_NONE = 0
    const val FOLLOW_STATUS_CHANGE_FOLLOWED = 1
    const val FOLLOW_STATUS_CHANGE_UNFOLLOW = 2
    const val REGION_CN = "+86"

    const val ONE_MINUTE_SECOND = 60 // 60s
    const val EDIT_TITLE_BOTTOM_MARGIN = 19 // 椭圆边界下方间隔距离

    const val HOST_ID = "hostId"
    const val CARD_ID = "cardId"
    const val CARD_TYPE = "cardType"
}
