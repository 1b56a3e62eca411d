package com.heytap.familyguard.common.network

import com.heytap.familyguard.common.bean.network.BaseResponse

/**
 * Supplies app-specific values to the shared network layer; getVaidString may return null.
 */
interface IApiServiceHelper {
    val clientVersionName: String

    fun responseBodyConverterBlock(response: BaseResponse<*>)

    val userToken: String

    fun saveUserToken(token: String)

    var tokenDeviceId: String

    fun getVaidString(force: Boolean): String?
}
