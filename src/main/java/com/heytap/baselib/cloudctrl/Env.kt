/*
 * Selects the deployment environment; Env.isDebug counts TEST and DEV, not RELEASE.
 */
package com.heytap.baselib.cloudctrl

enum class Env {
    /**
     * 线上环境
     */
    RELEASE,

    /**
     * 测试环境
     */
    TEST,

    /**
     * 开发环境
     */
    DEV
}
