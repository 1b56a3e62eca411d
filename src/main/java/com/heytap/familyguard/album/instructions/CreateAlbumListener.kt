/*
 * Handles an album-creation instruction: a background coroutine decodes the sender's JSON into
 * AlbumInstructionData and has AlbumInstructionRepo refresh that album for the current user and
 * the instruction's family, leaving the refresh options at their defaults.
 */
package com.heytap.familyguard.album.instructions

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CreateAlbumListener : InstructionListener(tag = "From Album Initializer") {

    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        GlobalScope.launch {
            val data = instruction.senderData?.let {
                ApiService.instance.gson.fromJson(
                        it,
                        AlbumInstructionData::class.java)
            }
            val userId = SingletonRepository.getInstance().userId.value
            val familyId = instruction.familyId
            val albumId = data?.albumID

            albumId?.let {
                // The refresh is skipped silently when no user id is loaded yet or familyId is
                // zero or negative.
                if (userId != null && familyId > 0) {
                    AlbumInstructionRepo.refreshAlbumInfo(userId, familyId, it)
                }
            }
        }
        // This result is returned at once, before the launched work runs, so a bad payload or
        // failed refresh never changes it.
        return ProcessResult(true, 6)
    }
}
