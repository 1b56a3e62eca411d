/*
 * Maps the numeric result codes used across the app to user-facing messages. Named constants hold
 * the codes, and getErrorCodeString turns any code, including codes not declared here, into a
 * localized string from the app's resources, logging each lookup at debug level.
 */
package com.heytap.familyguard.util

import android.content.Context
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog

object ResultConst {

    /**
     * Used only by the debug log in getErrorCodeString.
     */
    private const val TAG = "ResultConst"

    /**
     * 参数错误返回码
     */
    const val RET_INVALID_PARAMETER = -1001
    /**
     * Each code from -1001 through -1019 has a matching error_code_msg string in
     * getErrorCodeString, so a new code needs a new branch there too.
     */
    const val RET_QR_CODE_EXPIRED = -1002
    const val RET_OBSERVER_EXCEEDED = -1003
    const val RET_EMPTY_PARAMETER = -1004

    /**
     * 鉴权失败返回码
     */
    const val RET_NO_PERMISSION = -1005

    /**
     * 未绑定返回码
     */
    const val RET_BOUND_ERROR = -1006

    /**
     * 未知错误
     */
    const val RET_UNKNOWN_ERROR = -1007

    /**
     * 非法用户
     */
    const val RET_INVALID_LOGIN = -1008

    /**
     * 应用设置进行中
     */
    const val RET_APP_SETTING_ONGOING = -1009

    /**
     * 签名错误
     */
    const val RET_SIGN_ERROR = -1010

    /**
     * 登录认证失败
     */
    const val RET_LOGIN_VERIFY_FAIL = -1011

    /**
     * 请求端过多
     */
    const val RET_CLIENT_EXCEEDED = -1012

    /**
     * 转让管理员失败
     */
    const val RET_TRANSFER_ADMIN_ERROR = -1013

    /**
     * 解绑失败
     */
    const val RET_UNBIND_ERROR = -1014

    /**
     * 上报结果错误
     */
    const val RET_UPLOAD_RESULT_ERROR = -1015

    /**
     * 写入错误
     */
    const val RET_SET_CONTENT_ERROR = -1016

    /**
     * 非法结果
     */
    const val RET_INVALID_INSTRUCTION_RESULT = -1017

    /**
     * 签名过期
     */
    const val RET_SIGN_EXPIRED = -1018

    /**
     * 绑定已投递
     */
    const val RET_BOND_DELIVERED = -1019

    /**
     * 本地错误
     */
    const val RET_LOCAL_WRONG_PARAMETER = -1

    /**
     * 成功
     */
    const val RET_SUCCESS = 0

    /**
     * Resolves the message with a when over exact values. For example, -1005 returns
     * error_code_msg_1005, -1 returns the network-error tip, and 0 returns error_code_msg_0 rather
     * than an empty string. Any unlisted code falls to error_code_msg_unknown, so the result is
     * never null.
     */
    fun getErrorCodeString(context: Context, code: Int): String {
        OppoLog.d(TAG, "getErrorCodeString() code = $code")
        return when (code) {
            RET_LOCAL_WRONG_PARAMETER -> context.getString(R.string.common_tip_net_error)
            RET_SUCCESS -> context.getString(R.string.error_code_msg_0)
            RET_INVALID_PARAMETER -> context.getString(R.string.error_code_msg_1001)
            RET_QR_CODE_EXPIRED -> context.getString(R.string.error_code_msg_1002)
            RET_OBSERVER_EXCEEDED -> context.getString(R.string.error_code_msg_1003)
            RET_EMPTY_PARAMETER -> context.getString(R.string.error_code_msg_1004)
            RET_NO_PERMISSION -> context.getString(R.string.error_code_msg_1005)
            RET_BOUND_ERROR -> context.getString(R.string.error_code_msg_1006)
            RET_UNKNOWN_ERROR -> context.getString(R.string.error_code_msg_1007)
            RET_INVALID_LOGIN -> context.getString(R.string.error_code_msg_1008)
            RET_APP_SETTING_ONGOING -> context.getString(R.string.error_code_msg_1009)
            RET_SIGN_ERROR -> context.getString(R.string.error_code_msg_1010)
            RET_LOGIN_VERIFY_FAIL -> context.getString(R.string.error_code_msg_1011)
            RET_CLIENT_EXCEEDED -> context.getString(R.string.error_code_msg_1012)
            RET_TRANSFER_ADMIN_ERROR -> context.getString(R.string.error_code_msg_1013)
            RET_UNBIND_ERROR -> context.getString(R.string.error_code_msg_1014)
            RET_UPLOAD_RESULT_ERROR -> context.getString(R.string.error_code_msg_1015)
            RET_SET_CONTENT_ERROR -> context.getString(R.string.error_code_msg_1016)
            RET_INVALID_INSTRUCTION_RESULT -> context.getString(R.string.error_code_msg_1017)
            RET_SIGN_EXPIRED -> context.getString(R.string.error_code_msg_1018)
            RET_BOND_DELIVERED -> context.getString(R.string.error_code_msg_1019)
            // Code 6000003 gives an empty string without any resource lookup, so a caller that
            // displays the result shows no text.
            6000003 -> ""
            // This is the only branch that reads its string from the account module's resources
            // instead of the common ones.
            6008004 -> context.getString(com.heytap.familyguard.account.R.string.them_cancel_share_data)
            else -> context.getString(R.string.error_code_msg_unknown)
        }
    }
}
