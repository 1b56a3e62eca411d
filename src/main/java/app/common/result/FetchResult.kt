package app.common.result

/**
 * 自定义一个Result类
 *
 */
sealed class FetchResult<out T> {
    data class Success<out T>(val value: T) : FetchResult<T>()
    /**
     * Nothing lets Failure stand in for any FetchResult<T>. throwable may be null, so a cause is not
     * guaranteed.
     */
    data class Failure(val throwable: Throwable?) : FetchResult<Nothing>()
}
