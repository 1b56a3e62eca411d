// Stand-in for the vendor feedback SDK: there is no feedback service here, so opening the
// feedback page only logs the request (after the user's network consent, with the device id set).
package com.customer.feedback.sdk

import android.app.Activity
import android.content.Context
import android.util.Log

class FeedbackHelper private constructor(private val context: Context) {

    fun openFeedbackWithCode(activity: Activity, code: String) {
        if (!networkUserAgree) {
            Log.w(TAG, "feedback $code not opened: no network consent")
            return
        }
        Log.i(TAG, "open feedback code=$code id=$id from ${activity.javaClass.simpleName}")
    }

    companion object {
        private const val TAG = "FeedbackHelper"

        @Volatile
        private var networkUserAgree = false

        @Volatile
        private var id: String? = null

        @Volatile
        private var instance: FeedbackHelper? = null

        @JvmStatic
        fun setNetworkUserAgree(agree: Boolean) {
            networkUserAgree = agree
        }

        @JvmStatic
        fun setId(id: String) {
            this.id = id
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FeedbackHelper? =
            instance ?: FeedbackHelper(context.applicationContext).also { instance = it }
    }
}
