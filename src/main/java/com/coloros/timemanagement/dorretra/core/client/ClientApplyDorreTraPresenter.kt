package com.coloros.timemanagement.dorretra.core.client

import android.content.Context
import com.google.gson.Gson
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each handle method starts a fresh CoroutineScope on Dispatchers.IO and returns at once. Nothing
 * keeps the Job, so the work cannot be cancelled and is not tied to the caller's lifecycle.
 */
class ClientApplyDorreTraPresenter {

    /**
     * Only the add path takes a version. The other four paths pass just the JSON and metadata
     * through.
     */
    fun handleAddDorreTraSetting(context: Context, version: Int, json: String, originMetaJson: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleAddDorreTraSetting(context, version, json, originMetaJson)
        }
    }

    fun handleUpdateDorreTraSetting(context: Context, json: String, originMetaJson: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleUpdateDorreTraSetting(context, json, originMetaJson)
        }
    }

    fun handleDeleteDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleDeleteDorreTraSetting(context, json, metaData)
        }
    }

    fun handleDelayPhoneDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleDelayDorreTraSetting(context, json, metaData)
        }
    }

    fun handleSyncDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleSyncDorreTraSetting(context, json, metaData)
        }
    }

    // Supplies the lazily created Gson instance
    object GsonFactory : () -> Gson {
        /**
         * Each call builds a new Gson rather than reusing one.
         */
        override fun invoke(): Gson {
            return Gson()
        }
    }

    // Called when the server rejects the update request
    inner class UpdateDorreTraBusinessFailureHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (Int, String, String) -> Unit {

        override fun invoke(responseCode: Int, message: String, originJson: String) {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting businessFailure $responseCode $message")
            // Business failures are routed to handleBusinessFailure with the server's
            // responseCode. The originJson argument is logged nowhere and not passed on.
            handleBusinessFailure(context, responseCode, json, originMetaJson, 25)
        }
    }

    // Called when the update request returns no response
    inner class UpdateDorreTraNullResponseHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : () -> Unit {
        override fun invoke() {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting response is null")
            // The null-response, failure and exception paths all end in handleUpdateFailure with
            // the same 25. Only the log line tells them apart.
            handleUpdateFailure(context, json, originMetaJson, 25)
        }
    }

    // Called when the update request fails with a response code
    inner class UpdateDorreTraFailureHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (Int, String?) -> Unit {
        override fun invoke(responseCode: Int, message: String?) {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting failure responseCode $responseCode $message")
            handleUpdateFailure(context, json, originMetaJson, 25)
        }
    }

    // Called with the response json when the update request succeeds
    inner class UpdateDorreTraSuccessHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (String) -> Unit {
        override fun invoke(it: String) {
            // The server's response JSON is passed together with the request JSON and the original
            // metadata.
            handleUpdateSuccess(context, it, json, originMetaJson)
        }
    }

    // Called when the update request throws
    inner class UpdateDorreTraExceptionHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String
    ) : (Exception) -> Unit {
        override fun invoke(it: Exception) {
            // it.message can be null, in which case the log shows "null".
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting: ${it.message}")
            handleUpdateFailure(context, json, originMetaJson, 25)
        }

    }

}
