/*
 * Sends a child's app-limit requests to the ApiService and turns each reply into a BaseResponse
 * with toResponse. Every request carries the family id, read from SingletonRepository at call
 * time, so that id must be set before any method here runs. Opening and closing share one switch
 * endpoint. Saving builds one of two request shapes and picks the endpoint by single-app mode.
 */
package com.heytap.familyguard.applimit.data

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.coloros.timemanagement.net.ApiService
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.net.AppLimitListRequest
import com.coloros.timemanagement.net.AppLimitSaveRequest
import com.coloros.timemanagement.net.AppLimitSetting
import com.coloros.timemanagement.net.AppLimitSettingRequest
import com.coloros.timemanagement.net.AppLimitSwitchRequest
import response.OperationResultBean
import javax.inject.Inject

class AppLimitRepository @Inject constructor(
    private val apiService: ApiService
) : IAppLimitRepository<AppInfoBean> {

    /**
     * Only the family id and keyword go into the request; isSystemApp is not sent.
     */
    override suspend fun getAppLimitList(lowKeyWord: String, isSystemApp: Boolean): BaseResponse<MutableList<AppInfoBean>> =
        apiService.fetchAppLimitList(AppLimitListRequest(familyId, lowKeyWord)).toResponse()

    override suspend fun openAppLimitSetting(
        childAccount: String
    ): BaseResponse<OperationResultBean> {
        // A true flag turns app limiting on for this child account.
        val request = AppLimitSwitchRequest(
            familyId,
            true,
            childAccount
        )
        return apiService.setAppLimitSwitch(request).toResponse()
    }

    override suspend fun closeAppLimitSetting(
        childAccount: String
    ): BaseResponse<OperationResultBean> {
        // Same request as opening, with the flag set to false.
        val request = AppLimitSwitchRequest(
            familyId,
            false,
            childAccount
        )
        return apiService.setAppLimitSwitch(request).toResponse()
    }

    override suspend fun saveAppLimitSetting(
        childAccount: String,
        packageNames: List<String>,
        timeDuration: Pair<Int, Int>,
        value: Int,
        maxTime: Int,
        mode: Int,
        singleAppModel: Boolean
    ): BaseResponse<OperationResultBean> {
        // hours and minutes converted to milliseconds
        val inTimeLimit = timeDuration.first * 3_600_000L + timeDuration.second * 60_000L
        // In single-app mode only the first package name is sent, or an empty string if the list
        // is empty; otherwise the whole list is sent.
        return if (singleAppModel) {
            AppLimitSetting(
                familyId,
                childAccount,
                maxTime / 2,
                inTimeLimit.toInt(),
                value,
                packageNames.firstOrNull() ?: "",
                mode,
                true
            ).also {
                // For mode 2, extraFields is cleared before the request is sent.
                if (mode == 2) it.extraFields = null
            }.let {
                apiService.saveAppLimitSettingDetail(it).toResponse()
            }
        } else {
            AppLimitSaveRequest(
                familyId,
                childAccount,
                packageNames,
                mode,
                maxTime / 2,
                inTimeLimit.toInt(),
                value,
                true
            ).also {
                // Same mode-2 clearing as in the single-app branch.
                if (mode == 2) it.extraFields = null
            }.let {
                apiService.saveAppLimit(it).toResponse()
            }
        }

    }

    override suspend fun deleteAppLimitSetting(
        childAccount: String,
        packageNames: List<String>
    ): BaseResponse<OperationResultBean> {
        return apiService.deleteAppLimit(
            AppLimitSettingRequest(
                familyId,
                childAccount,
                packageNames
            )
        ).toResponse()
    }

    /**
     * Read on every access, so a changed family id is picked up; the !! throws
     * NullPointerException if no family id is set yet.
     */
    private val familyId: Long
        get() = SingletonRepository.getInstance().familyId.value!!

    companion object {
        const val TAG = "AppLimitRepository"
    }
}
