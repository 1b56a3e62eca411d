/*
 * Defines fixed result codes for JS API calls. Each one renders as a JSON object with "code" and
 * "msg" keys, and toString returns that JSON text.
 */
package com.heytap.webview.extension.protocol

import org.json.JSONException
import org.json.JSONObject

enum class JsApiResponse(
    private var mCode: Int,
    private val mMessage: String
) {
    SUCCESS(0, "success!"),
    UNSUPPORTED_OPERATION(1, "unsupported operation!"),
    ILLEGAL_ARGUMENT(2, "illegal argument!"),
    PERMISSION_DENIED(3, "permission denied!");

    /**
     * Builds a fresh JSONObject on every call. A JSONException from put is swallowed, leaving the
     * object partly filled.
     */
    fun toJSONObject(): Any = JSONObject().also {
        try {
            it.put("code", mCode)
            it.put("msg", mMessage)
        } catch (e: JSONException) {
            // Ignored.
        }
    }

    fun code(): Int = mCode

    fun message(): String = mMessage

    override fun toString(): String = toJSONObject().toString()

}
