/*
 * Supplies a user-agent string; IUserAgentKt registers and reads implementations of it.
 */
package com.heytap.common.iinterface

import androidx.annotation.Keep

@Keep
interface IUserAgent {
    /**
     * 获取userAgent
     * @return userAgent
     */
    fun userAgent(): String
}
