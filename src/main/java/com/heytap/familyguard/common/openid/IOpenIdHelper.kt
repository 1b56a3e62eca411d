/*
 * Base for Context-holding helpers that fetch three kinds of open identifier, each delivered
 * through a callback instead of being returned.
 */
package com.heytap.familyguard.common.openid

import android.content.Context

abstract class IOpenIdHelper(var context: Context) {
    interface IOnOpenIdCallback {
        fun onOpenIdCallback(openId: String)
    }

    abstract fun init()
    abstract fun getOaid(callback: IOnOpenIdCallback)
    abstract fun getOuid(callback: IOnOpenIdCallback)
    abstract fun getVaid(callback: IOnOpenIdCallback)

}
