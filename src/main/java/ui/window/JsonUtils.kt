package ui.window

import org.json.JSONObject

object JsonUtils {
    /**
     * The string under [key], "" when the object or the key is missing.
     */
    @JvmStatic
    fun getJsonString(json: JSONObject?, key: String): String = json?.optString(key, "") ?: ""
}
