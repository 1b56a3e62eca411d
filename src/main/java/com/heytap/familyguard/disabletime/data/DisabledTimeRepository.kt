/*
 * Fetches and saves a child's disabled-time settings through RestrictionPeriodApi and publishes
 * them as state flows. getDisabledTimeSettings resets the flows, then updateDisableTimeSettings
 * calls the API on the IO dispatcher. On a successful response with data, convertToDisableSetting
 * filters the app list, stores it and emits a new DisabledTimeSetting. saveDisabledTimeSettings
 * halves the day mask again and merges the local config white list with the selected packages.
 * Both requests read the family id from SingletonRepository, so it must be set first.
 */
package com.heytap.familyguard.disabletime.data

import android.content.Context
import app.restriction.api.RestrictionPeriodApi
import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository
import com.coloros.timemanagement.model.WhiteListApp
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.utils.ConfigUtil
import model.DisableTimeSettingBody
import model.DisabledTimeResponseData
import model.SetDisabledTimeRequest
import model.DisabledTimeSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import response.OperationResultBean

class DisabledTimeRepository(private val context:Context, private val apiService: RestrictionPeriodApi) :
    IDisabledTimeRepository {

    
    /**
     * Unfiltered server list kept for getAppName lookups; null until the first successful fetch.
     */
    private var allAppList: List<WhiteListApp>? = null

    private val disabledTimeSettingFlow = MutableStateFlow<DisabledTimeSetting?>(null)
    /**
     * Only ever set to null here, once on every fetch.
     */
    private val selectedWhiteAppsFlow = MutableStateFlow<ArrayList<String>?>(null)

    /**
     * The same instance is returned by getAllAppList and refilled in place, so callers holding it
     * see later fetches.
     */
    private var appList = ArrayList<WhiteListApp>()

    private fun convertToDisableSetting(data: DisabledTimeResponseData) {
        allAppList = data.appList

        val disabledTimeSetting = DisabledTimeSetting()

        disabledTimeSetting.daysOfWeek = data.daysOfWeek ?: 0
        // Non-zero day masks are doubled, which shifts the bits left by one: 3 becomes 6, and
        // saving divides 6 back to 3.
        if (disabledTimeSetting.daysOfWeek != 0) {
            disabledTimeSetting.daysOfWeek *= 2
        }
        disabledTimeSetting.timeStartOfDay = data.timeStartOfDay?.toLong() ?: 0L
        disabledTimeSetting.timeEndOfDay = data.timeEndOfDay?.toLong() ?: 0L
        // A missing method becomes -1.
        disabledTimeSetting.method = data.method ?: -1
        val localWhiteList = ConfigUtil.getDisableTimeWhiteList(context)
        val localAllWhiteAppList = ArrayList<WhiteListApp>()

        data.appList?.let {
            for (app in it) {
                //1、进行内部过滤操作，白名单内应用排除列表
                if (localWhiteList.contains(app.appPackage)) {
                    continue
                }
                //2、过滤家长端自己
                if (app.appPackage == context.packageName) {
                    continue
                }
                // Rebuilt with the last argument forced to false, whatever the server sent.
                localAllWhiteAppList.add(
                    WhiteListApp(
                        app.appPackage,
                        app.appName, app.appIcon, app.isWhiteApp, false
                    )
                )
            }
        }

        //移除所有白名单项
        appList.clear()
        appList.addAll(localAllWhiteAppList)

        // Only apps flagged isWhiteApp become the setting's selected white list.
        val localSavedWhiteList = ArrayList<WhiteListApp>()
        for (item in localAllWhiteAppList) {
            if (item.isWhiteApp) {
                localSavedWhiteList.add(item)
            }
        }
        val tmpShowList = ArrayList<WhiteListApp>()
        tmpShowList.addAll(localSavedWhiteList)

        disabledTimeSetting.mWhiteListPackages = tmpShowList
        disabledTimeSettingFlow.value = (disabledTimeSetting)
    }

    override fun getAppName(packageName: String): String? {
        return allAppList?.find {
            it.appPackage == packageName
        }?.appName
    }

    override suspend fun getDisabledTimeSettings(childId: String?, useCache: Boolean): BaseResponse<DisabledTimeResponseData> {
        // Without cache, collectors see null until the new setting arrives.
        if (!useCache) {
            disabledTimeSettingFlow.emit(null)
        }
        selectedWhiteAppsFlow.emit(null)
        return updateDisableTimeSettings(childId)
    }

    override suspend fun saveDisabledTimeSettings(
        childId: String?,
        disabledTimeSetting: DisabledTimeSetting?
    ): BaseResponse<OperationResultBean> {
        // Throws NullPointerException when no setting is passed.
        val setting = disabledTimeSetting!!
        val mWhiteList = ConfigUtil.getDisableTimeWhiteList(context)
        val tmpWhiteList = ArrayList<String>()
        // Config packages come first, followed by the selected ones; duplicates are kept.
        if (mWhiteList != null && mWhiteList.isNotEmpty()) {
            tmpWhiteList.addAll(mWhiteList)
        }
        setting.mWhiteListPackages?.let {list ->
            val list2 = list.mapNotNull { info: WhiteListApp ->
                info.appPackage
            }
            tmpWhiteList.addAll(list2)
        }

        val settingBody = DisableTimeSettingBody(
            setting.method,
            setting.timeStartOfDay.toInt(),
            setting.timeEndOfDay.toInt(),
            setting.daysOfWeek / 2,
            tmpWhiteList
        )
        val request = SetDisabledTimeRequest(getFamilyId(), childId, settingBody)
        return apiService.saveObserverSettingV2(request).toResponse()
    }

    private fun getFamilyId(): Long {
        // Throws if no family id has been loaded yet.
        return SingletonRepository.getInstance().familyId.value!!.toLong()
    }

    private suspend fun updateDisableTimeSettings(clientUserId: String?): BaseResponse<DisabledTimeResponseData> {
        return withContext(Dispatchers.IO) {
            val request = SetDisabledTimeRequest(getFamilyId(), clientUserId)
            val response = apiService.getObserverSetting(request).toResponse()
            // On failure or empty data, the lists and setting flow keep their previous values,
            // which may be null after a reset.
            if (response.isSuccessful() && response.getData() != null) {
                convertToDisableSetting(response.getData()!!)
            }
            response
        }
    }

    override fun getAllAppList(clientUserId: String): ArrayList<WhiteListApp> {
        return appList
    }

    override fun getDisabledTimeSettingsFlow(clientUserId: String): Flow<DisabledTimeSetting?> {
        return disabledTimeSettingFlow
    }

    override fun getSelectedListFlow(): Flow<ArrayList<String>?> {
        return selectedWhiteAppsFlow
    }
}
