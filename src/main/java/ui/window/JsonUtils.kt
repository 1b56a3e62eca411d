package ui.window

import org.json.JSONObject

/** Reads from JSON that may be absent. */
object JsonUtils {
    /** The string under [key], or "" when the object or the key is missing. */
    @JvmStatic
    fun getJsonString(json: JSONObject?, key: String): String = json?.optString(key, "") ?: ""
}
