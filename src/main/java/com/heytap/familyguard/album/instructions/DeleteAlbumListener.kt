/*
 * Handles an album-deletion instruction: a background coroutine decodes the sender's JSON into
 * AlbumInstructionData and checks for an album id. If one is present, it first fails any current
 * upload aimed at that album through AlbumUploadManager, then removes the album via
 * AlbumInstructionRepo. Unlike the other album listeners, it needs no user or family id.
 */
package com.heytap.familyguard.album.instructions

import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteAlbumListener : InstructionListener(tag = "From Album Initializer") {

    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        GlobalScope.launch {
            instruction.senderData?.let {
                val data = ApiService.instance.gson.fromJson(it, AlbumInstructionData::class.java)
                data?.let { instructionData ->
                    instructionData.albumID?.let { albumId ->
                        // A running upload into the deleted album is marked as failed
                        AlbumUploadManager.getAllUploadStatus()?.let { uploadStatusEntity ->
                            if (albumId == uploadStatusEntity.albumId) {
                                // This runs before deleteAlbum so the upload state is settled
                                // before the album goes away. With no upload status, or one for a
                                // different album id, the upload is left alone.
                                AlbumUploadManager.setUploadStatusFail(BaseApplication.getContext(), 3)
                            }
                        }
                        AlbumInstructionRepo.deleteAlbum(albumId)

                    }
                }
            }
        }
        return ProcessResult(true, 6)
    }
}
