/*
 * Backs a screen where the signed-in member picks which data to share with one target member,
 * holding each choice as a LiveData switch: four top-level switches (location, app, security,
 * health) and six health sub-switches. init() loads the current grant through getFollow(), which
 * decodes the server bitmask into the switches with parseShareFlag and, when the health bit is
 * set, with queryFitnessSubscribe and parseHealthFlag. Each load ends by saving the four top-level
 * switches into originShareDataInfo, so hasChange() can compare later edits against it.
 * shareData() encodes the switches back into two masks and sends them; on success it saves a new
 * snapshot and starts follow-up checks, and on codes 6008010 or 599 it can restore the earlier
 * snapshot. shareTarget must be set before init(), getSelfMember() or shareData(), since each of
 * them keys on its userId.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.health.bean.FitnessSubscribeQueryRequest
import com.heytap.familyguard.health.data.HealthRepo
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.repository.InstructionRepository
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.AppUpdateRequest
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.bean.ShareDataInfo
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.repository.MemberDetailRepository
import com.heytap.familyguard.member.utils.SupportUsableUtils
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The two repositories are passed in by the caller, while instructionRepository is created by the
 * init block at the end of the class; Kotlin runs property initializers and init blocks in
 * declaration order, so that block runs last.
 */
class ShareDataViewModel(application: Application,
    val memberDetailRepository: MemberDetailRepository,
    val healthRepo: HealthRepo):AndroidViewModel(application) {
    /**
     * Assigned only in the trailing init block; it is used only by updateInstructionStatus.
     */
    private val instructionRepository: InstructionRepository
    /**
     * When the caller sets it, a successful share that needs no guardian consent marks this
     * instruction through updateInstructionStatus.
     */
    var instructionId: String? = null
    /**
     * Member whose sharing is being edited. Its userId picks the matching entry in getFollow, is
     * the request target in shareData and is part of the share-history preference key; while it is
     * null, shareData sends nothing.
     */
    var shareTarget: MemberOriginInfo? = null
    /**
     * Set from the callback in getShareTargetBaseInfo for every member it looks up; when it is
     * still null, areAllConditionsMet falls back to the repository's cached member info.
     */
    var shareTargetBasicInfo: MemberBasicInfo?=null
    /**
     * Posted only when the looked-up member is the signed-in member's guardian.
     */
    val guardianInfo = MutableLiveData<MemberBasicInfo>()
    /**
     * Declared before securitySwitch because securityDefaultValue() reads it while the object is
     * being built, when it is still false; it later holds the negation of areAllConditionsMet().
     */
    var isGuardian = MutableLiveData<Boolean>(false)
    /**
     * Set to true by init() and cleared by getFollow on both its failure path and its normal end.
     */
    val gettingFollow = MutableLiveData<Boolean>(false)
    /**
     * These initial values match the defaults that getFollow restores when the server returns no
     * data list.
     */
    val locationSwitch = MutableLiveData(true)
    val appSwitch = MutableLiveData(true)
    /**
     * Starts from securityDefaultValue(); parseShareFlag later replaces it with the server value.
     */
    val securitySwitch = MutableLiveData(securityDefaultValue())
    /**
     * The six health sub-switches below map to bits 1, 2, 4, 8, 16 and 32 in parseHealthFlag and
     * getHealthFlag.
     */
    val healthSwitch = MutableLiveData(false)
    val stepSwitch = MutableLiveData(false)
    val sleepSwitch = MutableLiveData(false)
    val rateSwitch = MutableLiveData(false)
    val o2Switch = MutableLiveData(false)
    val stressSwitch = MutableLiveData(false)
    val tumbleSwitch = MutableLiveData(false)
    val fitnessSubscribeCode = MutableLiveData<Int>()
    /**
     * Receives the raw result code of every shareData request, including codes that the when block
     * ignores.
     */
    val shareDataCode = MutableLiveData<Int>()
    /**
     * Set to true only after a successful share that needs no guardian consent.
     */
    var changeShared = false
    /**
     * Becomes true once the server lists a grant for the target or a share succeeds; shareData
     * restores the earlier switches only while it is true.
     */
    var haveShared = MutableLiveData<Boolean>(false)
    /**
     * Posted false when a matching grant is found and true after parseHealthFlag has applied the
     * health bits.
     */
    var parseHealthFlagState = MutableLiveData<Boolean>()
    var isClickAnyApplyItem = false

    /**
     * Resolved lazily from the application-level Hilt entry point on first access, which happens
     * inside the insertFollowPermission coroutine.
     */
    private val usagePermissionCheck: UsagePermissionCheck? by lazy { UsagePermissionCheckProvider::class.java.let {
        EntryPointAccessors.fromApplication(getApplication(), it).bindUsagePermissionCheckObj() }}
    /**
     * Copy of originShareDataInfo taken at the start of shareData, before a success can replace
     * it; it is used to roll the four switches back.
     */
    private var oldShareDataInfo: ShareDataInfo? = null
    /**
     * The last state of the four top-level switches read from, or accepted by, the server;
     * hasChange() compares the current switches against it.
     */
    private var originShareDataInfo: ShareDataInfo? = null
    /**
     * Handles every type it is registered for in the same way: it removes itself from four types
     * and reloads the grant through getFollow. Type 302208 stays registered until onCleared.
     */
    private val listener = object : InstructionListener() {
        override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_CHILD, this)
            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD, this)
            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD, this)
            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_CHILD, this)
            // Reloads so that the switches and the saved snapshot follow the server after the
            // instruction arrives.
            getFollow()
            return ProcessResult(false, -1)
        }
    }

    /**
     * Filled by getSelfMember; needGuardianConsent, hasGuardian and areAllConditionsMet read its
     * guardianUserId and classifyByAge.
     */
    val selfInfo = MutableLiveData<FamilyMemberOV>()
    /**
     * Filled by getSelfMember with the target's member record; areAllConditionsMet reads its
     * classifyByAge.
     */
    var shareTargetInfo = MutableLiveData<FamilyMemberOV>()

    /**
     * Call this after shareTarget is set. It registers the two agree types and 302208; the two
     * refuse types are registered only later, by shareData.
     */
    fun init() {
        gettingFollow.postValue(true)
        getFollow()
        InstructionManager.registerInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD, listener)
        InstructionManager.registerInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD, listener)
        InstructionManager.registerInstructionListener(INSTRUCTION_TYPE_FOR_MINOR_CLOSE_DATA_SHARE_RESULT_SUBSCRIBE, listener)

    }

    /**
     * Removes the listener from all five types that init or shareData may have registered, so
     * InstructionManager no longer holds this ViewModel's listener.
     */
    override fun onCleared() {
        super.onCleared()
        InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_CHILD, listener)
        InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD, listener)
        InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD, listener)
        InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_CHILD, listener)
        InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_FOR_MINOR_CLOSE_DATA_SHARE_RESULT_SUBSCRIBE, listener)
    }

    /**
     * Builds a FollowPermission stamped with the current vaid and stores it on
     * FollowPermissionManager's dispatcher. Because it runs in GlobalScope, clearing the ViewModel
     * does not cancel the write. sendCheckSystemLimit(3) is sent at once, without waiting for the
     * insert to finish.
     */
    fun insertFollowPermission(familyId: Long, userId: String, followContent: Int) {
        val followPermission = FollowPermission(familyId, OpenIdManager.getVaidString(false), userId, followContent)
        GlobalScope.launch(FollowPermissionManager.getPermissionThreadDispatcher()) {
            //写入关注权限前先检查使用情况权限
            usagePermissionCheck?.updateInstructionStatus(getApplication<Application>(), followPermission.familyId,
                followPermission.vaid, followPermission.observerUserId, followPermission.followContent)
            FollowPermissionManager.insertPermission(followPermission)
        }
        SystemLimitManager.sendCheckSystemLimit(3)
    }

    /**
     * Fetches all listed follow grants and applies the one whose observerUserId equals
     * shareTarget's userId. For example, subscribeContent 13 (1|4|8) turns location, security and
     * health on and app off, and then fetches the health sub-items.
     */
    private fun getFollow() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = memberDetailRepository.queryListedFollowPermission()
            // A failed HTTP response leaves the switches and originShareDataInfo untouched.
            if (!res.isSuccessful) {
                gettingFollow.postValue(false)
                return@launch
            }
            val data = res.body()?.data
            if (data == null) {
                // setValue must run on the main thread, so the defaults are applied there,
                // followed by the snapshot.
                withContext(Dispatchers.Main) {
                    haveShared.setValue(false)
                    locationSwitch.setValue(true)
                    appSwitch.setValue(true)
                    securitySwitch.setValue(securityDefaultValue())
                    healthSwitch.setValue(false)
                    stepSwitch.setValue(false)
                    sleepSwitch.setValue(false)
                    rateSwitch.setValue(false)
                    o2Switch.setValue(false)
                    stressSwitch.setValue(false)
                    tumbleSwitch.setValue(false)
                    originShareDataInfo = getShareDataInfo()
                }
            } else if (data.isEmpty()) {
                // An empty list keeps the switches as they are and leaves haveShared unchanged.
                originShareDataInfo = getShareDataInfo()
            } else {
                // The snapshot is taken before the loop so that it exists even when no entry
                // matches the target.
                originShareDataInfo = getShareDataInfo()
                for (listdFollowContentResponse in data) {
                    if (listdFollowContentResponse.observerUserId == shareTarget?.userId) {
                        haveShared.postValue(true)
                        parseHealthFlagState.postValue(false)
                        // parseShareFlag suspends until the main thread has applied the bits, so
                        // the switches are set before the health check below.
                        parseShareFlag(listdFollowContentResponse.subscribeContent)
                        // Bit 8 is the health bit, the same one getShareFlag sets; for 13, 13 and
                        // 8 equals 8, so the sub-items are fetched.
                        if (listdFollowContentResponse.subscribeContent and 8 == 8) {
                            // This runs in a separate coroutine and saves its own snapshot when it
                            // finishes.
                            queryFitnessSubscribe(listdFollowContentResponse.observerUserId)
                        }
                        originShareDataInfo = getShareDataInfo()
                    }
                }
            }
            // Reached after any of the three data branches; the failure path clears the flag
            // earlier.
            gettingFollow.postValue(false)
        }
    }

    /**
     * Loads the signed-in member and the target member, then chooses whose basic info to fetch. If
     * self has a guardian and the target is that guardian, the security default is reapplied and
     * the guardian is fetched with isShareTargetGuardian set to true; otherwise the target is
     * fetched with false.
     */
    fun getSelfMember() {
        // viewModelScope runs on the main dispatcher, which is why setValue can be used on
        // shareTargetInfo here.
        viewModelScope.launch {
            val familyId = SingletonRepository.getInstance().familyId.value.toString()
            val selfMember = memberDetailRepository.getSelfMember(familyId)
            shareTargetInfo.setValue(shareTarget?.userId?.let { memberDetailRepository.getMember(it) })
            OppoLog.d("ShareDataViewModel", "targetMember : " + shareTargetInfo.value)
            selfMember?.let {
                selfInfo.postValue(selfMember)
                OppoLog.d("ShareDataViewModel", "selfMember : " + selfInfo.value)
                if (it.guardianUserId != null) {
                    viewModelScope.launch(Dispatchers.IO) {
                        if (shareTarget?.userId != it.guardianUserId) {
                            //不是查看守护者信息
                            it.familyId?.let { getShareTargetBaseInfo(it, shareTarget?.userId, false) }
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            if(!isUpdatedSecuritySwitchStatusFromNet) {//子账户UI先展示用静态默认值，之后为接口返回的状态
                                securitySwitch.setValue(securityDefaultValue())
                            }

                            // Taken right after the default is applied, so hasChange() does not
                            // report that default as a user edit.
                            originShareDataInfo = getShareDataInfo()
                        }
                        //查询守护者信息
                        it.familyId?.let { familyId -> getShareTargetBaseInfo(familyId, it.guardianUserId, true) }
                    }
                } else {
                    it.familyId?.let { it1 -> getShareTargetBaseInfo(it1, shareTarget?.userId, false) }

                }


            }
        }
    }

    /**
     * The repository call runs on IO, and the result arrives only through the callback, not as a
     * return value.
     */
    fun getMemberInfo(memberRequest: MemberOriginInfo, callback: MemberDetailRepository.IMemberBasicInfoResponseCallBack) {
        viewModelScope.launch(Dispatchers.IO) { memberDetailRepository.getMemberBasicInfo(memberRequest, callback) }
    }


    /**
     * Does nothing when userId is null. familyId must parse as a Long, because toLong() throws
     * otherwise; for example, "123" becomes MemberOriginInfo(123, userId).
     */
    fun getShareTargetBaseInfo(familyId: String, userId: String?, isShareTargetGuardian: Boolean) {
        OppoLog.d("ShareDataViewModel", "getShareTargetBaseInfo familyId : $familyId userId : $userId isShareTargetGuardian : $isShareTargetGuardian")
        userId?.let {
            getMemberInfo(MemberOriginInfo(familyId.toLong(), it), object : MemberDetailRepository.IMemberBasicInfoResponseCallBack {
                override fun onBasicInfoResult(memberBasicInfo: MemberBasicInfo?) {
                    OppoLog.i(TAG, "getShareTargetBaseInfo ${SensitiveLog.encryptDataSynchronized(memberBasicInfo.toString())}")
                    memberBasicInfo?.let {
                        // Stored before the check below, because areAllConditionsMet reads
                        // shareTargetBasicInfo.
                        shareTargetBasicInfo= it
                        if(isShareTargetGuardian) {
                            // When the target is the guardian, isGuardian becomes true unless all
                            // the conditions checked by areAllConditionsMet hold.
                            isGuardian.postValue(!areAllConditionsMet())
                            guardianInfo.postValue(it)
                        }
                    }
                }

                override fun onBasicInfoCodeResult(code: Int) {
                    OppoLog.i(TAG, "getGuardianUserInfo $code")
                }
            })
        }
    }

    /**
     * Null data leaves the health sub-switches and the snapshot as they were.
     */
    fun queryFitnessSubscribe(observerUserId: String) {
        OppoLog.d("ShareDataViewModel", "queryFitnessSubscribe")
        viewModelScope.launch(Dispatchers.IO) {
            val data = healthRepo.queryFitnessSubscribe(FitnessSubscribeQueryRequest(observerUserId)).data
            data?.let {
                parseHealthFlag(it.fitnessSubscribe)
                originShareDataInfo = getShareDataInfo()
            }
        }
    }

    /**
     * The three optional parameters force one switch to a value in the sent mask without changing
     * its LiveData. For example, with location, app and security on, passing true, false and
     * appSwitch sends 1|4 = 5 instead of 7.
     */
    fun shareData(needOverrideSwitch: Boolean = false, overrideSwitchValue: Boolean = false, overrideSwitch: MutableLiveData<Boolean>? = null) {
        OppoLog.d(TAG, "shareData shareTargetId: ${SensitiveLog.encryptDataSynchronized(shareTarget?.userId)} getShareFlag: ${getShareFlag()} getHealthFlag: ${getHealthFlag()}")
        // Saved before the request so that the 6008010 and 599 branches can restore the state from
        // before this call.
        oldShareDataInfo = originShareDataInfo
        shareTarget?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // The override applies only to the share mask; the health mask always comes from
                // the current sub-switches.
                val code = memberDetailRepository.shareData(ShareDataRequest(it.userId, getShareFlag(needOverrideSwitch, overrideSwitchValue, overrideSwitch), getHealthFlag()))
                when (code) {
                    0 -> {
                        // Rebuilt without the override, so the snapshot and the reported flag
                        // reflect the LiveData values, not the forced one.
                        originShareDataInfo = getShareDataInfo()
                        StatUtil.reportFollowedPermission(context,"event_followed_permission",getShareFlag())
                        FollowPermissionManager.sendCheckFollowPermission(BaseApplication.context, 11)
                        SystemLimitManager.sendCheckSystemLimit(3, delay = true)
                        haveShared.postValue(true)
                        //是否需要二次确认
                        if (needGuardianConsent()) {
                            // Moves the listener from the agree types to the refuse types, so a
                            // later refusal reloads the switches through getFollow.
                            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD, listener)
                            InstructionManager.unregisterInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD, listener)
                            InstructionManager.registerInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_CHILD, listener)
                            InstructionManager.registerInstructionListener(INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_CHILD, listener)
                        } else {
                            changeShared = true
                            instructionId?.let { insId -> updateInstructionStatus(insId) }
                            // The key is the SHARE_DATA_HISTORY name plus ":" plus the target's
                            // userId, and the value is the current time in milliseconds.
                            dataStore.saveData(longPreferencesKey(PreferenceKeys.SHARE_DATA_HISTORY.name + ":" + it.userId), System.currentTimeMillis())
                            checkedHealthDataPermission()
                        }
                    }
                    6008010 -> { //等待守护者确认
                        // The switches roll back only if a grant already existed; for a first
                        // share, the current edits stay on screen.
                        if(haveShared.value == true) {
                            oldShareDataInfo?.let {
                                parseShareDataInfo(it)
                            }
                        }
                    }
                    599 -> {
                        if(haveShared.value == true) {
                            oldShareDataInfo?.let {
                                parseShareDataInfo(it)
                            }
                        }
                    }
                    else -> {}
                }
               // Posted for every result code, after any rollback values have been posted.
               shareDataCode.postValue(code)

            }
        }
    }

    /**
     * ORs together the fitnessSubscribe bits of every listed grant that has health bit 8, giving
     * one mask across all observers. For example, entries with 1 and 36 give 37, which has bit 4,
     * so the stored count is kept. A null list leaves the mask at 0.
     */
    private fun checkedHealthDataPermission() {
        viewModelScope.launch(Dispatchers.IO) {
            var healthPermission = 0
            val data = memberDetailRepository.queryListedFollowPermissionFitness().toBaseResponse()?.data
            data?.let {
                val allEnableHealthPermission: MutableList<ListdFollowContentResponse> = ArrayList()
                for (fitnessSubscribe in it) {
                    if (fitnessSubscribe.subscribeContent and 8 == 8) {
                        allEnableHealthPermission.add(fitnessSubscribe)
                    }
                }
                for (fitnessSubscribe in allEnableHealthPermission) {
                    healthPermission = healthPermission or fitnessSubscribe.fitnessSubscribe
                }
            }
            //心率和跌倒监测都没有分享时，设置显示次数为0
            if (healthPermission and 32 != 32
                    && healthPermission and 4 != 4) {
                dataStore.saveData(PreferenceKeys.HOME_HEALTH_DATA_PERMISSION_COUNT, 0)
                GlobalDataRepository.instance.healthPermissionShowCount.postValue(0)
            }
            // The combined mask is published whether or not the count was reset.
            GlobalDataRepository.instance.setHealthDataShared(healthPermission)

        }
    }

    /**
     * Location sets bit 1, app sets 2, security sets 4 and health sets 8; for example, everything
     * on except app gives 13.
     */
    fun getShareFlag(needOverrideSwitch: Boolean = false, overrideSwitchValue: Boolean = false, overrideSwitch: MutableLiveData<Boolean>? = null): Int {
        var flag = 0
        val shareDataInfo = getShareDataInfo(needOverrideSwitch, overrideSwitchValue, overrideSwitch)
        if (shareDataInfo.locationSwitch) {
            flag = flag or 1
        }
        if (shareDataInfo.appSwitch) {
            flag = flag or 2
        }
        if (shareDataInfo.securitySwitch) {
            flag = flag or 4
        }
        if (shareDataInfo.healthSwitch) {
            flag = flag or 8
        }
        return flag
    }


    /**
     * Only the four top-level switches take part, so editing a health sub-switch alone does not
     * count as a change.
     */
    fun hasChange(): Boolean {
        return originShareDataInfo != getShareDataInfo()
    }

    /**
     * Sends status 6 for the given instruction on IO; the result is not checked.
     */
    fun updateInstructionStatus(instructionId: String) {
        viewModelScope.launch(Dispatchers.IO) { instructionRepository.updateInstructionStatus(instructionId, 6) }
    }

    /**
     * Inverse of getHealthFlag: 36 turns on rate (4) and tumble (32) and turns the other four off.
     * It uses postValue, so it can be called off the main thread.
     */
    fun parseHealthFlag(flag: Int) {
        OppoLog.d("ShareDataViewModel", "parseHealthFlag  flag $flag")
        stepSwitch.postValue(flag and 1 == 1)
        sleepSwitch.postValue(flag and 2 == 2)
        rateSwitch.postValue(flag and 4 == 4)
        o2Switch.postValue(flag and 8 == 8)
        stressSwitch.postValue(flag and 16 == 16)
        tumbleSwitch.postValue(flag and 32 == 32)
        parseHealthFlagState.postValue(true)
    }

    /**
     * A switch with a null value counts as off; with step and o2 on, the result is 1|8 = 9.
     */
    fun getHealthFlag(): Int {
        var flag = 0
        if (stepSwitch.value == true) {
            flag = flag or 1
        }
        if (sleepSwitch.value == true) {
            flag = flag or 2
        }
        if (rateSwitch.value == true) {
            flag = flag or 4
        }
        if (o2Switch.value == true) {
            flag = flag or 8
        }
        if (stressSwitch.value == true) {
            flag = flag or 16
        }
        if (tumbleSwitch.value == true) {
            flag = flag or 32
        }
        return flag
    }


    /**
     * Returns false without a lookup when self has no guardian or when the target is the guardian.
     * Otherwise it starts an IO lookup and blocks the calling thread for up to
     * WAIT_GET_GUARDIAN_TIME seconds. If the lookup has not finished by then, element is still
     * null and the result is false.
     */
    fun needGuardianConsent(): Boolean {
        // 被共享人是共享人的守护者
        val guardianId: String = selfInfo.value?.guardianUserId ?: return false
        if (guardianId.isEmpty() || guardianId == shareTarget?.userId) {
            return false
        }
        val countDownLatch = CountDownLatch(1)
        // Holder that the coroutine writes and that the waiting thread reads after the latch.
        val guardianOV = Ref.ObjectRef<FamilyMemberOV>()
        viewModelScope.launch(Dispatchers.IO) {
            guardianOV.element = memberDetailRepository.getMember(guardianId)
            countDownLatch.countDown()
        }
        countDownLatch.await(WAIT_GET_GUARDIAN_TIME, TimeUnit.SECONDS)
        // True only when the guardian record was found and its isInFamily is true.
        return guardianOV.element?.isInFamily ?: false
    }

    /**
     * The result of the app-update request is only logged.
     */
    fun sendUpdateRemind(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val appUpdate = memberDetailRepository.appUpdate(AppUpdateRequest(userId))
            OppoLog.d("ShareDataViewModel", "sendUpdateRemind $appUpdate")
        }
    }

    /**
     * Suspends onto the main thread so that the four setValue calls and the snapshot happen
     * together. It also marks the security switch as coming from the server, so getSelfMember
     * stops replacing it with the default. For example, 5 turns location and security on.
     */
    suspend fun parseShareFlag(flag: Int) {
        withContext(Dispatchers.Main) {
            OppoLog.d("ShareDataViewModel", "parseShareFlag  flag $flag")
            locationSwitch.setValue(flag and 1 == 1)
            appSwitch.setValue(flag and 2 == 2)
            securitySwitch.setValue(flag and 4 == 4)
            healthSwitch.setValue(flag and 8 == 8)
            isUpdatedSecuritySwitchStatusFromNet = true
            originShareDataInfo = getShareDataInfo()
            OppoLog.d("ShareDataViewModel", "parseShareFlag $flag")
        }
    }
    /**
     * False while selfInfo is unset, and also when guardianUserId is null or empty.
     */
    fun hasGuardian(): Boolean {
        return !selfInfo.value?.guardianUserId.isNullOrEmpty()
    }

    /**
     * Uses postValue, so it works from the IO coroutine in shareData; the health sub-switches are
     * left unchanged.
     */
    fun parseShareDataInfo(shareData: ShareDataInfo) {
        locationSwitch.postValue(shareData.locationSwitch)
        appSwitch.postValue(shareData.appSwitch)
        securitySwitch.postValue(shareData.securitySwitch)
        healthSwitch.postValue(shareData.healthSwitch)
    }

    /**
     * Reads the four switches, treating null as false. When needOverrideSwitch is true, the entry
     * whose LiveData object matches overrideSwitch takes overrideSwitchValue; null or any other
     * object changes nothing.
     */
    fun getShareDataInfo(needOverrideSwitch: Boolean = false, overrideSwitchValue: Boolean = false, overrideSwitch: MutableLiveData<Boolean>? = null): ShareDataInfo {
        var locationSwitch = locationSwitch.value == true
        var appSwitch = appSwitch.value == true
        var securitySwitch = this.securitySwitch.value == true
        var healthSwitch = this.healthSwitch.value == true
        if(needOverrideSwitch) {
            when(overrideSwitch) {
                this.locationSwitch -> locationSwitch = overrideSwitchValue
                this.appSwitch -> appSwitch = overrideSwitchValue
                this.securitySwitch -> securitySwitch = overrideSwitchValue
                this.healthSwitch -> healthSwitch = overrideSwitchValue
                else -> {}
            }
        }
        OppoLog.i(TAG, "getShareDataInfo $needOverrideSwitch $overrideSwitchValue")
        return ShareDataInfo(locationSwitch,appSwitch,securitySwitch, healthSwitch)
    }

    /**
     * When no info is passed, the cached member info is used only if its userId equals
     * shareTarget's; the result is then whether bit 0x8000 of usableContent is set, so 0x8100
     * gives true.
     */
    fun isSupportEnableProcessLimit(shareTarget: MemberBasicInfo?): Boolean{
        OppoLog.d(TAG, "isSupportEnableProcessLimit: ${shareTarget == null}")
        var targetMemberBasicInfo = shareTarget
        if (targetMemberBasicInfo == null) {
            val cacheMemberInfo = memberDetailRepository.cacheMemberInfo
            if (cacheMemberInfo?.userId == this.shareTarget?.userId) { //被关注人id相同时使用已经缓存的数据
                targetMemberBasicInfo = cacheMemberInfo
            }
        }
        return targetMemberBasicInfo?.let {
            (it.usableContent and 0x8000) != 0
        } ?: false
    }

    /**
     * True when bit 0x200 or bit 0x100 is set, so every member that passes checkSupportShareData
     * also passes this check.
     */
    fun isSupportReceiveUpdateApp(basicInfo: MemberBasicInfo): Boolean {
        return (basicInfo.usableContent and 0x200) != 0 || (basicInfo.usableContent and 0x100) != 0
    }

    fun checkSupportShareData(memberBasicInfo: MemberBasicInfo): Boolean {
        return (memberBasicInfo.usableContent and 0x100) != 0
    }

    /**
     * Tests bit 0x40 of usableContent.
     */
    fun isSubMemberEnableChildAccount(basicInfo: MemberBasicInfo): Boolean {
        return (basicInfo.usableContent and 0x40) != 0
    }

    /**
     * 满足所有条件，且系统受限
     */
    fun areAllConditionsAndSystemLimitMet(): Boolean {
        // The && short-circuits, so isSystemLimited is queried only when all the conditions
        // already hold.
        return areAllConditionsMet() && SystemLimitSettingUtils.isSystemLimited(context)
    }

    /**
     * Exact match on "ADULT"; null and any other value give false.
     */
    fun isOtherSideOver18Old(otherSideAge: String?):Boolean {
        return otherSideAge == "ADULT"
    }

    /**
     * Only "CHILD" and "TEEN" count; null and any other value give false.
     */
    fun isUserUnder18Old(userAge: String?):Boolean {
        return userAge == "CHILD" ||userAge == "TEEN"
    }

    /**
     * 是否满足：系统版本、当前用户未成年、对方已成年、对方支持进程限制
     */
    fun areAllConditionsMet(): Boolean {
        //设备系统版本是否高于 OS13.1
        val isAboveOS131 = OsUtils.isAboveOS131()
        //当前登录的账号是否未成年
        val isUserUnder18OldMet = isUserUnder18Old(selfInfo.value?.classifyByAge)
        //操作的对象是否成年
        val isChildAccount = isOtherSideOver18Old(shareTargetInfo.value?.classifyByAge)
        val isSupportEnableProcessLimit = isSupportEnableProcessLimit(shareTargetBasicInfo)
        OppoLog.d(TAG, "areAllConditionsMet: $isAboveOS131, $isUserUnder18OldMet, $isChildAccount, $isSupportEnableProcessLimit")
        // isChildAccount holds the result of the "ADULT" check on the target; if selfInfo or
        // shareTargetInfo is not loaded yet, the age checks give false.
        return isAboveOS131 && isUserUnder18OldMet && isChildAccount && isSupportEnableProcessLimit
    }

    /**
     * Adds one permission name for each enabled switch among step, sleep, rate, o2 and stress, in
     * that fixed order; with step and rate on, the list is READ_DAILY_ACTIVITY followed by
     * READ_HEART_RATE.
     */
    fun getAuthList(): List<String> {
        val arrayList: MutableList<String> = mutableListOf()
        if (stepSwitch.value == true) {
            arrayList.add("READ_DAILY_ACTIVITY")
        }
        if (sleepSwitch.value == true) {
            arrayList.add("READ_SLEEP_DATA")
        }
        if (rateSwitch.value == true) {
            arrayList.add("READ_HEART_RATE")
        }
        if (o2Switch.value == true) {
            arrayList.add("READ_BLOOD_OXYGEN_DATA")
        }
        if (stressSwitch.value == true) {
            arrayList.add("READ_PRESSURE")
        }
        return arrayList
    }

    /**
     * Returns the raw Retrofit Response, so the caller must check isSuccessful and the body
     * itself.
     */
    suspend fun getCloseShareDataTimeLimit(type: String): Response<BaseResponse<Int>> = SystemLimitManager.systemLimitRepository.getRemainSecondsToApplyRemoveLimit(SystemLimitUnfreezeRequestBean(type))

    /**
     * Written in parseShareFlag and read in getSelfMember; once true, nothing in this class sets
     * it back to false.
     */
    @Volatile
    private var isUpdatedSecuritySwitchStatusFromNet = false

    /**
     * True whenever isGuardian is true; otherwise the answer comes from SupportUsableUtils. It is
     * also called while the object is being built, when isGuardian is still false.
     */
    fun securityDefaultValue(): Boolean =
        when {
            isGuardian.value == true -> true
            else -> SupportUsableUtils.supportSecurity(context)
        }

    companion object {
        const val INSTRUCTION_TYPE_FOR_MINOR_CLOSE_DATA_SHARE_RESULT_SUBSCRIBE = 302208
        const val CLOSE_SHARE_DATA_APPSUAGE_SUBSCRIBE = "REDUCE_APPSUAGE_SUBSCRIBE"
        const val CLOSE_SHARE_DATA_FENCE_SUBSCRIBE = "REDUCE_FENCE_SUBSCRIBE"
        /**
         * Seconds that needGuardianConsent waits for the guardian lookup.
         */
        private const val WAIT_GET_GUARDIAN_TIME: Long = 2L
        private const val TAG: String = "ShareDataViewModel"
        private const val SHARE_INIT_FLAG = 0
        /**
         * The two refuse types are registered only by shareData when consent is needed, while init
         * registers the agree types.
         */
        const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_REFUSE_CHILD = 163213
        const val INSTRUCTION_TYPE_DATA_SHARE_GUARDIAN_AGREE_CHILD = 162208
        const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_REFUSE_CHILD = 161209
        const val INSTRUCTION_TYPE_DATA_SHARE_CHILD_STOP_AGREE_CHILD = 161207

        //等待守护者操作
        const val CODE_WAIT_GUARDIAN = 6008010

        //初始值
        const val CODE_INIT = -1

        //共享成功
        const val CODE_SHARED = 0
    }

    /**
     * Runs after every property initializer above, none of which touch instructionRepository.
     */
    init {
        instructionRepository = InstructionRepository()
    }
}
