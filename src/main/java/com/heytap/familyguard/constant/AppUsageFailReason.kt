/*
 * Integer result codes for reporting app usage to the server: success, uninstalled app, missing
 * token, missing permission, and a catch-all failure of -1.
 */
package com.heytap.familyguard.constant

object AppUsageFailReason {

    /**
     * 上报服务端的app使用情况成功
     */
    const val APP_USAGE_SUCCESS = 1

    /**
     * 上报服务端的app使用情况失败，应用已卸载
     */
    const val APP_USAGE_UNINSTALL_APP = 2

    /**
     * 上报服务端的app使用情况失败
     */
    const val APP_USAGE_OTHER = -1

    /**
     * 没有获取到token
     */
    const val APP_USAGE_TOKEN_EMPTY = 3

    /**
     * 上报服务端的app使用情况失败，没有权限
     */
    const val APP_USAGE_LACK_PERMISSION = 1
}
