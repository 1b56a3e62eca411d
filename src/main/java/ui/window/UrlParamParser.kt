package ui.window

import android.net.Uri

object UrlParamParser {
    /**
     * The query parameters of [url] (the first value of each name); empty when it has none or
     * can't be parsed.
     */
    @JvmStatic
    fun parse(url: String): Map<String, String> {
        val params = HashMap<String, String>()
        try {
            val uri = Uri.parse(url)
            if (uri.isHierarchical) {
                for (name in uri.queryParameterNames) {
                    uri.getQueryParameter(name)?.let { params[name] = it }
                }
            }
        } catch (e: Exception) {
            Logger.e("UrlParamParser", e)
        }
        return params
    }
}
