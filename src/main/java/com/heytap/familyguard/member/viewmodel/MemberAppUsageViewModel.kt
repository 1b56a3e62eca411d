/*
 * Loads a family member's app usage and publishes it through the appUsage LiveData.
 * getAppUsageData cancels any earlier fetch, posts the database copy first, then takes the
 * repository callback. The callback runs checkUsageTips, marks whether the displayed time changed,
 * caches non-waiting results without their error-tip fields, and posts the result. Sell mode skips
 * the repository and posts fixed data from MemberSellDataConfig. memberDetailViewModel must be
 * assigned before any repository result arrives, and the notify-permission calls block the calling
 * thread.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.member.R.string as StringRes
import com.coloros.timemanagement.guareded.NotifyPermissionResponse
import com.coloros.timemanagement.util.TimeFormatUtil
import com.heytap.databaseengine.utils.GsonUtil
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.data.MemberSellDataConfig
import com.heytap.familyguard.member.repository.MemberDetailRepository
import com.heytap.familyguard.member.utils.MemberDetailUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MemberAppUsageViewModel(application: Application, val memberDetailRepository: MemberDetailRepository) :
    AndroidViewModel(application) {

    companion object {
        const val TAG = "MemberAppUsageViewModel"
    }

    /**
     * Read inside checkUsageTips, so it must be assigned before any repository callback fires, or
     * an UninitializedPropertyAccessException is thrown.
     */
    lateinit var memberDetailViewModel: MemberDetailViewModel
    /**
     * Keeps the running fetch so that the next getAppUsageData call can cancel it.
     */
    var queryJob: Job? = null
    val appUsage = MutableLiveData<MemberAppUsageInfo>()
    /**
     * Saved for checkUsageTips, which uses its familyId and userId to pick the generic error text.
     */
    private var originInfo: MemberOriginInfo? = null
    fun getAppUsageData(originInfo: MemberOriginInfo) {
        this.originInfo = originInfo
        // Cancels the previous fetch coroutine before a new one starts, so two fetches don't run
        // side by side.
        queryJob?.cancel()
        queryJob = viewModelScope.launch(Dispatchers.IO) {
            // The cache key is built from userId, familyId as a string and the "_app_usage_data"
            // suffix, and the same key is used when writing below. A null result means nothing is
            // cached.
            val dbCache = memberDetailRepository.getDbCacheData(originInfo.userId, originInfo.familyId.toString(), "_app_usage_data")
            dbCache?.apply {
                // The cached copy is posted first, so the screen has data before the repository
                // answers.
                appUsage.postValue(GsonUtil.fromJson(this, MemberAppUsageInfo::class.java))
            }
            memberDetailRepository.getMemberAppUsage(originInfo, object : MemberDetailRepository.IMemberAppUsageCallBack {
                override fun onAppUsageResult(usageInfo: MemberAppUsageInfo) {
                    checkUsageTips(usageInfo)
                    // Animate only when the displayed usage time changes
                    usageInfo.shouldAnim = appUsage.value?.run {
                        // Compares formatted strings, not raw millis, so a change too small to
                        // show on screen does not animate. With no previous value, the elvis makes
                        // it true.
                        TimeFormatUtil.formatDuration(getApplication<Application>(), todayUsedMillis) != TimeFormatUtil.formatDuration(getApplication<Application>(), usageInfo.todayUsedMillis)
                    } ?: true
                    // Waiting results are never written to the cache, so the cache keeps the last
                    // finished result.
                    if (!usageInfo.waiting){
                        // The cached copy keeps no error tips state
                        val cache = usageInfo.copy(
                            showErrorTips = false,
                            showErrorTipsNotifyButton = false,
                            errorTips = "",
                            errorTipsReason = 0,
                            abnormalAppStatus = null
                        )
                        // The stripped copy is serialized and stored. The posted usageInfo still
                        // keeps its tip fields.
                        GsonUtil.toJson(cache).run {
                            memberDetailRepository.cacheData(originInfo.userId, originInfo.familyId.toString(), "_app_usage_data", this)
                        }
                    }
                    // postValue is used because this callback can arrive off the main thread.
                    appUsage.postValue(usageInfo)
                }
            })
        }
    }
    fun getAppUsageDataInSellModel(originInfo: MemberOriginInfo){
        // Any userId that matches none of the four sell-mode members falls back to the father's
        // data.
        appUsage.postValue(when (originInfo.userId){
            MemberSellDataConfig.fatherBasicInfo.userId ->{
                MemberSellDataConfig.fatherAppUsageInfo
            }
            MemberSellDataConfig.matherBasicInfo.userId ->{
                MemberSellDataConfig.matherAppUsageInfo
            }
            MemberSellDataConfig.wifeBasicInfo.userId ->{
                MemberSellDataConfig.wifeAppUsageInfo
            }
            MemberSellDataConfig.daughterBasicInfo.userId ->{
                MemberSellDataConfig.daughterAppUsageInfo
            }
            else ->{
                MemberSellDataConfig.fatherAppUsageInfo
            }
        })
    }

    @VisibleForTesting
    fun checkUsageTips(usageInfo: MemberAppUsageInfo) {
        // Reason codes: 1 is the default, -1 means permission is held and lackOfCapacity is false,
        // 2 means an uninstalled app, and 3 covers account or family-space states. Example: no
        // basic info, an empty hourUsageList and not waiting give showErrorTips true, the
        // no-permission text and reason 1.
        var errorTipsReason = 1
        val basicInfo = memberDetailViewModel.memberBasicInfo.value
        var hasNotifyPermission = false
        var needShowTips = false
        // Without basic info, hasNotifyPermission stays false, so whether tips show depends only
        // on whether hourUsageList is empty.
        basicInfo?.let {
            hasNotifyPermission = memberDetailViewModel.notifyPermissionEnabled(it)
            needShowTips = MemberDetailUtils.isNewNeedShowTips(hasNotifyPermission, usageInfo)
        }
        if (basicInfo == null){
            OppoLog.i(TAG, "show Tips, basicInfo is null")
        }
        val showTipsAtAll = if (hasNotifyPermission) needShowTips else usageInfo.hourUsageList.isEmpty()
        if (showTipsAtAll && !usageInfo.waiting) {
            usageInfo.showErrorTips = true
            usageInfo.showErrorTipsNotifyButton = MemberDetailUtils.isShowNotifyButton(hasNotifyPermission, usageInfo)
            if (hasNotifyPermission && !usageInfo.lackOfCapacity) {
                usageInfo.errorTips = getApplication<Application>().appendAppName(getCommonAppUsageTips(originInfo?.familyId, originInfo?.userId))
                errorTipsReason = -1
            } else {
                usageInfo.errorTips = getStringByOs(getApplication<Application>(), R.string.app_name_get_usage_fail_no_permission, R.string.app_name_get_usage_fail_no_permission_14)
            }
            val abnormalAppStatus = usageInfo.abnormalAppStatus
            // An abnormal status replaces the text only when the instruction failed. uninstallApp
            // is checked first, so it wins over the account states.
            if (!usageInfo.isInstructionSuccess && abnormalAppStatus != null) {
                if (abnormalAppStatus.uninstallApp) {
                    errorTipsReason = 2
                    usageInfo.errorTips = getStringByOs(getApplication<Application>(), 
                        StringRes.ex_common_package_version_higher,
                        StringRes.ex_common_package_version_higher_14
                    )
                } else if (abnormalAppStatus.clearFamilySpaceData || abnormalAppStatus.logOutFamilySpace
                    || abnormalAppStatus.tokenExpired || abnormalAppStatus.logOutSystemAccount
                ) {
                    errorTipsReason = 3
                    usageInfo.errorTips = getStringByOs(getApplication<Application>(), 
                        StringRes.check_partner_recall_status,
                        StringRes.check_partner_recall_status_14
                    )
                }
            }
        } else {
            usageInfo.showErrorTips = false
        }
        // Set even when tips are hidden, so a hidden result still carries reason 1.
        usageInfo.errorTipsReason = errorTipsReason
    }
    @VisibleForTesting
    fun getCommonAppUsageTips(familyId:Long?, userId:String?):Int{
        // If either id is null, for example before getAppUsageData has stored originInfo, the
        // common string resource is returned.
        return if (familyId != null && userId != null){
            if (AbnormalSceneManager.supportAbnormalStatus(familyId, userId)){
                getResIdByOs(context, 
                    StringRes.app_name_member_appusage_common_error,
                    StringRes.app_name_member_appusage_common_error_pre_15
                )
            }else{
                com.heytap.familyguard.common.R.string.app_name_member_appusage_common_error
            }
        }else{
            com.heytap.familyguard.common.R.string.app_name_member_appusage_common_error
        }
    }

    fun notifyChangePermission(userId: String): BaseResponse<NotifyPermissionResponse>? {
        // runBlocking holds the calling thread until the repository call finishes.
        return runBlocking {
            memberDetailRepository.notifyChangePermission(userId)
        }
    }

    /**
     * runBlocking throws InterruptedException if the blocked thread is interrupted, and the
     * annotation declares that to Java callers.
     */
    @Throws(InterruptedException::class)
    fun queryNotifyPermission(userId: String) = runBlocking {
        memberDetailRepository.queryNotifyPermission(userId)
    }
}
