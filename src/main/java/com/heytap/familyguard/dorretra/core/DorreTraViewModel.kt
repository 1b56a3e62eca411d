/*
 * Keeps the state for editing phone-use limit rules: a working copy (`defaultBean`), its repeat
 * days as flags (`limitDays`), and a cached rule list (`allData`). Saves and deletes go through
 * the presenter. When the server accepts a request, the instruction status is polled until it
 * stops waiting. Progress is reported through `processStatus`, `dataChange` and
 * `instructionStatus`. `resetSettingData` must run before the day, time, save and repeat methods,
 * because they read the `lateinit` fields. `clientUserId` must be set before `presenter` is first
 * read.
 */
package com.heytap.familyguard.dorretra.core

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.coloros.timemanagement.phonelimit.core.admin.AdminDorreTraPresenter
import com.coloros.timemanagement.util.TimeTextUtils
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.model.BaseViewModel
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.util.dayOfWeekCoverToRepeatDate
import com.heytap.familyguard.util.repeatDayCoverToDayOfWeek
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import response.OperationResultBean
import dorretra.model.PhoneTimeLimitSettingVO
import retrofitapi.ServiceFactory
import java.util.concurrent.CopyOnWriteArrayList

class DorreTraViewModel(application: Application) : BaseViewModel(application) {

    var changeType = 0

    lateinit var defaultBean: PhoneUseLimit

    lateinit var limitDays: MutableList<Boolean>

    var clientUserId: String = ""

    /**
     * The lazy block reads `clientUserId` only once, on first access, so later changes to the id
     * do not reach the presenter.
     */
    val presenter: AdminDorreTraPresenter? by lazy {
        AdminDorreTraPresenter(this, ServiceFactory.getDeviceApi(), clientUserId)
    }

    val dataChange = MutableLiveData<Boolean>()

    //一次获取全部，仅保存到allData,phoneListResponse备用
    val phoneListResponse = MutableLiveData<BaseResponse<List<PhoneTimeLimitSettingVO>?>>()

    /**
     * A copy-on-write list lets `isRepeat` iterate over a snapshot while `loadData` replaces the
     * contents from a coroutine.
     */
    val allData: MutableList<PhoneUseLimit> = CopyOnWriteArrayList()

    /**
     * The raw response is posted before any polling so observers see the server's answer at once;
     * a failed request only clears the loading count.
     */
    private suspend fun refreshStatus(dorreTraResponse: BaseResponse<OperationResultBean>) {
        operationResponse.postValue(dorreTraResponse)
        if (dorreTraResponse.isSuccessful()) {
            queryInstruction(dorreTraResponse)
        } else {
            endLoad()
        }
    }

    private suspend fun queryInstruction(dorreTraResponse: BaseResponse<OperationResultBean>) {

        val instructionId: String? = dorreTraResponse.data?.instructionId

        // An empty instruction id leaves nothing to poll, so loading ends without posting
        // `dataChange` or emitting a status.
        if (!dorreTraResponse.isSuccessful() || instructionId.isNullOrEmpty()) {
            endLoad()
            return
        }
        val response = loopQueryInstruction(instructionId)
        // The order is `dataChange`, then `endLoad`, then `emit`. `emit` on a shared flow with no
        // replay suspends until every collector takes the value, and the value is dropped if
        // nothing is collecting.
        dataChange.postValue(true)
        endLoad()
        instructionStatus.emit(response)
    }

