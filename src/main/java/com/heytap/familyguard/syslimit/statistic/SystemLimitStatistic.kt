/*
 * Sends analytics for limit settings and limit-apply dialogs through StatUtil, always under the id
 * "2018201". Each report pairs an event name with a parameter map whose "key_source" entry holds a
 * scene or type code.
 */
package com.heytap.familyguard.syslimit.statistic

import com.heytap.familyguard.common.statistics.StatUtil

object SystemLimitStatistic {
    //申请场景：卸载应用=1；账户限制=2；用户通知=3；关闭账号分享=4；恢复出厂模式=5
    const val APPLY_SCENE_LIMIT_UNINSTALL = 1
    const val APPLY_SCENE_LIMIT_ACCOUNT = 2
    const val APPLY_SCENE_LIMIT_USER_NOTICE = 3
    const val APPLY_SCENE_LIMIT_CLOSE_SHARE = 4
    const val APPLY_SCENE_LIMIT_SYSTEM_RESET = 5

    const val EVENT_ACCOUNT_LIMIT_SET = "event_account_limit_set"
    const val EVENT_ACCOUNT_LIMIT_APPLY_DIALOG = "event_account_limit_show_apply"
    const val EVENT_ACCOUNT_LIMIT_APPLY_RESPONSE = "event_account_limit_apply_res"
    /**
     * All three reports use this key, whether for an apply scene or a limit type.
     */
    const val KEY_ACCOUNT_LIMIT_SCENE = "key_source"
    const val KEY_ACCOUNT_LIMIT_SET_VALUE = "key_value"

    @JvmStatic
    fun reportLimitApplyResult(scene: Int, result: Boolean) {
        // The Boolean result is sent under "key_result" as 1 for true and 0 for false.
        StatUtil.onCommonNoParamLimit(
            "2018201",
            EVENT_ACCOUNT_LIMIT_APPLY_RESPONSE,
            mapOf(
                KEY_ACCOUNT_LIMIT_SCENE to scene,
                "key_result" to if (result) 1 else 0
            )
        )
    }

    @JvmStatic
    fun reportShowLimitApplyDialog(scene: Int) {
        // Only the scene is sent; for example, 5 marks the system-reset apply dialog.
        StatUtil.onCommonNoParamLimit(
            "2018201",
            EVENT_ACCOUNT_LIMIT_APPLY_DIALOG,
            mapOf(
                KEY_ACCOUNT_LIMIT_SCENE to scene
            )
        )
    }

    @JvmStatic
    fun reportSystemLimitSet(type: Int, value: Int) {
        // The type is sent under the same "key_source" key that the scene reports use.
        StatUtil.onCommonNoParamLimit(
            "2018201",
            EVENT_ACCOUNT_LIMIT_SET,
            mapOf(
                KEY_ACCOUNT_LIMIT_SCENE to type,
                KEY_ACCOUNT_LIMIT_SET_VALUE to value
            )
        )
    }
}
