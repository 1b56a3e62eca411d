/*
 * Handles incoming instructions for the member detail screen. init passes this object to
 * InstructionManager.listenForAll, after which onInstructionProcess routes each instruction by its
 * numeric type to a handler. Handlers that parse JSON, touch the database or call the network
 * launch IO coroutines on GlobalScope and return a ProcessResult before that work runs; the
 * battery and upload handlers report their final status to InstructionManager themselves. Results
 * reach the UI through two LiveData holders, posted with postValue so any thread may post, and
 * through listeners that callers register for permission changes.
 */
package com.heytap.familyguard.member.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.bean.InstructionShareData
import com.heytap.familyguard.member.repository.MemberDetailRepository
import com.heytap.familyguard.member.utils.MemberGsonUtils
import com.heytap.familyguard.syslimit.SystemLimitManager

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.member.securityevent.utils.SecurityEventGsonUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * init() must be called once before any instruction arrives; context is used for system services
 * and broadcasts, and repository for the battery and version uploads.
 */
class MemberDetailInstructionManager(val context: Context, val repository: MemberDetailRepository) : InstructionListener() {

    /**
     * Entries added through registerRequestedPermissionListener are unique, and
     * notifyRequestedPermission iterates over a copy of this list.
     */
    val requestedPermissionListenerList = mutableListOf<IRequestedPermissionListener>()

    /**
     * Within this class only the 143119 branch posts here, with 0, so observers react to the event
     * rather than to the value.
     */
    private val leaveFenceTip = MutableLiveData<Int>()

    /**
     * Pairs the sender user id, which may be null, with the share payload parsed from a 163211
     * instruction.
     */
    private val shareData = MutableLiveData<Pair<String?, InstructionShareData>>()

