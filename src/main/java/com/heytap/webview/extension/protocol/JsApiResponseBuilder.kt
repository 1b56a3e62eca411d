/*
 * Assembles a JS API reply as a JSONObject. Code and msg sit at the top level, while addResult
 * entries go into a nested "data" object. Get a builder from newBuilder, chain the setters, then
 * call build.
 */
package com.heytap.webview.extension.protocol

import org.json.JSONObject

class JsApiResponseBuilder private constructor() {

    /**
     * 返回结果的JSONObject
     */
    private val jsonObject: JSONObject = JSONObject()
    /**
     * 包含额外参数的JSONObject
     */
    private val resultObject: JSONObject = JSONObject()

    init {
        // The nested object is linked by reference here, so results added later still appear under
        // "data".
        jsonObject.put("data", resultObject)
    }

    /**
     *设置返回消息，比如："success!"、"illegal argument!"
     */
    fun setMessage(msg: String): JsApiResponseBuilder {
        jsonObject.put("msg", msg)
        return this
    }

    /**
     * 设置返回码
     */
    fun setCode(code: Int): JsApiResponseBuilder {
        jsonObject.put("code", code)
        return this
    }

    /**
     * 添加参数
     */
    fun addResult(name: String, any: Any): JsApiResponseBuilder {
        // Reusing a name overwrites the earlier value.
        resultObject.put(name, any)
        return this
    }

    /**
     * 构建返回值
     */
    fun build(): Any = jsonObject


    companion object {
        /**
         * 获取一个返回值构造器
         */
        @JvmStatic
        fun newBuilder(): JsApiResponseBuilder = JsApiResponseBuilder()
    }
}
