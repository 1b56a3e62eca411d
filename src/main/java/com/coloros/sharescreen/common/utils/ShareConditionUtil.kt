package com.coloros.sharescreen.common.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Checks made before a share request is sent.
 */
object ShareConditionUtil {

    /** Sharing is allowed where the module's share flag (a per-configuration resource) is on. */
    fun isShareAllowed(context: Context): Boolean = ShareFlagUtil.isFlagSet()

    /** On a metered network (mobile data) the user confirms first: a share streams the screen. */
    fun needShareConfirm(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.isActiveNetworkMetered
    }
}
