/*
 * Handles an album-info change instruction: a background coroutine decodes the sender's JSON into
 * AlbumInstructionData and refreshes that album for the current user and the instruction's family.
 * It passes resetOrderKey and createIfMissing as false, the same refresh done after media
 * deletion.
 */
package com.heytap.familyguard.album.instructions

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ModifyAlbumInfoLister : InstructionListener(tag = "From Album Initializer") {

    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        GlobalScope.launch {
            instruction.senderData?.let {
                val userId = SingletonRepository.getInstance().userId.value
                val familyId = instruction.familyId
                val data = ApiService.instance.gson.fromJson(it, AlbumInstructionData::class.java)
                val albumId = data?.albumID
                if (userId != null && familyId > 0 && albumId != null) {
                    AlbumInstructionRepo.refreshAlbumInfo(userId, familyId, albumId, resetOrderKey = false, createIfMissing = false)
                }
            }
        }
        // Success is reported immediately, and the launched refresh can still be skipped or fail
        // afterwards.
        return ProcessResult(true, 6)
    }
}
