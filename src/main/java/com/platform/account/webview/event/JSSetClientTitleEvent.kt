package com.platform.account.webview.event

import android.webkit.WebView
import org.json.JSONObject

/** The page's request to change the native title bar: its title and which buttons show. */
class JSSetClientTitleEvent(
    val title: String?,
    val showBack: Boolean,
    val showClose: Boolean,
    val nextText: String?
) {
    companion object {
        /** Null when the page sent no arguments. */
        @JvmStatic
        fun parseJSONObject2Entity(webView: WebView?, json: JSONObject?): JSSetClientTitleEvent? {
            json ?: return null
            return JSSetClientTitleEvent(
                json.optString("title").takeIf { json.has("title") },
                json.optBoolean("showBack", true),
                json.optBoolean("showClose", false),
                json.optString("nextText").takeIf { json.has("nextText") }
            )
        }
    }
}
