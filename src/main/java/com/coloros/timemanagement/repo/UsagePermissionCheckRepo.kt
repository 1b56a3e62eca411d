/*
 * Backs the permission-check time operations with three AppUsageApi network calls, one for each
 * operation. Each call wraps its arguments in a request bean and reads the response body. A body
 * with code 0 counts as success. A null body or any other code counts as failure, returned as
 * false or as an empty string. Nothing is kept between calls, and exceptions thrown by the network
 * calls are not caught here, so they reach the caller.
 */
package com.coloros.timemanagement.repo

import com.coloros.timemanagement.net.AppUsageApi
import com.coloros.timemanagement.net.QueryTimeAddBean
import com.coloros.timemanagement.net.QueryTimeDeleteBean
import com.coloros.timemanagement.net.QueryTimeFindBean
import com.coloros.timemanagement.net.QueryTimeResBean
import com.heytap.familyguard.common.log.OppoLog

/**
 *    desc   :应用时间管理权限检查下限存储或获取
 */
class UsagePermissionCheckRepo(private val networkTimeApi: AppUsageApi) : PermissionCheckRepo {

    companion object {
        const val TAG = "UsagePermissionCheckRepo"
    }

    override suspend fun deletePermissionCheckTime(
        observerUserIdList: MutableList<String>,
        familyId: Long
    ): Boolean {
        var optSuc = false
        val deleteCheckTimeResponse =
            networkTimeApi.deleteQueryTime(QueryTimeDeleteBean(observerUserIdList, familyId)).body()

        // Unlike the other two calls, a nonzero code is not logged here; it simply leaves the
        // result false.
        if (null != deleteCheckTimeResponse && deleteCheckTimeResponse.code == 0) {
            OppoLog.i(TAG, "deletePermissionCheckTime success!")
            optSuc = true
        }

        return optSuc
    }

    override suspend fun findPermissionCheckTime(
        observerUserId: String,
        familyId: Long
    ): String {
        // Stays empty when the body is null or the code is nonzero, so callers can tell a failure
        // from a stored time.
        var endTime = ""
        val findCheckTimeResponse =
            networkTimeApi.findQueryTime(QueryTimeFindBean(observerUserId, familyId)).body()

        if (null != findCheckTimeResponse) {
            if (findCheckTimeResponse.code == 0) {
                OppoLog.i(TAG, "findPermissionCheckTime success! time = ${findCheckTimeResponse.data}")
                // A successful response with a null time yields "0", not the empty failure value.
                // The cast throws if data is not a QueryTimeResBean.
                endTime = (findCheckTimeResponse.data as QueryTimeResBean).time ?: "0"
            } else {
                OppoLog.i(TAG, "findPermissionCheckTime error!")
            }
        }

        return endTime
    }

    override suspend fun addUsagePermissionCheckTime(
        observerUserId: String,
        familyId: Long,
        time: String
    ): Boolean {
        var optSuc = false
        val addPermissionCheckTimeRes = networkTimeApi.addQueryTime(
            QueryTimeAddBean(observerUserId, familyId, time)
        ).body()

        if (null != addPermissionCheckTimeRes) {
            if (addPermissionCheckTimeRes.code == 0) {
                OppoLog.i(TAG, "addUsagePermissionCheckTime success! time = $time")
                optSuc = true
            } else {
                OppoLog.i(TAG, "addUsagePermissionCheckTime error! time = $time")
            }
        }

        return optSuc
    }
}
