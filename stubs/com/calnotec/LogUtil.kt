// Stand-in for the account SDK's environment checks: whether the device's account app serves the
// account client (its package is installed).
package com.calnotec

import android.content.Context

object LogUtil {
    /** The package of the account app that serves the account client; not present here. */
    const val ACCOUNT_APP_PACKAGE = "account.app"

    class Checker internal constructor() {
        fun isAccountClientAvailable(context: Context): Boolean =
            OpsAccountChecker.isInstalled(context, ACCOUNT_APP_PACKAGE)
    }

    @JvmField
    val checker = Checker()
}
