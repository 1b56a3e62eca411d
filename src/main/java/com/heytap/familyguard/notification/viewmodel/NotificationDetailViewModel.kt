/*
 * Backs a notification detail screen: each public method launches a coroutine on Dispatchers.IO,
 * calls a repository, service or manager, and publishes the outcome through postValue on one of
 * the LiveData fields the screen observes. Button handlers share buttonClickCode. Each one first
 * posts the placeholder map {-10000: 1}, then posts a one-entry map whose key is a result code and
 * whose value is the position the caller passed in. Most handlers that reach the server turn a
 * zero server code into key 10000 and otherwise forward the code unchanged. 599 stands in when a
 * response or its body is missing.
 */
package com.heytap.familyguard.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.GroupExitManagerParams
import com.heytap.familyguard.account.entity.GuardianApprovalShareParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.entity.Security
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.member.SecurityManager
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.health.bean.FitnessSubscribeQueryRequest
import com.heytap.familyguard.health.data.HealthRepo
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.repository.InstructionRepository
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.net.repository.NotificationRepository
import com.heytap.familyguard.notification.utils.NotificationNetUtils
import com.heytap.familyguard.syslimit.SystemLimitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three constructor dependencies are the only collaborators supplied from outside; the
 * notification and instruction repositories are obtained or created inside the class.
 */
class NotificationDetailViewModel(val groupManagerService: IManagerService, val memberRepository: IMemberRepository, val healthRepo: HealthRepo) : ViewModel() {
    private val notificationRepository: NotificationRepository = NotificationRepository.instance
    private val instructionRepository = InstructionRepository()
    val notificationDetail: MutableLiveData<NotificationDetail>
    val deleteCode: MutableLiveData<Int>
    /**
     * Starts out holding the same placeholder map that every button handler posts before its work
     * begins, so an observer can tell the first value apart from a real result. A result map
     * always has exactly one entry, keyed by code, with the clicked position as its value.
     */
    val buttonClickCode: MutableLiveData<Map<Int, Int>> = MutableLiveData(mapOf(-10000 to 1))
    val memberInfo: MutableLiveData<MemberBasicInfoResponse> = MutableLiveData()
    /**
     * Declared as a var with no initializer and assigned in the init block at the bottom, like the
     * other LiveData fields without initializers. Because of that assignment, none of them is null
     * once construction finishes.
     */
    var securityInfo: MutableLiveData<Security>

    // 防沉迷关闭状态，1：系统防沉迷开启，家人防沉迷关闭；2：系统防沉迷开启，家人防沉迷开启；0：点击开启防沉迷按钮；-1：接口请求失败
    val isAccountOutLimited: MutableLiveData<Int>

    //联网数据开关
    var healthFitnessSubscribe = MutableLiveData<Int>()


    /**
     * Posts twice. The first value is a detail built from the instruction that is already in hand.
     * The second comes from a lookup by family and instruction id and replaces the first only when
     * that lookup returns non-null. Because postValue coalesces posts that arrive before the main
     * thread runs, observers may see only the second value.
     */
    fun getNotificationDetailByInstruction(instruction: Instruction) {
        viewModelScope.launch(Dispatchers.IO) {
            val notificationDetail = notificationRepository.getNotificationDetailByInstruction(instruction)
            this@NotificationDetailViewModel.notificationDetail.postValue(notificationDetail)
            notificationRepository.getNotificationDetailById(instruction.familyId, instruction.instructionId)?.let {
                this@NotificationDetailViewModel.notificationDetail.postValue(it)
            }
        }
    }

