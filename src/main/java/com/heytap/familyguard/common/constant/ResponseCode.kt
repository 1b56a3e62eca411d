/*
 * Internal server response codes for an invalid token and for a missing data-flow permission.
 */
package com.heytap.familyguard.common.constant

internal object ResponseCode {
    /** 未授权或者Token无效 */
    const val HEYTAP_TOKEN_INVALID = 2004002

    // 无数据流量权限
    const val NOT_HAS_FLOW_PERMISSION = 6008004
}
