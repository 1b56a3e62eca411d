package com.coloros.sharescreen.common.base

import android.content.res.Configuration

/**
 * 配置变化通知
 *
 */
interface ConfigurationListener {
    /**
     * 配置变化
     * @param newConfig 配置对象
     */
    fun onConfigurationChanged(newConfig: Configuration)
}
