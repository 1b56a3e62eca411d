/*
 * Handles a media-deletion instruction: a background coroutine decodes the sender's JSON, removes
 * the listed media ids through AlbumInstructionRepo, then refreshes the owning album. The two
 * steps are independent, so a payload with ids but no album id still deletes the items, and one
 * with an album id but no ids still refreshes.
 */
package com.heytap.familyguard.album.instructions

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteMediaListener : InstructionListener(tag = "From Album Initializer") {

    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        GlobalScope.launch {
            instruction.senderData?.let {
                val data = ApiService.instance.gson.fromJson(it, AlbumInstructionData::class.java)
                val mediaIds = data?.mediaIds
                val uniqueId = data?.albumID
                val userId = SingletonRepository.getInstance().userId.value
                val familyId = instruction.familyId
                mediaIds?.let { ids ->
                    AlbumInstructionRepo.deleteItemsInAlbum(ids)
                }
                // Both flags are passed as false here, while the creation listener leaves them at
                // their defaults. The call is skipped without a user id, an album id or a positive
                // family id.
                if (userId != null && familyId > 0 && uniqueId != null) {
                    AlbumInstructionRepo.refreshAlbumInfo(
                            ownerID = userId,
                            familyId = familyId,
                            albumId = uniqueId,
                            resetOrderKey = false,
                            createIfMissing = false)
                }
            }
        }
        return ProcessResult(true, 6)
    }
}
