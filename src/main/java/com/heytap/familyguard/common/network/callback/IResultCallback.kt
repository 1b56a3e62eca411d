package com.heytap.familyguard.common.network.callback

/**
 * 请求结果回调
 */
interface IResultCallback<T> {
    /**
     * 请求成功
     * @param data 返回的数据
     */
    fun onSuccess(data: T)

    /**
     * 请求失败回调
     * @param code 错误码
     * @param message 错误信息
     */
    fun onFailed(code: Int, message: String)
}
