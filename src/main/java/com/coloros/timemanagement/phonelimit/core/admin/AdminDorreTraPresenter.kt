/*
 * Wraps the phone-use-limit calls on DeviceApi for one client user: query, delete, update and add.
 * Each method builds a request carrying clientUserId, awaits the suspend API call, turns the
 * result into a BaseResponse with toResponse, logs it and returns it. Any Throwable is logged and
 * turned into a null return, so callers cannot tell a thrown error from a skipped call. Only the
 * query also pushes its response to the shared DorreTraViewModel.
 */
package com.coloros.timemanagement.phonelimit.core.admin

import api.DeviceApi
import response.OperationResultBean
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.dorretra.core.DorreTraViewModel
import request.DorreTraIdList
import model.toPhoneLimitInfo
import request.AddPhoneLimitRequest
import request.DeletePhoneLimitRequest
import request.QueryPhoneLimitRequest
import request.UpdatePhoneLimitRequest

class AdminDorreTraPresenter(
    private val viewModel: DorreTraViewModel,
    private val apiService: DeviceApi,
    private val clientUserId: String
) {
    companion object {
        private const val TAG = "AdminDorreTraPresenter"
    }

    /**
     * Returns the mapped list on success, an empty list when a successful response has no data,
     * and null on failure or exception.
     */
    suspend fun queryDorreTra(): List<PhoneUseLimit>? {
        try {
            val response = apiService.queryDorreTra(
                QueryPhoneLimitRequest(clientUserId = clientUserId)
            ).toResponse()
            OppoLog.d(TAG, "queryDorreTra response:" + response + "\tdata:" + response.getData())
            // Posted before the success check, so observers of phoneListResponse also get failed
            // responses.
            viewModel.phoneListResponse.postValue(response)
            if (response.isSuccessful) {
                // Each returned item is converted with toPhoneUseLimit, so a list of 3 server
                // items gives 3 PhoneUseLimit objects.
                return response.getData()?.map {
                    it.toPhoneUseLimit()
                } ?: emptyList()
            }
        } catch (e: Throwable) {
            OppoLog.e(TAG, "queryDorreTra exception:" + e.message)
        }
        return null
    }

    /**
     * A null or empty list returns null with no network call.
     */
    suspend fun deleteDorreTra(data: MutableList<PhoneUseLimit>?): BaseResponse<OperationResultBean>? {
        data?.let {
            if (it.isEmpty()) {
                return null
            }
            // Only the ids are sent, so two items with ids 4 and 9 become the id list [4, 9].
            val ids = it.map { item -> item.id }
            try {
                val idList = DorreTraIdList().apply {
                    addAll(ids)
                }
                val response = apiService.deleteDorreTra(
                    DeletePhoneLimitRequest(
                        clientUserId = clientUserId,
                        data = DeletePhoneLimitRequest.DeleteDorreTraIds(idList)
                    )
                ).toResponse()
                OppoLog.d(TAG, "deleteDorreTra response:" + response + "\tbody:" + response)
                return response
            } catch (e: Throwable) {
                OppoLog.e(TAG, "deleteDorreTra exception:" + e.message)
            }
        }
        return null
    }

    suspend fun updateDorreTra(data: PhoneUseLimit): BaseResponse<OperationResultBean>? {
        // Inside run, id, state and dayInWeek are read from the PhoneUseLimit being updated.
        data.run {
            try {
                val response = apiService.updateDorreTra(
                    UpdatePhoneLimitRequest(
                        clientUserId,
                        UpdatePhoneLimitRequest.UpdateDorreTraItem(
                            id = id,
                            state = state,
                            info = toPhoneLimitInfo(data),
                            dayInWeek = dayInWeek
                        )
                    )
                ).toResponse()
                OppoLog.d(TAG, "updateDorreTra response:" + response + "\tbody:" + response)
                return response
            } catch (e: Throwable) {
                OppoLog.e(TAG, "updateDorreTra exception:" + e.message)
            }
        }
        return null
    }

    suspend fun addDorreTra(data: PhoneUseLimit): BaseResponse<OperationResultBean>? {
        // Unlike an update, an add sends no id or state, only the converted info and dayInWeek.
        data.run {
            try {
                val response = apiService.addDorreTra(
                    AddPhoneLimitRequest(
                        clientUserId = clientUserId,
                        data = AddPhoneLimitRequest.DorreTraItem(
                            info = toPhoneLimitInfo(this),
                            dayInWeek = dayInWeek
                        )
                    )

                ).toResponse()
                OppoLog.d(TAG, "addDorreTra response:" + response + "\tbody:" + response)
                // Copy the fields into a freshly built response of the declared result type
                return BaseResponse<OperationResultBean>().apply {
                    setCode(response.getCode())
                    // Only code, data, message and httpCode are carried over, so any other field
                    // of the original response is left at its default.
                    setData(response.getData())
                    setMessage(response.getMessage())
                    setHttpCode(response.getHttpCode())
                }
            } catch (e: Throwable) {
                OppoLog.e(TAG, "addDorreTra exception:" + e.message)
            }
        }
        return null
    }
}
