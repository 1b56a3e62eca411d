// Stand-in for the account SDK's helper: the version of the device's account app (there is none
// here, so 0).
package com.heytap.usercenter.accountsdk.helper

import android.content.Context

object AccountHelper {
    @JvmStatic
    fun getUserCenterVersionCode(context: Context): Int = 0
}
