/*
 * Generic callback contract; onSuccess may deliver null data.
 */
package callback

/**
 * 结果回调：成功时返回数据，失败时返回错误码和错误信息。
 */
interface ResultCallback<T> {

    fun onSuccess(t: T?)

    fun onFailed(code: Int, message: String)
}
