// Stand-in for the web bridge SDK: carries the answer of one page call back to the page.
package com.heytap.webpro.jsapi

import org.json.JSONObject

fun interface IJsApiCallback {
    fun invoke(result: JSONObject)
}
