// Stand-in for the system identifier SDK: answers with the same device ids as the open-id
// stand-in (OpenIdSdk), once initialised.
package stdid

import android.content.Context
import openidsdk.OpenIdSdk

object IdentifierSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        OpenIdSdk.init(context)
        initialized = true
    }

    @JvmStatic
    fun isSupported(): Boolean = initialized

    /** The open user id; null before [init]. */
    @JvmStatic
    fun getOUID(context: Context): String? = if (initialized) OpenIdSdk.getOuid(context) else null

    @JvmStatic
    fun clear(context: Context) {
        initialized = false
    }
}
