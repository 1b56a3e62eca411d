package callback

/**
 * 申请结果回调：请求被服务端受理时 onSuccess，否则 onFail 带错误码。
 */
interface ApplyCallback {

    fun onSuccess()

    fun onFail(errorCode: Int)
}
