/*
 * Device and client details sent as the body of the home banner and tips requests.
 */
package com.heytap.familyguard.home.net.request

import androidx.annotation.Keep

@Keep
data class HomeBannerAndTipsRequest (
    val brand: String, //品牌
    val model: String,  //型号
    val colorOSVersion: String,  //系统版本
    val clientVersionCode: String, //客户端app版本
    val ouId: String //手机识别标识码
)
