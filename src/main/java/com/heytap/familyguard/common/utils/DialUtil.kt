/*
 * Starts the phone app for a number: goToCall uses ACTION_CALL to place the call directly, and
 * goToDial uses ACTION_DIAL to open the dialer with the number filled in. Both add
 * FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can start them, do nothing when context is
 * null, and catch and log only ActivityNotFoundException.
 */
package com.heytap.familyguard.common.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.heytap.familyguard.common.log.OppoLog

object DialUtil {
    /**
     * ACTION_CALL needs the CALL_PHONE permission, and the lint check for it is suppressed here.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun goToCall(context: Context?, phone: String?) {
        try {
            val intent = Intent(Intent.ACTION_CALL)
            val data = Uri.parse("tel:$phone")
            intent.setData(data)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e("DialogUtil", "goToCall exception: $e")
        }
    }

    @JvmStatic
    fun goToDial(context: Context?, phone: String?) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            intent.setData(data)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e("DialogUtil", "goToDial exception: $e")
        }
    }
}
