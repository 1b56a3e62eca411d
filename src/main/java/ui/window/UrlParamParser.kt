package ui.window

import android.net.Uri

/** The query parameters of a URL (the first value of each name). */
object UrlParamParser {
    @JvmStatic
    fun parse(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return emptyMap()
        }
        if (uri.isOpaque) return emptyMap()
        val result = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            uri.getQueryParameter(name)?.let { result[name] = it }
        }
        return result
    }
}
