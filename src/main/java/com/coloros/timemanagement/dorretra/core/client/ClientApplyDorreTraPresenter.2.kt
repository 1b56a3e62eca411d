package com.coloros.timemanagement.dorretra.core.client

import android.content.Context
import model.PhoneLimitSetting
import com.heytap.familyguard.common.log.OppoLog

class ClientApplyDorreTraPresenter {
    /**
     * Inner so it can reach the presenter's private handlers; it keeps the request's context, json
     * and metaData so the reply can be matched to what was sent.
     */
    inner class AddSettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(data: PhoneLimitSetting?){
            // A null response body gives a null settingId, which is passed on rather than treated
            // as a failure.
            val settingId = data?.settingId
            handleAddSetting(context, settingId, json, metaData)
        }
    }

    inner class AddSettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: PhoneLimitSetting?){
            OppoLog.d(TAG, "updateDorreTraSetting businessFailure $responseCode $responseDesc")
            // The server's responseCode is passed on here, unlike the transport failure paths,
            // where it is only logged. The data payload is ignored.
            handleBusinessFailure(context, responseCode, json, metaData, 25)
        }
    }

    inner class AddSettingNullResponse(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(){
            OppoLog.d(TAG, "updateDorreTraSetting response is null")
            handleFailure(context, json, metaData, 25)
        }
    }

    /**
     * Not suspend, unlike the success and business-failure handlers, so it can be called outside a
     * coroutine.
     */
    inner class AddSettingFailure(val context: Context, val json:String, val metaData:String){
        operator fun invoke(responseCode: Int, responseDesc: String?){
            OppoLog.d(TAG, "updateDorreTraSetting failure responseCode $responseCode $responseDesc")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class AddSettingError(val context: Context, val json:String, val metaData:String){
        /**
         * Only the message is logged and the stack trace is dropped. The exception then takes the
         * same path as a transport failure.
         */
        operator fun invoke(it: Exception){
            OppoLog.d(TAG, "updateDorreTraSetting: ${it.message}")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class DeleteSettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(data: String?){
            val settingId = data
            handleDeleteSetting(context, settingId, json, metaData)
        }
    }

    inner class DeleteSettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: String?){
            OppoLog.d(TAG, "deleteDorreTraSetting businessFailure $responseCode $responseDesc")
            // Delete uses the same ackOp, 25, as add. Only the delay handlers use 26.
            handleBusinessFailure(context, responseCode, json, metaData, 25)
        }
    }

    inner class DeleteSettingNullResponse(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(){
            OppoLog.d(TAG, "deleteDorreTraSetting response is null")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class DelaySettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(data: String?){
            val settingId = data
            handleDelaySetting(context, settingId, json, metaData)
        }
    }

    inner class DelaySettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: String?){
            OppoLog.d(TAG, "delayDorreTraSetting businessFailure $responseCode $responseDesc")
            handleBusinessFailure(context, responseCode, json, metaData, 26)
        }
    }

    inner class DelaySettingNullResponse(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(){
            OppoLog.d(TAG, "delayDorreTraSetting response is null")
            handleFailure(context, json, metaData, 26)
        }
    }

    inner class DelaySettingFailure(val context: Context, val json:String, val metaData:String){
        operator fun invoke(responseCode: Int, responseDesc: String?){
            OppoLog.d(TAG, "delayDorreTraSetting failure responseCode $responseCode $responseDesc")
            handleFailure(context, json, metaData, 26)
        }
    }

    inner class DelaySettingError(val context: Context, val json:String, val metaData:String){
        operator fun invoke(it: Exception){
            OppoLog.d(TAG, "delayDorreTraSetting: ${it.message}")
            handleFailure(context, json, metaData, 26)
        }
    }

    private fun handleAddSetting(context: Context, settingId: String?, json: String, metaData: String){

    }

    private fun handleDelaySetting(context: Context, settingId: String?, json: String, metaData: String){

    }

    private fun handleDeleteSetting(context: Context, settingId: String?, json: String, metaData: String){

    }

    /**
     * Public, unlike the other handlers, so code outside the inner classes can call it.
     */
    fun handleBusinessFailure(context: Context, responseCode: Int, json: String, metaData: String, ackOp: Int){

    }

    private fun handleFailure(context: Context, json: String, metaData: String, ackOp: Int){

    }

    companion object {
        private const val TAG = "ClientApplyDorreTraPresenter"
    }
}
