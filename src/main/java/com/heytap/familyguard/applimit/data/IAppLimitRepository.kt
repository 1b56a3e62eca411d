package com.heytap.familyguard.applimit.data

import com.heytap.familyguard.common.bean.network.BaseResponse
import response.OperationResultBean

/**
 * The server side of the app-limit screens for one kind of app item: the member's apps with their
 * limits, the member's limit switch, and saving or deleting the limits of some apps.
 */
interface IAppLimitRepository<T> {

    suspend fun getAppLimitList(lowKeyWord: String, isSystemApp: Boolean): BaseResponse<MutableList<T>>

    suspend fun openAppLimitSetting(childAccount: String): BaseResponse<OperationResultBean>

    suspend fun closeAppLimitSetting(childAccount: String): BaseResponse<OperationResultBean>

    suspend fun saveAppLimitSetting(
        childAccount: String,
        packageNames: List<String>,
        timeDuration: Pair<Int, Int>,
        value: Int,
        maxTime: Int,
        mode: Int,
        singleAppModel: Boolean
    ): BaseResponse<OperationResultBean>

    suspend fun deleteAppLimitSetting(childAccount: String, packageNames: List<String>): BaseResponse<OperationResultBean>
}
