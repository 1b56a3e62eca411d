// Stand-in for the web bridge SDK: the arguments a page passed to a call.
package com.heytap.webpro.jsapi

import org.json.JSONObject

class JsApiObject(private val arguments: JSONObject) {
    fun asObject(): JSONObject = arguments

    override fun toString(): String = arguments.toString()
}
