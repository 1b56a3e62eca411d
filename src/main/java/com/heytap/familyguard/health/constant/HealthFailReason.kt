package com.heytap.familyguard.health.constant

/**
 * Integer outcome codes for health setup: 0 is success, -1 covers any other failure, and 1 to 8
 * each mark one specific failure, such as no app, a low version or no login.
 */
object HealthFailReason {
    const val HEALTH_OTHER = -1
    const val HEALTH_SUCCESS = 0

    // 非app
    const val HEALTH_APP_NON_INSTALL = 1

    // 版本过低
    const val HEALTH_APP_LOW_VERSION = 2

    // 非登陆
    const val HEALTH_NON_LOGIN = 3

    // 非授权
    const val HEALTH_NON_AUTH = 4

    // 非分享所有授权
    const val HEALTH_NON_SHARE_ALL = 5

    // 非分享部分授权
    const val HEALTH_NON_SHARE_SOME = 6

    // 非卸载应用
    const val HEALTH_NON_UNINSTALL_APP = 7

    // 非 token 为空
    const val HEALTH_NON_TOKEN_EMPTY = 8
}
