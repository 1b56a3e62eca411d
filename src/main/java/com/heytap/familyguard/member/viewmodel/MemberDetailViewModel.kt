/*
 * Backs a family member's detail screen by turning repository calls into LiveData that the screen
 * observes. refreshMemberInfo is the main entry point. It posts a loading text to the battery
 * stream, then fetches basic info and battery level and uploads the local version. It then
 * reconciles card order and hidden cards with the server before posting the member info. The
 * subscribed and supported checks are pure bit tests on subscribeContent and usableContent, and
 * the count and hide-list methods build on them. The write operations (phone, remark name,
 * permission, removal, invites) run in viewModelScope and report only through result-code
 * LiveData.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.ContentOrderVO
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.containEmoji
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.AppUpdateRequest
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.bean.MemberPermissionRequest
import com.heytap.familyguard.map.network.ModifyPhoneRequest
import com.heytap.familyguard.member.bean.ModifyRemarkNameRequest
import com.heytap.familyguard.member.bean.ShareDataInviteRequest
import com.heytap.familyguard.member.bean.ShareDataInviteResponse
import com.heytap.familyguard.member.data.MemberSellDataConfig
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.member.repository.DataSortHideRepository
import com.heytap.familyguard.member.repository.MemberDetailRepository
import com.heytap.familyguard.member.repository.MemberDetailRepository.IMemberBasicInfoResponseCallBack
import com.heytap.familyguard.member.repository.MemberDetailRepository.IMemberBatteryCallBack
import com.heytap.familyguard.member.repository.MemberDetailRepository.IMemberPermissionResponseCallBack
import com.heytap.familyguard.member.utils.MemberUtils

import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns the two repositories it is built with; every asynchronous call here runs in viewModelScope
 * and stops when the ViewModel is cleared.
 */
