/*
 * Declares the data source for disabled-time settings. Suspending calls fetch or save one user's
 * settings and return a network response wrapper; the fetch result may be null. Flows stream the
 * current settings and the selected package names. Plain calls list a user's whitelist apps and
 * turn a package name into an app name.
 */
package com.coloros.timemanagement.disabledtime.data

import com.coloros.timemanagement.model.WhiteListApp
import com.heytap.familyguard.common.bean.network.BaseResponse
import model.DisabledTimeResponseData
import model.DisabledTimeSetting
import kotlinx.coroutines.flow.Flow
import response.OperationResultBean

interface IDisabledTimeRepository {
    suspend fun getDisabledTimeSettings(userId: String?, isForceUpdate: Boolean):
            BaseResponse<DisabledTimeResponseData>?

    fun getDisabledTimeSettingsFlow(userId: String): Flow<DisabledTimeSetting?>

    suspend fun saveDisabledTimeSettings(userId: String?, settings: DisabledTimeSetting?):
            BaseResponse<OperationResultBean>

    fun getSelectedListFlow(): Flow<ArrayList<String>?>

    fun getAllAppList(userId: String): ArrayList<WhiteListApp>

    fun getAppName(packageName: String): String?
}
