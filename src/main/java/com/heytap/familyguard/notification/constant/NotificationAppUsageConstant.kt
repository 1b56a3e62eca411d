/*
 * Holds the integer constants used for app-usage limits: millisecond unit sizes, limit-setting
 * kinds, disable-time actions and delay kinds. The source-only AppDisableTimeType IntDef lets lint
 * flag arguments outside its five listed values.
 */
package com.heytap.familyguard.notification.constant

import androidx.annotation.IntDef
import androidx.annotation.Keep

@Keep
object NotificationAppUsageConstant {
    const val SECOND_MILLIS = 1000
    const val MINUTE_MILLIS: Int = 60 * 1000
    /**
     * 3,600,000 fits in Int, but HOUR_MILLIS times more than 596 overflows Int, so widen to Long
     * before multiplying.
     */
    const val HOUR_MILLIS: Int = 60 * 60 * 1000

    const val APP_LIMIT_SETTING_TYPE_NONE = 0
    const val APP_LIMIT_SETTING_TYPE_BOARD = 1
    const val APP_LIMIT_SETTING_TYPE_TIME = 2
    /**
     * BOTH equals BOARD or TIME (1 or 2 = 3).
     */
    const val APP_LIMIT_SETTING_TYPE_BOTH = 3

    const val APP_DISABLE_TIME_TYPE_CLOSE = 0
    const val APP_DISABLE_TIME_TYPE_OPEN = 1
    const val APP_DISABLE_TIME_TYPE_CHANGE_TIME = 2
    const val APP_DISABLE_TIME_TYPE_CHANGE_APP = 3
    const val APP_DISABLE_TIME_TYPE_SET = 4

    const val DISABLE_TIME_CLOSE = 0
    const val DISABLE_TIME_OPEN = 1

    const val DELAY_APP_TYPE_TIME = 1
    const val DELAY_APP_TYPE_NONE_LIMIT = 2
    const val DELAY_APP_TYPE_BOARD = 3
    const val DELAY_APP_TYPE_NONE_LIMIT_BOARD = 4

    @IntDef(
        APP_DISABLE_TIME_TYPE_CLOSE,
        APP_DISABLE_TIME_TYPE_OPEN,
        APP_DISABLE_TIME_TYPE_CHANGE_TIME,
        APP_DISABLE_TIME_TYPE_CHANGE_APP,
        APP_DISABLE_TIME_TYPE_SET
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Keep
    annotation class AppDisableTimeType
}
