// Stand-in for the web bridge SDK: answers a page call with success (and data) or failure.
package com.heytap.webpro.jsapi

import org.json.JSONObject

object JsApiResponse {
    const val CODE_SUCCESS = 0
    const val CODE_FAILED = -1

    @JvmStatic
    @JvmOverloads
    fun invokeSuccess(callback: IJsApiCallback, data: JSONObject = JSONObject()) {
        callback.invoke(JSONObject().put("code", CODE_SUCCESS).put("msg", "success").put("data", data))
    }

    @JvmStatic
    fun invokeFailed(callback: IJsApiCallback, message: String) {
        callback.invoke(JSONObject().put("code", CODE_FAILED).put("msg", message))
    }
}
