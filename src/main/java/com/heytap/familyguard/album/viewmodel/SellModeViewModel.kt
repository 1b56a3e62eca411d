/*
 * Builds a fixed set of sell-mode albums one at a time: each step creates an album, copies its
 * photos into local files, requests cloud upload space sized to those files, uploads the photos in
 * parallel and registers the uploaded items. The next album starts only from the previous job's
 * completion handler, so the chain runs strictly in order. `cloudToken` is filled by the space
 * request and reused, or refreshed, by every concurrent upload. If a job is cancelled after space
 * was granted, that space is released before the chain moves on.
 */
package com.heytap.familyguard.album.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.heytap.familyguard.album.card.CardUpdateProcessor
import com.heytap.familyguard.album.encypt.EncryptUtil
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.repository.AlbumNameRepo
import com.heytap.familyguard.album.repository.IAlbumUploadRepo
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.BitmapUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.invite.InviteNotifyRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * ViewModel for sell mode.
 */
class SellModeViewModel(application: Application, private val repo: IAlbumUploadRepo) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "SellModeViewModel"
        /**
         * Lives in the companion, so every instance of this ViewModel shares and overwrites the
         * same list; the index-based chain reads it across asynchronous steps.
         */
        private val albumNameList: ArrayList<String> = arrayListOf()
    }

    val context: Application
        get() = getApplication<Application>()

    private var cloudToken: String? = null
    val albumNameRepo = AlbumNameRepo()

    /**
     * Entry point that resets the shared name list to three names and starts the chain at index 0.
     */
    fun autoHomeAlbumsBuilding(familyId: String) {
        albumNameList.run {
            clear()
            add(context.getString(R.string.album_sell_mode_name_one))
            add(context.getString(R.string.album_sell_mode_name_two))
            add(context.getString(R.string.album_sell_mode_name_three))
        }

        autoHomeAlbumsBuilding(familyId, 0)
    }

    /**
     * Builds the album at [index], then continues with the next one once the job completes.
     */
    fun autoHomeAlbumsBuilding(familyId: String, index: Int) {
        // Stops the chain once every name has been handled, for example index 3 with three names.
        if (index > albumNameList.size - 1) {
            return
        }

        val name = albumNameList[index]
        val photoUrlList = SellModeUtil.photoUrlListArray[index]
        OppoLog.d(TAG, "autoHomeAlbumsBuilding start $name")
        AlbumStatics.reportCreate(context)

        var createResult: BaseResponse<AlbumItem>? = null
        var applyResult: RouteAndSpaceResponse? = null
        // Without a network no job is launched, so no completion handler runs and the remaining
        // albums are not attempted.
        if (!Utils.isNetWorkConnected(context)) {
            OppoLog.d(TAG, "No network")
        } else {
            // These two locals are written inside the IO coroutine and read by the completion
            // handler afterwards, which is why they are declared outside the launch block.
            viewModelScope.launch(context = Dispatchers.IO) {
                createResult = albumNameRepo.createAlbum(familyId, name)
                InviteNotifyRepo.onCreateAlbumSuccess()

                OppoLog.d(TAG, "createAlbum result = ${createResult?.isSuccessful}")
                if (createResult?.isSuccessful != true) return@launch

                val albumItem = createResult?.data ?: return@launch
                // prepare photo files here
                val mediaList = preparePhotos(photoUrlList)
                val applyResponse = applyRouteAndSpace(albumItem, mediaList)

                // A response carrying either of these two codes counts as not granted even when it
                // reports success, so no upload is attempted.
                if (applyResponse != null && applyResponse.isSuccessful &&
                        (applyResponse.code != 8003001 && applyResponse.code != 8002007)) {
                    applyResult = applyResponse.data
                    OppoLog.d(TAG, "Start upload photo")
                    uploadPhoto(albumItem, applyResult, mediaList)
                }
            }.invokeOnCompletion {
                // Only a cancellation that happens after space was granted triggers a release;
                // both the owner id and the applied space must be present.
                if (it is CancellationException) {
                    OppoLog.d(TAG, "CancellationException")
                    val space = applyResult
                    if (space != null) {
                        createResult?.data?.ownerId?.let { ownerId ->
                            cancelApplySpace(ownerId, space.spaceApply.applyId)
                        }
                    }
                }

                OppoLog.d(TAG, "$name upload done, start next")
                autoHomeAlbumsBuilding(familyId, index + 1)
            }
        }
    }

    /**
     * Fetches a fresh share token, caches it for `doUpload`, then requests space in whole
     * megabytes.
     */
    private suspend fun applyRouteAndSpace(
            item: AlbumItem,
            list: List<MediaInfo>
    ): BaseResponse<RouteAndSpaceResponse>? {
        val cloudToken = repo.getHomeShareToken()?.data
        this.cloudToken = cloudToken
        var applyResult: BaseResponse<RouteAndSpaceResponse>? = null
        if (cloudToken != null) {
            var size = 0L
            list.forEach { photo ->
                val file = File(photo.path)
                size += file.length()
            }
            // Integer division plus one always rounds up with one spare MB: 2,621,440 bytes
            // becomes 2 + 1 = 3, exactly 2 MB also becomes 3, and an empty list requests 1.
            applyResult = repo.applyRouteAndSpace(item.ownerId, (size / (1024 * 1024) + 1).toInt())
        }
        OppoLog.d(TAG, "${item.albumName} applyResult = $applyResult")

        return applyResult
    }

    /**
     * A null route means no space was granted, so nothing is uploaded.
     */
    private suspend fun uploadPhoto(
            item: AlbumItem,
            route: RouteAndSpaceResponse?,
            list: List<MediaInfo>
    ) {
        if (route == null) return
        try {
            val deferredUploadList = makeUploadDeferredList(list, item.albumId, item.ownerId, route)
            // Waits for every upload; failed items come back as null and are filtered out during
            // reporting.
            val itemList = deferredUploadList.map { it.await() }
            reportUploadResult(itemList, item.albumId, route)
        } catch (e: CloudApi.AlbumDeletedException) {
            OppoLog.e(TAG, "makeUploadDeferredList exception ${e.message}")
        }
    }

    /**
     * Starts one parallel upload per item inside `coroutineScope`, so the function returns only
     * after all children finish, and one child's uncaught failure cancels its siblings.
     */
    suspend fun makeUploadDeferredList(
        list: List<MediaInfo>,
        albumId: String,
        albumOwner: String,
        route: RouteAndSpaceResponse
    ) = coroutineScope {
        list.mapIndexed { index, mediaInfo ->
            async {
                try {
                    val file = File(mediaInfo.path)
                    doUpload(index, file, mediaInfo, albumId, albumOwner, route, 0)
                } catch (e: Exception) {
                    if (e !is CancellationException) {
                        OppoLog.e(TAG, "upload fail: path=${mediaInfo}", e)
                    }
                    // Rethrowing makes the failing child cancel the scope, and the error then
                    // propagates out of `coroutineScope` to `uploadPhoto`.
                    if (e is CloudApi.AlbumDeletedException) {
                        throw e // Break
                    }
                    null
                }
            }
        }
    }

    suspend fun doUpload(
        index: Int,
        file: File,
        mediaInfo: MediaInfo,
        albumId: String,
        albumOwner: String,
        route: RouteAndSpaceResponse,
        retryCount: Int
    ): UploadedItem? {
        // Reuses the token cached by `applyRouteAndSpace`, or fetches one if none is cached.
        val token = cloudToken ?: repo.getHomeShareToken()?.data
        if (token == null) return null

        val fileResponse = repo.uploadFile(mediaInfo.path, albumId, albumOwner, token, route)
        return when {
            // Retries only when the response code is 940222 and fewer than three retries have been
            // made; retryCount runs from 0 to 3, so there are at most four attempts. Any other
            // outcome returns an item only if the response carries data.
            fileResponse == null || fileResponse.code != 940222 || retryCount >= 3 -> {
                val data = fileResponse?.data ?: return null
                // The list index becomes the item's identifier, and the MD5 is computed locally
                // from the file when the server does not return one.
                UploadedItem(
                    index.toString(),
                    data.md5 ?: EncryptUtil.md5(file),
                    data.key,
                    mediaInfo.path,
                    mediaInfo.height ?: 0,
                    mediaInfo.width ?: 0,
                    mediaInfo.duration,
                    file.length(),
                    file.lastModified(),
                    mediaInfo.type
                )
            }
            else -> {
                // Refreshes the shared token before retrying; other uploads running at the same
                // time then pick up the new token as well.
                val tokenResp = repo.getHomeShareToken()
                cloudToken = tokenResp?.data
                doUpload(index, file, mediaInfo, albumId, albumOwner, route, retryCount + 1)
            }
        }
    }

    suspend fun reportUploadResult(itemList: List<UploadedItem?>, albumId: String, route: RouteAndSpaceResponse) {
        // Nulls come from failed or token-less uploads, so only successful files are registered.
        val uploadedItems = itemList.filterNotNull()
        if (uploadedItems.isEmpty()) {
            OppoLog.e(TAG, "UploadedItems is empty")
            return
        }
        val addResult = repo.addUploadedItems(
            albumId,
            route.spaceApply.applyId,
            UUID.randomUUID().toString(),
            uploadedItems
        )
        OppoLog.d(TAG, "addResult: ${addResult?.isSuccessful}")

        // After a successful registration, every cached widget card is refreshed.
        if (addResult?.isSuccessful == true) {
            AlbumCardProvider.widgetCodesCache.forEach { widgetCode ->
                CardUpdateProcessor(BaseApplication.context, widgetCode).process()
            }
        }
    }

    suspend fun preparePhotos(photoUrlList: List<String>): List<MediaInfo> {
        // Results are added to the `apply` receiver; the list returned by `mapIndexed` is
        // discarded.
        return mutableListOf<MediaInfo>().apply {
            withContext(Dispatchers.IO) {
                photoUrlList.mapIndexed { index, photoUrl ->
                    val photoName = photoUrl.substring(photoUrl.lastIndexOf("/"))
                    val originalBitmap = BitmapUtils.loadBitmap(context, photoUrl, false)
                    // A bitmap that fails to save is skipped, so the result can be shorter than
                    // the URL list, and later indices refer to this shorter list.
                    BitmapUtils.saveBitmapAsFile(context, originalBitmap, photoName)?.let {
                        val type = MediaInfo(
                                -1,
                                null,
                                it.absolutePath,
                                System.currentTimeMillis(),
                                it.length(),
                                null,
                                originalBitmap.width,
                                originalBitmap.height,
                                101,
                                orientation = 0
                        )
                        OppoLog.d(TAG, "index = $index, path = ${type.path}")
                        add(type)
                    }
                }
            }
        }
    }

    /**
     * An empty request id is ignored. `NonCancellable` lets the release call run even when the
     * coroutine that requested it was cancelled.
     */
    fun cancelApplySpace(albumOwner: String, requestId: String) {
        if (requestId.isNotEmpty()) {
            viewModelScope.launch(NonCancellable) {
                repo.cancelApplySpace(albumOwner, requestId)
            }
        }
    }
}
