package ui.window

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Builds the user agent of the account web pages: the web view's own agent followed by
 * " tag/{...}" with what the page needs to know about the app and the device.
 */
class UserAgentHelper private constructor() {

    companion object {
        @JvmField
        val INSTANCE = UserAgentHelper()
    }

    fun createBuilder(userAgent: String?, context: Context, tag: String, isOpenSdk: Boolean, brand: String?): Builder =
        Builder(userAgent ?: "", tag)
            .append("package", context.packageName)
            .append("isOpenSdk", if (isOpenSdk) "1" else "0")
            .append("brand", brand)
            .append("model", Build.MODEL)
            .append("osVersion", Build.VERSION.RELEASE)

    class Builder(private val userAgent: String, private val tag: String) {
        private val params = JSONObject()
        private val business = ArrayList<String>()

        fun append(key: String, value: String?): Builder {
            params.put(key, value ?: "")
            return this
        }

        fun appendBusiness(name: String): Builder {
            business.add(name)
            return this
        }

        fun buildString(): String {
            if (business.isNotEmpty()) params.put("business", business.joinToString(","))
            return "$userAgent $tag/$params".trim()
        }
    }
}