    fun init() {
        registerInstruction()
    }

    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        OppoLog.i(TAG, "onInstructionProcess ${instruction.instructionId} ${instruction.type}")
        // Unmatched types and branches that do not assign result return this initial value.
        var result = ProcessResult(false, -2)
        when (instruction.type) {
            162003 -> {
                result = dealUpdateFollowContentInstruction(instruction)
            }
            302001 -> {
                // The 302001, 302003 and 302009 types trigger the same system limit check and
                // return the same result.
                SystemLimitManager.sendCheckSystemLimit(6)
                result = ProcessResult(true, 6)
            }
            143119 -> {
                OppoLog.d(TAG, "leaveFenceTip")
                leaveFenceTip.postValue(0)
            }
            302003, 302009 -> {
                SystemLimitManager.sendCheckSystemLimit(6)
                result = ProcessResult(true, 6)
            }
            311001 -> {
                result = dealUploadUsable(instruction)
            }
            202007 -> {
                result = dealBatteryInstruction(instruction)
            }
            163202 -> {
                // With null senderData no listener is notified.
                instruction.senderData?.let {
                    notifyRequestedPermission(MemberGsonUtils.formatInstructionSubscribeFeedback(it).subscribeContent)
                }
            }
            163211 -> {
                instruction.senderData?.let {
                    // The sort time is stamped when the instruction arrives and only if a sender
                    // id is present; the share data is still posted with a null id.
                    instruction.senderUserId?.let { senderUserId -> MemberCardSortManager.updateUploadTime(senderUserId, System.currentTimeMillis()) }
                    val data = MemberGsonUtils.formatInstructionShareData(it)
                    shareData.postValue(Pair(instruction.senderUserId, data))
                }
            }
            152012 -> {
                OppoLog.d(TAG, "need handle security event now!")
                handleSecurityEvent(instruction)
            }
        }
        return result
    }

    /**
     * Returns success at once, because parsing, comparison and storage happen later on an IO
     * coroutine, so a parse or database failure never changes the returned result. Null senderData
     * does nothing but returns the same result.
     */
    private fun dealUpdateFollowContentInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealUpdateFollowContentInstruction ${instruction.instructionId} ${instruction.type}")
        instruction.senderData?.let {
            GlobalScope.launch(Dispatchers.IO) {
                val instructionContent = MemberGsonUtils.formatInstructionUpdateFollowContent(it)
                OppoLog.d(TAG, "dealUpdateFollowContentInstruction ${instructionContent.subscribeContent}")
                // Builds the new permission from the current family id, this device's vaid string,
                // the observed user id and the new content bits.
                val permission = FollowPermission(SingletonRepository.getInstance().getFamilyId(),
                        OpenIdManager.getVaidString(true), instructionContent.userId, instructionContent.subscribeContent)
                // Only the first stored row for this user id is compared.
                val permissionList = FollowPermissionManager.getPermissionByObserverId(instructionContent.userId)
                // Bit 1 of the follow content is the location permission
                if (permissionList.size > 0 && permissionList[0].followContent and 1 == 1 && permission.followContent and 1 != 1) {
                    OppoLog.d(TAG, " GUARD_STATUS_LOCATION_UNBIND ")
                    val intent = Intent()
                    intent.action = GUARD_STATUS_LOCATION_UNBIND
                    intent.`package` = FAMILY_GUARD_PACKAGE
                    // sendBroadcastSync runs the local receivers on this IO thread before the
                    // stored permission is changed below.
                    LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent)
                }
                // When no bits are left the stored permission is deleted instead of being saved as
                // empty.
                if (permission.followContent == 0) {
                    FollowPermissionManager.deletePermission(permission)
                } else {
                    FollowPermissionManager.insertPermission(permission)
                }
            }
        }
        return ProcessResult(true, 6)
    }

    /**
     * Reads the current battery level, uploads it and then reports the instruction status itself;
     * the value returned here is produced before any of that runs.
     */
    private fun dealBatteryInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealBatteryInstruction ${instruction.instructionId}")
        GlobalScope.launch(Dispatchers.IO) {
            val batteryProperty = getBatteryProperty(context)
            uploadBatteryInfo(batteryProperty)
            // Reached only if the upload returns normally; an exception ends the coroutine without
            // a status report.
            InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
        }
        return ProcessResult(true, -1)
    }

    /**
     * The status reported later depends on the upload response: 6 when it is successful, 7
     * otherwise, including when the response is null.
     */
    private fun dealUploadUsable(instruction: Instruction) : ProcessResult {
        GlobalScope.launch(Dispatchers.IO) {
            val response = repository.uploadLocalVersion()
            if (response?.isSuccessful == true) {
                InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
            } else {
                InstructionManager.reportInstructionStatus(instruction.instructionId, 7)
            }
        }
        return ProcessResult(true, -2)
    }

    private suspend fun uploadBatteryInfo(batteryProperty: Int) {
        repository.uploadBatteryInfo(batteryProperty)
    }

    /**
     * BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage, for example 57 for
     * 57%.
     */
    private fun getBatteryProperty(context: Context): Int {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    private fun dealRequestPermissionFeedback(instruction: Instruction): ProcessResult {
        return ProcessResult(false, -1)
    }

    /**
     * Each listener receives the subscribe content; an exception from one listener is logged and
     * the remaining listeners are still called.
     */
    private fun notifyRequestedPermission(subscribeCode: Int) {
        //使用另一个list变量主要的原因是防止接收到被移除监听事件时，因为与其他线程提前调用该被移除变量，从而导致出现并发异常
        val tempList = mutableListOf<IRequestedPermissionListener>()
        tempList.addAll(requestedPermissionListenerList)
        tempList.forEach {
            try {
                it.onRequestPermissionChange(subscribeCode)
            } catch (e: Exception) {
                OppoLog.e(TAG, "notifyRequestedPermission error $e")
            }
        }
    }

    /**
     * Parsing and the broadcast run on an IO coroutine; nothing is sent when senderData is null.
     */
    private fun handleSecurityEvent(instruction: Instruction) : ProcessResult {
        OppoLog.d(TAG, "handleSecurityEvent $instruction")
        instruction.senderData?.let {
            GlobalScope.launch(Dispatchers.IO) {
                val instructionSecurityEvent = SecurityEventGsonUtils.formatInstructionSecurityEvent(it)
                sendHandleSecurityEventBroadcast(instructionSecurityEvent.localId, instruction.instructionId)
            }
        }
        return ProcessResult(true, -2)
    }

    /**
     * Targets a single package explicitly and requires receivers to hold the named permission;
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach that package even while it is
     * stopped. Any exception is logged and swallowed.
     */
    @SuppressLint("WrongConstant")
    private fun sendHandleSecurityEventBroadcast(localId: String?, instructionId: String) {
        try {
            val intent = Intent()
            intent.`package` = SECURITY_GUARD_PACKAGE_NAME
            intent.action = ACTION_HANDLE_SECURITY_EVENT_INSTRUCTION
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The receiver gets the instruction id and the event's localId, which may be null.
            intent.putExtra("instructionId", instructionId)
            intent.putExtra("localId", localId)
            context.sendBroadcast(intent, "oppo.permission.OPPO_COMPONENT_SAFE")
        } catch (e: Exception) {
            OppoLog.e("sendHandleSecurityEventBroadcast exception happen", e.message)
        }
    }

    private fun registerInstruction() {
        InstructionManager.listenForAll(this)
    }

    /**
     * Duplicate registrations are ignored, so each listener is called once per change.
     */
    fun registerRequestedPermissionListener(requestedPermissionListener: IRequestedPermissionListener) {
        if (!requestedPermissionListenerList.contains(requestedPermissionListener)) {
            requestedPermissionListenerList.add(requestedPermissionListener)
        }
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    fun unRegisterRequestedPermissionListener(requestedPermissionListener: IRequestedPermissionListener) {
        if (requestedPermissionListenerList.contains(requestedPermissionListener)) {
            requestedPermissionListenerList.remove(requestedPermissionListener)
        }
    }

    interface IRequestedPermissionListener{
        fun onRequestPermissionChange(permission: Int)
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and post values to it.
     */
    fun getLeaveFenceTip() : MutableLiveData<Int> {
        return leaveFenceTip
    }

    fun getShareData(): MutableLiveData<Pair<String?, InstructionShareData>> = shareData

    companion object {
        const val TAG = "MemberDetailInstructionManager"
        private const val GUARD_STATUS_LOCATION_UNBIND = "coloros.familyguard.action.GUARD_STATUS_LOCATION_UNBIND"
        private const val FAMILY_GUARD_PACKAGE = "com.heytap.familyguard"
        private const val SECURITY_GUARD_PACKAGE_NAME = "com.coloros.securityguard"
        private const val ACTION_HANDLE_SECURITY_EVENT_INSTRUCTION = "com.oplus.familyguard.action.ACTION_HANDLE_SECURITY_EVENT_INSTRUCTION"
        private const val FLAG_RECEIVER_INCLUDE_BACKGROUND = 16777216
    }
}
