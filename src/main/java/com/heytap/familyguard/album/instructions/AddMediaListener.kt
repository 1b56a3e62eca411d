/*
 * Handles an album instruction by parsing its senderData JSON as AlbumInstructionData and
 * refreshing that album's local record for the signed-in user. The refresh never creates a missing
 * album. The work runs in a GlobalScope coroutine, so the result is returned before the refresh
 * finishes.
 */
package com.heytap.familyguard.album.instructions

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AddMediaListener : InstructionListener(tag = "From Album Initializer") {
    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        // Runs detached from any lifecycle, and its outcome never changes the returned
        // ProcessResult.
        GlobalScope.launch {
            val data = instruction.senderData
            if (data != null) {
                val owner = SingletonRepository.getInstance().userId.value
                val familyId = instruction.familyId
                val albumInstructionData = ApiService.instance.gson.fromJson(data, AlbumInstructionData::class.java)
                val albumId = albumInstructionData?.albumID
                // Skips the refresh when no user is signed in, the family id is zero or negative,
                // or the JSON has no atlasId.
                if (owner != null && familyId > 0 && albumId != null) {
                    AlbumInstructionRepo.refreshAlbumInfo(
                        ownerID = owner,
                        familyId = familyId,
                        albumId = albumId,
                        createIfMissing = false
                    )
                }
            }
        }

        // Returned immediately, whatever the coroutine later does.
        return ProcessResult(
            true,
            6
        )
    }
}
