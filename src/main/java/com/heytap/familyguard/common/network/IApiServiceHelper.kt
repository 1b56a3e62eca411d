package com.heytap.familyguard.common.network

import com.heytap.familyguard.common.bean.network.BaseResponse

/**
 * Supplies app-specific values to the shared network layer. The response block is also called,
 * with null, for answers that are not a BaseResponse.
 */
interface IApiServiceHelper {
    fun getClientVersionName(): String

    fun responseBodyConverterBlock(response: BaseResponse<*>?)

    fun getUserToken(): String

    fun saveUserToken(token: String)

    fun getTokenDeviceId(): String

    fun setTokenDeviceId(token: String)

    fun getVaidString(force: Boolean): String
}
