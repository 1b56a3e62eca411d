/*
 * Calls methods on the content provider at DataBaseConfigs.AUTHORITY_URI by packing each request
 * into a Bundle. Each call acquires a fresh client and closes it afterward, and any failure is
 * logged and reaches the caller as a null Bundle.
 */
package com.coloros.timemanagement.data

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.module.appusage.DataBaseConfigs

object WellBeingProviderClient {
    private fun getContentProviderClient(context: Context, uri: Uri?): ContentProviderClient? {
        var client: ContentProviderClient? = null
        val contentResolver = context.contentResolver
        try {
            // A null uri makes the !! throw, and the generic catch turns that into a null client.
            client = contentResolver.acquireUnstableContentProviderClient(uri!!)
        } catch (e: SecurityException) {
            OppoLog.e("WellBeingProvider", "getContentProviderClient failed! exception: $e")
        } catch (e: Exception) {
            OppoLog.e("WellBeingProvider", "getContentProviderClient failed! exception: $e")
        }
        return client
    }

    @JvmStatic
    fun callWellBeingProvider(context: Context, method: String, arg: String?, extra: String?, requestScene: Int? = null): Bundle? {
        OppoLog.d("callWellBeingProvider method:$method $extra $arg")
        val client = getContentProviderClient(context, DataBaseConfigs.AUTHORITY_URI)
        var bundle: Bundle? = null
        client?.let {
            try {
                val extraArg = Bundle()
                requestScene?.let { scene ->
                    extraArg.putInt("request_scene", scene)
                }
                extraArg.putCharSequence("request_data", arg)
                extraArg.putCharSequence("request_meta_data", extra)
                // The request travels in the request_data, request_meta_data and optional
                // request_scene keys, and the arg string is left empty.
                bundle = client.call(method, "", extraArg)
            } catch (e: Exception) {
                OppoLog.e("callWellBeingProvider: $method, ${e.message}")
            } finally {
                // In finally so the client is released whether the call returns or throws.
                client.close()
            }
        }
        return bundle
    }
}
