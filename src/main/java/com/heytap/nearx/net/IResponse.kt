package com.heytap.nearx.net

/**
 * A response to an IRequest. The body and its length are read through the suppliers, so a
 * handler may buffer them or read them lazily.
 */
class IResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    private val bodyFunction: () -> ByteArray?,
    private val contentLengthFunction: () -> Long?,
    val configs: Map<String, Any?>
) {
    val body: ByteArray? get() = bodyFunction()

    val contentLength: Long get() = contentLengthFunction() ?: 0L

    val isSuccess: Boolean get() = code in 200..299
}
