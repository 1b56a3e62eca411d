package com.heytap.common.iinterface

import androidx.annotation.Keep

/**
 * Only appVersion and romVersion may return null; every other method must return a value.
 */
@Keep
interface IApkInfo {
    /**
     * 获取包名
     * @return packageName
     */
    fun packageName(): String

    /**
     * 获取系统版本
     * @return versionCode
     */
    fun versionCode(): Int

    /**
     * 获取系统版本号
     * @return androidVersion
     */
    fun androidVersion(): Int

    /**
     * 获取机型
     * @return model
     */
    fun model(): String

    /**
     * 获取品牌
     * @return brand
     */
    fun brand(): String

    /**
     * 获取app版本 ，例如"5.0.1"
     * @return appVersion
     */
    fun appVersion(): String?

    /**
     * 获取rom名称，例如"ColorOS5.2"
     * @return romVersion
     */
    fun romVersion(): String?
}
