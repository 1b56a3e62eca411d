// Stand-in for the system open-id helper: device identifiers made once, at random, and kept in
// the app's preferences (no system identifier is read).
package openidsdk

import android.content.Context
import java.util.UUID

object OpenIdSdk {
    private const val PREFS = "open_id_stand_in"

    private fun id(context: Context, key: String): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val value = UUID.randomUUID().toString().replace("-", "").uppercase()
        prefs.edit().putString(key, value).apply()
        return value
    }

    @JvmStatic
    fun init(context: Context) {
        id(context, "vaid")
        id(context, "ouid")
    }

    /** The vendor app id. */
    @JvmStatic
    fun getVaid(context: Context): String = id(context, "vaid")

    /** The open user id. */
    @JvmStatic
    fun getOuid(context: Context): String = id(context, "ouid")
}
