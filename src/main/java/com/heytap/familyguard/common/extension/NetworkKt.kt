/*
 * Turns Retrofit responses wrapping BaseResponse into callbacks or BaseResponse values, and adds
 * logging, error toasts and a retry loop. request dispatches each outcome to one handler.
 * toBaseResponse and toResponse instead build a BaseResponse from the HTTP status when the call
 * failed, so failed calls are read through the same type.
 */
package com.heytap.familyguard.common.extension

import android.widget.Toast
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * An HTTP failure goes to onHttpFailure and stops. A successful body goes to onSuccess and an
 * unsuccessful one to onBizFailure; onEmpty runs for a null body or when the matching handler is
 * null. Exceptions from any step or handler go to onException and are swallowed when it is null.
 */
suspend fun <T> Response<BaseResponse<T>>.request(onSuccess: (suspend (T?) -> Unit)? = null,
                                                  onBizFailure: (suspend (code: Int, message: String?, data: T?) -> Unit)? = null,
                                                  onEmpty: (suspend () -> Unit)? = null,
                                                  onHttpFailure: ((code: Int, message: String) -> Unit)? = null,
                                                  onException: ((e: Exception) -> Unit)? = null) {
    try {
        if (!isSuccessful) {
            onHttpFailure?.invoke(code(), message())
            return
        }
        val body = body()
        if (body != null) {
            val handled = if (body.isSuccessful()) {
                onSuccess?.invoke(body.getData())
            } else {
                onBizFailure?.invoke(body.getCode(), body.getMessage(), body.getData())
            }
            if (handled != null) {
                return
            }
        }
        // reached for an empty body or when no handler was given for it
        onEmpty?.invoke()

    } catch (e: Exception) {
        onException?.invoke(e)
    }
}

/**
 * On success this returns body() as is, possibly null; otherwise it builds a response from the
 * HTTP code and message. logFailResponse logs either result when it is null or unsuccessful.
 */
fun <T> Response<BaseResponse<T>>.toBaseResponse(): BaseResponse<T>? {
    return if (isSuccessful) {
        body()
    } else {
        val baseResp: BaseResponse<T> = BaseResponse()
        baseResp.setCode(code())
        baseResp.setMessage(message())
        baseResp.setData(null)
        baseResp
    }.also {
        logFailResponse(raw().request().url().toString(), it)
    }
}

/**
 * Never returns null: a failed call or a null body becomes a new BaseResponse carrying the HTTP
 * status through setHttpCode.
 */
fun <T> Response<BaseResponse<T>>.toResponse(): BaseResponse<T> {
    return if (isSuccessful) {
        body()
    } else {
        null
    }.run {
        this ?: BaseResponse<T>().apply {
            setHttpCode(code())
            setMessage(message())
            setData(null)
        }
    }
}

fun <T> logFailResponse(request: String, response: BaseResponse<T>?) {
    if (response == null || !response.isSuccessful()) {
        val msg = "$request fail: code=${response?.getCode()} msg=${response?.getMessage()}"
        OppoLog.i("FailResponse", msg)
    }
}

/**
 * Treats 400 through 504 and also 599 as network errors; 505 gives false.
 */
fun <T> Response<T>.isNetWorkError(): Boolean {
    return when (code()) {
        in 400..504, 599 -> true
        else -> false
    }
}

/**
 * Toasts the message unless the response is null or its code equals 6000003.
 */
fun <T> BaseResponse<T>?.toastRawError() {
    if (this != null && this.getCode() != 6000003) {
        Toast.makeText(BaseApplication.context, this.getMessage(), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Returns the data of the first successful response. Each null or failed attempt waits one second,
 * the last one included, so maxCount 3 with every attempt failing gives null after about three
 * seconds. A maxCount of 0 or less returns null at once.
 */
suspend fun <T> tryCallMaxCount(maxCount: Int, block: suspend () -> BaseResponse<T>?): T? {
    for (i in 0 until maxCount) {
        block()?.let {
            if (it.isSuccessful()) {
                return it.getData()
            }
        }
        delay(1000)
    }
    return null
}
