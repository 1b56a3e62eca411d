package cloudconfig

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps the last settings downloaded from the server, so they are there on the next start.
 */
object CloudConfigStore {

    private const val PREFS = "sharescreen_cloud_config"
    private const val KEY = "config"

    fun save(context: Context, config: CloudConfig) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(config)).apply()
    }
}
