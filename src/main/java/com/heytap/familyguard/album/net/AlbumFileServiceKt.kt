@file:JvmName("AlbumFileServiceKt")

package com.heytap.familyguard.album.net

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.toMediaTypeOrOctetStream
import java.nio.charset.Charset
import kotlinx.coroutines.delay
import retrofit2.Response

internal val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrOctetStream()

internal val UTF_8 = Charset.forName("UTF-8")


/**
 * Non-2xx responses, including the 599 above, become a response with null data and the HTTP code
 * and message. Null is returned only for a 2xx with no body.
 */
fun <T> Response<BaseFileResponse<T>>.toBaseFileResponse(): BaseFileResponse<T>? {
    val baseResponse = if (isSuccessful) {
        body()
    } else {
        BaseFileResponse<T>(null, code(), message())
    }
    if (!baseResponse.isSuccess()) {
        OppoLog.i(
            "FailAlbumResponse",
            "fail: code=${baseResponse?.code} msg=${baseResponse?.errmsg}"
        )
    }
    return baseResponse
}


fun <RESULT> BaseFileResponse<RESULT>?.isSuccess(): Boolean {
    return this?.code == BaseFileResponse.CODE_SUCCESS
}

// Calls block up to maxTimes, waiting a second between tries, until predicate accepts a non-null result.
suspend fun <RESULT> tryCallMaxTimes(
    maxTimes: Int,
    block: suspend () -> RESULT?,
    predicate: ((RESULT?) -> Boolean)? = null
): RESULT? {
    var time = 0
    // With maxTimes of 0 or less, block is never called and null is returned.
    if (time >= maxTimes) {
        return null
    }

    var result = block()

    // Without a predicate, any non-null result is accepted. For example, maxTimes = 3 with only null
    // results gives three calls and three one-second waits, then null.
    while (!(result != null && (predicate == null || predicate.invoke(result)))) {
        time++
        delay(1000)
        if (time >= maxTimes) {
            return null
        }
        result = block()
    }
    return result
}
