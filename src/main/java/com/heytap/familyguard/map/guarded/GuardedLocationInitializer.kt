package com.heytap.familyguard.map.guarded

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.Initializer
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.util.InstructionUtils
import com.heytap.familyguard.map.data.LocationManager
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.PositionBean
import com.heytap.familyguard.map.vm.FenceSetRepository
import com.heytap.familyguard.map.vm.IGetLocationCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The guarded member's device: answers a guardian's position query with this device's position,
 * reads its fences again when a guardian changes them, and when location sharing is unbound.
 */
class GuardedLocationInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        OppoLog.d(TAG, "create()")
        // 获取受监护人当前的位置
        InstructionManager.registerInstructionListener(InstructionUtils.QUERY_GUARDED_LOCATION, object : InstructionListener() {
            override fun onInstructionProcess(instruction: Instruction, result: ProcessResult): ProcessResult {
                uploadPosition(context, instruction)
                // The status is reported once the position has been uploaded.
                return ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_WAIT_USER_ACTION)
            }
        })
        // 电子围栏新增、修改、删除
        val fencesChanged = object : InstructionListener() {
            override fun onInstructionProcess(instruction: Instruction, result: ProcessResult): ProcessResult {
                OppoLog.i(TAG, "fences changed ${instruction.instructionId} ${instruction.type}")
                runBlocking { FenceSetRepository.getInstance(context).guardedQueryFences() }
                return ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_RESULT_SUCCESS)
            }
        }
        InstructionManager.registerInstructionListener(InstructionUtils.FENCE_SET_MODIFIED_OR_INSERTED, fencesChanged)
        InstructionManager.registerInstructionListener(InstructionUtils.FENCE_SET_DELETED, fencesChanged)
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                OppoLog.d(TAG, "onReceive ${intent.action}")
                GuardStatusService.processGuardStatusUnbind(intent, context)
            }
        }, IntentFilter(GuardStatusService.GUARD_STATUS_UNBIND))
    }

    /** Reads this device's position, uploads it for the guardian who asked and reports the instruction. */
    private fun uploadPosition(context: Context, instruction: Instruction) {
        LocationManager.getInstance(context).getCurrentLocation(object : IGetLocationCallBack {
            override fun onGetLocation(mapData: MapData?, fromServer: Boolean) {
                GlobalScope.launch(Dispatchers.IO) {
                    var status = ProcessResult.INSTRUCTION_PROCESS_RESULT_FAILED
                    if (mapData != null && fromServer) {
                        val bean = PositionBean(
                            "${mapData.latitude},${mapData.longitude}", instruction.familyId, true, instruction.senderUserId ?: ""
                        )
                        if (FenceApi.getInstance(context).uploadPosition(context, bean)?.code == 0) {
                            status = ProcessResult.INSTRUCTION_PROCESS_RESULT_SUCCESS
                        }
                    }
                    OppoLog.i(TAG, "uploadPosition ${instruction.instructionId} $status")
                    InstructionManager.reportInstructionStatusSuspend(instruction.instructionId, status)
                }
            }
        })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        private const val TAG = "FenceMap_GuardedLocationInitializer"
    }
}
