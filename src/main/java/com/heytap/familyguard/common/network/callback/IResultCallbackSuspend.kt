package com.heytap.familyguard.common.network.callback

/**
 * 挂起请求结果回调
 */
interface IResultCallbackSuspend<T> {
    /**
     * 请求成功
     * @param data 返回的数据
     * @param isLocalCache 是否是本地数据
     */
    suspend fun onSuccess(data: T, isLocalCache: Boolean? = null)

    /**
     * 请求失败回调
     * @param code 错误码
     * @param message 错误信息
     */
    suspend fun onFailed(code: Int, message: String)
}
