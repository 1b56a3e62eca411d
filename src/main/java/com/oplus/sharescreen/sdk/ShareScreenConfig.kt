/*
 * Holds the SDK's onlyAar and debug switches. The debug setter also turns DebugLog on or off
 * globally. Builder collects both values and writes them into a new config through these
 * properties.
 */
package com.oplus.sharescreen.sdk

import androidx.annotation.Keep
import utils.DebugLog

/**
 * 分享屏幕SDK配置参数类。
 */
@Keep
class ShareScreenConfig {
    /**
     * 是否只调用aar功能，不与分享屏幕应用通信。
     */
    var onlyAar: Boolean = false

    /**
     * Backed by debugFlag, so every assignment, including the one made in build, also updates
     * DebugLog.
     */
    var debug: Boolean
        get() = debugFlag
        set(enabled) {
            debugFlag = enabled
            DebugLog.setDebugEnabled(enabled)
        }

    private val TAG = "ShareScreenConfig"
    private var debugFlag = false

    override fun toString(): String {
        return "ShareScreenConfig{onlyAar=$onlyAar, debug=$debug}"
    }

    /**
     * 配置构造类。使用建造者模式，链式调用或单步调用均可。
     */
    class Builder {
        private var onlyAar: Boolean = false
        private var debug: Boolean = false

        fun setOnlyAar(onlyAar: Boolean) = apply {
            this.onlyAar = onlyAar
        }

        fun setDebug(debug: Boolean) = apply {
            this.debug = debug
        }

        fun build(): ShareScreenConfig {
            return ShareScreenConfig().apply {
                this.onlyAar = this@Builder.onlyAar
                // Assigned through the property setter, so building with debug true enables
                // DebugLog immediately.
                this.debug = this@Builder.debug
            }
        }
    }
}
