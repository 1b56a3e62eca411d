/*
 * Backs an album's photo page: it merges the locally stored photo rows with the upload manager's
 * task status into albumPhotoList, pages and refreshes items through the repository, and runs
 * selection, download, rename and delete actions whose outcomes are published through LiveData
 * fields. initDataBaseItems must run before albumPhotoList or editEnabled is read, because both
 * depend on the lateinit fields it sets. The upload listener registered at construction re-sorts
 * the list as uploads start, stop or finish, and onCleared unregisters it and closes the
 * one-thread dispatcher. checkedSet holds the current selection, and the download and delete
 * actions both read it.
 */
package com.heytap.familyguard.album.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.manager.AlbumUploadListener
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.album.net.response.PageRespVO
import com.heytap.familyguard.album.repository.IImageListRepo
import com.heytap.familyguard.album.utils.AlbumUploadUtils
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.log.OppoLog
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  description: 相册页viewModel
 */
class ImageListViewModel(
    application: Application,
    private val imageListRepo: IImageListRepo
) : AndroidViewModel(application) {


    companion object {
        const val TAG = "ImageListViewModel"

        /**
         * Status values written to renameResult; RENAME_ALBUM_REQUESTING marks a call in flight
         * and makes a second renameAlbum call return early.
         */
        const val RENAME_ALBUM_FAIL = 1
        const val RENAME_ALBUM_REQUESTING = -1
        const val RENAME_ALBUM_SUCCESS = 0
        const val RENAME_ALBUM_ILLEGAL_NAME = 2

        /**
         * Server response code that renameAlbum maps to RENAME_ALBUM_ILLEGAL_NAME.
         */
        const val ERROR_CODE_ILLEGAL_NAME = 8002001
    }

    /**
     * Paging cursor from the last successful load or refresh; while it is null, loadNextPageItems
     * does nothing, because null?.complete == false evaluates to false, so a refresh must succeed
     * first.
     */
    private var nextPageRespVO: PageRespVO? = null
    private lateinit var albumPhotoDatabaseList: LiveData<List<AlbumContentItem>>
    /**
     * Album id from the latest initDataBaseItems call; onAllUploadChange skips re-sorting while it
     * is null.
     */
    private var originAlbumId: String? = null
    /**
     * Ensures the sources are added once; later calls only update originAlbumId, so the observed
     * database query stays the one for the first album id.
     */
    private var albumInitComplete = false
    val editModel = MutableLiveData<Boolean>()
    var albumPhotoUpdateLiveData = MutableLiveData<Int>()
    lateinit var albumPhotoList: MediatorLiveData<List<AlbumContentItem>>
    val checkedCount = MutableLiveData(0)
    val loadingStatus = MutableLiveData<Boolean>()
    /**
     * Selection keyed by imageId; LinkedHashMap keeps the toggle order, which is the order
     * downloads are started and images are listed for deletion.
     */
    val checkedSet = LinkedHashMap<String, AlbumContentItem>()
    /**
     * Holds (succeeded, failed, selected count) after a download job ends, and is reset to null by
     * clearDownloadResult.
     */
    val downloadResult = MutableLiveData<Triple<Int, Int, Int>?>()
    var downloadJob: Job? = null
    /**
     * Counts successful downloads only and is posted after each item, so a failed item leaves it
     * unchanged.
     */
    val downloadIndex = MutableLiveData(0)
    private var renameJob: Job? = null
    val renameResult = MutableLiveData<Int>()
    val albumDeleted = MutableLiveData<Boolean>()
    val deleteAlbumSuccess = MutableLiveData<Boolean?>()
    val deletePicsSuccess = MutableLiveData<Boolean?>()
    var albumOwnerDes = MutableLiveData<String>()
    val downloadFilePath = mutableListOf<String>()

    fun initDataBaseItems(albumId: String) {
        originAlbumId = albumId
        if (!albumInitComplete) {
            albumInitComplete = true
            // Each emission from either source recomputes the sorted list on Dispatchers.Default
            // and posts it.
            albumPhotoList = MediatorLiveData()
            albumPhotoDatabaseList = AlbumDatabase.instance.albumItemDao().getAlbumItems(SingletonRepository.getInstance().myUID, albumId)
            albumPhotoList.addSource(albumPhotoDatabaseList) {
                viewModelScope.launch(Dispatchers.Default) {
                    OppoLog.i(TAG, "database change")
                    // Pause status is updated from the new rows before the task map is read, so
                    // the sort sees the updated state.
                    AlbumUploadManager.updatePauseStatus(albumId, it)
                    val taskMap = AlbumUploadManager.getAllUploadStatus()
                    val sortResultList = AlbumUploadUtils.generateAlbumPhotoListByUploadStatus(albumId, it, taskMap)
                    albumPhotoList.postValue(sortResultList)
                }

            }


            // Acts as a manual trigger: any value posted here re-sorts the last database rows, and
            // it is ignored until the database query has emitted once.
            albumPhotoList.addSource(albumPhotoUpdateLiveData) {
                val albumPhotoDatabaseList = albumPhotoDatabaseList.value
                if (albumPhotoDatabaseList != null) {
                    viewModelScope.launch(Dispatchers.Default) {
                        OppoLog.i(TAG, "photo update livate data change")
                        val taskMap = AlbumUploadManager.getAllUploadStatus()
                        val sortResultList = AlbumUploadUtils.generateAlbumPhotoListByUploadStatus(albumId, albumPhotoDatabaseList, taskMap)
                        albumPhotoList.postValue(sortResultList)
                    }
                }
            }

        }

    }



    fun loadNextPageItems(albumID: String, albumOwnerId: String) {
        // Runs only when a cursor exists and reports the list as incomplete; otherwise it just
        // clears the loading flag.
        if (nextPageRespVO?.complete == false) {
            viewModelScope.launch {
                refreshOwnerInfo(albumOwnerId)
                // The default PageReqVo is used only if the cursor became null between the check
                // and this call.
                val response = imageListRepo.loadAlbumItems(SingletonRepository.getInstance().myUID, albumID, nextPageRespVO?.toPageReqVO()
                        ?: PageReqVo())
                if (response != null && response.isSuccessful) {
                    // A successful response is expected to carry GetAlbumItemsResponse data; its
                    // page info becomes the new cursor.
                    nextPageRespVO = (response.data as GetAlbumItemsResponse).pageResp
                }
                loadingStatus.postValue(false)
                // A response code of 8002002 sets albumDeleted, whether or not the call counted as
                // successful.
                if (response != null && response.code == 8002002) {
                    albumDeleted.postValue(true)
                }
            }
        } else {
            loadingStatus.postValue(false)
        }
    }

    fun refreshItems(albumID: String, albumOwnerId: String) {
        viewModelScope.launch {
            // Clears the upload manager's status before reloading from the first page; a
            // successful response replaces any earlier cursor.
            AlbumUploadManager.clearUploadStatus()
            refreshOwnerInfo(albumOwnerId)
            val response = imageListRepo.refreshAlbumItems(SingletonRepository.getInstance().myUID, albumID)
            if (response != null && response.isSuccessful) {
                nextPageRespVO = (response.data as GetAlbumItemsResponse).pageResp
            }
            loadingStatus.postValue(false)
        }
    }


    fun getAlbumInfoLiveData(albumId: String): LiveData<Album?> {
        return AlbumDatabase.instance.albumListDao()
            .getAlbumInfoLiveDataById(SingletonRepository.getInstance().myUID, albumId)
    }

    /**
     * Starts from the manager's status at construction and is then updated by uploadListener.
     */
    var albumUploadBean = MutableLiveData(AlbumUploadManager.getAllUploadStatus())
    var singleUploadLiveData = MutableLiveData<AlbumItemUploadBean>()

    val uploadListener = object : AlbumUploadListener {

        override suspend fun onSingleUploadChange(albumItemUploadBean: AlbumItemUploadBean) {
            val allBean = AlbumUploadManager.getAllUploadStatus()
            OppoLog.d(TAG, "onSingleUploadChange [${albumItemUploadBean.singleUploadStatusCode}] all :[${allBean?.allUploadStatusCode}]")
            // Only successful single uploads reach singleUploadLiveData; they are launched on the
            // one-thread photoUpdateDispatcher, so these posts run one at a time.
            if (albumItemUploadBean.singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS) {
                viewModelScope.launch(photoUpdateDispatcher) {
                    singleUploadLiveData.postValue(albumItemUploadBean)
                }
            }
            // The overall status is re-posted on every single-item change, whenever the manager
            // has one.
            if (allBean != null) {
                albumUploadBean.postValue(allBean)
            }
        }

        override suspend fun onAllUploadChange(bean: AlbumUploadBean) {

            // Only the start and stop codes re-sort the list, and only once initDataBaseItems has
            // set the database LiveData; the isInitialized check avoids reading an unset lateinit
            // field.
            if ((bean.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START || bean.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_STOP) && this@ImageListViewModel::albumPhotoDatabaseList.isInitialized) {

                albumPhotoDatabaseList.value?.let {
                    OppoLog.i(TAG, "onAllUploadChange")
                    if (originAlbumId == null) {
                        return@let
                    }
                    val sortResultList = AlbumUploadUtils.generateAlbumPhotoListByUploadStatus(originAlbumId!!, it, AlbumUploadManager.getAllUploadStatus())
                    // Sets the value on the main thread, and withContext waits for that to finish,
                    // so the list is updated before albumUploadBean is posted below.
                    withContext(Dispatchers.Main) {
                        albumPhotoList.value = sortResultList
                    }
                }
            }
            // The bean is posted for every status code, including those that skip the re-sort.
            albumUploadBean.postValue(bean)
        }
    }

    init {
        // Registered for the whole ViewModel lifetime; onCleared unregisters it.
        AlbumUploadManager.registerUploadListener(uploadListener)
    }

    fun toggleItem(albumContentItem: AlbumContentItem) {
        // Toggles membership: an id already present is removed, a missing one is added, and then
        // the count is re-posted.
        if (checkedSet[albumContentItem.imageId] != null) {
            checkedSet.remove(albumContentItem.imageId)
        } else {
            checkedSet[albumContentItem.imageId] = albumContentItem
        }
        notifyCheckedCountChanged()
    }

    override fun onCleared() {
        AlbumUploadManager.unRegisterUploadListener(uploadListener)
        // Closing the dispatcher shuts down the single thread created for it.
        photoUpdateDispatcher.close()
    }

    val checkCount
        get() = checkedSet.size

    /**
     * 相册是否非空
     */
    fun editEnabled(): Boolean {
        // Returns false when the list is null or empty; albumPhotoList must already be set by
        // initDataBaseItems.
        return (albumPhotoList.value?.size ?: 0) > 0
    }

    fun isItemChecked(imageId: String): Boolean {
        return checkedSet.containsKey(imageId)
    }


    fun doneEnabled(): Boolean {
        return checkedSet.size > 0
    }

    /**
     * 保留已选中的
     */
    fun retainSelected(contentItems: List<AlbumContentItem>) {
        // Keeps only the selected ids still present, for example selection {a, b, c} and items [b,
        // c, d] leave {b, c} in their original order.
        val ids = contentItems.mapTo(HashSet()) { it.imageId }
        val linkedMap = LinkedHashMap<String, AlbumContentItem>()
        checkedSet.forEach {
            if (ids.contains(it.key)) {
                linkedMap[it.key] = it.value
            }
        }
        checkedSet.clear()
        checkedSet.putAll(linkedMap)
        checkedCount.postValue(checkedSet.size)
    }

    fun setEditMode(model: Boolean) {
        // Only a real mode change clears the selection; setting the same mode again keeps it.
        if (model != editModel.value) {
            checkedSet.clear()
            notifyCheckedCountChanged()
            editModel.value = model
        }
    }

    fun notifyCheckedCountChanged() {
        checkedCount.postValue(checkedSet.size)
    }

    fun downloadItems(context: Context, albumOwner: String, albumName: String, albumId: String) {
        // Atomic counters, because each async block updates them from concurrent IO threads.
        var success = AtomicInteger(0)
        var failCount = AtomicInteger(0)
        val job = viewModelScope.launch {
            try {
                val deferredList = arrayListOf<Deferred<Unit>>()
                downloadIndex.value = 0
                // One async download is started per selected item; the destination file is
                // resolved before the IO work begins.
                for (entry in checkedSet) {
                    val destFile = AlbumFileUtil.getItemFile(context, entry.value.fileId, albumId)
                    // A failed download or a null save path both count as failures, for example 5
                    // selected, 3 saved, 1 failed download and 1 null path give Triple(3, 2, 5).
                    deferredList.add(async(Dispatchers.IO) {
                        val result = AlbumFileUtil.downloadFile(albumOwner, entry.value.imageOwner, albumId, entry.value.imageId,
                                entry.value.fileId, entry.value.fileSize, entry.value.md5, destFile.absolutePath)
                        if (result) {
                            val path = AlbumFileUtil.saveToSdCard(destFile, albumName, entry.value.filePath)
                            if (path != null) {
                                // downloads run in parallel on IO threads
                                synchronized(downloadFilePath) {
                                    downloadFilePath.add(path)
                                }
                                success.incrementAndGet()
                            } else {
                                failCount.incrementAndGet()
                            }
                        } else {
                            failCount.incrementAndGet()
                        }
                        downloadIndex.postValue(success.get())
                    })
                }
                // Waits for every download; an AlbumDeletedException from any of them surfaces
                // through await and is caught below.
                deferredList.forEach {
                    it.await()
                }
            } catch (e: CloudApi.AlbumDeletedException) {
                albumDeleted.postValue(true)
            }
        }
        // Runs on normal end, failure or cancellation; the result uses the counters reached so far
        // and the selection size at that moment, and is skipped once albumDeleted is true.
        job.invokeOnCompletion {
            if (albumDeleted.value != true) {
                downloadResult.postValue(Triple(success.get(), failCount.get(), checkedSet.size))
            }
            downloadJob = null
        }
        downloadJob = job
    }

    fun clearDownloadResult() {
        // Empties the saved paths so the next download starts collecting from an empty list.
        downloadFilePath.clear()
        downloadResult.postValue(null)
    }

    fun cancelDownload() {
        // Cancelling still triggers the completion handler, which posts the partial counts.
        downloadJob?.cancel()
        downloadJob = null
    }

    fun renameAlbum(albumID: String, newName: String) {
        // A rename is skipped while a job is pending or while the result still reads REQUESTING.
        if (renameJob != null) {
            return
        }
        if (renameResult.value == RENAME_ALBUM_REQUESTING) {
            return
        }
        val job = viewModelScope.launch {
            // Set before the request, so the REQUESTING guard holds while the call is in flight.
            renameResult.value = RENAME_ALBUM_REQUESTING
            val response = imageListRepo.renameAlbum(albumID, newName)
            if (response != null && response.code == 8002002) {
                albumDeleted.postValue(true)
                return@launch
            } else {
                // Success maps to RENAME_ALBUM_SUCCESS, ERROR_CODE_ILLEGAL_NAME to
                // RENAME_ALBUM_ILLEGAL_NAME, and a null response or any other code to
                // RENAME_ALBUM_FAIL.
                renameResult.value = when {
                    response != null && response.isSuccessful -> RENAME_ALBUM_SUCCESS
                    response != null && response.code == ERROR_CODE_ILLEGAL_NAME -> RENAME_ALBUM_ILLEGAL_NAME
                    else -> RENAME_ALBUM_FAIL
                }
            }
        }
        job.invokeOnCompletion {
            renameJob = null
        }
        renameJob = job
    }

    fun deleteAlbum(albumID: String) {
        viewModelScope.launch {
            // Nothing is sent without a family id; deleteAlbumSuccess is false for a null or
            // unsuccessful response.
            val familyId = SingletonRepository.getInstance().familyId.value ?: return@launch
            deleteAlbumSuccess.value = imageListRepo.deleteAlbum(albumID, familyId)?.isSuccessful == true
        }
    }

    fun deleteSelectedPictures(albumId: String, forceAll: Boolean) {
        viewModelScope.launch {
            // With forceAll every selected image is sent; otherwise only images whose owner
            // matches the current user's UID are sent.
            var selectedAll = if (forceAll) {
                checkedSet
                        .map { it.value }
                        .toList()
            } else {
                checkedSet
                        .map { it.value }
                        .filter { it.imageOwner == SingletonRepository.getInstance().myUID }
                        .toList()
            }
            // An empty result sends no request and leaves deletePicsSuccess unchanged.
            if (selectedAll.isNullOrEmpty()) {
                return@launch
            }
            var selectUidMaps = selectedAll.mapTo(mutableListOf()) { it.imageId }
            val response = imageListRepo.deleteImages(albumId, selectUidMaps)
            if (response != null && response.code == 8002002) {
                albumDeleted.postValue(true)
                return@launch
            } else {
                // A null response sets deletePicsSuccess to null rather than false.
                deletePicsSuccess.value = response?.isSuccessful
            }
        }
    }

    fun initAlbumOwnerName(context: Context, ownerId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Posts an empty string when no member row or user name is found for the owner id.
            albumOwnerDes.postValue(AppDatabase.getInstance(context.applicationContext).familyMemberDao().getMember(ownerId)?.userName ?: "")
        }
    }

    private suspend fun refreshOwnerInfo(ownerId: String?) {
        // Returns without a request when there is no family id, when the id is zero or negative,
        // or when ownerId is null.
        val familyId = SingletonRepository.getInstance().familyId.value ?: return
        if (familyId <= 0) {
            return
        }
        val response = imageListRepo.getUserInfo(familyId, ownerId ?: return)
        // An empty or missing name keeps the previous description; the value is set directly, so
        // this is only called from viewModelScope coroutines.
        if (!response?.userName.isNullOrEmpty()) {
            albumOwnerDes.value = response?.userName
        }
    }

    /**
     * Single-thread dispatcher used only for the singleUploadLiveData posts, and closed in
     * onCleared.
     */
    private val photoUpdateDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

}
