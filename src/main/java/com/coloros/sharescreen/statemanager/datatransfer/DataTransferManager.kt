/*
 * Converts between JSON strings exchanged with the other side and BaseTransferData objects.
 * parseRemoteData reads an envelope whose "data_transfer_type" field picks one of nine data
 * classes and whose "data" field Gson deserializes into that class. It then passes the result to
 * an optional callback, and every failure ends in null. formatTransferData goes the other way,
 * wrapping an object in FormattedTransferData so the output carries the same two field names plus
 * isRemote. One shared instance comes from InstanceHolder.
 */
package com.coloros.sharescreen.statemanager.datatransfer

import androidx.annotation.VisibleForTesting
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.AllowControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.KeyClick
import com.coloros.sharescreen.statemanager.datatransfer.dataType.OperateTraceData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ReplyData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.RequestControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ResolutionData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ScreenLockData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SupportFunctionData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SwitchRoleData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * To manager get data transfer
 */
open class DataTransferManager @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) constructor() {
    companion object {
        private val instance = InstanceHolder.getManager()

        fun getInstance(): DataTransferManager {
            return instance
        }
    }

    /**
     * The callback function when receive datatransfer data
     */
    interface TransferCallback {
        /**
         * Receive datatransfer data
         * @param dataObj object parsed from the received data
         */
        fun onDataReceived(dataObj: BaseTransferData)
    }

    /**
     * The parse datatransfer from string to object
     * @param remoteData json string received from the other side
     * @param callback called with the parsed object
     * @return BaseTransferData or null
     */
    fun parseRemoteData(remoteData: String, callback: TransferCallback?): BaseTransferData? {
        try {
            val parser = JsonParser()
            // Malformed JSON throws here and ends in the catch below, which returns null.
            val contentObj = parser.parse(remoteData)
            if (!contentObj.isJsonObject) {
                LogUtil.warn("DataTransferManager", "receive data, wrong format!")
                return null
            }
            val jsonObj = contentObj.asJsonObject
            val dataTransferType = jsonObj.get("data_transfer_type")
            // A missing type field becomes -1, which isValidType rejects; a non-numeric value
            // throws and also yields null.
            val dataType = dataTransferType?.asInt ?: -1
            LogUtil.debug("DataTransferManager", "receive data, type:$dataType")

            // Type 10 passes this check but has no branch in the when below, so it ends as a null
            // object with a warning.
            if (!isValidType(dataType)) {
                LogUtil.warn("DataTransferManager", "receive data, valid type!")
                return null
            }
            val data = if (!contentObj.isJsonObject) null else contentObj.asJsonObject.get("data")
            // A missing "data" field gives null and stops at the blank check. An explicit JSON
            // null gives the text "null", which passes that check; Gson then returns null, so the
            // "null data obj" warning is logged.
            val dataStr = data?.toString()
            LogUtil.verbose("DataTransferManager", "receive data, data:$dataStr")

            val gson = Gson()
            if (dataStr.isNullOrBlank()) {
                LogUtil.warn("DataTransferManager", "empty data! type:$dataType")
                return null
            }
            // Type numbers must match the senders' numbers; for example, SendDataImpl sends
            // replies as type 9, which maps to ReplyData here.
            val dataObject = when (dataType) {
                1 -> gson.fromJson(dataStr, KeyClick::class.java)
                2 -> gson.fromJson(dataStr, AllowControlData::class.java)
                3 -> gson.fromJson(dataStr, ScreenLockData::class.java)
                4 -> gson.fromJson(dataStr, OperateTraceData::class.java)
                5 -> gson.fromJson(dataStr, SupportFunctionData::class.java)
                6 -> gson.fromJson(dataStr, SwitchRoleData::class.java)
                7 -> gson.fromJson(dataStr, RequestControlData::class.java)
                8 -> gson.fromJson(dataStr, ResolutionData::class.java)
                9 -> gson.fromJson(dataStr, ReplyData::class.java)
                else -> null
            }
            if (dataObject != null) {
                // The callback runs synchronously, and only for non-null objects. An exception it
                // throws is caught below, so the method returns null even though the callback has
                // run.
                callback?.onDataReceived(dataObject)
            } else {
                LogUtil.warn("DataTransferManager", "null data obj, type:$dataType")
            }
            return dataObject
        } catch (e: Exception) {
            LogUtil.verbose("DataTransferManager", "parser remote data error:$e")
        }
        return null
    }

    /**
     * Formats transfer data into a json string
     * @param dataType type of the sent data
     * @param dataObj data to send
     * @param error if not null, formatting fails and null is returned
     * @return String or Null
     */
    open fun formatTransferData(dataType: Int, dataObj: BaseTransferData, error: Exception? = null): String? {
        // Passing error forces the failure path: it is thrown, logged and turned into null, the
        // same result as a Gson failure.
        return try {
            if (error != null) {
                throw error
            }
            val dataTransfer = FormattedTransferData(dataType, dataObj)
            // Gson reads the private fields of FormattedTransferData by reflection, using the
            // SerializedName keys and the plain name isRemote.
            Gson().toJson(dataTransfer)
        } catch (e: Exception) {
            LogUtil.warn("DataTransferManager", "formatTransferData exception:$e")
            null
        }
    }

    private object InstanceHolder {
        private val manager = DataTransferManager()
        fun getManager(): DataTransferManager {
            return manager
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isValidType(dataType: Int): Boolean {
        // Accepts 1 to 10 inclusive; for example, 0 and 11 are rejected, while 10 is accepted.
        return 1 <= dataType && dataType <= 10
    }

    /**
     * Format for datatransfer data.
     * <p>
     * dataTransferType int, datatransfer type
     * data T, transfer data obj.
     * isRemote String, always "false" here.
     * </p>
     */
    class FormattedTransferData<T : BaseTransferData>(
            @field:SerializedName("data_transfer_type")
            private var dataTransferType: Int,

            @field:SerializedName("data")
            private var data: T
    ) {
        /**
         * Never changed, so every formatted message carries isRemote as the string "false";
         * toString leaves it out.
         */
        private var isRemote = "false"
        override fun toString(): String {
            return "transferData:[data_transfer_type:$dataTransferType, data:$data]"
        }
    }
}
