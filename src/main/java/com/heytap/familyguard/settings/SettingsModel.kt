/*
 * Supplies the settings screen with family, role, rename and app-update state as LiveData.
 * SauHelper drives the update state: init prepares it, onViewReady registers this model as its
 * listener and starts a check, the download, install and new-version callbacks post values, and
 * onCleared unregisters it. A rename goes through a local emoji check, then a server audit, then
 * the update itself, and each outcome lands in illegalCode. Member lists come from a fixed
 * sell-mode list or from the member repository.
 */
package com.heytap.familyguard.settings

import android.app.Activity
import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.containEmoji
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.utils.SauHelper
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.utils.SellDataConfig
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsModel @Inject constructor(
    application: Application,
    private val managerRepo: ManagerRepo,
    private val memberRepository: IMemberRepository
) : AndroidViewModel(application),
    SauHelper.OnSauStatusListener {
    companion object {
        private const val TAG = "SettingsVM"
        /**
         * Shares illegalCode with the error codes, so success is 1, the initial state is 0 and a
         * local emoji rejection is -1.
         */
        const val DEFAULT_SUCCESS = 1

        const val UPDATE_STATUS_NORMAL = 0 //无动作默认状态
        const val UPDATE_STATUS_DOWNLOAD = 1 //下载状态
        const val UPDATE_STATUS_INSTALL = 2 //安装状态

        const val DEFAULT_ILLEGAL_CODE = -1
        const val DEFAULT_LEGAL_CODE = 0

        const val FAMILY_NAME_IRREGULARITY = 6001012 //非法名称
        const val UPDATE_NAME_EXCEPTION = 2001007
    }

    /**
     * Holds the result of the last rename: 0 at first, 1 on success, -1 for emoji, otherwise the
     * errorCode from the server.
     */
    val illegalCode = MutableLiveData(DEFAULT_LEGAL_CODE)
    val hashVersion = MutableLiveData(false) // 是否有新版本
    val versionName =
        MutableLiveData(readVersionName()) // 当前版本
    /**
     * Only ever moves forward to 1 or 2 here; no code in this class sets it back to 0.
     */
    val updateStatus = MutableLiveData(UPDATE_STATUS_NORMAL)
    val familyId = SingletonRepository.getInstance().familyId
    val familyName = memberRepository.familyName
    val isOwner = MutableLiveData(false)
    /**
     * Has no initial value, so observers receive nothing until onViewReady has loaded the self
     * member.
     */
    val isManager = MutableLiveData<Boolean>()

    init {
        SauHelper.instance.init(getApplication())
    }

    /**
     * Returns a fixed list in the order self, father, matherMemberOV, wife, daughter, wrapped in a
     * new LiveData on each call.
     */
    private fun getListMemberLiveDataInSellModel(): LiveData<List<FamilyMemberOV>> {
        val familyMemberList = ArrayList<FamilyMemberOV>()

        val selfMemberOV = SellDataConfig.selfMemberOV
        val fatherMemberOV = SellDataConfig.fatherMemberOV
        val matherMemberOV = SellDataConfig.matherMemberOV
        val wifeMemberOV = SellDataConfig.wifeMemberOV
        val daughterMemberOV = SellDataConfig.daughterMemberOV

        selfMemberOV.let { familyMemberList.add(it) }
        fatherMemberOV.let { familyMemberList.add(it) }
        matherMemberOV.let { familyMemberList.add(it) }
        wifeMemberOV.let { familyMemberList.add(it) }
        daughterMemberOV.let {
            familyMemberList.add(it)
        }


        return MutableLiveData<List<FamilyMemberOV>>(familyMemberList)
    }

    suspend fun getListMemberLiveData(familyId: Long):LiveData<List<FamilyMemberOV>> {
        // In sell mode the familyId argument is ignored.
        if (SellModeUtil.isSellMode(getApplication())) {
            return getListMemberLiveDataInSellModel()
        }

        return memberRepository.getListMemberLiveData(familyId)
    }

    /**
     * The progress value is not used; a post happens only when the status actually changes.
     */
    override fun onDownload(progress: Int) {
        if (updateStatus.value != UPDATE_STATUS_DOWNLOAD) {
            updateStatus.postValue(UPDATE_STATUS_DOWNLOAD)
        }
    }

    override fun onInstall(progress: Int) {
        if (updateStatus.value != UPDATE_STATUS_INSTALL) {
            updateStatus.postValue(UPDATE_STATUS_INSTALL)
        }
    }

    /**
     * Shows a cached new-version flag at once, then registers for callbacks before starting a
     * check. A self member counts as owner when its userId text equals familyId; for example,
     * familyId 42 and userId "42" give true. Nothing loads if familyId is null.
     */
    fun onViewReady() {
        // Assigned only when true, so it never clears a flag that onNewVersion has already set.
        if (SauHelper.instance.hasNewVersion()) {
            hashVersion.value = SauHelper.instance.hasNewVersion()
        }
        SauHelper.instance.registerSauStatusListener(this)
        SauHelper.instance.checkApkUpdate("com.heytap.familyguard")
        viewModelScope.launch {
            familyId.value?.let {
                memberRepository.getListMember(it)?.forEach { m ->
                    if (m.isSelf) {
                        isOwner.postValue(m.userId == it.toString())
                        isManager.postValue(m.isManager)
                    }
                }
            }
        }
    }

    fun updateFamilyName(content: String) {
        OppoLog.d(
            "GroupManager",
            "checkIllegal family: " + SensitiveLog.encryptDataSynchronized(familyId.value.toString()) + " content: " + content
        )
        // Emoji content never reaches the server; -1 is set directly on the calling thread.
        if (!content.containEmoji()) {
            viewModelScope.launch {
                // The update runs only after the audit succeeds, and a business failure in either
                // call posts its errorCode.
                managerRepo.auditFamilyName(familyId.value, content)
                    .request(
                        onSuccess = {
                            OppoLog.i(TAG, "checkIllegal $it")
                        managerRepo.updateFamilyName(familyId.value, content).request(
                                    onSuccess = {
                                        illegalCode.postValue(DEFAULT_SUCCESS)
                                        memberRepository.setFamilyName(content)
                                    },
                                    onBizFailure = { errorCode, _, _ ->
                                        illegalCode.postValue(errorCode)
                                    }
                                )
                        },
                        onBizFailure = { errorCode, _, _ ->
                            illegalCode.postValue(errorCode)
                        }
                    )
            }
        } else {
            illegalCode.value = DEFAULT_ILLEGAL_CODE
        }
    }

    /**
     * Any exception, such as a failed package lookup, gives null.
     */
    private fun readVersionName(): String? {
        var versionName: String?
        try {
            val pInfo = getApplication<Application>().packageManager
                .getPackageInfo(getApplication<Application>().packageName, 0)
            OppoLog.d(TAG, "getVersionName->" + pInfo + ".versionName")
            versionName = pInfo.versionName
        } catch (e: Exception) {
            versionName = null
            OppoLog.d(TAG, "getVersionName: " + e.message)
        }
        return versionName
    }

    override fun onCleared() {
        // Undoes the registration made in onViewReady.
        SauHelper.instance.unRegisterSauStatusListener()
    }

    override fun onNewVersion(newVersionName: String) {
        // Only the flag is kept; the new version name is ignored.
        hashVersion.postValue(true)
    }

    fun startUpdate(activity: Activity) {
        SauHelper.instance.startUpdate(activity)
    }
}
