/*
 * Holds the editable disabled-time rule for one client user and drives its load, edit and save
 * cycle. On creation, sell mode fills the state from fixed `AppDataConfig` values. Otherwise it
 * collects the repository's settings flow into `onSettingsEmitted` and also fetches the settings
 * once. Each edit changes `tempSettings` and enables the finish button only while that working
 * copy differs from the confirmed `settings`. Saving first checks for an abnormal account or app
 * state, then saves, polls the returned instruction until it stops waiting, emits the final status
 * and fetches the settings again. Subclasses supply the empty rule, the weekday text and the
 * time-of-day formatting.
 */
package com.coloros.timemanagement.disabledtime.viewmodels

import android.app.Application
import android.content.Context
import android.text.format.DateFormat
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import model.DisabledTimeResponseData
import com.coloros.timemanagement.data.AppDataConfig
import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository
import com.coloros.timemanagement.model.WhiteListApp
import com.coloros.timemanagement.util.TimeNotificationUtils
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import model.DisabledTimeSetting
import response.OperationResultBean
import com.coloros.timemanagement.R

abstract class AbsDisabledTimeSettingViewModel(
    application: Application, val repository: IDisabledTimeRepository,
    val clientUserId: String
) :
    AndroidViewModel(application) {

    companion object {
        /**
         * `method` holds one of these two values; a value of -1 in an emitted setting is treated
         * as no rule at all.
         */
        const val METHOD_OFF: Int = 0
        const val METHOD_ON: Int = 1
        /**
         * Fallback hours (23:00 start, 07:00 end) returned by `getStartTime` and `getEndTime` when
         * there is no working copy.
         */
        const val DEFAULT_START_TIME: Int = 23
        const val DEFAULT_END_TIME: Int = 7
        const val TAG: String = "DisabledTimeSettingViewModel"

        /**
         * The summary string takes exactly four app names, so a summary is posted only when four
         * names were found.
         */
        private const val SYSTEM_WHITE_LIST_APP_SIZE = 4
    }

    /**
     * Last loaded or restored rule; `tempSettings` is a separate copy that edits change, so
     * observers of this value do not see unsaved edits.
     */
    private val _settings = MutableLiveData<DisabledTimeSetting>()
    val settings: LiveData<DisabledTimeSetting> = _settings

    var tempSettings: DisabledTimeSetting? = null

    private val _finishButtonEnabled = MutableLiveData<Boolean>(false)
    val finishButtonEnabled: LiveData<Boolean> = _finishButtonEnabled
    val startTimePickerVisibility = MutableLiveData<Boolean>(false)
    val endTimePickerVisibility = MutableLiveData<Boolean>(false)
    val repeatTimePickerVisibility = MutableLiveData<Boolean>(false)

    val operationResponse = MutableLiveData<BaseResponse<OperationResultBean>>()
    val getSettingResponse = MutableLiveData<BaseResponse<DisabledTimeResponseData>>()

    /**
     * 1 is posted while a save waits on its instruction; 0 is posted when polling ends, a save
     * fails early or editing is reset.
     */
    val loadStatus = MutableLiveData<Int>()
    /**
     * Created with no replay, so a status emitted while nothing collects is not kept for later
     * collectors.
     */
    val instructionStatus = MutableSharedFlow<BaseResponse<InstructionStatusResponse>?>()

    var appLists = ArrayList<WhiteListApp>()

    val disableTimeSummary = MutableLiveData<String>()
    var settingExist: Boolean = false

    val guardedHasUninstallApp = MutableLiveData<Boolean>()

    /**
     * Kept so that `resetEditInfo` can cancel a save still running when the screen pauses.
     */
    private var _saveSettingJob: Job? = null

    init {
        if (SellModeUtil.isSellMode(application)) {
            getDisabledTimeSettingsInSellModel()
        } else {
            // Every emission of the flow replaces the working copy, the app list and the
            // finish-button state.
            viewModelScope.launch(Dispatchers.IO) {
                repository.getDisabledTimeSettingsFlow(clientUserId).collect { result ->
                    onSettingsEmitted(result)
                }
            }
            viewModelScope.launch {
                // The response is posted so observers can react to the result of the first load.
                repository.getDisabledTimeSettings(clientUserId, false).let {
                    getSettingResponse.postValue(it)
                }
            }
        }
    }

    /**
     * Polls by recursion: it stops and returns on a null or failed response, null data, or data
     * that is no longer waiting. Otherwise it sleeps for the server's `delayMillis`, or 1000 ms
     * when that is null, and asks again.
     */
    private suspend fun loopQueryInstruction(inst: String): BaseResponse<InstructionStatusResponse>? {
        val response = InstructionManager.queryInstructionStatus(inst)
        if (response == null || !response.isSuccessful()) {
            OppoLog.d(TAG, "loopQueryInstruction fail: ${response?.message}")
            return response
        }
        val data = response.data
        if (data == null || !data.waiting) {
            OppoLog.d(TAG, "loopQueryInstruction over: ${response.data?.status}")
            return response
        }

        OppoLog.d(TAG, "loopQueryInstruction $inst,  ${response.data?.status}")

        val delayMillis = response.data?.delayMillis ?: 1000L

        delay(delayMillis)

        return loopQueryInstruction(inst)
    }

    /**
     * With no data or an empty instruction id there is nothing to poll, so only the loading state
     * is cleared.
     */
    private suspend fun queryInstruction(response: BaseResponse<OperationResultBean>) {
        if (!response.isSuccessful() || response.data == null) {
            loadStatus.postValue(0)
            return
        }
        val inst = response.data!!.instructionId
        if (inst.isNullOrEmpty()) {
            loadStatus.postValue(0)
            return
        }

        val resp = loopQueryInstruction(inst)
        instructionStatus.emit(resp)

        // The return value isn't used here.
        repository.getDisabledTimeSettings(
            clientUserId,
            true
        )

        loadStatus.postValue(0)
    }

    private suspend fun refreshInstructionStatus(response: BaseResponse<OperationResultBean>) {
        // A response with this code stops here: a toast with the instruction id is shown on the
        // main thread and the loading state is reset. Nothing is posted to `operationResponse` and
        // no polling follows.
        if (response.code == 6101001) {
            withContext(Dispatchers.Main) {
                context.let {
                    TimeNotificationUtils.showMaxAppToast(it, response.data?.instructionId)
                    loadStatus.postValue(0)
                }
            }
            return
        }

        operationResponse.postValue(response)

        queryInstruction(response)
    }

    /**
     * An existing rule enables the finish button only when its method is `METHOD_OFF`, and with no
     * rule the button is enabled. `tempSettings` is a copy, so later edits do not change the
     * object that was posted.
     */
    private fun onSettingsEmitted(setting: DisabledTimeSetting?) {
        this.settingExist = setting != null && setting.method != -1
        tempSettings = if (settingExist) {
            _settings.postValue(setting)
            setting!!.copy()
        } else {
            getEmptySetting()
        }
        computeSummary()
        appLists = repository.getAllAppList(clientUserId)
        _finishButtonEnabled.postValue(
            if (settingExist) {
                tempSettings?.method == METHOD_OFF
            } else {
                true
            }
        )
    }

    /**
     * Returns true when saving must stop. `uninstallApp` is checked first and posts true; any of
     * the other four flags posts false. A null response or null data returns false.
     */
    suspend fun checkAndBackAbnormalStatus(): Boolean {
        AbnormalSceneManager.queryAbnormalSceneAppStatus(uid = clientUserId)?.data?.apply {
            return when {
                uninstallApp -> {
                    guardedHasUninstallApp.postValue(true)
                    true
                }

                clearFamilySpaceData || logOutFamilySpace || logOutSystemAccount || tokenExpired -> {
                    guardedHasUninstallApp.postValue(false)
                    true
                }

                else -> {
                    false
                }
            }
        }
        return false
    }

    fun saveSettings() {
        tempSettings?.let {
            // 暂存job，用于在resetEditInfo中cancel job
            _saveSettingJob = viewModelScope.launch(Dispatchers.IO) {
                // The check runs on the IO coroutine before the save, and returning true skips the
                // repository call entirely.
                if (checkAndBackAbnormalStatus()) {
                    return@launch
                }
                val response = repository.saveDisabledTimeSettings(clientUserId, tempSettings!!)
                // Only an explicit false enters the loading state; a null `data` or a null flag
                // leaves `loadStatus` unchanged.
                if (response.data?.instructionStatus == false) {
                    loadStatus.postValue(1)
                }
                refreshInstructionStatus(response)
            }
        }
    }

    /**
     * Runs only while no summary has been set yet. Outside sell mode each white-list package is
     * resolved with `repository.getAppName`, and failed lookups are dropped. For example, if one
     * of four packages does not resolve, three names remain and nothing is posted.
     */
    @VisibleForTesting
    fun computeSummary() {
        if (disableTimeSummary.value == null) {
            val isSellMode = SellModeUtil.isSellMode(getApplication<BaseApplication>())
            val selection = if (isSellMode) {
                AppDataConfig.tabNames
            } else {
                val systemWhiteList =
                    getApplication<BaseApplication>().resources.getStringArray(R.array.disabled_time_white_list)
                systemWhiteList.mapNotNull {
                    repository.getAppName(it)
                }
            }
            if (selection.size == SYSTEM_WHITE_LIST_APP_SIZE) {
                val text =
                    getApplication<BaseApplication>().resources.getString(
                        R.string.disabled_time_summary_text,
                        selection[0],
                        selection[1],
                        selection[2],
                        selection[3]
                    )
                disableTimeSummary.postValue(text)
            }
        }
    }

    fun getDisabledTimeSettingsInSellModel() {
        // Only planId4 starts in sell mode with an existing rule. Other plans start from the
        // empty setting.
        if (clientUserId == AppDataConfig.planId4) {
            // Here `tempSettings` is a copy of `defaultRule`, so edits leave the config object
            // untouched.
            settingExist = true
            _settings.postValue(AppDataConfig.defaultRule)
            tempSettings = AppDataConfig.defaultRule.copy()
        } else {
            _settings.postValue(getEmptySetting().copy())
            tempSettings = getEmptySetting()
        }
        // 复制白名单应用，最后一个参数使用默认值
        appLists = AppDataConfig.whiteList.mapTo(ArrayList()) {
            WhiteListApp(it.appPackage, it.appName, it.appIcon, it.isWhiteApp, it.isChecked)
        }
        // A response with code 0 and an empty message is posted so observers of
        // `getSettingResponse` receive a result without a repository call.
        getSettingResponse.postValue(BaseResponse(0, ""))
        computeSummary()
    }

    /**
     * Uses `setValue`, so LiveData requires this to be called on the main thread.
     */
    fun resetPickerVisibility() {
        startTimePickerVisibility.value = false
        endTimePickerVisibility.value = false
        repeatTimePickerVisibility.value = false
    }

    fun updateEndTime(hourOfDay: Int, minute: Int) {
        // Times are stored as milliseconds since midnight: 22:30 gives 22*3,600,000 + 30*60,000 =
        // 81,000,000. The finish button is enabled when the working copy differs from `settings`;
        // with no working copy, the null result goes through `toBooleanOrFalse`.
        tempSettings?.timeEndOfDay = hourOfDay * 3600_000L + minute * 60_000L
        _finishButtonEnabled.postValue(tempSettings?.isSame(_settings.value)?.not().toBooleanOrFalse())
    }

    fun updateStartTime(hour: Int, minute: Int) {
        tempSettings?.timeStartOfDay = hour * 3600_000L + minute * 60_000L
        _finishButtonEnabled.postValue(tempSettings?.isSame(_settings.value)?.not().toBooleanOrFalse())
    }

    fun updateSwitch(isChecked: Boolean) {
        tempSettings?.method = if (isChecked) METHOD_ON else METHOD_OFF
        _finishButtonEnabled.postValue(tempSettings?.isSame(_settings.value)?.not().toBooleanOrFalse())
    }

    /**
     * List position 0 maps to weekday 1, which matches the 1..7 order that `getCheckedRepeatDays`
     * reads back.
     */
    fun updateWeekDaySelected(checkedIndexes: List<Boolean>) {
        tempSettings?.apply {
            checkedIndexes.forEachIndexed { index, checked ->
                setWeekdaySelected(index + 1, checked)
            }
            _finishButtonEnabled.postValue(tempSettings?.isSame(_settings.value)?.not().toBooleanOrFalse())
        }
    }

    /**
     * The selected list is rebuilt from `appLists` entries whose package appears in `packages`, so
     * packages missing from `appLists` are dropped.
     */
    fun updateWhiteListApp(packages: List<String>) {
        tempSettings?.apply {
            getWhiteListPackages().clear()
            getWhiteListPackages().addAll(appLists.filter { it.appPackage in packages })
            _finishButtonEnabled.postValue(tempSettings?.isSame(_settings.value)?.not().toBooleanOrFalse())
        }
    }

    fun getSelectedEditAppFlow(): Flow<ArrayList<String>?> = repository.getSelectedListFlow()

    /**
     * Returns seven flags in weekday order 1..7, or null when there is no working copy.
     */
    fun getCheckedRepeatDays(): List<Boolean>? {
        tempSettings?.apply {
            return ArrayList<Boolean>(7).apply {
                for (index in 1..7) {
                    add(isWeekdaySelected(index))
                }
            }
        }
        return null
    }

    /**
     * The confirmed rule is copied back into `tempSettings` and posted again so observers redraw
     * the unedited values. The save job is cancelled only when `isOnPause` is true.
     */
    fun resetEditInfo(needResetSettings: Boolean, isOnPause: Boolean = false) {
        resetPickerVisibility()
        if (needResetSettings) {
            _settings.value?.let {
                tempSettings = it.copy()
                _settings.postValue(it)
            }
        }
        _finishButtonEnabled.postValue(false)
        loadStatus.postValue(0)
        if (isOnPause) {
            _saveSettingJob?.apply { if (!isCompleted) cancel() }
        }
    }

    fun getAppAppList(): ArrayList<WhiteListApp> {
        return appLists
    }

    fun getSelectedAppList(): ArrayList<WhiteListApp> {
        return tempSettings?.getWhiteListPackages() ?: ArrayList()
    }

    fun getSelectedAppNumber(): Int {
        return tempSettings?.getWhiteListPackages()?.size ?: 0
    }

    fun getStartTime(): Pair<Int, Int> {
        return tempSettings?.let {
            Pair(cast2Hour(it.timeStartOfDay), castMinute(it.timeStartOfDay))
        } ?: Pair(DEFAULT_START_TIME, 0)
    }

    fun getStartTimeString(): String {
        return tempSettings?.let {
            formatTime(cast2Hour(it.timeStartOfDay), castMinute(it.timeStartOfDay))
        } ?: ""
    }

    fun getEndTime(): Pair<Int, Int> {
        return tempSettings?.let {
            Pair(cast2Hour(it.timeEndOfDay), castMinute(it.timeEndOfDay))
        } ?: Pair(DEFAULT_END_TIME, 0)
    }

    /**
     * `preDayStr` is a string resource id whose text is prefixed when the end is not after the
     * start. For example, start 23:00 and end 07:00 give the prefix, a space and the 07:00 text,
     * and equal start and end times also get the prefix.
     */
    fun getEndTimeString(preDayStr: Int): String {
        return tempSettings?.let {
            val endMinute = castMinute(it.timeEndOfDay)
            val endHour = cast2Hour(it.timeEndOfDay)
            val startTime = it.timeStartOfDay

            StringBuilder().apply {
                // 结束时间不晚于开始时间时，加上前缀
                if (startTime >= it.timeEndOfDay) {
                    append(context.getString(preDayStr))
                    append(" ")
                }
                append(formatTime(endHour, endMinute))
            }.toString()
        } ?: ""
    }

    fun getRepeatString(): String {
        return tempSettings?.let {
            parseWeekdayBitsToText(context, it.daysOfWeek)
        } ?: ""
    }

    /**
     * Subclasses turn the `daysOfWeek` bits into display text and format a time of day;
     * `formatTime` passes in the device's 24-hour setting.
     */
    abstract fun parseWeekdayBitsToText(context: Context, daysOfWeek: Int): String?

    private fun formatTime(hourOfDay: Int, minute: Int): String? {
        return getFormatTimeOfDayString(
            hourOfDay,
            minute,
            DateFormat.is24HourFormat(context)
        )
    }

    abstract fun getFormatTimeOfDayString(
        hourOfDay: Int,
        minute: Int,
        is24Hour: Boolean
    ): String?

    abstract fun getEmptySetting(): DisabledTimeSetting

    /**
     * Integer division drops the minutes: 81,000,000 / 3,600,000 = 22.
     */
    private fun cast2Hour(timeStartOfDay: Long): Int {
        return (timeStartOfDay / 3600_000L).toInt()
    }

    /**
     * For 81,000,000, the remainder is 1,800,000, and 1,800,000 / 60,000 = 30 minutes.
     */
    private fun castMinute(timeStartOfDay: Long): Int {
        return (timeStartOfDay % 3600_000L / 60_000L).toInt()
    }
}
