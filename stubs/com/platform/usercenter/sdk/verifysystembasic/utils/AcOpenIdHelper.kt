// Stand-in for the account SDK's open-id helper: a device id made once, at random, and kept in the
// app's preferences (no system identifier is read).
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import java.util.UUID

class AcOpenIdHelper private constructor(private val context: Context) {

    fun getDuid(): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_DUID, null)?.let { return it }
        val duid = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_DUID, duid).apply()
        return duid
    }

    companion object {
        private const val PREFS = "ac_open_id_stand_in"
        private const val KEY_DUID = "duid"

        @JvmStatic
        fun getInstance(context: Context) = AcOpenIdHelper(context.applicationContext)
    }
}
