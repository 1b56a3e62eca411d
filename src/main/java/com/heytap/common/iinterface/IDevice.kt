package com.heytap.common.iinterface

import androidx.annotation.Keep

/**
 * getCarrierName never returns null and gives an empty string when unknown; adg, UUID hash, model
 * and brand may be null.
 */
@Keep
interface IDevice {

    /**
     * 获取adgId
     * @return adgId
     */
    fun adg(): String?

    /**
     * 获取运营商的ProviderId， 获取不到则返回 ""
     *
     * 有以下 运营商 36036:中国联通,36023:中国电信,36003:中国移动,46000:中国移动,46020:中国移动,46001:中国联通,46006:中国联通,46003:中国电信
     */
    fun getCarrierName(): String

    /**
     * 是否有网络连接
     * @return connectNet
     */
    fun isConnectNet(): Boolean

    /**
     * 是否挂载可用的外部存储卡
     */
    fun isExternalStorageMediaMounted(): Boolean

    /**
     * 设备UUID值hashCode值
     * @return uuidHashCode
     */
    fun getUUIDHashCode(): String?

    /**
     * 获取机型
     */
    fun model(): String?

    /**
     * 获取品牌
     */
    fun brand(): String?
}
