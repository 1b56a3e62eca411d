// Stand-in for the system identifier SDK: answers with the same device ids as the open-id
// stand-in (da.a_2), once initialised.
package stdid

import android.content.Context

object IdentifierSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        da.a_2.h(context)
        initialized = true
    }

    @JvmStatic
    fun isSupported(): Boolean = initialized

    /** The open user id; null before [init]. */
    @JvmStatic
    fun getOUID(context: Context): String? = if (initialized) da.a_2.e(context) else null

    @JvmStatic
    fun clear(context: Context) {
        initialized = false
    }
}
