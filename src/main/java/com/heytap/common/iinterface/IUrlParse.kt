package com.heytap.common.iinterface

import com.heytap.common.bean.UrlInfo
import androidx.annotation.Keep

/**
 * @Description 一个提供解析URL的接口
 */
@Keep
interface IUrlParse {

    /**
     * 解析URL,返回URL的数据结构信息
     */
    fun parse(url: String): UrlInfo?


    /**
     * 是否是IPV4、IPV6地址
     */
    fun verifyAsIpAddress(address: String?): Boolean
}
