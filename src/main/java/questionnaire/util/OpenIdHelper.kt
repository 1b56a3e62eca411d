/*
 * Fetches the device OUID string. It initializes IdentifierSdk and prepares a reflective fallback
 * on a platform provider class. It then reads the id from the SDK when the SDK reports support,
 * otherwise through the reflected getOUID method. The SDK is cleared before returning on every
 * path, and the result stays null when neither route yields a value.
 */
package questionnaire.util

import android.content.Context
import questionnaire.QuestionnaireLog
import stdid.IdentifierSdk

fun getOpenId(appContext: Context): String? {
    val TAG = "IdentifierManager"
    var ouid: String? = null
    QuestionnaireLog.debug(TAG, "initSdk")
    IdentifierSdk.init(appContext)
    QuestionnaireLog.debug(TAG, "initInvokeMethod")
    try {
        // Any exception here leaves ProviderHolder with whatever an earlier call stored, since
        // fields are assigned one by one.
        ProviderHolder.providerClass = Class.forName("com.android.id.impl.IdProviderImpl")
        ProviderHolder.provider = ProviderHolder.providerClass!!.newInstance()
        ProviderHolder.providerClass?.getMethod("getVAID", Context::class.java)
        ProviderHolder.ouidMethod =
            ProviderHolder.providerClass?.getMethod("getOUID", Context::class.java)
    } catch (ex: Exception) {
        QuestionnaireLog.error(TAG, "initInvokeMethod error: " + ex.message)
    }
    if (IdentifierSdk.isSupported()) {
        ouid = IdentifierSdk.getOUID(appContext)
    } else {
        val method = ProviderHolder.ouidMethod
        val provider = ProviderHolder.provider
        if (provider != null && method != null) {
            try {
                val invoke = method.invoke(provider, appContext)
                if (invoke != null) {
                    // A non-String return throws ClassCastException, which the catch below logs
                    // while ouid stays null.
                    ouid = invoke as String
                }
            } catch (ex: Exception) {
                QuestionnaireLog.error(TAG, "invokeMethod error: " + ex.message)
            }
        } else {
            QuestionnaireLog.warn(
                TAG,
                "invokeMethod -> IdProviderImpl =  ${ProviderHolder.provider} or " + "method = $method is null!!"
            )
        }
    }
    QuestionnaireLog.debug(TAG, "clearSdk")
    IdentifierSdk.clear(appContext)
    QuestionnaireLog.debug("OpenIdUtil", "getOUIDFromStdId:" + ouid)
    return ouid
}

/**
 * The reflective id provider and its OUID method, found on each getOpenId call.
 */
private object ProviderHolder {
    /**
     * Shared across calls and overwritten by each successful reflection pass in getOpenId.
     */
    var providerClass: Class<*>? = null
    var provider: Any? = null
    var ouidMethod: java.lang.reflect.Method? = null
}
