/*
 * Backs the app time-limit screens for one guarded user. It loads that user's app list from a
 * repository, keeps both the list and its limited subset in LiveData, and sends save, delete, open
 * and close requests on the IO dispatcher. When a reply is not yet complete, a loading counter
 * goes up. The returned instruction id is then polled until the server stops waiting, the list is
 * reloaded, and loading is cleared. Editing works on tempSetting and limitDays:
 * loadAppLimitSetting fills them from the stored setting, and the getLimit methods update them and
 * return display text. Subclasses supply sorting, filtering, weekday mapping and formatting.
 */
package com.coloros.timemanagement.applimit.viewmodels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.R.string as StringRes
import com.coloros.timemanagement.util.TimeFormatUtil
import com.coloros.timemanagement.util.TimeNotificationUtils
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.applimit.data.IAppLimitRepository
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.model.AppItem
import com.coloros.timemanagement.model.AppLimitSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.OperationResultBean
import java.util.Locale

/**
 * T is the item type of the full app list returned by the repository, and L is the type of the
 * limited-app entries that the subclass filters derive from it.
 */
abstract class AbsAppLimitSettingViewModel<T : AppItem, L : AppItem>(
    application: Application, private val repository: IAppLimitRepository<T>, val clientUserId: String
) :
    AndroidViewModel(application) {
    companion object {
        const val TAG = "AppLimitSettingViewModel"
        private const val APP_LIMIT_DEFAULT_HOUR = 2
        /**
         * Marker stored in _preOperation after a delete request, so that isDeleteOperation can
         * report it once.
         */
        private const val OPERATION_DELETE = -1
        /**
         * Restrict modes passed to the repository: time-length only, or time length combined with
         * a launch-count round limit.
         */
        private const val TIME_RESTRICT_MODE_TIME_LENGTH = 2
        private const val TIME_RESTRICT_MODE_BOTH = 3
    }

    val context: Application by lazy {
        getApplication()
    }

    val appListWithUsageMills = MutableLiveData<MutableList<T>>()
    /**
     * Empty when nothing has been loaded yet, so callers never need a null check.
     */
    val appList: List<T>
        get() = appListWithUsageMills.value ?: emptyList()
    private val _showEditLimitSetting = MutableLiveData<Int>()
    val showEditLimitSetting: LiveData<Int> = _showEditLimitSetting
    private val _showAppLimitList = MutableLiveData<Int>()
    val showAppLimitList: LiveData<Int> = _showAppLimitList
    private val _defaultAppSetting = MutableLiveData<AppLimitSetting>()
    val defaultAppSetting: LiveData<AppLimitSetting> = _defaultAppSetting
    private val _limitedAppList = MutableLiveData<MutableList<L>>()
    /**
     * Holds OPERATION_DELETE between a delete request and the next read of isDeleteOperation; 0
     * otherwise.
     */
    private var _preOperation = 0
    val limitedAppList = _limitedAppList
    val appLimitSwitchStatus = MutableLiveData<Boolean>()

    val appListResponse = MutableLiveData<BaseResponse<MutableList<T>>>()

    val operationResponse = MutableLiveData<BaseResponse<OperationResultBean>>()

    val loadStatus = MutableLiveData<Int>()

    private val _isButtonEnabled = MutableLiveData<Boolean>()
    val isButtonEnabled: LiveData<Boolean> = _isButtonEnabled

    val instructionStatus = MutableSharedFlow<BaseResponse<InstructionStatusResponse>?>()

    val editMode = MutableLiveData<Boolean>()
    val guardedHasUninstallApp = MutableLiveData<Boolean>()

    val editSelectedApps: MutableLiveData<MutableList<L>> = MutableLiveData()
    val editSelectAll = MutableLiveData<Boolean>()
    val editSelectAllByAllItemChecked = MutableLiveData<Boolean>()

    private val _openLimit = MutableLiveData<Boolean>()
    val openLimit: LiveData<Boolean> = _openLimit
    private val _closeLimit = MutableLiveData<Boolean>()
    val closeLimit: LiveData<Boolean> = _closeLimit

    /**
     * Refers only to the most recently launched save/delete/open/close job; each new request
     * overwrites it.
     */
    private var _saveSettingJob: Job? = null

    var selectedApp: List<T>? = null
    var editAppPackageName = ""

    var switchState: Boolean? = null

    /**
     * Working copy edited by the limit dialog; it starts at the two-hour default and is what every
     * save sends.
     */
    var tempSetting: AppLimitSetting = AppLimitSetting().apply {
        hour = APP_LIMIT_DEFAULT_HOUR
    }

    /**
     * Seven day flags in the order produced by iterateCalendarWeekdays; the default enables only
     * the five middle entries.
     */
    var limitDays: MutableList<Boolean> = mutableListOf(false, true, true, true, true, true, false)

    // state
    var searchViewState = 0
    var searchWord: String = ""
    var searchTextCleared: Boolean = true
    var editSelectFlag: Int = 0
    var mEditSelectAll: MutableLiveData<Int> = MutableLiveData(0)
    var mNotifacationToolBar = MutableLiveData<Boolean>()

    /**
     * Subclass hooks that define sorting, filtering of limited apps, the mapping between weekdays
     * and bits, and display formatting.
     */
    abstract fun logd(tag: String, msg: String)
    abstract fun iterateCalendarWeekdays(): Iterator<Int>
    abstract fun loadUsageAppListAndLimitListInSellModel()
    abstract fun filterLimitedApp(apps: List<T>): MutableList<L>
    abstract fun filterLimitedAppIgnoreSwitch(apps: List<T>): MutableList<L>
    abstract val comparator: Comparator<T>
    abstract fun parseCalendarWeekDayToBit(weekDay: Int): Int
    abstract fun formatHourMinuteText(context: Context, hour: Int, minute: Int): String
    abstract fun parseWeekdayBitsToText(context: Context, weekdayBits: Int): String

    // load all app and limited app list
    private suspend fun loadUsageAppListAndLimitList(force: Boolean = false) {
        // In sell mode the subclass loads the data itself, and none of the repository filtering
        // below runs.
        if (SellModeUtil.isSellMode(getApplication())) {
            loadUsageAppListAndLimitListInSellModel()
            return
        }

        val appListWithUsageMills = appListWithUsageMills.value
        // Without force, an already loaded non-empty list is kept, so repeated calls cost no
        // network request.
        if (appListWithUsageMills != null && appListWithUsageMills.isNotEmpty() && !force) {
            return
        }

        //fetch appList
        val response = repository.getAppLimitList(clientUserId, force)
        if (response.isSuccessful) {
            response.data?.run {
                val disableTimeWhiteList: List<String> =
                    ConfigUtil.getDisableTimeWhiteList(context)
                // Apps are sorted first, and then the configured whitelist and this app's own
                // package are removed; the limited subset is filtered from that result.
                val apps = sortedWith(comparator)
                val filterList = arrayListOf<T>()
                apps.forEach {
                    val packageName = it.packageName
                    if (packageName !in disableTimeWhiteList
                        && packageName != context.packageName
                    ) {
                        filterList.add(it)
                    }
                }

                //update data
                this@AbsAppLimitSettingViewModel.appListWithUsageMills.postValue(filterList)
                val limitedApps = filterLimitedApp(filterList)
                OppoLog.d(
                    TAG, "filterLimitedApp: " + filterList.size + ", " + limitedApps.size
                )
                _limitedAppList.postValue(limitedApps)
                // The switch shows as on exactly when at least one app passed the subclass's
                // limited filter.
                appLimitSwitchStatus.postValue(limitedApps.isNotEmpty())
            }
        }
        // Posted whether or not the request succeeded, so observers can react to failures as well.
        appListResponse.postValue(response)
    }

    /**
     * Polls recursively. It stops on a failed or null reply, or once data.waiting is not true;
     * otherwise it sleeps for the server-given delayMillis, or 1000 ms if none is given, and asks
     * again.
     */
    private suspend fun loopQueryInstruction(
        jobId: String
    ): BaseResponse<InstructionStatusResponse>? {
        val response = InstructionManager.queryInstructionStatus(jobId)
        if ((response?.isSuccessful) != true) {
            OppoLog.d(TAG, "loopQueryInstruction fail: ${response?.message}")
            return response
        }
        if (response.data?.waiting != true) {
            OppoLog.d(TAG, "loopQueryInstruction over: ${response.data?.status}")
            return response
        }
        OppoLog.d(TAG, "loopQueryInstruction $jobId,  ${response.data?.status}")
        delay(response.data?.delayMillis ?: 1000L)
        return loopQueryInstruction(jobId)
    }

    /**
     * Without a successful reply carrying an instruction id there is nothing to poll, so only the
     * loading state is cleared.
     */
    private suspend fun queryInstruction(response: BaseResponse<OperationResultBean>) {
        val data = response.data
        if (!response.isSuccessful || data == null) {
            endLoad()
            return
        }

        val instruction = data.instructionId
        if (instruction.isNullOrEmpty()) {
            endLoad()
            return
        }

        //loop query the results of instructions
        val instructionResponse = loopQueryInstruction(instruction)
        val success = instructionResponse?.isSuccessful.toBooleanOrFalse()
        // A reload is forced only when polling succeeded. Otherwise an existing list is left as it
        // is, because the non-forced load returns early.
        loadUsageAppListAndLimitList(success)
        endLoad()
        // Emitted after the reload and the loading reset, so collectors receive the final
        // instruction state last.
        instructionStatus.emit(instructionResponse)
    }

    /**
     * Routes a save reply either to a toast or to the normal path, which publishes
     * operationResponse and then polls the instruction.
     */
    private suspend fun refreshInstructionStatus(baseResponse: BaseResponse<OperationResultBean>) {
        // this code is answered with a toast instead of an instruction query
        if (baseResponse.code == 6102001) {
            // The toast needs the main thread, while the caller runs on the IO dispatcher.
            withContext(Dispatchers.Main) {
                TimeNotificationUtils.showMaxAppToast(context, baseResponse.data?.instructionId)
                endLoad()
            }
            return
        }
        operationResponse.postValue(baseResponse)
        queryInstruction(baseResponse)
    }

    /**
     * Returns true when the guarded user is in an abnormal state, after a forced reload; callers
     * then abandon their request. A null response or missing data counts as normal.
     */
    suspend fun checkAndBackAbnormalStatus(): Boolean {
        val response = AbnormalSceneManager.queryAbnormalSceneAppStatus(uid = clientUserId)
        val data = response?.data ?: return false
        return if (data.uninstallApp) {
            //有应用需要卸载
            loadUsageAppListAndLimitList(force = true)
            // True only for the uninstall case; the other abnormal flags post false.
            guardedHasUninstallApp.postValue(true)
            true
        } else if (data.clearFamilySpaceData
            || data.logOutFamilySpace
            || data.logOutSystemAccount
            || data.tokenExpired
        ) {
            loadUsageAppListAndLimitList(force = true)
            guardedHasUninstallApp.postValue(false)
            true
        } else {
            false
        }
    }

    /**
     * Read-and-clear: the first read after a delete returns true and resets the marker, so any
     * later read returns false.
     */
    val isDeleteOperation: Boolean
        get() {
            val delete = _preOperation == OPERATION_DELETE
            _preOperation = 0
            return delete
        }

    /**
     * A fresh setting with the two-hour default and no custom days or rounds; only the enabled
     * flag is carried over.
     */
    private fun getTempAppLimitSettings(enabled: Boolean = false): AppLimitSetting {
        return AppLimitSetting().apply {
            hour = APP_LIMIT_DEFAULT_HOUR
            isEnabled = enabled
        }
    }

    /**
     * Builds an editable setting from the loaded entry for packageName. It returns null when no
     * list is loaded, the package is absent, or the entry is not an AppInfoBean.
     */
    private fun loadSingleAppLimitSetting(packageName: String): AppLimitSetting? {
        val appList: List<T> = appListWithUsageMills.value ?: return null
        val appInfo: AppItem = appList.firstOrNull {
            it.packageName == packageName
        } ?: return null

        if (appInfo !is AppInfoBean) {
            return null
        }
        return AppLimitSetting().apply {
            appName = appInfo.appName
            this.packageName = appInfo.packageName
            isEnabled = appInfo.isEnabled ?: false
            limitType = appInfo.limitType ?: 0
            limitRound = appInfo.limitRound ?: 0
            // limitTime is in milliseconds: 5,400,000 ms gives hour 5,400,000 / 3,600,000 = 1, and
            // minute (5,400,000 % 3,600,000) / 60,000 = 30.
            hour = (appInfo.limitTime ?: 0) / 3600000
            minute = ((appInfo.limitTime ?: 0) % 3600000) / 60000
            limitActiveFlag = if (appInfo.isLimitActive) 1 else 0

            val bits = appInfo.weekdayBits ?: 0
            //newAppInfo bit from 0-6, tempLimitSetting bits from 1-7
            weekdayBits = if (bits != 0) bits * 2 else bits
        }
    }

    /**
     * Loads only when no list is held at all; an existing list, even an empty one, makes this a
     * no-op.
     */
    fun loadAppListAndLimitList() {
        if (null != appListWithUsageMills.value) {
            logd(TAG, "app list is not null")
            return
        }
        launch {
            loadUsageAppListAndLimitList(force = true)
        }
    }

    /**
     * Prepares tempSetting and limitDays for the edit dialog. A single selected app takes priority
     * over editAppPackageName, and with neither present the dialog starts from defaults with the
     * button enabled.
     */
    fun loadAppLimitSetting() {
        OppoLog.d(
            TAG, "loadAppLimitSetting ${selectedApp?.size}, $editAppPackageName"
        )
        // A non-null default setting means this edit session is already initialised, so the user's
        // current changes are not overwritten.
        if (_defaultAppSetting.value != null) {
            OppoLog.d(TAG, "loadAppLimitSetting userEdit existed")
            return
        }

        val packageName = when {
            selectedApp != null && selectedApp?.size == 1 -> {
                selectedApp?.get(0)?.packageName
            }
            !TextUtils.isEmpty(editAppPackageName) -> {
                editAppPackageName
            }
            else -> {
                _defaultAppSetting.postValue(null)
                _isButtonEnabled.postValue(true)
                null
            }
        }

        if (packageName != null) {
            launch {
                val loadSingleAppLimitSetting: AppLimitSetting? =
                    loadSingleAppLimitSetting(packageName)
                if (loadSingleAppLimitSetting != null) {
                    logd(
                        TAG,
                        "loadAppLimitSetting: $packageName, ${loadSingleAppLimitSetting.limitType}, ${loadSingleAppLimitSetting.hour}"
                    )
                    logd(
                        TAG,
                        "${loadSingleAppLimitSetting.minute}, ${loadSingleAppLimitSetting.isEnabled}, ${loadSingleAppLimitSetting.limitRound}"
                    )
                    // limitType 0 means no custom limit is stored, so editing starts from the
                    // defaults and defaultAppSetting stays null.
                    if (loadSingleAppLimitSetting.limitType == 0) {
                        // default limit mode
                        tempSetting = getTempAppLimitSettings(loadSingleAppLimitSetting.isEnabled)
                        _isButtonEnabled.postValue(true)
                        _defaultAppSetting.postValue(null)
                    } else {
                        //custom limit mode
                        tempSetting = loadSingleAppLimitSetting.copy()
                        val newBits =
                            TimeFormatUtil.toWeekdayFlags(
                                context,
                                loadSingleAppLimitSetting.weekdayBits
                            )
                        limitDays.clear()
                        limitDays.addAll(newBits.toList())
                        _defaultAppSetting.postValue(loadSingleAppLimitSetting)
                    }
                }
            }
        }
    }

    /**
     * Optionally replaces limitDays, then writes each flag into tempSetting in iterator order and
     * returns the text for the resulting bits. The iterator must not yield more days than
     * limitDays holds.
     */
    fun getLimitRepeatDay(newDaySetting: List<Boolean>? = null): String {
        if (newDaySetting != null) {
            limitDays.clear()
            limitDays.addAll(newDaySetting)
        }

        var i = 0
        for (day in iterateCalendarWeekdays()) {
            tempSetting.setWeekdayEnabled(day, limitDays[i])
            i++
        }
        val weekdayBits = tempSetting.calculateWeekdayBits()
        return parseWeekdayBitsToText(context, weekdayBits)
    }

    /**
     * Optionally stores a new round count, then returns it with the localized unit, for example
     * "3" followed by that unit.
     */
    fun getLimitRound(limit: Int? = null): String {
        if (limit != null) {
            tempSetting.limitRound = limit
        }
        val limitRound = tempSetting.limitRound
        val roundText = context.resources.getString(StringRes.limit_round_unit)

        val locale = Locale.getDefault()
        return String.format(locale, "%d %s", limitRound, roundText, locale)
    }

    /**
     * Each argument left null keeps the current value in tempSetting; the text always reflects the
     * stored hour and minute.
     */
    fun getLimitTime(hour: Int? = null, minute: Int? = null): String {
        if (hour != null) {
            tempSetting.hour = hour
        }
        if (minute != null) {
            tempSetting.minute = minute
        }
        return formatHourMinuteText(context, tempSetting.hour, tempSetting.minute)
    }

    //按钮置灰逻辑
    fun refreshButtonStatus() {
        // 选中多个应用，按钮直接点亮
        if ((selectedApp?.size ?: 0) > 1) {
            _isButtonEnabled.postValue(true)
            return
        }

        // 一个应用
        OppoLog.d(
            TAG,
            "refreshButtonStatus: ${defaultAppSetting.value?.weekdayBits}, ${tempSetting.calculateWeekdayBits()}"
        )
        // When defaultAppSetting is null, every comparison is null against a number and is
        // therefore true, so the button is enabled. Otherwise any change in hour, minute, rounds
        // or days enables it.
        val enable = defaultAppSetting.value?.hour != tempSetting.hour
            || defaultAppSetting.value?.minute != tempSetting.minute
            || defaultAppSetting.value?.limitRound != tempSetting.limitRound
            || defaultAppSetting.value?.weekdayBits != tempSetting.calculateWeekdayBits()
        _isButtonEnabled.postValue(enable)
    }

    /**
     * Unchecks every item and reposts the same list so observers redraw, then clears the selection
     * and search state.
     */
    fun reset() {
        logd(TAG, "reset")
        val appList = appListWithUsageMills.value
        if (appList != null) {
            for (item in appList) {
                item.setChecked(false)
            }
            appListWithUsageMills.postValue(appList)
        }
        selectedApp = null
        searchWord = ""
        searchTextCleared = true
        searchViewState = 0
    }

    /**
     * Returns the editor to its initial state: the two-hour default, the default seven day flags,
     * no edit target, no defaults, a disabled button and no loading.
     */
    fun resetEditData(delay: Boolean = false) {
        tempSetting = getTempAppLimitSettings()
        limitDays = mutableListOf(false, true, true, true, true, true, false)
        editAppPackageName = ""
        _defaultAppSetting.postValue(null)
        _isButtonEnabled.postValue(false)
        loadStatus.postValue(0)

        if (delay) {
            _saveSettingJob?.run {
                if (!isActive) {
                    cancel()
                }
            }
        }
    }

    fun resetOpenAndCloseState() {
        _openLimit.postValue(false)
        _closeLimit.postValue(false)
    }

    /**
     * Stores the chosen duration, then saves it. One selected app is saved alone; several are
     * saved in one batch with the time-length mode; with no selection, editAppPackageName is saved
     * as an edit.
     */
    fun saveSettings(limitHour: Int, limitMin: Int) {
        tempSetting.hour = limitHour
        tempSetting.minute = limitMin

        val selectApp = selectedApp
        if (selectApp != null) {
            //appList apps
            if (selectApp.size == 1) {
                //one app
                saveAppLimitSetting(selectApp[0].packageName, false)
                return
            }
            //selected apps and batches involved
            _saveSettingJob = launch {
                if (checkAndBackAbnormalStatus()) {
                    return@launch
                }

                val packageList = ArrayList<String>(selectApp.size)
                selectApp.forEach {
                    packageList.add(it.packageName)
                }

                val response: BaseResponse<OperationResultBean> =
                    repository.saveAppLimitSetting(
                        clientUserId,
                        packageList,
                        Pair(tempSetting.hour, tempSetting.minute),
                        tempSetting.limitRound,
                        tempSetting.calculateWeekdayBits(),
                        TIME_RESTRICT_MODE_TIME_LENGTH,
                        false
                    )
                val data = response.data
                // An incomplete reply means the change is still pending on the device, so loading
                // is shown until polling finishes. A complete reply closes the edit and list
                // screens at once.
                if (data != null && !data.isComplete) {
                    // run this, need to query instruction status
                    beginLoad()
                } else {
                    submitLimitEditDismiss()
                    submitListDismiss()
                    loadAppListAndLimitList()
                }
                refreshInstructionStatus(response)
            }
            return
        }

        if (!TextUtils.isEmpty(editAppPackageName)) {
            saveAppLimitSetting(editAppPackageName, true)
        }
    }

    /**
     * Increments rather than sets, so that each pending request raises the counter; endLoad
     * returns it to 0.
     */
    private fun beginLoad() {
        loadStatus.postValue((loadStatus.value ?: 0) + 1)
    }

    private fun endLoad() {
        loadStatus.postValue(0)
    }

    /**
     * All requests run on the IO dispatcher inside viewModelScope, so they are cancelled when the
     * ViewModel is cleared.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO, block = block)
    }

    //save one app limit setting
    private fun saveAppLimitSetting(packageName: String, fromEdit: Boolean) {
        _saveSettingJob = launch {
            //modify one app limit setting
            val restrictMode = if (tempSetting.limitRound > 0) {
                //两者中的一个达成，就进行限制
                TIME_RESTRICT_MODE_BOTH
            } else {
                //仅限制为时间长度
                TIME_RESTRICT_MODE_TIME_LENGTH
            }


            logd(
                TAG,
                "saveAppLimitSetting: $restrictMode, ${tempSetting.limitRound}"
            )
            if (checkAndBackAbnormalStatus()) {
                return@launch
            }

            val appList = mutableListOf(packageName)
            val response: BaseResponse<OperationResultBean> =
                repository.saveAppLimitSetting(
                    clientUserId,
                    appList,
                    Pair(tempSetting.hour, tempSetting.minute),
                    tempSetting.limitRound,
                    tempSetting.calculateWeekdayBits(),
                    restrictMode,
                    fromEdit
                )

            val data = response.data
            if (data != null && !data.isComplete) {
                // run this, need to query Instruction status
                beginLoad()
            } else {
                submitLimitEditDismiss()
                submitListDismiss()
                loadAppListAndLimitList()
            }
            refreshInstructionStatus(response)
        }
    }

    //delete selected apps limit setting
    fun deleteSelectedLimits() {
        _saveSettingJob = launch {
            // Null when nothing was ever selected for editing; both null and empty end the job
            // without a request.
            val deleteList: ArrayList<String>? = editSelectedApps.value?.let { list ->
                val deleteList = ArrayList<String>(list.size)
                list.forEach { deleteList.add(it.packageName) }
                deleteList
            }
            logd(TAG, "deleteSelectedLimits: ${deleteList?.size}")
            if (deleteList.isNullOrEmpty()) {
                return@launch
            }
            if (checkAndBackAbnormalStatus()) {
                return@launch
            }
            val response: BaseResponse<OperationResultBean> =
                repository.deleteAppLimitSetting(clientUserId, deleteList)
            val data = response.data
            if (data != null && !data.isComplete) {
                // run this, need to query Instruction status
                beginLoad()
            } else {
                submitLimitEditDismiss()
                submitListDismiss()
                loadAppListAndLimitList()
            }
            // Set before operationResponse is posted, so observers of that reply can read
            // isDeleteOperation.
            _preOperation = OPERATION_DELETE
            operationResponse.postValue(response)
            queryInstruction(response)
            // Edit mode is left only after polling returns, so it stays on while the delete is
            // pending.
            editMode.postValue(false)
        }
    }

    //开启应用时长限制
    fun openTimeLimitSetting() {
        // Turns the limit switch on. When there is no list, or no app has a limit whatever the
        // switch state, only the openLimit state is posted and no request is sent.
        _saveSettingJob = launch {
            val originalAllAppList = appListWithUsageMills.value
            if (originalAllAppList == null) {
                //没有应用列表和开关状态
                _openLimit.postValue(true)
                return@launch
            }
            val allLimitedApps: List<L> = filterLimitedAppIgnoreSwitch(originalAllAppList)
            OppoLog.d(
                TAG,
                "openTimeLimitSetting: ${allLimitedApps.size}"
            )
            if (allLimitedApps.isEmpty()) {
                //空列表时直接修改状态
                _openLimit.postValue(true)
                return@launch
            }
            if (checkAndBackAbnormalStatus()) {
                return@launch
            }
            val response: BaseResponse<OperationResultBean> =
                repository.openAppLimitSetting(clientUserId)
            val data = response.data
            if (data != null && !data.isComplete) {
                // run this, need to query  status
                beginLoad()
            } else {
                loadAppListAndLimitList()
            }
            operationResponse.postValue(response)
            queryInstruction(response)
            _openLimit.postValue(true)
        }
    }

    /**
     * Uses the switch-dependent limited list; when it is null or empty, closeLimit is posted
     * without a request.
     */
    fun closeTimeLimitSetting() {
        _saveSettingJob = launch {
            val limitedApps: MutableList<L>? = _limitedAppList.value
            if (limitedApps.isNullOrEmpty()) {
                //空列表时直接修改状态
                _closeLimit.postValue(true)
                return@launch
            }
            if (checkAndBackAbnormalStatus()) {
                return@launch
            }
            val response: BaseResponse<OperationResultBean> =
                repository.closeAppLimitSetting(clientUserId)
            val data = response.data
            if (data != null && !data.isComplete) {
                // run this, need to query  status
                beginLoad()
            } else {
                loadAppListAndLimitList()
            }
            operationResponse.postValue(response)
            queryInstruction(response)
            _closeLimit.postValue(true)
        }
    }

    // UI interaction on UI fragment
    fun submitListDismiss() {
        _showAppLimitList.postValue(0)
    }

    // UI interaction on UI fragment
    fun submitListShow() {
        // Posting an increasing count gives every show request a new value, while dismiss always
        // posts 0.
        _showAppLimitList.postValue((_showAppLimitList.value ?: 0) + 1)
    }

    // UI interaction on UI fragment
    fun submitLimitEditDismiss() {
        _showEditLimitSetting.postValue(0)
    }

    // UI interaction on UI fragment
    fun submitLimitEditShow() {
        _showEditLimitSetting.postValue((_showEditLimitSetting.value ?: 0) + 1)
    }

    fun setEditAppPackage(packageName: String) {
        this.editAppPackageName = packageName
    }
}
