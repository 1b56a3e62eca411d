/*
 * Shared constants for the system-limit feature: two setting keys, a packed limit word split into
 * four 4-bit fields, scene codes for when a limit check runs, authorization statuses, type
 * strings, and the states of the account-logout entry. The members hold no state and need no call
 * order.
 */
package com.heytap.familyguard.syslimit.constant

object SystemLimitConstant {

    /**
     * 固定Key
     */
    const val REMOVE_LIMIT_UNINSTALL = "uninstall"
    const val KEY_SYSTEM_LIMIT_STATUS = "oplus_system_family_defend"
    const val KEY_SYSTEM_LIMIT_CRASH= "oplus_system_family_crash"

    /**
     * Each flag sets the lowest bit of its own nibble: 1, 16, 256 and 4096.
     */
    const val SYSTEM_LIMIT_UNINSTALL = 1
    const val SYSTEM_LIMIT_CLEAR = (1 shl 4)
    const val SYSTEM_LIMIT_OTHER = (1 shl 8)
    const val SYSTEM_LIMIT_RESET_SYSTEM = (1 shl 12)

    /**
     * The masks cover a whole nibble, and the _R values are the matching right shifts (uninstall
     * needs none); for example, 4113 masked with 240 gives 16, which shifted right by 4 gives 1.
     */
    const val SYSTEM_LIMIT_UNINSTALL_BIT = 15
    const val SYSTEM_LIMIT_CLEAR_BIT = (15 shl 4)
    const val SYSTEM_LIMIT_CLEAR_R = 4
    const val SYSTEM_LIMIT_OTHER_BIT = (15 shl 8)
    const val SYSTEM_LIMIT_OTHER_R = 8
    const val SYSTEM_LIMIT_RESET_SYSTEM_BIT = (15 shl 12)
    const val SYSTEM_LIMIT_RESET_SYSTEM_R = 12

    /**
     * 系统限制时长（小时）
     */
    const val SYSTEM_LIMIT_TIME_HOURS = 48

    /**
     * SOURCE retention keeps this marker out of compiled classes, so it only acts at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    annotation class CheckLimitScene

    const val CHECK_LIMIT_SCENE_LOGIN = 0  //登录
    const val CHECK_LIMIT_SCENE_ENTER_HOME =  1 //首页

    const val CHECK_LIMIT_SCENE_MEMBER_CHANGE =  2 //成员变化

    const val CHECK_LIMIT_SCENE_FOLLOW_CHANGE =  3 //关注关系变化

    const val CHECK_LIMIT_SCENE_DISSOLVE_GROUP =  4 //解散群组

    const val CHECK_LIMIT_SCENE_EXIT_BY_OTHER_DEVICE =  5 //被其他设备退出

    const val CHECK_LIMIT_SCENE_LIMIT_CHANGE_PUSH  =  6 //收到系统限制推送

    const val CHECK_LIMIT_SCENE_CRASH_MAX  =  7 //崩溃次数达到上限

    const val CHECK_LIMIT_SCENE_EXIT_ACCOUNT  =  8 //退出账号

    const val CHECK_LIMIT_SCENE_CLEAR  =  9 //清除

    object Status {
        const val REFUSE = 0//拒绝授权
        const val AGREE = 1//同意授权
    }

    object Type {
        const val UNINSTALL = "UNINSTALL"//卸载应用
        const val SYSTEM_ACCOUNT_LOGOUT = "SYSTEM_ACCOUNT_LOGOUT"//登出系统OS账号
        const val SYSTEM_RESET = "SYSTEM_RESET"//恢复出厂设置
        const val WITHDRAW_PIP_AUTH = "WITHDRAW_PIP_AUTH"//解除画中画浮窗权限
    }

    /**
     * 账号登出项点击后的限制状态
     */
    object AccountLogoutType {
        /**
         * A negative value marks a failed request, apart from the three states 0 to 2.
         */
        const val REQUEST_FALSE_CLICK = -1//接口失败 点击后
        const val NO_LIMITED_CLICK = 0//点击后设置未限制
        const val NO_LIMITED_WITH_ENTER = 1//未限制 同时必须经过页面进到系统设置
        const val LIMITED = 2//该权限是受限的 点击无效
    }
}