class MemberDetailViewModel(
    application: Application,
    val memberDetailRepository: MemberDetailRepository,
    val dataSortHiderepo: DataSortHideRepository
) : AndroidViewModel(application) {

    /**
     * Resolved once at construction and posted to memberBatteryData as a placeholder until a real
     * battery value arrives.
     */
    private val loadingText = context.getString(R.string.member_detail_loading_text)

    /**
     * Only replaced by getHideDataList, which takes a snapshot of the stored hide list; later
     * changes to the store are not seen here.
     */
    var hideDataList: List<Int> = ArrayList()

    /**
     * Posted at the end of getSortedAndHidedData, or directly in sell mode; modifyMemberPhone and
     * modifyRemarkName edit the current value in place without re-posting it.
     */
    val memberBasicInfo: MutableLiveData<MemberBasicInfo> =
        MutableLiveData<MemberBasicInfo>()

    val memberBatteryData = MutableLiveData<String>()

    /**
     * Set to 0 when a permission request starts, then changed only through updateRequestCode.
     */
    val requestPermissionCode = MutableLiveData<Int>()
    val queryBasicInfoCode = MutableLiveData<Int>()
    val removeMemberCode = MutableLiveData<Int>()
    val modifyMemberPhoneCode = MutableLiveData<Int>()
    val shouldCallCode = MutableLiveData<Int>()

    /**
     * Holds the latest permission request; a new request cancels the previous one so only one
     * callback chain posts codes.
     */
    var requestPermissionJob: Job? = null
    /**
     * Shared between calls, so a second requestBattery before the first answer arrives moves the
     * reference point for both.
     */
    private var requestBatteryStartTime: Long = 0

    val selfMemberOV = MutableLiveData<FamilyMemberOV>()
    val guardianInfo = MutableLiveData<MemberBasicInfo>()

    val modifyRemarkNameCode = MutableLiveData<Int>()

    val shareDataInviteResponse = MutableLiveData<BaseResponse<ShareDataInviteResponse>>()


    /**
     * Needs subscribeContent other than -1 with bit 2 set, enabled true and a passing brand check.
     * The -1 test matters because -1 has every bit set, so -1 and 2 is 2 and the bit test alone
     * would pass.
     */
    fun appTimeInfoFetchSubscribed(memberBasicInfo: MemberBasicInfo, enabled: Boolean = appTimInfoFetchEnabled(memberBasicInfo)): Boolean {
        return ((memberBasicInfo.subscribeContent != -1) and
                (memberBasicInfo.subscribeContent and 2 != 0)
                && enabled && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand))
    }

    /**
     * Returns true for any input, so by default the result of appTimeInfoFetchSubscribed depends
     * only on the bit and brand tests.
     */
    fun appTimInfoFetchEnabled(memberBasicInfo: MemberBasicInfo): Boolean {
        return true
    }

    fun appUsageLimitEnabled(memberBasicInfo: MemberBasicInfo): Boolean {
        OppoLog.i(TAG, "memberBasicInfo subscribeContent= ${memberBasicInfo.subscribeContent} usableContent = ${memberBasicInfo.usableContent} ")
        // The same bit 2 is tested as in the subscription checks, but on usableContent; for
        // example, usableContent 3 gives 3 and 2 = 2, so this returns true.
        return memberBasicInfo.usableContent and 2 != 0
    }

    fun appUsageSubscribed(
        memberBasicInfo: MemberBasicInfo,
        supportUsageLimit: Boolean = appUsageLimitEnabled(memberBasicInfo)
    ): Boolean {
        // Same test as appTimeInfoFetchSubscribed except that the gate comes from usableContent
        // bit 2; subscribeCountIgnoreEnable passes true to skip that gate.
        return ((memberBasicInfo.subscribeContent != -1) and (memberBasicInfo.subscribeContent and 2 != 0)
                && supportUsageLimit && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand))
    }

    /**
     * Posts the repository result code whatever it is; only code 0 updates the cached phone and,
     * when shouldCall is set, posts 1 to shouldCallCode.
     */
    suspend fun modifyMemberPhone(request: ModifyPhoneRequest, shouldCall: Boolean) {
        val result = memberDetailRepository.modifyMemberPhone(request)
        modifyMemberPhoneCode.postValue(result)
        if (result == 0) {
            memberBasicInfo.value?.phone = request.phone
            if (shouldCall) {
                shouldCallCode.postValue(1)
            }
        }
    }

    suspend fun modifyRemarkName(request: ModifyRemarkNameRequest) {
        // Names with emoji are rejected locally with code 2001006 and never reach the repository.
        if (request.remarkName.containEmoji()) {
            modifyRemarkNameCode.postValue(2001006)
            return
        }
        val resultCode = memberDetailRepository.modifyRemarkName(request)
        // On code 0 the cached name and the local member database are updated before the code is
        // posted, so an observer reacting to the code reads the new name.
        if (resultCode == 0) {
            memberBasicInfo.value?.userName = request.remarkName
            memberDetailRepository.updateFamilyMemberDatabase(request)
        }
        modifyRemarkNameCode.postValue(resultCode)
    }

    /**
     * Called by refreshMemberInfo after the loading text has been posted; the start time is used
     * to hold that text for at least DELAY_TIME_1000 ms.
     */
    private fun requestBattery(info: MemberOriginInfo) {
        requestBatteryStartTime = System.currentTimeMillis()
        viewModelScope.launch {
            memberDetailRepository.getBatteryInfo(info, object : IMemberBatteryCallBack {
                override fun onBatteryInfoResult(battery: String) {
                    // Keep the loading text visible for at least DELAY_TIME_1000 ms
                    if ((System.currentTimeMillis() - requestBatteryStartTime) < 1000L) {
                        // Waits the full DELAY_TIME_1000 rather than the time left: an answer
                        // after 300 ms is shown at about 1300 ms.
                        viewModelScope.launch {
                            delay(DELAY_TIME_1000)
                            memberBatteryData.postValue(battery)
                        }
                    } else {
                        memberBatteryData.postValue(battery)
                    }
                }
            })
        }
    }

    /**
     * Needs subscribeContent other than -1 with bit 4 set, the securityEnabled gate (usableContent
     * bit 1 by default) and a passing brand check.
     */
    fun securitySubscribed(
        memberBasicInfo: MemberBasicInfo,
        securityEnabled: Boolean = securityEnabled(memberBasicInfo)
    ): Boolean {
        return ((memberBasicInfo.subscribeContent != -1) and
                (memberBasicInfo.subscribeContent and 4 != 0) && securityEnabled
                && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand))
    }

    /**
     * toLong throws NumberFormatException for a non-numeric familyId. Only a non-null result
     * reaches guardianInfo; the result code is only logged.
     */
    fun getGuardianUserInfo(
        familyId: String,
        userId: String
    ) {
        getMemberInfo(
            memberRequest = MemberOriginInfo(familyId.toLong(), userId),
            callback = object : IMemberBasicInfoResponseCallBack {
                override fun onBasicInfoCodeResult(code: Int) {
                    OppoLog.i(TAG, "getGuardianUserInfo $code")
                }

                override fun onBasicInfoResult(memberInfo: MemberBasicInfo?) {
                    OppoLog.i(
                        TAG,
                        "getGuardianUserInfo ${SensitiveLog.encryptDataSynchronized(memberInfo.toString())}"
                    )
                    if (memberInfo != null) {
                        guardianInfo.postValue(memberInfo)
                    }
                }
            }
        )
    }

    // Blocks the caller for up to WAIT_GET_GUARDIAN_TIME seconds while the guardian is looked up
    fun hasGuardianInFamily(): Boolean {
        // Returns false at once, without a lookup, when no guardian id is known, for example
        // before getSelfMember has posted.
        val guardianUserId = selfMemberOV.value?.guardianUserId
        if (guardianUserId.isNullOrEmpty()) {
            return false
        }
        val resultLatch = CountDownLatch(1)
        var result: FamilyMemberOV? = null
        // Runs on IO while the calling thread waits on the latch; if the lookup takes longer than
        // WAIT_GET_GUARDIAN_TIME, result is still null and false is returned.
        viewModelScope.launch (Dispatchers.IO){
            result = memberDetailRepository.getMember(guardianUserId)
            resultLatch.countDown()
        }
        resultLatch.await(WAIT_GET_GUARDIAN_TIME, TimeUnit.SECONDS)
        return result?.isInFamily ?: false
    }

    fun healthSubscribed(memberBasicInfo: MemberBasicInfo): Boolean {
        // Bit 8 plus a brand check. Unlike the other checks there is no enable gate, and the
        // result is false when sharedFitness equals 32.
        return (memberBasicInfo.subscribeContent != -1) and
                (memberBasicInfo.subscribeContent and 8 != 0)
                && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand) && memberBasicInfo.sharedFitness != 32
    }

    fun isSubscribe(basicInfo: MemberBasicInfo): Boolean {
        // True for any nonzero value except -1; for example 16 counts even though none of the
        // feature checks here test that bit.
        return (basicInfo.subscribeContent != -1) and (basicInfo.subscribeContent != 0)
    }

    fun isSupportReceiveUpdateApp(basicInfo: MemberBasicInfo): Boolean {
        // True if either bit 0x200 or bit 0x100 of usableContent is set; 0x100 is also the single
        // bit that checkSupportShareData tests.
        return (basicInfo.usableContent and 0x200 != 0) || (basicInfo.usableContent and 0x100 != 0)
    }

    fun locationSubscribed(memberBasicInfo: MemberBasicInfo): Boolean {
        // Bit 1 plus a brand check, with no enable gate.
        return ((memberBasicInfo.subscribeContent != -1) and
                (memberBasicInfo.subscribeContent and 1 != 0))
                && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand)
    }

    /**
     * Picks one of the fixed MemberSellDataConfig members by userId, and falls back to the father
     * entry for any unmatched id. No network query is made, but the local version upload still
     * runs.
     */
    fun refreshMemberInfoInSellModel(originInfo: MemberOriginInfo) {
        val userId = originInfo.userId
        val memberInfo = when (userId) {
            MemberSellDataConfig.fatherBasicInfo.userId -> {
                MemberSellDataConfig.fatherBasicInfo
            }
            MemberSellDataConfig.matherBasicInfo.userId -> {
                MemberSellDataConfig.matherBasicInfo
            }
            MemberSellDataConfig.wifeBasicInfo.userId -> {
                MemberSellDataConfig.wifeBasicInfo
            }
            MemberSellDataConfig.daughterBasicInfo.userId -> {
                MemberSellDataConfig.daughterBasicInfo
            }
            else -> {
                MemberSellDataConfig.fatherBasicInfo
            }
        }
        memberBasicInfo.postValue(memberInfo)
        updateLocalVersions()
    }

    fun refreshMemberInfo(memberRequest: MemberOriginInfo) {
        OppoLog.i(TAG, "refreshMemberInfo memberRequest :${SensitiveLog.encryptDataSynchronized(memberRequest.toString())}")
        // Sell mode posts no loading text because no battery request follows in that branch.
        if (!SellModeUtil.isSellMode(context)){
            memberBatteryData.postValue(loadingText)
        }
        if (SellModeUtil.isSellMode(getApplication<Application>())){
            refreshMemberInfoInSellModel(memberRequest)
        }else{
            getMemberInfo(memberRequest, object : IMemberBasicInfoResponseCallBack {
                override fun onBasicInfoCodeResult(code: Int) {
                    // The basic-info code goes to queryBasicInfoCode, while the info itself is
                    // posted only after card order reconciliation in getSortedAndHidedData.
                    queryBasicInfoCode.postValue(code)
                }
                override fun onBasicInfoResult(memberInfo: MemberBasicInfo?) {
                    OppoLog.i(TAG, "refreshMemberInfo ${SensitiveLog.encryptDataSynchronized(memberInfo.toString())}")
                    if (memberInfo != null) {
                        getSortedAndHidedData(memberInfo)
                    }
                }
            })
            // Battery and version upload start alongside the info request, so their results may
            // arrive in any order relative to memberBasicInfo.
            requestBattery(memberRequest)
            updateLocalVersions()
        }

    }

    fun requestFollowPermission(
        isRequestForChild: Boolean,
        isChildOfGuardian: Boolean,
        requestFollow: Int,
        status: Int,
        originInfo: MemberOriginInfo,
        basicInfo: MemberBasicInfo
    ) {
        // Computed from the subscription state before the request, so the code mapping in the
        // callback reflects the state when the user acted.
        val operateControlFollowContent =
            MemberUtils.isDeleteFollowContentPermission(basicInfo.subscribeContent, requestFollow)
        val bean =
            MemberPermissionRequest(

                originInfo.familyId,
                originInfo.userId,
                requestFollow,
                status
            )
        // Resets the code before cancelling and relaunching, so a later result equal to the last
        // code from an earlier request is still delivered.
        requestPermissionCode.postValue(0)
        requestPermissionJob?.cancel()
        requestPermissionJob = viewModelScope.launch(Dispatchers.IO) {
            memberDetailRepository.requestFollowPermission(
                isRequestForChild, isChildOfGuardian,
                bean, object : IMemberPermissionResponseCallBack{
                    override fun onPermissionResult(code: Int?) {
                        if (code != null) {
                            // Only when operateControlFollowContent is true: 6008003 passes
                            // through, any other non-network code is reported as 6, and network
                            // errors fall through and post the raw code.
                            if (operateControlFollowContent) {
                                when (code) {
                                    6008003 -> {
                                        updateRequestCode(6008003)
                                    }
                                    else -> {
                                        val isNetworkError = Utils.isNetworkError(code)
                                        if (!isNetworkError) {
                                            updateRequestCode(6)
                                            // Cancels the job that is running this request, then
                                            // returns so the raw code is not posted afterwards.
                                            requestPermissionJob?.cancel()
                                            return
                                        }
                                    }
                                }
                            }
                            updateRequestCode(code)
                        }
                    }
                })
        }
    }

    /**
     * Default gate for securitySubscribed: usableContent bit 1.
     */
    fun securityEnabled(memberBasicInfo: MemberBasicInfo): Boolean {
        return memberBasicInfo.usableContent and 1 != 0
    }

    fun checkSupportShareData(memberBasicInfo: MemberBasicInfo): Boolean {
        return memberBasicInfo.usableContent and 0x100 != 0
    }

    fun isChildOfGuardian(memberBasicInfo: MemberBasicInfo): Boolean {
        // True only for a child whose guardian id equals the signed-in user id held by
        // SingletonRepository; a null current user id matches only a null guardian id.
        return (memberBasicInfo.isChild
                && memberBasicInfo.guardianUserId == SingletonRepository.getInstance().userId.value)
    }

    /**
     * Each of these isSupport and enable checks tests one usableContent bit and nothing else:
     * 0x40000, 0x8000, 0x20000 and 0x40.
     */
    fun isSupportResetSystem(basicInfo: MemberBasicInfo): Boolean {
        return basicInfo.usableContent and 0x40000 != 0
    }

    fun isSupportSystemLimit(basicInfo: MemberBasicInfo): Boolean {
        return basicInfo.usableContent and 0x8000 != 0
    }

    fun isSupportDorreTra(basicInfo: MemberBasicInfo): Boolean {
        return basicInfo.usableContent and 0x20000 != 0
    }

    fun isNotBasicAllSubscribe(basicInfo: MemberBasicInfo): Boolean {
        // True unless all of bits 1, 2 and 4 are set: 5 and 7 = 5 gives true, while 15 and 7 = 7
        // gives false.
        return (basicInfo.subscribeContent and 7) != 7
    }

    fun isSubMemberEnableChildAccount(basicInfo: MemberBasicInfo): Boolean {
        return basicInfo.usableContent and 0x40 != 0
    }

    fun modifyUserInfo(memberOriginInfo: MemberOriginInfo, remarkName: String?, phoneNumber: String?) {
        // Both edits run one after the other in one IO coroutine, phone first. Each posts its own
        // code, and a failed phone change does not stop the name change.
        viewModelScope.launch(Dispatchers.IO) {
            phoneNumber?.let {
                val request = ModifyPhoneRequest(memberOriginInfo.userId, it)
                // false here means a successful phone change posts no shouldCallCode.
                modifyMemberPhone(request, false
                )
            }
            remarkName?.let {
                val request = ModifyRemarkNameRequest(memberOriginInfo.userId, it, memberOriginInfo.familyId)
                modifyRemarkName(request)
            }
        }
    }

    /**
     * The repository result is only logged and not exposed to observers.
     */
    fun sendUpdateRemind(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val appUpdate =
                memberDetailRepository.appUpdate(AppUpdateRequest(userId))
            OppoLog.d(TAG, "sendUpdateRemind $appUpdate")
        }
        OppoLog.d(TAG, "sendUpdateRemind")
    }

    /**
     * Returns 0 to 4: location, security and health count once each, and app usage and app time
     * fetch together count as one.
     */
    fun subscribeCount(basicInfo: MemberBasicInfo): Int {
        var i = 0
        if (locationSubscribed(basicInfo)) {
            i++
        }

        if (appUsageSubscribed(basicInfo) || appTimeInfoFetchSubscribed(basicInfo)) {
            i++
        }

        if (securitySubscribed(basicInfo)) {
            i++
        }
        if (healthSubscribed(basicInfo)) {
            i++
        }
        return i
    }

    /**
     * Returns 0 when the brand check fails. Passing true drops the usableContent gates of app
     * usage and security; app time fetch is not counted separately.
     */
    fun subscribeCountIgnoreEnable(basicInfo: MemberBasicInfo): Int {
        var i = 0
        if (BrandUtils.checkIsOplusDevice(basicInfo.brand)) {
            if (locationSubscribed(basicInfo)) {
                i++
            }
            if (appUsageSubscribed(basicInfo, true)) {
                i++
            }
            if (securitySubscribed(basicInfo, true)) {
                i++
            }
            if (healthSubscribed(basicInfo)) {
                i++
            }
        }
        return i
    }

    fun permissionSubscribed(memberBasicInfo: MemberBasicInfo): Boolean {
        // Returns true when none of the low four bits are set. It also returns true when no
        // feature check passes or the brand check fails. Example: -1 has those bits set, but every
        // feature check rejects -1, so the result is true.
        return if ((memberBasicInfo.subscribeContent and 0xf) == 0) {
            true
        } else {
            val permissionEnabled = (!locationSubscribed(memberBasicInfo)) &&
                    (!appUsageSubscribed(memberBasicInfo))
                    && (!securitySubscribed(memberBasicInfo))
                    && (!appTimeInfoFetchSubscribed(memberBasicInfo)) && !healthSubscribed(
                memberBasicInfo
            )
            permissionEnabled || !BrandUtils.checkIsOplusDevice(memberBasicInfo.brand)
        }
    }

    fun notifyPermissionEnabled(memberBasicInfo: MemberBasicInfo): Boolean {
        // 0x20 equals 32, so this is a plain test of that one bit.
        return (memberBasicInfo.usableContent and 0x20) == 32
    }

    /**
     * Runs on viewModelScope's default dispatcher, not IO, and posts the repository result code
     * unchanged.
     */
    fun removeMember(originInfo: MemberOriginInfo) {
        viewModelScope.launch {
            val result = memberDetailRepository.removeMember(originInfo)
            removeMemberCode.postValue(result)
        }
    }

    /**
     * Compares against the value already applied to the LiveData; a code equal to it is not posted
     * again, and a null current value always gets the code.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
     fun updateRequestCode(code: Int) {
        OppoLog.d(TAG,"updateRequestCode $code")
        requestPermissionCode.value?.let {
            if (code != it) {
                requestPermissionCode.postValue(code)
            }
        } ?: run {
            requestPermissionCode.postValue(code)
        }
    }

    /**
     * Card ids 1, 2, 3 and 6 are tied to the location, app usage or time, security and health
     * checks in this method. Unsubscribed cards are removed from the stored hide list. Example:
     * stored [2, 3] with only app usage unsubscribed is saved as [3].
     */
    fun updateHideData(basicInfo: MemberBasicInfo) {
        val toDeleteData = ArrayList<Int>()
        if (!locationSubscribed(basicInfo)) {
            toDeleteData.add(1)
        }
        if (!appUsageSubscribed(basicInfo) && !appTimeInfoFetchSubscribed(basicInfo)) {
            toDeleteData.add(2)
        }
        if (!securitySubscribed(basicInfo)) {
            toDeleteData.add(3)
        }
        if (!healthSubscribed(basicInfo)) {
            toDeleteData.add(6)
        }
        // getHideDataAndHideStatus returns a list that is changed here and then written back
        // through updateHideList.
        val toSave = MemberCardSortManager.getHideDataAndHideStatus(basicInfo.userId)
        val iterator = toDeleteData.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (toSave.contains(next)) {
                toSave.remove(next)
            }
        }
        MemberCardSortManager.updateHideList(basicInfo.userId, toSave)
    }

    fun getHideDataList(userId: String){
        hideDataList = MemberCardSortManager.getHideDataAndHideStatus(userId)
    }

    /**
     * Posts whatever the repository returns, including error responses, so observers must check
     * the response code themselves.
     */
    fun sendShareDataInvite(userId: String){
        viewModelScope.launch (Dispatchers.IO){
            val shareDataInvite = memberDetailRepository.shareDataInvite(ShareDataInviteRequest(userId))
            shareDataInviteResponse.postValue(shareDataInvite)
        }
    }

    /**
     * Sends the same ShareDataInviteRequest and posts to the same LiveData as sendShareDataInvite.
     */
    fun sendShareMoreDataInvite(userId: String){
        viewModelScope.launch (Dispatchers.IO){
            val shareDataInvite = memberDetailRepository.shareDataInvite(ShareDataInviteRequest(userId))
            shareDataInviteResponse.postValue(shareDataInvite)
        }
    }


    /**
     * Runs the repository on IO, so callbacks may arrive off the main thread; the callers here use
     * postValue for that reason.
     */
    fun getMemberInfo(
        memberRequest: MemberOriginInfo, callback: IMemberBasicInfoResponseCallBack
    ) {
        viewModelScope.launch (Dispatchers.IO){
            memberDetailRepository.getMemberBasicInfo(memberRequest, callback)
        }
    }

    /**
     * Fire-and-forget; no result is observed.
     */
    private fun updateLocalVersions() {
        viewModelScope.launch(Dispatchers.IO) {
            memberDetailRepository.uploadLocalVersion()
        }
    }

    /**
     * A null self member ends the coroutine with nothing posted. The guardian lookup starts only
     * when both the guardian id and the family id are non-null.
     */
    fun getSelfMember(familyId: String) {
        viewModelScope.launch {
            val result = memberDetailRepository.getSelfMember(familyId) ?: return@launch
            selfMemberOV.postValue(result)
            val guardianUserId = result.guardianUserId
            if (guardianUserId != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    result.familyId?.let { memberFamilyId ->
                        getGuardianUserInfo(memberFamilyId, guardianUserId)
                    }
                }
            }
        }
    }

    /**
     * Always posts info at the end, even when the server query fails, so the screen shows the
     * member info without server-side card reconciliation.
     */
    fun getSortedAndHidedData(info: MemberBasicInfo) {
        viewModelScope.launch {
            val result =
                dataSortHiderepo.querySortedHideDataFromServerSynchronized(info.userId).toBaseResponse()
            val data = result?.data
            if (result != null && data is ContentOrderVO) {
                // Applied first, but when the server copy is newer or equally new its
                // hiddenContent overwrites the pruned list saved here.
                updateHideData(info)
                // Ties go to the server: equal upload times take the server order. A local time
                // greater than the server time instead pushes the local order and hide list up.
                if (data.uploadTime >= MemberCardSortManager.getUploadTime(info.userId)) {
                    MemberCardSortManager.updateSortedPosition(
                        info.userId, data.displayContent
                    )
                    MemberCardSortManager.updateHideList(
                        info.userId, data.hiddenContent
                    )
                } else {
                    dataSortHiderepo.updateSortedHideDataToServer(
                        info.userId,
                        MemberCardSortManager.getCardActualPositionSortFromDataStore(info.userId),
                        MemberCardSortManager.getHideDataAndHideStatus(info.userId)
                    )
                }
            }
            memberBasicInfo.postValue(info)
        }
    }

    /**
     * DELAY_TIME_1000 is the minimum time the battery placeholder stays visible, and
     * WAIT_GET_GUARDIAN_TIME is the latch timeout in seconds for hasGuardianInFamily.
     */
    companion object {
        const val TAG = "MemberDetailViewModel"
        private const val DELAY_TIME_1000 = 1000L
        private const val WAIT_GET_GUARDIAN_TIME = 2L
        const val CHILD_TRANSFER_TEEN = 6008006
        const val CODE_SHARE_DATA_INVITE_SENT = 6008007
    }
}
