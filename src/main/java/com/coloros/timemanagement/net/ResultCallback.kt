package com.coloros.timemanagement.net

/**
 * 接口回调
 *
 * @param T 泛型
 */
interface ResultCallback<T> {
    /**
     * 请求成功
     *
     * @param result 返回体
     */
    suspend fun onSuccess(result: T)

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     * @param errorMsg 错误消息
     * @param result 返回体
     */
    suspend fun onFailed(errorCode: Int, errorMsg: String, result: T?)
}