    /**
     * Posts the subscribe flag only when the query succeeds; on failure healthFitnessSubscribe
     * keeps whatever value it held before.
     */
    fun queryHealthFitnessSubscribe(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = healthRepo.queryFitnessSubscribe(FitnessSubscribeQueryRequest(userId))
            if (response.isSuccessful()) {
                val fitnessSubscribe = response.data.fitnessSubscribe
                healthFitnessSubscribe.postValue(fitnessSubscribe)
            }
        }
    }

    /**
     * A null result from the id lookup leaves the current detail untouched rather than clearing
     * it.
     */
    fun refreshNotificationDetail(notification: NotificationDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            val notificationDetail = notificationRepository.getNotificationDetailById(notification.familyId, notification.instructionId)
            if (notificationDetail != null) {
                this@NotificationDetailViewModel.notificationDetail.postValue(notificationDetail)
            }
        }

    }

    /**
     * Nothing is posted when the HTTP call fails or the body or its data is null, so memberInfo
     * keeps its previous value.
     */
    fun getMemberInfo(request: MemberOriginInfoRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            val memberBasicInfoResponse = memberRepository.getMemberBasicInfo(request)
            if (memberBasicInfoResponse.isSuccessful) {
                memberBasicInfoResponse.body()?.data?.let {
                    memberInfo.postValue(it)
                }
            }
        }
    }

    fun uploadNotificationRead(notification: NotificationDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            // A notification of type 2 is sent with type 2 as is. Any other notification has its
            // type derived from instructionType through NotificationNetUtils. The repository
            // receives a one-element id list.
            val type = if (notification.type == 2) 2 else NotificationNetUtils.getNotificationTypeByInstructionType(notification.instructionType)
            val list = arrayListOf(notification.id)
            notificationRepository.uploadNotificationInfo(type, list)
        }
    }

    /**
     * Uses the same type rule as uploadNotificationRead and posts whatever code the repository's
     * delete call returns, with no mapping.
     */
    fun deleteSelectedNotification(notification: NotificationDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            val type = if (notification.type == 2) 2 else NotificationNetUtils.getNotificationTypeByInstructionType(notification.instructionType)
            val list = arrayListOf(notification.id)
            val code = notificationRepository.deleteNotification(type, list)
            deleteCode.postValue(code)
        }
    }

    /**
     * Fire-and-forget: no result is published for this call.
     */
    fun notificationPermissionChanged(notificationDetail: NotificationDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.notificationPermissionChanged(notificationDetail.userId)
        }
    }

    /**
     * Mapping: systemAccountLimit 1 posts 2. Any other value posts 0 when triggered by the button
     * and 1 otherwise. A failed response posts -1 only for a button click. A null converted
     * response posts nothing.
     */
    fun updateAccountOutLimited(isClickButton: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemLimitManager.systemLimitRepository.getSystemLimit().toBaseResponse()?.let { response ->
                if (response.isSuccessful()) {
                    val systemAccountLimit = response.data.systemAccountLimit
                    if (systemAccountLimit == 1) {
                        isAccountOutLimited.postValue(2)
                    } else {
                        isAccountOutLimited.postValue(if (isClickButton) 0 else 1)
                    }
                } else if (isClickButton) {
                    isAccountOutLimited.postValue(-1)
                }
            }
        }
    }

    fun clickLocationButton(position: Int, request: MemberOriginInfoRequest, notification: NotificationDetail) {
        // Posted before the coroutine starts, so the placeholder is queued ahead of the result map
        // that follows.
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val memberBasicInfoResponse = memberRepository.getMemberBasicInfo(request)
            val code: Int
            val map = mutableMapOf<Int, Int>()
            // A failed HTTP call or a missing body both produce key 599.
            if (!memberBasicInfoResponse.isSuccessful || memberBasicInfoResponse.body() == null) {
                code = 599
                map[code] = position
                buttonClickCode.postValue(map)
                return@launch
            }
            // A body that is present but has null data yields the body's own code as the key, or
            // 599 if that code is null.
            val data: MemberBasicInfoResponse = memberBasicInfoResponse.body()?.data ?: run {
                val dataCode = memberBasicInfoResponse.body()?.code ?: 599
                map[dataCode] = position
                buttonClickCode.postValue(map)
                return@launch
            }
            // Tests the lowest bit of subscribeContent. For example, 5 and 1 = 1 posts key 10000,
            // while 4 and 1 = 0 posts key 9999.
            val locationValue = data.subscribeContent and 1
            val locationCheckResult = if (locationValue == 0) 9999 else 10000
            map[locationCheckResult] = position
            buttonClickCode.postValue(map)
        }
    }

    //开启或拒绝权限申请
    fun clickOpenPermissionButton(position: Int, notification: NotificationDetail) {
        OppoLog.d(TAG, "clickOpenPermissionButton position:$position")
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val openPermissionMap = mutableMapOf<Int, Int>()
            // Position 1 maps to instruction sub-status 6 and any other position to 5. The other
            // approval handlers below use the same rule.
            val instructionSubStatus = if (position == 1) 6 else 5
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            // A null update response is treated as code 599. Code 0 is posted as key 10000, and
            // any other code is posted as its own key.
            val code = updateResponse?.code ?: 599
            if (code == 0) {
                openPermissionMap[10000] = position
            } else {
                openPermissionMap[code] = position
            }
            buttonClickCode.postValue(openPermissionMap)
        }
    }

    //视频通话权限申请
    fun clickVideoCallButton(position: Int, request: MemberOriginInfoRequest, notification: NotificationDetail) {
        OppoLog.d(TAG, "clickVideoCallButton position:$position")
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val videoCallMap = mutableMapOf<Int, Int>()
            val instructionSubStatus = if (position == 1) 6 else 5
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            val code = updateResponse?.code ?: 599
            if (code == 0) {
                videoCallMap[10000] = position
            } else {
                videoCallMap[code] = position
            }
            buttonClickCode.postValue(videoCallMap)
        }
    }

    //监护家分享数据至关注者
    fun guardianApprovalShare(position: Int, notification: NotificationDetail, subscribeContent: Int, fitnessSubscribe: Int) {
        OppoLog.d(TAG, "guardianApprovalShare position:$position")
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val guardianApprovalShareMap = mutableMapOf<Int, Int>()

            //分享数据至关注者
            val instructionSubStatus = if (position == 1) 6 else 5
            // The result of this status update is only logged; the code posted below comes from
            // the guardianApprovalShare call alone.
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            val updateCode = updateResponse?.code ?: 599
            OppoLog.d(TAG, "guardianApprovalShare updateResponse:$updateCode")

            // Passes the caller's subscribeContent and fitnessSubscribe values through unchanged,
            // together with the instruction id.
            val params = GuardianApprovalShareParams(notification.instructionId, subscribeContent, fitnessSubscribe)
            val resp = memberRepository.guardianApprovalShare(params)
            val resultCode = resp.toResponse().code
            if (resultCode == 0) {
                guardianApprovalShareMap[10000] = position
            } else {
                guardianApprovalShareMap[resultCode] = position
            }
            buttonClickCode.postValue(guardianApprovalShareMap)
        }
    }

    /**
     * Approves or rejects a member's request to leave the family. It first fetches the family's
     * manager message list, then acts on the matching QUIT message, and finally updates the
     * instruction status. Each stage posts its own error key and stops early when it fails.
     */
    fun clickExitGroupButton(position: Int, request: MemberOriginInfoRequest, notification: NotificationDetail) {
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<Int, Int>()
            val messageListOriginRes = groupManagerService.requestManagerMessageList(CommonFamilyIdParams(request.familyId))
            // A failed message-list request posts key 599.
            if (!messageListOriginRes.isSuccessful) {
                map[599] = position
                buttonClickCode.postValue(map)
                return@launch
            }
            // A null or empty list posts key 9997. takeIf turns an empty list into null, so the
            // elvis branch handles both cases.
            val messageList = messageListOriginRes.body()?.data?.takeIf { it.isNotEmpty() } ?: run {
                map[9997] = position
                buttonClickCode.postValue(map)
                return@launch
            }
            // Takes the first QUIT message whose memberId equals the requesting user. With no
            // match, quit is null, no pass or reject request is sent, and the flow posts key 9998
            // below.
            val quit = messageList.firstOrNull { it.messageType == "QUIT" && it.memberId == request.userId }
            val response = when (quit) {
                null -> null
                else -> when (position) {
                    1 -> {
                        // On approval, the user's local hide list and sorted positions are reset
                        // to empty and the upload time is stamped before the pass request is sent.
                        // The reset therefore happens even if that request later fails.
                        MemberCardSortManager.updateHideList(request.userId, mutableListOf())
                        MemberCardSortManager.updateSortedPosition(request.userId, mutableListOf())
                        MemberCardSortManager.updateUploadTime(request.userId, System.currentTimeMillis())
                        groupManagerService.requestPassQuit(GroupExitManagerParams(notification.familyId, quit.messageId))
                    }
                    else -> groupManagerService.requestRejectQuit(GroupExitManagerParams(notification.familyId, quit.messageId))
                }
            }
            when {
                response == null -> {
                    map[9998] = position
                    buttonClickCode.postValue(map)
                    return@launch
                }
                // A null body counts as a non-zero code here and posts key 599.
                response.body()?.code != 0 -> {
                    map[599] = position
                    buttonClickCode.postValue(map)
                    return@launch
                }
            }
            val message = when (position) {
                1 -> 6
                else -> 5
            }
            // Only an approval triggers these follow-permission and system-limit checks, and they
            // run before the instruction status is updated.
            if (position == 1) {
                FollowPermissionManager.sendCheckFollowPermission(BaseApplication.getContext(), 9)
                SystemLimitManager.sendCheckSystemLimit(2)
            }
            // Reached only after the pass or reject request returned code 0. Position 1 gives
            // status 6, otherwise 5, and the status code is mapped to a key by the same rule as
            // the other handlers.
            val updateStatusOriginRes = instructionRepository.updateInstructionStatus(notification.instructionId, message)
            val updateStatusCode = updateStatusOriginRes?.code ?: 599
            when (updateStatusCode) {
                0 -> {
                    map[10000] = position
                }
                else -> {
                    map[updateStatusCode] = position
                }
            }
            buttonClickCode.postValue(map)
        }
    }

    fun clickSecurityButton(position: Int, request: MemberOriginInfoRequest, notification: NotificationDetail) {
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<Int, Int>()
            // Security info is posted on its own LiveData whenever the manager returns non-null,
            // regardless of how the member lookup below turns out.
            SecurityManager.getSecurityInfo()?.let {
                this@NotificationDetailViewModel.securityInfo.postValue(it)
            }
            val memberBasicInfoResponse = memberRepository.getMemberBasicInfo(request)
            val code: Int
            val data: MemberBasicInfoResponse
            when {
                !memberBasicInfoResponse.isSuccessful -> {
                    code = 599
                    map[code] = position
                    buttonClickCode.postValue(map)
                    return@launch
                }
                else -> {
                    // Missing data falls back to the body code or 599, the same rule
                    // clickLocationButton uses.
                    data = memberBasicInfoResponse.body()?.data ?: run {
                        val dataCode = memberBasicInfoResponse.body()?.code ?: 599
                        map[dataCode] = position
                        buttonClickCode.postValue(map)
                        return@launch
                    }
                }
            }
            // Tests bit value 4 of subscribeContent. For example, 6 and 4 = 4 posts key 10000,
            // while 3 and 4 = 0 posts key 9999.
            val securityValue = data.subscribeContent and 4
            val securityCheckResult = if (securityValue == 0) 9999 else 10000
            map[securityCheckResult] = position
            buttonClickCode.postValue(map)
        }
    }

    /**
     * Only updates the instruction status; no member lookup is made before it.
     */
    fun clickPermissionButton(position: Int, notification: NotificationDetail) {
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val approvalMap = mutableMapOf<Int, Int>()
            val instructionSubStatus = if (position == 1) 6 else 5
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            val code = updateResponse?.code ?: 599
            if (code == 0) {
                approvalMap[10000] = position
            } else {
                approvalMap[code] = position
            }
            buttonClickCode.postValue(approvalMap)
        }
    }

    /**
     * 时段分享邀请
     */
    fun clickShareDateInviteButton(position: Int, notification: NotificationDetail) {
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val approvalMap = mutableMapOf<Int, Int>()
            val instructionSubStatus = if (position == 1) 6 else 5
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            val code = updateResponse?.code ?: 599
            if (code == 0) {
                approvalMap[10000] = position
            } else {
                approvalMap[code] = position
            }
            buttonClickCode.postValue(approvalMap)
        }
    }

    /**
     * Combines a member check with a status update. The status is updated only when bit value 2 of
     * subscribeContent is set.
     */
    fun clickAppUsageButton(position: Int, request: MemberOriginInfoRequest, notification: NotificationDetail) {
        buttonClickCode.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<Int, Int>()
            val memberBasicInfoResponse = memberRepository.getMemberBasicInfo(request)
            val code: Int
            val data: MemberBasicInfoResponse
            when {
                !memberBasicInfoResponse.isSuccessful -> {
                    code = 599
                    map[code] = position
                    buttonClickCode.postValue(map)
                    return@launch
                }
                else -> {
                    data = memberBasicInfoResponse.body()?.data ?: run {
                        val dataCode = memberBasicInfoResponse.body()?.code ?: 599
                        map[dataCode] = position
                        buttonClickCode.postValue(map)
                        return@launch
                    }
                }
            }
            // For example, subscribeContent 3 gives 3 and 2 = 2, so the handler goes on to update
            // the status. A value of 1 gives 0, so it posts key 9999 and sends no update.
            val appUsageValue = data.subscribeContent and 2
            if (appUsageValue == 0) {
                map[9999] = position
                buttonClickCode.postValue(map)
                return@launch
            }
            // Uses the same position-to-status rule and code-to-key mapping as the other approval
            // handlers.
            val instructionSubStatus = if (position == 1) 6 else 5
            val updateResponse = instructionRepository.updateInstructionStatus(notification.instructionId, instructionSubStatus)
            val updateCode = updateResponse?.code ?: 599
            if (updateCode == 0) {
                map[10000] = position
            } else {
                map[updateCode] = position
            }
            buttonClickCode.postValue(map)
        }
    }

    companion object {
        private const val TAG = "NotificationDetailViewModel"
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block still
     * runs before the constructor returns, so all four fields are assigned before any method can
     * be called on the instance.
     */
    init {
        notificationDetail = MutableLiveData()
        deleteCode = MutableLiveData()
        securityInfo = MutableLiveData()
        isAccountOutLimited = MutableLiveData()
    }
}
