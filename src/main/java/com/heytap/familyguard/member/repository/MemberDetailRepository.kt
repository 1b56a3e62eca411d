/*
 * Gathers one family member's detail data for the member screen from the network service, the
 * local database and device helpers. Results go back as return values, mostly an integer code, or
 * through the callback interfaces declared in the class. getMemberBasicInfo tries the network
 * first, merges in the locally stored name and photo, and keeps the merged result in
 * cacheMemberInfo. When the network gives nothing, it falls back to that cache and then to the
 * database. Battery and follow-permission queries poll the service in a loop, waiting the delay
 * each reply names, and pass every reply to the callback.
 */
package com.heytap.familyguard.member.repository

import android.content.Context
import com.coloros.timemanagement.data.UsageRepository
import com.coloros.timemanagement.guareded.NotifyPermissionResponse
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.coloros.timemanagement.net.ResultCallback
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.CommonConstant
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.groupmanager.data.GuardDataOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.SecurityManager
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.vm.IMemberLocationCallBack
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.assistant.AssistantSdkManager
import com.heytap.familyguard.member.bean.AppUpdateRequest
import com.heytap.familyguard.member.bean.InstructionBean
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.bean.MemberPermissionRequest
import com.heytap.familyguard.member.bean.MemberSecurityInfo
import com.heytap.familyguard.map.network.ModifyPhoneRequest
import com.heytap.familyguard.member.bean.ModifyRemarkNameRequest
import com.heytap.familyguard.member.bean.ShareDataInviteRequest
import com.heytap.familyguard.member.bean.ShareDataInviteResponse
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import com.heytap.familyguard.member.bean.UploadBatteryRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.member.utils.MemberDetailUtils
import com.heytap.familyguard.member.utils.MemberUtils
import com.heytap.familyguard.member.utils.SupportUsableUtils
import java.net.HttpURLConnection
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The only mutable state is cacheMemberInfo, so the in-memory fallback in getMemberBasicInfo only
 * helps when the same instance serves repeated basic-info requests.
 */
