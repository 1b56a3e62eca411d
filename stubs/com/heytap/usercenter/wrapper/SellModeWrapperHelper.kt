// Stand-in for the account SDK's demo-device (sell mode) helper: there is no demo account service
// here, so registering is only logged.
package com.heytap.usercenter.wrapper

import android.content.Context
import android.util.Log

object SellModeWrapperHelper {
    @JvmStatic
    fun register(context: Context) {
        Log.i("SellModeWrapperHelper", "register ${context.packageName}")
    }
}