    /**
     * Calls itself after each waiting reply, so it ends only when the server stops reporting
     * waiting or a query fails; a null or failed response is returned unchanged.
     */
    private suspend fun loopQueryInstruction(instructionId: String): BaseResponse<InstructionStatusResponse>? {
        val response = InstructionManager.queryInstructionStatus(instructionId)
        if (response == null || !response.isSuccessful()) {
            OppoLog.d(
                "AppLimitSettingViewModel",
                "loopQueryInstruction fail: ${response?.message}"
            )
            return response
        }

        // A null `waiting` counts as finished, the same as false.
        if (response.data?.waiting != true) {
            OppoLog.d(TAG, "loopQueryInstruction over: ${response.data?.status}")
            return response
        } else {
            OppoLog.d(TAG, "loopQueryInstruction $instructionId,  ${response.data?.status}")
            // The server's `delayMillis` sets the pause between polls, falling back to 1000 ms.
            delay(response.data?.delayMillis ?: DEFAULT_DELAY_TIME)
            return loopQueryInstruction(instructionId)
        }
    }

    val operationResponse = MutableLiveData<BaseResponse<OperationResultBean>>()
    val instructionStatus = MutableSharedFlow<BaseResponse<InstructionStatusResponse>?>()

    suspend fun checkAndBackAbnormalStatus(): Boolean {
        val abnormalSceneEntryStatus: BaseResponse<AbnormalAppStatusBean>? =
            AbnormalSceneManager.queryAbnormalSceneAppStatus(uid = clientUserId)
        val status: AbnormalAppStatusBean? = abnormalSceneEntryStatus?.data
        // A null response or null data gives false; any one of the five flags being set gives
        // true.
        if (status != null) {
            if (status.uninstallApp || status.clearFamilySpaceData || status.logOutFamilySpace || status.logOutSystemAccount || status.tokenExpired) {
                return true
            }
        }
        return false
    }


    //一次获取全部，仅保存到allData备用
    suspend fun loadData(
        isReload: Boolean = true
    ): List<PhoneUseLimit> {
        // With `isReload` false and a non-empty cache, the cache is returned without a network
        // call.
        if (isReload.not() && allData.isNotEmpty()) return allData
        val dorreTraList: List<PhoneUseLimit>? =
            presenter?.queryDorreTra()
        // A null result keeps the previous cache contents, so the caller still gets the last
        // loaded list.
        if (dorreTraList != null) {
            allData.clear()
            allData.addAll(dorreTraList)
        }
        return allData
    }

    val editMode = MutableLiveData<Boolean>()
    val editSelectAll = MutableLiveData<Boolean>()

    val editSelectAllByAllItemChecked = MutableLiveData<Boolean>()
    val editSelectedApps = MutableLiveData<List<PhoneUseLimit>>()
    var editSelectFlag = false
    val editComplete = MutableLiveData<Boolean>()
    /**
     * Acts as a loading counter: `beginLoad` adds one and `endLoad` resets it to 0.
     */
    val processStatus = MutableLiveData<Int>()

    suspend fun deleteData() {
        OppoLog.d(TAG, "deleteData")
        // Passes a copy of the selected rules, or null when nothing has been selected.
        val response = presenter?.deleteDorreTra(editSelectedApps.value?.toMutableList())
        if (response == null) {
            dataChange.postValue(true)
            return
        }

        // Only an explicit `isComplete == false` starts loading; null data does not.
        if (response.data?.isComplete == false) {
            beginLoad()
        }
        refreshStatus(response)
        // Observers receive `dataChange` here as well as from `queryInstruction`, so one
        // successful delete can signal twice.
        dataChange.postValue(true)
    }

    suspend fun saveData(switchChecked: Boolean = false) {
        // `DEFAULT_ID` marks a rule that has not been stored yet, so it is added. Otherwise it is
        // updated, and `switchChecked` forces it on before the update.
        val response: BaseResponse<OperationResultBean>? = if (defaultBean.id != DEFAULT_ID) {
            if (switchChecked) {
                defaultBean.state = true
            }
            presenter?.updateDorreTra(defaultBean)
        } else {
            presenter?.addDorreTra(defaultBean)
        }
        if (response == null) {
            dataChange.postValue(true)
            return
        }

        if (response.data?.isComplete == false) {
            beginLoad()
        }
        refreshStatus(response)
        dataChange.postValue(true)
    }

