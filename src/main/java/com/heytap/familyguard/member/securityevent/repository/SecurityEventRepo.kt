/*
 * Sends stored security events and event-handling results through SecurityEventApi.api and
 * converts each Retrofit Response with toBaseResponse. After an upload returns code 0, the
 * uploaded rows are deleted from the local database on a background coroutine.
 */
package com.heytap.familyguard.member.securityevent.repository

import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.SecurityVO
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.securityevent.net.SecurityEventApi
import com.heytap.familyguard.member.securityevent.request.UploadCallbackRequest
import com.heytap.familyguard.member.securityevent.request.UploadEventRequest
import com.heytap.familyguard.member.securityevent.response.SecurityEventResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SecurityEventRepo {
    companion object {
        const val TAG = "SecurityEventRepo"
    }
    private val api = SecurityEventApi.api

    /**
     * An empty list returns null with no request; otherwise returns the converted response, which
     * may itself be null.
     */
    suspend fun uploadEvent(event: ArrayList<SecurityVO>): BaseResponse<SecurityEventResponse>? {
        if (event.isEmpty()) {
            OppoLog.i(TAG, "uploadEvent event null")
            return null
        }

        val response = api.uploadSecurityEvent(UploadEventRequest(event))
        val result = response.toBaseResponse()
        OppoLog.i(TAG, "uploadEvent result code ${result?.code} ${result?.message} ")
        result?.let {
            // Only code 0 deletes the events; any other code or a null result leaves them stored.
            if (it.code == 0) {
                deleteUploadedEvent(event)
            }
        }
        return result
    }

    suspend fun downloadEvent(): BaseResponse<SecurityEventResponse>? {
        return null
    }

    /**
     * Passes the possibly-null id and result unchanged into UploadCallbackRequest.
     */
    suspend fun uploadEventHandledStatus(eventId: String?, result: String?, time: Long): BaseResponse<SecurityEventResponse>? {
        val response = api.uploadCallBackResult(UploadCallbackRequest(eventId, result, time))
        return response.toBaseResponse()
    }

    private fun deleteUploadedEvent(event: ArrayList<SecurityVO>) {
        // Launched on the IO dispatcher without being awaited, so uploadEvent can return before
        // the rows are deleted.
        GlobalScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getInstance(BaseApplication.context).securityEventDao()
            db.deleteSecurityEvent(event)
        }
    }
}
