/*
 * Plays a repeating vibration pattern until it is cancelled, using the system Vibrator taken from
 * the application context.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.os.Vibrator

import androidx.annotation.VisibleForTesting

import com.heytap.familyguard.common.log.OppoLog

class VibrateUtil(context: Context) {

    companion object {
        const val TAG = "VibrateUtil"
    }

    @VisibleForTesting
    val patter = longArrayOf(0, 500, 1500, 0)
    @VisibleForTesting
    var mVibrator: Vibrator? = null

    init {
        mVibrator = context.applicationContext
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun vibrate() {
        OppoLog.i(TAG, "vibrate")
        mVibrator?.vibrate(patter, 0)
    }

    fun cancelVibrate() {
        if (null != mVibrator) {
            OppoLog.i(TAG, "cancelVibrate")
            mVibrator?.cancel()
        }
    }
}