    //使用limitDays，更新defaultBean.dayInWeek
    fun getLimitRepeatDay(boolean: List<Boolean>? = null): String {
        // A given list replaces the contents of `limitDays` in place before the flags are
        // converted back into `dayInWeek` and formatted.
        boolean?.let {
            limitDays.clear()
            limitDays.addAll(it)
        }
        defaultBean.dayInWeek = repeatDayCoverToDayOfWeek(limitDays.toBooleanArray())
        return TimeTextUtils.formatWeekdays(context, defaultBean.dayInWeek)
    }

    //更新defaultBean.hours/minutes
    fun getLimitTime(hours: Int? = null, minutes: Int? = null): String {
        // A null argument leaves the stored hours or minutes unchanged.
        hours?.toInt()?.let {
            defaultBean.hours = it
        }
        minutes?.toInt()?.let {
            defaultBean.minutes = it
        }

        return TimeTextUtils.formatLimitText(context, defaultBean.hours, defaultBean.minutes)
    }

    fun resetSettingData(bean: PhoneUseLimit) {
        cacheList.clear()
        // The copy keeps edits from changing the bean held in `allData`; the previous `isRepeat`
        // results are discarded.
        defaultBean = bean.copy()
        limitDays = dayOfWeekCoverToRepeatDate(defaultBean.dayInWeek).toMutableList()
    }

    /**
     * Holds copies of other rules with their days that overlap `limitDays` removed, filled only by
     * `isRepeat`.
     */
    private val cacheList = ArrayList<PhoneUseLimit>()
    //使用：defaultBean、limitDays
    //返回 -1/0/1：无重复/与自身原设置相同/与其他项的重复日有重叠（去掉重叠日后的副本存入cacheList）
    fun isRepeat(): Int {
        OppoLog.d(TAG, "isRepeat id:${defaultBean.id}")
        cacheList.clear()
        // The flag starts at -1 (no overlap). The last rule in `allData` that matches a case
        // decides the final value, so a self-match that comes after an overlap can turn 1 into 0.
        var flag: Int = -1
        //检测重复项
        allData.forEach {
            if (it.id == defaultBean.id) {
                //local compare self
                if (defaultBean.state && it.dayInWeek == defaultBean.dayInWeek
                    && it.hours == defaultBean.hours && it.minutes == defaultBean.minutes
                ) {
                    flag = 0
                }
                return@forEach
            }

            val itRepeatDay: BooleanArray = dayOfWeekCoverToRepeatDate(it.dayInWeek)
            val newItRepeatDay = itRepeatDay.clone()
            var isCopy = false
            // Example: another rule's flags are [true, true, false, ...] and `limitDays` is
            // [false, true, ...]. Index 1 overlaps, so a copy with flags [true, false, ...] is
            // added to `cacheList` and the flag becomes 1.
            itRepeatDay.forEachIndexed { index, value ->
                if (value && limitDays[index]) {
                    newItRepeatDay[index] = false
                    isCopy = true
                }
            }
            if (isCopy) {
                val cp = it.copy()
                cp.dayInWeek = repeatDayCoverToDayOfWeek(newItRepeatDay)
                cacheList.add(cp)
                flag = 1
            }
        }

        return flag
    }

    private fun beginLoad() {
        // A null current value counts as 0, so the first `beginLoad` posts 1.
        processStatus.postValue( (processStatus.value ?: 0) + 1)
    }

    private fun endLoad() {
        processStatus.postValue( 0)
    }

    companion object {
        const val DEFAULT_ID = "-1"
        const val CHANGE_TYPE_UPDATE_TIME = 0
        const val CHANGE_TYPE_INSERT = 1
        const val CHANGE_TYPE_UPDATE_SWITCH = 2
        const val REPEAT_TYPE_ALL = 0
        const val REPEAT_TYPE_INCLUDE = 1

        const val DEFAULT_DELAY_TIME = 1000L
        private const val TAG = "DorreTraViewModel"
    }

}