class MemberDetailRepository constructor(val context: Context,
                                         val managerRepo: ManagerRepo,
                                         val memberRepository: IMemberRepository,
                                         val memberDetailService: IMemberDetailService) {
    companion object {
        const val TAG = "MemberDetailRepository"
        const val NETWORK_REQUEST_SUCCESS = 200
        const val DEFAULT_QUERY_DELAY = 2000L
    }

    /**
     * Last basic info built from a successful network reply. It is returned by getMemberBasicInfo
     * when a later network request yields nothing, and no other method here clears it.
     */
    var cacheMemberInfo: MemberBasicInfo? = null
    /**
     * Created on the first location request, from the application context rather than the
     * constructor's context.
     */
    val mFenceApi by lazy { FenceApi.getInstance(BaseApplication.context) }

    /**
     * getBasicInfoFromNet calls onBasicInfoCodeResult before getMemberBasicInfo calls
     * onBasicInfoResult, so a listener sees the code first.
     */
    interface IMemberBasicInfoResponseCallBack {
        fun onBasicInfoCodeResult(code: Int)
        fun onBasicInfoResult(info: MemberBasicInfo?)
    }

    /**
     * Returns the stored JSON for the (userId, familyId, type) key that cacheData writes, or null
     * when no row exists.
     */
    suspend fun getDbCacheData(userId: String, familyId: String, type: String): String? {
        val dbGuardData =
            managerRepo.guardDataDao.queryGuardData(userId, familyId, type)
        return dbGuardData?.jsonData
    }

    /**
     * Wraps the JSON in a GuardDataOV under the same key triple that getDbCacheData reads back.
     */
    fun cacheData(userId: String, familyId: String, type: String, jsonData: String) {
        (managerRepo.guardDataDao).saveGuardData(GuardDataOV(userId, familyId, type, jsonData))
    }

    /**
     * Fallback order is network, then cacheMemberInfo, then the database, and onBasicInfoResult is
     * called at most once. If all three give nothing, no result callback fires and only the code
     * from the network attempt is reported.
     */
    suspend fun getMemberBasicInfo(
        info: MemberOriginInfo,
        back: IMemberBasicInfoResponseCallBack
    ) {
        OppoLog.d(TAG, "getMemberBasicInfo ${SensitiveLog.encryptDataSynchronized(info.toString())}")
        val netInfo = getBasicInfoFromNet(info, back)
        if (netInfo != null) {
            // Add family Id and user Id here
            netInfo.familyId = info.familyId
            netInfo.userId = info.userId
            // Video-call support and assist status come from local device helpers, not from the
            // server reply.
            netInfo.videoCallEnableStatus = SupportUsableUtils.supportVideoCallDial(context).first
            netInfo.assistStatus = AssistantSdkManager.getSharingStatus()

            val dbBasicInfo =
                AppDatabase.getInstance(context).familyMemberDao().getMember(info.userId)
            // If either the server name or the photo is empty, both are taken from the stored row,
            // and null fields become empty strings. For example, server name "" with photo "p1"
            // and a row holding name "A" with photo "p2" gives name "A" and photo "p2".
            if (netInfo.userName.isEmpty() || netInfo.userPhoto.isEmpty()) {
                if (null != dbBasicInfo) {
                    netInfo.userName = dbBasicInfo.userName ?: ""
                    netInfo.userPhoto = dbBasicInfo.avatarUrl ?: ""
                    netInfo.videoCallEnableStatus = SupportUsableUtils.supportVideoCallDial(context).first
                    netInfo.assistStatus = AssistantSdkManager.getSharingStatus()
                }
            }
            // Writes server values back to the row when they differ. For example, server name "B"
            // over a stored "A" updates the row to "B". A row that just supplied both values above
            // matches and is not rewritten.
            if (dbBasicInfo != null &&
                (dbBasicInfo.avatarUrl != netInfo.userPhoto || dbBasicInfo.userName != netInfo.userName)) {
                dbBasicInfo.avatarUrl = netInfo.userPhoto
                dbBasicInfo.userName = netInfo.userName
                AppDatabase.getInstance(context).familyMemberDao().updateMemberInfo(dbBasicInfo)
            }
            if (cacheMemberInfo != netInfo) {
                cacheMemberInfo = netInfo
            }
            // cacheMemberInfo now holds a value equal to netInfo, so the fresh network result is
            // what the callback receives.
            back.onBasicInfoResult(cacheMemberInfo)
            return
        }
        // The network gave nothing, so the last network result is reused, even if it came from an
        // earlier call.
        cacheMemberInfo?.let { cacheInfo ->
            back.onBasicInfoResult(cacheInfo)
            return
        }

        // Last resort. The ids are overwritten from the request so the result is tied to the
        // member that was asked for.
        val dbBasicInfo = getBasicInfoFromDataBase(info)
        if (dbBasicInfo != null) {
            // Add family Id and user Id here
            dbBasicInfo.familyId = info.familyId
            dbBasicInfo.userId = info.userId
            back.onBasicInfoResult(dbBasicInfo)
        }
    }

    /**
     * Reads the stored member row and converts it. A null result means nothing was found, and
     * getMemberBasicInfo then reports no result.
     */
    private suspend fun getBasicInfoFromDataBase(info: MemberOriginInfo): MemberBasicInfo? {
        val fireData =
            AppDatabase.getInstance(context).familyMemberDao().getMember(info.userId)
        return MemberUtils.covertFamilyMemberToBasicInfo(fireData)
    }

    /**
     * Any exception while building or sending the request is reported as HTTP_NOT_FOUND and
     * returns null. A successful reply reports the body's code even when its data is null. A
     * successful reply with a null body reports no code at all.
     */
    private suspend fun getBasicInfoFromNet(
        info: MemberOriginInfo,
        back: IMemberBasicInfoResponseCallBack
    ): MemberBasicInfo? {
        val response = try {
            val infoRequest: MemberOriginInfoRequest =
                MemberDetailUtils.covertMemberOriginInfo(info)
            memberRepository.getMemberBasicInfo(infoRequest)
        } catch (e: Exception) {
            back.onBasicInfoCodeResult(HttpURLConnection.HTTP_NOT_FOUND)
            return null
        }
        if (response.isSuccessful) {
            response.body()?.let {
                back.onBasicInfoCodeResult(it.code)
                it.data?.let { info ->
                    return MemberDetailUtils.covertMemberBasicInfo(info)
                }
            }
        } else {
            back.onBasicInfoCodeResult(response.code())
        }
        return null
    }

    /**
     * With no security info available, both URLs fall back to "about:blank" so the result always
     * carries two URL strings.
     */
    suspend fun getSecurityInfo(info: MemberOriginInfo): MemberSecurityInfo {
        val securityInfo = SecurityManager.getSecurityInfo()
        OppoLog.d(
            TAG,
            "home uri:${securityInfo?.securityHomeUrl} all uri:${securityInfo?.securityAllUrl}"
        )
        if (securityInfo != null) {
            return MemberSecurityInfo(info, securityInfo.securityHomeUrl, securityInfo.securityAllUrl)
        }
        return MemberSecurityInfo(info, "about:blank", "about:blank")
    }

    /**
     * Sends the OS version, app version and usable-content description in one request. Exceptions
     * from the service are not caught here and reach the caller.
     */
    suspend fun uploadLocalVersion(): BaseResponse<Any>? {
        val updateVersionRequest = UpdateVersionRequest()
        updateVersionRequest.osVersion = OsUtils.getOplusOSVersion()
        updateVersionRequest.appVersion = CommonConstant.versionName
        updateVersionRequest.usableContent =
            SupportUsableUtils.getUsableContent(context)

        val result = memberDetailService.updateVersions(updateVersionRequest).toBaseResponse()
        OppoLog.d(
            TAG,
            "updateLocalVersion $updateVersionRequest result: $result"
        )
        return result
    }

    /**
     * HTTP 200 with body code 1001 returns 1001, HTTP 500 returns 500, and HTTP 200 with no body
     * returns 599. removeMember, modifyRemarkName, modifyMemberPhone and shareData map their
     * replies the same way.
     */
    suspend fun appUpdate(appUpdateRequest: AppUpdateRequest): Int {
        val response = memberDetailService.appUpdate(appUpdateRequest)
        return if (response.isSuccessful) {
            response.body()?.code ?: 599
        } else {
            response.code()
        }
    }

    interface IMemberBatteryCallBack {
        fun onBatteryInfoResult(batteryInfo: String)
    }

    interface IMemberAppUsageCallBack {
        fun onAppUsageResult(appUsageInfo: MemberAppUsageInfo)
    }

    /**
     * Runs the DAO lookup on the IO dispatcher so callers on the main thread are not blocked.
     */
    suspend fun getMember(userId: String): FamilyMemberOV? {
        return withContext(Dispatchers.IO) {
            managerRepo.getFamilyMemberDao().getMember(userId)
        }
    }

    suspend fun getSelfMember(familyId: String): FamilyMemberOV? {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).familyMemberDao().getSelfMember(familyId)
        }
    }

    /**
     * Delegates to the fence API with the flag set to true, and results arrive only through the
     * callback.
     */
    suspend fun getMemberLocationInfo(
        info: MemberOriginInfo,
        back: IMemberLocationCallBack
    ) {
        mFenceApi.acquireLocationSync(info, back, true)
    }

    /**
     * Polls the battery endpoint and reports each reply. It shows the loading text while the reply
     * is waiting, a placeholder for empty electricity, and the value otherwise. Only
     * UnknownHostException is caught; other exceptions reach the caller.
     */
    suspend fun getBatteryInfo(
        info: MemberOriginInfo,
        back: IMemberBatteryCallBack
    ) {
        withContext(Dispatchers.IO) {
            try {
                var batteryResponse = memberDetailService.queryMemberBattery(info)
                // The loop ends silently on an unsuccessful reply or missing data, so the callback
                // may receive nothing.
                while (true) {
                    if (!batteryResponse.isSuccessful) return@withContext
                    val battery =
                        batteryResponse.body()?.data ?: return@withContext
                    OppoLog.d(
                        TAG,
                        "batteryResponse :$battery"
                    )
                    if (battery.waitting) {
                        back.onBatteryInfoResult(
                            context.getString(R.string.member_detail_loading_text)
                        )
                    } else {
                        battery.electricity.let {
                            if (it.isNullOrEmpty()) {
                                back.onBatteryInfoResult(context.getString(com.heytap.familyguard.health.R.string.health_placeholder_2))
                            } else {
                                back.onBatteryInfoResult(it)
                            }
                        }
                    }
                    // A positive delay schedules another query; for example, delayMillis 3000
                    // waits three seconds and queries again. A delay of zero or less ends polling
                    // after the current report.
                    if (battery.delayMillis > 0) {
                        delay(battery.delayMillis)
                        batteryResponse = memberDetailService.queryMemberBattery(info)
                    } else {
                        break
                    }
                }
            } catch (e: UnknownHostException) {
                OppoLog.e(TAG, "getBatteryInfo error $e")
            }
        }
    }

    /**
     * The callback receives a result on both success and failure.
     */
    suspend fun getMemberAppUsage(info: MemberOriginInfo, back: IMemberAppUsageCallBack) {
        withContext(Dispatchers.IO) {
            UsageRepository.getInstance().queryDayUsage(
                info.familyId,
                info.userId,
                object : ResultCallback<TodayAppUsageInfo> {
                    override suspend fun onSuccess(appUsageInfo: TodayAppUsageInfo) {
                        val appInfo =
                            MemberDetailUtils.covertAppUsageInfo(
                                appUsageInfo
                            )
                        back.onAppUsageResult(appInfo)
                    }

                    override suspend fun onFailed(
                        code: Int,
                        errorMsg: String,
                        appUsageInfo: TodayAppUsageInfo?
                    ) {
                        OppoLog.i(
                            TAG,
                            "onFailed() code = $code errorMsg = $errorMsg"
                        )
                        // On failure any partial usage info is still converted. Without it, an
                        // empty default MemberAppUsageInfo is delivered.
                        val appInfo = if (null != appUsageInfo) {
                            MemberDetailUtils.covertAppUsageInfo(
                                appUsageInfo
                            )
                        } else {
                            MemberAppUsageInfo()
                        }
                        back.onAppUsageResult(appInfo)
                    }
                })
        }
    }

    interface IMemberPermissionResponseCallBack {
        fun onPermissionResult(permissionResultResponse: Int?)
    }

    /**
     * Both listed-follow queries pass the raw Retrofit response through unchanged, so callers
     * handle the HTTP status and body themselves.
     */
    suspend fun queryListedFollowPermission(): Response<BaseResponse<List<ListdFollowContentResponse>>> {
        return memberRepository.queryListedFollowPermission()
    }

    suspend fun queryListedFollowPermissionFitness(): Response<BaseResponse<List<ListdFollowContentResponse>>> {
        return memberRepository.queryListedFollowPermissionFitness()
    }

    /**
     * Removal goes through managerRepo on the IO dispatcher, and the code mapping matches
     * appUpdate.
     */
    suspend fun removeMember(info: MemberOriginInfo): Int =
        withContext(Dispatchers.IO) {
            val response = managerRepo.removeMember(info.userId)
            if (response.isSuccessful) {
                response.body()?.code ?: 599
            } else {
                response.code()
            }
        }

    suspend fun modifyRemarkName(request: ModifyRemarkNameRequest): Int {
        val response = memberDetailService.modifyRemarkName(request)
        return if (response.isSuccessful) {
            response.body()?.code ?: 599
        } else {
            response.code()
        }
    }

    suspend fun modifyMemberPhone(request: ModifyPhoneRequest): Int =
        withContext(Dispatchers.IO) {
            val response = memberDetailService.modifyMemberPhone(request)
            if (response.isSuccessful) {
                response.body()?.code ?: 599
            } else {
                response.code()
            }
        }

    /**
     * Copies the new remark name into the stored row's userName so later database fallbacks show
     * it. Nothing happens when no row exists for the target user.
     */
    fun updateFamilyMemberDatabase(request: ModifyRemarkNameRequest) {
        val familyMemberDao =
            AppDatabase.getInstance(BaseApplication.context).familyMemberDao()
        var familyMember = familyMemberDao.getMember(request.targetUserId)
        if (familyMember != null) {
            familyMember.userName = request.remarkName
            familyMemberDao.updateMemberInfo(familyMember)
        }
    }

    suspend fun shareData(request: ShareDataRequest): Int {
        // When OsUtils.isAboveOS131() is false the older endpoint is used. Both replies map to a
        // code as in appUpdate.
        val response = if (!OsUtils.isAboveOS131()) {
            memberDetailService.shareDataOld(request)
        } else {
            memberDetailService.shareData(request)
        }
        return if (response.isSuccessful) {
            response.body()?.code ?: 599
        } else {
            response.code()
        }
    }

    suspend fun shareDataInvite(request: ShareDataInviteRequest): BaseResponse<ShareDataInviteResponse> {
        val result = memberDetailService.shareDataInvite(request).toBaseResponse()
        // A null converted response is replaced by BaseResponse(599, ""), so callers never receive
        // null.
        return result ?: BaseResponse(599, "")
    }

    /**
     * The level is sent as a decimal string. Any exception is swallowed and the reply is ignored,
     * so callers get no feedback.
     */
    suspend fun uploadBatteryInfo(batteryLevel: Int) {
        try {
            memberDetailService.uploadMemberBattery(UploadBatteryRequest(batteryLevel.toString()))
        } catch (exception: Exception) {
            /* Nothing */
        }
    }

    /**
     * Both notify-permission methods delegate directly to UsageRepository.
     */
    suspend fun queryNotifyPermission(userId: String): Long {
        return UsageRepository.getInstance().queryPermissionExpiry(userId)
    }

    suspend fun notifyChangePermission(userId: String):BaseResponse<NotifyPermissionResponse>? {
        return UsageRepository.getInstance().queryNotifyPermission(userId)
    }

    /**
     * The callback may fire several times: once with an early code, or once per polled instruction
     * status. The early code is the HTTP status on failure, the HTTP status for a child of a
     * guardian, or the body code when no instruction id is returned.
     */
    suspend fun requestFollowPermission(
        isRequestForChild: Boolean,
        isChildOfGuardian: Boolean,
        request: MemberPermissionRequest?,
        back: IMemberPermissionResponseCallBack
    ) {
        withContext(Dispatchers.IO) {
            val response: Response<BaseResponse<InstructionBean>>
            // If the request itself throws, the callback receives 599, unless the job was
            // cancelled.
            try {
                response = if (!isRequestForChild)
                    memberDetailService.requestFollowPermission(request)
                else
                    memberDetailService.requestFollowPermissionForChild(request)
            } catch (exception: Exception) {
                OppoLog.d(
                    TAG,
                    "requestFollowPermission :$exception"
                )
                if (exception !is CancellationException) {
                    back.onPermissionResult(599)
                }
                return@withContext
            }
            OppoLog.d(
                TAG,
                "requestFollowPermission :$response"
            )
            if (!response.isSuccessful) {
                back.onPermissionResult(response.code())
                return@withContext
            }
            // For a child of a guardian, only the HTTP status is reported and no instruction is
            // polled.
            if (isRequestForChild && isChildOfGuardian) {
                back.onPermissionResult(response.code())
                return@withContext
            }
            val status = response.body()
            val instructionId = status?.data?.instructionId
            if (instructionId == null) {
                // Without an instruction id there is nothing to poll, so the body's code is
                // reported, or the HTTP code when the body is missing.
                back.onPermissionResult(status?.code ?: response.code())
                return@withContext
            }
            do {
                // An exception while polling ends the loop without a further callback, so the
                // listener keeps the last status it received.
                val instructionResponse: BaseResponse<InstructionStatusResponse>? = try {
                    com.heytap.familyguard.instruction.InstructionManager.queryInstructionStatus(
                        instructionId
                    )
                } catch (exception: Exception) {
                    OppoLog.d(
                        TAG,
                        "requestFollowPermission queryInstructionStatus :$exception"
                    )
                    break
                }
                val instructionStatus = instructionResponse?.data
                OppoLog.d(
                    TAG,
                    "requestFollowPermission queryInstructionStatus $request $instructionId :${instructionStatus?.status} ${instructionStatus?.waiting} ${instructionStatus?.delayMillis}"
                )
                if (instructionStatus == null) {
                    // Missing status data reports the envelope's code, which is null when the
                    // whole response is null, and ends polling.
                    back.onPermissionResult(instructionResponse?.code)
                    break
                }
                back.onPermissionResult(instructionStatus.status)
                // Stop polling on status 6 or once the instruction is no longer waiting
                if (6==instructionStatus.status ||!instructionStatus.waiting) break
                // Waits the server-chosen interval before the next status query; for example,
                // delayMillis 1000 re-queries after one second.
                delay(instructionStatus.delayMillis)
            } while (true)
        }
    }
}
