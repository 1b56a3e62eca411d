package app.common.result

/**
 * 自定义一个Result类
 *
 */
sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()
    /**
     * Nothing lets Failure stand in for any Result2<T>. throwable may be null, so a cause is not
     * guaranteed.
     */
    data class Failure(val throwable: Throwable?) : Result2<Nothing>()
}
