/*
 * Handles one pushed instruction type. It parses the sender data into AssistantInstructionInfo,
 * reports receipt through AssistantRepo, and, if that report succeeds and the push is under a
 * minute old, builds an InCallingInfo and passes it to AssistantSdkManager.startInCalling. Each
 * return gives a ProcessResult whose first value is true.
 */
package com.heytap.familyguard.member.assistant

import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import kotlinx.coroutines.runBlocking

class AssistantInstructionProcessor : InstructionListener() {

    private val TAG: String = "AssistantInstructionProcessor"

    val gson: Gson = ApiService.instance.gson

    override fun onInstructionProcess(
        instruction: Instruction,
        prevResult: ProcessResult
    ): ProcessResult {
        // runBlocking lets this non-suspending override call the suspend status update, so the
        // calling thread waits for the network round trip.
        return runBlocking {
            OppoLog.d(
                TAG,
                "onInstructionProcess: ${instruction.instructionId} ${instruction.type}"
            )
            if (instruction.type != 211001) {
                // 不是这个类处理的指令
                return@runBlocking ProcessResult(true, -2)
            }

            val assistantInstructionInfo: AssistantInstructionInfo =
                gson.fromJson(instruction.senderData, AssistantInstructionInfo::class.java)

            // Receipt is reported before the age check, so a stale instruction is still
            // acknowledged to the server.
            val updateResult = updateInstructionStatus(assistantInstructionInfo)
            OppoLog.d(TAG, "onInstructionProcess code: $updateResult")

            // pushMillis is compared with the device clock. For example, a push 61,000 ms old
            // exceeds 60,000, so no call starts, yet the result matches the handled path.
            if ((System.currentTimeMillis() - assistantInstructionInfo.pushMillis) > ONE_MINUTE_MILLI) {
                return@runBlocking ProcessResult(true, 6)
            }

            if (updateResult) {
                val inCallingInfo = InCallingInfo()
                // String interpolation turns a null token value into the text "null" rather than
                // failing.
                inCallingInfo.accountT = "${SingletonRepository.getInstance().userToken.value}"
                inCallingInfo.uniqueId = OpenIdManager.getVaidString(true)
                inCallingInfo.callPkg = "com.heytap.familyguard"
                inCallingInfo.type = assistantInstructionInfo.isMaster

                // senderUsername is preferred. When it is null, the name comes from the local
                // family member table by observerUserId, and a missing member gives the text
                // "null".
                inCallingInfo.showName = instruction.senderUsername ?: run {
                    val senderMember =
                        AppDatabase.getInstance(BaseApplication.context)
                            .familyMemberDao()
                            .getMember("${assistantInstructionInfo.observerUserId}")
                    "${senderMember?.userName}"
                }

                inCallingInfo.roomIdInfo = "${assistantInstructionInfo.roomId}"
                inCallingInfo.instructionIdInfo = assistantInstructionInfo.instructionId.toString()
                inCallingInfo.statusInstructionIdInfo = assistantInstructionInfo.statusInstructionId.toString()
                inCallingInfo.resolutionInfo = assistantInstructionInfo.resolution.toString()

                AssistantSdkManager.startInCalling(BaseApplication.context, inCallingInfo)
            }
            return@runBlocking ProcessResult(true, 6)
        }
    }

    /**
     * Returns false without any network call when instructionId is null; otherwise the server's
     * reply decides.
     */
    private suspend fun updateInstructionStatus(assistantInstructionInfo: AssistantInstructionInfo): Boolean {
        val instructionId = assistantInstructionInfo.instructionId ?: return false
        return AssistantRepo.instance.updateInstruction(instructionId)
    }

    companion object {
        /**
         * Maximum accepted push age in milliseconds (60,000).
         */
        private const val ONE_MINUTE_MILLI = 60 * 1000
    }

}
