/*
 * Holds the state behind a full-screen photo browser for one album. It keeps the album's item
 * list, built from the database and merged with upload progress, along with per-file LiveData that
 * track original downloads, thumbnail downloads and saves to external storage. initDataBaseItems
 * must run with a non-null id before any method reads albumPhotoList, because that lateinit
 * property is assigned only there. Network and file work runs in viewModelScope, mostly on the IO
 * dispatcher, and reports back through postValue. An AlbumDeletedException caught from a download
 * or save sets albumDeleted to true, and the delete call reaches the same flag through a result
 * code.
 */
package com.heytap.familyguard.album.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.album.IAlbumFileUtil
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.adapter.ImageBrowserAdapter
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.db.thumbType
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.repository.IFamilyInfoProvider
import com.heytap.familyguard.album.repository.IImageDetailRepo
import com.heytap.familyguard.album.repository.IImageListRepo
import com.heytap.familyguard.album.utils.AlbumUploadUtils
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageDetailViewModel(
    application: Application,
    private val memberRepository: IMemberRepository,
    private val imageDetailRepo: IImageDetailRepo,
    private val albumDatabase: AlbumDatabase,
    private val familyInfoProvider: IFamilyInfoProvider,
    private val albumFileUtil: IAlbumFileUtil,
    private val imageListRepo: IImageListRepo
) : AndroidViewModel(application) {

    /**
     * Database query that feeds albumPhotoList. It is registered as the mediator's only source in
     * initDataBaseItems.
     */
    private lateinit var albumPhotoDatabaseList: LiveData<List<AlbumContentItem>>
    /**
     * Reading this before initDataBaseItems has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var albumPhotoList: MediatorLiveData<List<AlbumContentItem>>

    /**
     * Set on the first call to initDataBaseItems, even when id is null. A later call with a real
     * id then does nothing, and albumPhotoList stays unassigned.
     */
    private var albumInitComplete = false
    /**
     * Status maps keyed by fileId. Repeated requests for the same file share one LiveData until it
     * reaches Failed.
     */
    val downLoadItemStatusMap = mutableMapOf<String, MutableLiveData<LoadStatus>>()
    val downloadThumbStatusMap = mutableMapOf<String, MutableLiveData<LoadStatus>>()
    val saveToSdCardStatusMap = mutableMapOf<String, MutableLiveData<LoadStatus>>()
    var imageOwnerDes = MutableLiveData<String>()
    /**
     * saveToSdCard posts 1 after a successful save and 2 on failure or when the item, owner or
     * album name is missing.
     */
    val downloadStatus = MutableLiveData<Int>()
    val isDelete = MutableLiveData<Boolean>()
    /**
     * Starts true and keeps that value until checkButtonStatus finds the member flagged isSelf.
     */
    val imageUploadBySelf = MutableLiveData<Boolean>(true)
    val downloadResult = MutableLiveData<String>()
    val ownerId = MutableLiveData<String>()
    val albumName = MutableLiveData<String>()
    val currentPosition = MutableLiveData<Int>()
    val deletePicSuccess = MutableLiveData<Boolean>()
    val albumDeleted = MutableLiveData<Boolean>()
    val downloadFilePath = MutableLiveData<String>()

    companion object {
        const val TAG = "ImageDetailViewModel"
        // 3 * 1024 * 1024 = 3,145,728 bytes. In saveToSdCard, only a file at least this large that
        // still has to be downloaded posts Loading.
        private const val SHOW_LOADING_SIZE = 3 * 1024 * 1024
    }

    /**
     * Returns true only when getOriginFile finds a file with a positive length. position must be
     * inside the list, because get throws otherwise, and an unassigned list value gives false.
     */
    suspend fun cached(context: Context, position: Int): Boolean {
        val albumContentItem = albumPhotoList.value?.get(position) ?: return false
        val file = albumFileUtil.getOriginFile(
            context,
            albumContentItem.fileId,
            albumContentItem.albumId,
            albumContentItem.fileSize,
            albumContentItem.md5
        )
        return file != null && file.length > 0
    }

    fun getCurrentAlbumContentItem(position: Int): AlbumContentItem? {
        return albumPhotoList.value?.get(position)
    }

    /**
     * Removes the item in place and swaps the shortened list into the adapter, then picks the page
     * to show. With 5 items, deleting index 4 leaves 4 items, so old == size and the position
     * becomes 3. Deleting index 2 keeps position 2, which now shows the next item.
     */
    fun deleteCurrentPage(old: Int, adapter: ImageBrowserAdapter?) {
        // When the current value is not a MutableList, the cast yields null and the method does
        // nothing.
        val tempList = (albumPhotoList.value as? MutableList<AlbumContentItem>)
        tempList?.let {
            if (old < tempList.size) {
                it.removeAt(old)
                adapter?.let {
                    it.swapData(tempList)
                } ?: OppoLog.d("ImgBaseActivity", "deleteCurrentPage adapter is null")
            }
            // This check uses the size after removal, so deleting the last page steps back one
            // page.
            if (old == tempList.size) {
                currentPosition.postValue(old - 1)
            } else {
                currentPosition.postValue(old)
            }
        }
    }
    /**
     * A missing item passes a null uploadTime on to TimeUtils.
     */
    fun getMonthAndDay(context: Context, position: Int) =
        TimeUtils.getMonthAndDay(context, albumPhotoList.value?.get(position)?.uploadTime)

    /**
     * Creates and stores a new LiveData the first time a fileId is asked for, so later callers
     * observe the same object.
     */
    fun getSaveToSdCardStatus(fileId: String): MutableLiveData<LoadStatus> {
        var loadStatus = saveToSdCardStatusMap[fileId]
        if (loadStatus == null) {
            loadStatus = MutableLiveData<LoadStatus>()
            saveToSdCardStatusMap[fileId] = loadStatus
        }
        return loadStatus
    }

    /**
     * Reuses the stored LiveData unless it holds Failed. Otherwise it stores a new one that starts
     * at Loading and starts the download. On success it posts Finished and publishes the imageId
     * through downloadResult. On failure it posts Failed and an empty string. After an
     * AlbumDeletedException the status stays Loading, so later calls return that same object.
     */
    fun downloadItem(
        context: Context,
        albumOwner: String,
        albumContentItem: AlbumContentItem
    ): LiveData<LoadStatus> {
        // A previously failed download is started again
        val loadStatus = downLoadItemStatusMap[albumContentItem.fileId]?.takeIf { it.value != Failed }
            ?: run {
                MutableLiveData<LoadStatus>(Loading).apply {
                    // The LiveData is stored before the coroutine starts, so a second call made
                    // while downloading gets this object instead of starting another download.
                    downLoadItemStatusMap[albumContentItem.fileId] = this
                    viewModelScope.launch {
                        // The temp file path is resolved in the outer coroutine, and the transfer
                        // then runs in a child coroutine on IO.
                        val tempFile = albumFileUtil.getItemFile(
                            context,
                            albumContentItem.fileId,
                            albumContentItem.albumId
                        )
                        launch(Dispatchers.IO) {
                            try {
                                if (albumFileUtil.downloadFile(
                                        albumOwner,
                                        albumContentItem.imageOwner,
                                        albumContentItem.albumId,
                                        albumContentItem.imageId,
                                        albumContentItem.fileId,
                                        albumContentItem.fileSize,
                                        albumContentItem.md5,
                                        tempFile.absolutePath
                                    )
                                ) {
                                    this@apply.postValue(Finished)
                                    downloadResult.postValue(albumContentItem.imageId)
                                } else {
                                    this@apply.postValue(Failed)
                                    OppoLog.d("ImgBrowserFragmentLog", "download fail")
                                    downloadResult.postValue("")
                                }
                            } catch (e: CloudApi.AlbumDeletedException) {
                                albumDeleted.postValue(true)
                            }
                        }
                    }
                }
            }
       return loadStatus
    }

    /**
     * Same reuse rule as downloadItem, but the thumbnail path is resolved and the download runs in
     * a single IO coroutine. The item's thumbType is passed to the download, and nothing is posted
     * to downloadResult.
     */
    fun downloadThumb(
        context: Context,
        albumOwner: String,
        albumContentItem: AlbumContentItem
    ): LiveData<LoadStatus> {
        // A previously failed download is started again
        val loadStatus = downloadThumbStatusMap[albumContentItem.fileId]?.takeIf { it.value != Failed }
            ?: run {
                MutableLiveData<LoadStatus>(Loading).apply {
                    downloadThumbStatusMap[albumContentItem.fileId] = this
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            if (albumFileUtil.downloadThumb(
                                    albumOwner,
                                    albumContentItem.imageOwner,
                                    albumContentItem.albumId,
                                    albumContentItem.fileId,
                                    albumContentItem.imageId,
                                    albumFileUtil.getItemThumbFile(context, albumContentItem.fileId).absolutePath,
                                    albumContentItem.thumbType
                                )
                            ) {
                                this@apply.postValue(Finished)
                            } else {
                                this@apply.postValue(Failed)
                            }
                        } catch (e: CloudApi.AlbumDeletedException) {
                            albumDeleted.postValue(true)
                        }
                    }
                }
            }
        return loadStatus
    }

    fun getAlbumInfoLiveData(albumId: String): LiveData<Album?> {
        // The lookup is scoped to the current user's uid as well as the album id.
        return albumDatabase.albumListDao()
            .getAlbumInfoLiveDataById(familyInfoProvider.myUid, albumId)
    }

    /**
     * Builds albumPhotoList as a mediator over the database rows for album id.
     */
    fun initDataBaseItems(id: String?) {
        if (!albumInitComplete) {
            albumInitComplete = true
            id?.let {
                albumPhotoList = MediatorLiveData()
                albumPhotoDatabaseList = albumDatabase.albumItemDao().getAlbumItems(familyInfoProvider.myUid, id)
                // Each database emission starts a Main-dispatcher coroutine that reads every
                // upload status and posts the list that AlbumUploadUtils builds from the rows and
                // that status. The raw rows are never posted directly.
                albumPhotoList.addSource(albumPhotoDatabaseList) { items ->
                    viewModelScope.launch(Dispatchers.Main) {
                        OppoLog.i(TAG, "database change")
                        val allUploadStatus = AlbumUploadManager.getAllUploadStatus()
                        albumPhotoList.postValue(
                            AlbumUploadUtils.generateAlbumPhotoListByUploadStatus(
                                id,
                                items,
                                allUploadStatus,
                                true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Posts whether the image at position was uploaded by the current user. It compares the owner
     * with the userId of each member flagged isSelf, and if no member is flagged, nothing is
     * posted.
     */
    fun checkButtonStatus(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val familyId = familyInfoProvider.familyId
            // A familyId of 0 ends the check before the member lookup and leaves imageUploadBySelf
            // unchanged.
            if (familyId == 0L) {
                return@launch
            }
            val listMember = memberRepository.getListMember(familyId)
            listMember.forEach { familyMemberOV ->
                val userId = albumPhotoList.value?.get(position)?.imageOwner
                if (familyMemberOV.isSelf) {
                    imageUploadBySelf.postValue(familyMemberOV.userId == userId)
                }
            }
        }
    }

    /**
     * Deletes a single image by wrapping globalId in a one-element set. If either id is null,
     * nothing happens.
     */
    fun deleteImageItem(atlasId: String?, globalId: String?) {
        if (atlasId == null || globalId == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = imageDetailRepo.deleteImageItem(
                atlasId,
                mutableSetOf<String>().apply {
                    add(globalId)
                }
            )
            // A null result posts nothing.
            result?.let {
                // Result code 8002002 is reported through albumDeleted instead of
                // deletePicSuccess.
                if (result.code == 8002002) {
                    albumDeleted.postValue(true)
                } else {
                    deletePicSuccess.postValue(result.isSuccessful)
                }
            }
        }
    }

    /**
     * Posts text made of the upload time, two spaces and an "uploaded by" string. The uploader
     * part is empty when the item has no owner, and the name is blank when the member is not found
     * in the app database.
     */
    fun getCurrentImageUploader(context: Context, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val uploadTime = albumPhotoList.value?.get(position)?.uploadTime
            val userId = albumPhotoList.value?.get(position)?.imageOwner
            val uploader = userId?.let {
                context.getString(
                    R.string.album_upload_by,
                    AppDatabase.getInstance(context).familyMemberDao().getMember(userId)?.userName ?: ""
                )
            } ?: ""
            // userId is logged only through SensitiveLog.encryptDataSynchronized.
            OppoLog.i(
                TAG,
                "getCurrentImageUploader $position $uploader ${SensitiveLog.encryptDataSynchronized(userId)}",
            )
            imageOwnerDes.postValue(
                TimeUtils.getHMS(uploadTime) + "  " + uploader
            )
        }
    }

    /**
     * Clears every stored upload status before asking the repository to refresh this album's
     * items.
     */
    fun refreshItems(albumID: String) {
        viewModelScope.launch {
            AlbumUploadManager.clearUploadStatus()
            imageListRepo.refreshAlbumItems(familyInfoProvider.myUid, albumID)
        }
    }

    /**
     * Copies the original image to external storage, downloading it into the cache file first when
     * getOriginFile returns null. A call made while this file's save status is Loading returns at
     * once.
     */
    fun saveToSdCard(context: Context, currentPosition: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val albumContentItem = albumPhotoList.value?.get(currentPosition)
                val ownerId = ownerId.value
                val albumName = albumName.value
                if (albumContentItem == null || ownerId == null || albumName == null) {
                    downloadStatus.postValue(2)
                    return@launch
                }
                val loadStatus = getSaveToSdCardStatus(albumContentItem.fileId)
                if (loadStatus.value == Loading) {
                    return@launch
                }
                // Stays true when the original already exists, so in that case only the save
                // itself decides success. A 2 MB uncached file downloads without posting Loading
                // and then ends at Finished if the save works.
                var result = true
                val file = albumFileUtil.getOriginFile(
                    context,
                    albumContentItem.fileId,
                    albumContentItem.albumId,
                    albumContentItem.fileSize,
                    albumContentItem.md5
                )
                // The cache file is the source of the copy in both branches.
                val cacheFile = albumFileUtil.getItemFile(
                    context,
                    albumContentItem.fileId,
                    albumContentItem.albumId
                )
                if (file == null) {
                    if (albumContentItem.fileSize >= SHOW_LOADING_SIZE) {
                        loadStatus.postValue(Loading)
                    }
                    result = albumFileUtil.downloadFile(
                        ownerId,
                        albumContentItem.imageOwner,
                        albumContentItem.albumId,
                        albumContentItem.imageId,
                        albumContentItem.fileId,
                        albumContentItem.fileSize,
                        albumContentItem.md5,
                        cacheFile.absolutePath
                    )
                }
                // The saved path is posted whenever the save returns non-null, even if the
                // download reported false.
                val file1 = albumFileUtil.saveToSdCard(cacheFile, albumName, albumContentItem.filePath)
                file1?.let {
                    downloadFilePath.postValue(it)
                }
                // A failed download or a null save path marks the file Failed and posts 2.
                if (!result || file1 == null) {
                    loadStatus.postValue(Failed)
                    downloadStatus.postValue(2)
                } else {
                    loadStatus.postValue(Finished)
                    downloadStatus.postValue(1)
                }
            } catch (e: CloudApi.AlbumDeletedException) {
                albumDeleted.postValue(true)
            }
        }
    }

    /**
     * Status type with three singleton states, so callers compare states by identity.
     */
    sealed class LoadStatus

    object Loading : LoadStatus()

    object Finished : LoadStatus()

    object Failed : LoadStatus()
}
