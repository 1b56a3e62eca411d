/*
 * Runs one album upload at a time and keeps its progress in a single shared status object.
 * startUpload builds a status entry for each file path, starts a foreground service and hands off
 * to startUploadActual. That method launches one job on a four-thread dispatcher. The job cancels
 * leftover space applications, fetches a token, applies for space, uploads the files in concurrent
 * groups of three, registers each uploaded item and then folds the item results into a final
 * status. A network callback, registered once uploading begins, pauses or resumes the job by
 * transport and user preference. Listeners receive deep copies of every status change on the IO
 * dispatcher.
 */
package com.heytap.familyguard.album.manager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumConstants
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadFiles
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.net.BaseFileResponse
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.NotifyOtherMembersRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.album.net.response.FileUploadResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.repository.AlbumUploadRepo
import com.heytap.familyguard.album.repository.IAlbumUploadRepo
import com.heytap.familyguard.album.service.AlbumUploadService
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.viewmodel.MediaInfo
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Md5Utils
import com.heytap.familyguard.common.utils.Utils
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
object AlbumUploadManager {

    /**
     * Used twice in startUploadBeforeCheck to turn a byte total into whole mebibytes for the space
     * application.
     */
    private const val K_UNIT = 1024
    /**
     * Pause in milliseconds after the start status is published, and again before the final
     * results are processed.
     */
    private const val START_END_DELAY = 1000L
    /**
     * Page size for the album reload that updateAllUploadStatus requests after any item succeeds.
     */
    private const val REFRESH_COUNT = 300
    private const val TAG = "AlbumUploadManager"
    /**
     * Size of the upload thread pool, so at most four manager coroutines run on uploadDispatcher
     * at once.
     */
    private const val THREAD_NUM = 4
    /**
     * Number of files uploaded concurrently. Each group is fully awaited before the next one
     * starts.
     */
    private const val UPLOAD_PIC_STEP = 3

    /**
     * Only one upload job is kept. startUploadActual cancels the previous job before storing the
     * new one, and pause, stop and fail cancel it.
     */
    private var uploadJob: Job? = null
    /**
     * Live status of the current or last upload. It stays null until startUpload runs, and
     * clearUploadStatus clears it only after a stop. getAllUploadStatus hands out deep copies,
     * while getAllUploadStatusInner hands out this object itself.
     */
    private var allUploadStatus: AlbumUploadBean? = null
    /**
     * Set to true by pauseUpload and cleared by resumeUpload and by the job start. While it is
     * true, wifiConnected and the cellular rules do not resume automatically.
     */
    private var pauseByUser = false
    /**
     * Token fetched in startUploadBeforeCheck and reused by doUpload, which replaces it when an
     * upload is rejected.
     */
    private var cloudToken: String? = null
    /**
     * Set by the network callback and reset when a job starts. processUploadResults reads it to
     * decide whether to re-check the active network after network failures.
     */
    internal var netChanged = false

    val gson = Gson()

    /**
     * Repository created on first use through AlbumUploadRepoFactory.
     */
    val repo: IAlbumUploadRepo by lazy { AlbumUploadRepoFactory() }

    private val service: ExecutorService =
        Executors.newFixedThreadPool(
            THREAD_NUM,
            object : ThreadFactory {
                // Counter used only to name the pool threads.
                val threadIndex = AtomicInteger(0)

                override fun newThread(r: Runnable?): Thread {
                    val thread =
                        Thread(
                            { r?.run() },
                            "album-upload-${threadIndex.getAndDecrement()}"
                        )
                    return thread
                }
            }
        )
    /**
     * Every coroutine launched through getDispatcher runs on these pool threads.
     */
    val uploadDispatcher: ExecutorCoroutineDispatcher = service.asCoroutineDispatcher()
    /**
     * A copy-on-write set lets listeners register or unregister while updates iterate over it on
     * another thread. Adding the same listener twice keeps one entry.
     */
    private val uploadListener = CopyOnWriteArraySet<AlbumUploadListener>()

    /**
     * A non-null value means a callback is registered. This guards against registering twice and
     * lets unRegisterNetworkCallback find it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Remaining upload size, posted when cellular rules need it. It is reset to 0 on wifi and when
     * the upload ends in success or failure.
     */
    var cellularDataNeed = MutableLiveData(0L)

    /**
     * Reads a deep copy of the status. It returns false while an upload is running or paused, or
     * after it failed for network reasons (which can still resume). It returns true when there is
     * no status or in any other state.
     */
    @JvmStatic
    fun canUploadImage(): Boolean {
        val allUploadStatus = getAllUploadStatus()
        OppoLog.d(
            TAG,
            "canUploadImage getAllUploadStatus allUploadStatusCode = ${allUploadStatus?.allUploadStatusCode}" +
                ", allUploadResultCode = ${allUploadStatus?.allUploadResultCode}"
        )
        return if (allUploadStatus == null) {
            true
        } else if (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL &&
            allUploadStatus.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
        ) {
            false
        } else if (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START ||
            allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Fire-and-forget release of one space application. The stored id is cleared only when the
     * cancel call succeeds, so after a failed cancel the id remains stored in the repo.
     */
    @JvmStatic
    private fun cancelApplySpace(albumOwner: String, applySpaceId: String) {
        if (applySpaceId.isNotEmpty()) {
            GlobalScope.launch {
                val cancelResponse = repo.cancelApplySpace(
                    albumOwner,
                    applySpaceId
                )
                if (cancelResponse?.isSuccessful == true) {
                    repo.clearApplySpaceId(applySpaceId)
                }
            }
        }
    }

    /**
     * Releases space application ids still stored in the repo. It returns at once when the stored
     * value is empty and clears the stored ids only after a successful response.
     */
    @JvmStatic
    suspend fun cancelOldApplySpace(albumOwner: String) {
        val applySpaceId = repo.getApplySpaceId()
        if (applySpaceId.isEmpty()) {
            return
        }
        val cancelResponse = repo.cancelApplySpaceList(
            albumOwner,
            applySpaceId
        )
        if (cancelResponse?.isSuccessful == true) {
            repo.clearApplySpaceIdList(applySpaceId)
        }
    }

    /**
     * Sends wifi and wifi-aware networks to wifiConnected, and cellular and ethernet networks to
     * mobileNetworkConnected. Any other transport that has internet is treated as wifi. Without
     * the internet capability the method only logs, so a running upload is neither paused nor
     * resumed here.
     */
    internal fun checkNetworkCapabilities(context: Context, networkCapabilities: NetworkCapabilities) {
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                OppoLog.d(TAG, "WIFI network")
                wifiConnected(context)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                OppoLog.d(TAG, "mobile network")
                mobileNetworkConnected(context)
            } else {
                OppoLog.d(TAG, "unknown network")
                // maybe wifi
                wifiConnected(context)
            }
        } else {
            OppoLog.d(TAG, "connect error")
        }
    }

    /**
     * Uses the cached token, or fetches one. With no token it returns null, which uploadSingleFile
     * counts as an ordinary failure. On the retry code it refreshes the token and calls itself
     * with count + 1. Starting from 0, retries happen at counts 0, 1 and 2, so a file gets at most
     * four attempts.
     */
    @JvmStatic
    private suspend fun doUpload(
        storageIndex: Int,
        file: File,
        mediaInfo: MediaInfo,
        albumId: String,
        albumOwner: String,
        spaceApplyResponse: RouteAndSpaceResponse,
        count: Int
    ): BaseFileResponse<FileUploadResponse>? {
        val token = cloudToken ?: repo.getHomeShareToken()?.data
        if (null == token) {
            return null
        }
        val uploadResponse = repo.uploadFile(
            mediaInfo.path,
            albumId,
            albumOwner,
            token,
            spaceApplyResponse
        )
        val errorCode = uploadResponse?.code
        // refresh the token and retry when the upload is rejected with 940222
        return if (errorCode != null && errorCode == 940222 && count < 3) {
            cloudToken = repo.getHomeShareToken()?.data
            doUpload(
                storageIndex, file, mediaInfo,
                albumId,
                albumOwner,
                spaceApplyResponse,
                count + 1
            )
        } else {
            uploadResponse
        }
    }

    /**
     * Only the album being uploaded is restricted, and any other album id returns true. For that
     * album it applies the same rule as canUploadImage, but reads the live status instead of a
     * copy.
     */
    @JvmStatic
    fun isCanEditMode(albumId: String): Boolean {
        return if (allUploadStatus?.albumId != albumId) {
            true
        } else {
            val allUploadStatus = allUploadStatus
            if (allUploadStatus != null && allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL &&
                allUploadStatus.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
            ) {
                false
            } else if (allUploadStatus != null && (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START ||
                    allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE)
            ) {
                false
            } else {
                true
            }
        }
    }

    /**
     * Sums the sizes of unfinished items that have media info. If the user paused and the status
     * is still paused, nothing happens. Otherwise a user pause or a remainder above the threshold
     * consults the cellular preference, and a smaller remainder resumes at once. Example:
     * pauseByUser is false and 10,000,000 is left, so resumeUpload is called. resumeUpload then
     * acts only if the status is paused or failed for network reasons.
     */
    private fun mobileNetworkConnected(context: Context) {
        val allUploadStatus = getAllUploadStatusInner() ?: return
        if (pauseByUser && allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE) {
            return
        }
        var leftSize = 0L
        allUploadStatus.itemUploadList.forEach {
            if (!it.value.isUploadSuccess) {
                leftSize += (it.value.mediaInfo?.size ?: 0)
            }
        }

        if (pauseByUser || leftSize > 52428800L) {
            when (dataStore.readIntSync(AlbumConstants.PREF_CELLULAR_DATA_SELECT, 0)) {
                0 -> {
                    // Posts only while the value is 0, so repeated capability callbacks keep the
                    // first size posted instead of overwriting it.
                    if ((cellularDataNeed.value ?: 0L) == 0L) {
                        cellularDataNeed.postValue(leftSize)
                    }
                    if (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START) {
                        pauseUpload(context, 1)
                        // 暂停时设置成未暂停，这样才可以恢复，就是为了避免再次触发暂停
                        pauseByUser = false
                    }
                }

                // Preference 1 pauses a running upload without posting a size. Any other stored
                // value falls to the else branch, which resumes a paused or network-failed upload.
                1 -> {
                    if (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START) {
                        pauseUpload(context, 1)
                        // 暂停时设置成未暂停，这样才可以恢复，就是为了避免再次触发暂停
                        pauseByUser = false
                    }
                }

                else -> {
                    if (!pauseByUser && (
                            allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE ||
                                (
                                    allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL &&
                                        allUploadStatus.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
                                    )
                            )
                    ) {
                        resumeUpload(context)
                    }
                }
            }
        } else {
            resumeUpload(context)
        }
    }

    @JvmStatic
    fun pauseUpload(context: Context, pauseCode: Int = 0) {
        OppoLog.i(TAG, "pauseUpload pauseCode: $pauseCode")
        val status = allUploadStatus
        if (status != null && status.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START) {
            uploadJob?.cancel()
            status.uploadPause(pauseCode)
            // updateAllUploadStatus is a suspend function, so the update is launched on the upload
            // dispatcher and not awaited.
            GlobalScope.launch(getDispatcher()) {
                updateAllUploadStatus(allUploadStatus)
            }
            pauseByUser = true
        } else {
            OppoLog.e(TAG, "pauseUpload not start status")
        }
    }

    /**
     * Needs ACCESS_NETWORK_STATE and returns without registering if it is not granted. An empty
     * request matches all networks. The callback keeps the given context for later
     * checkNetworkCapabilities calls.
     */
    private fun registerNetworkCallback(context: Context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            OppoLog.e(TAG, "registerNetworkCallback permission error return")
            return
        }
        if (networkCallback == null) {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    // Marks the change before handling it, so a job that finishes with network
                    // failures knows the connection changed while it ran.
                    netChanged = true
                    checkNetworkCapabilities(context, networkCapabilities)
                }
            }
            networkCallback = callback
            getConnectivityManager(context).registerNetworkCallback(
                NetworkRequest.Builder().build(),
                callback
            )
        }
    }

    @JvmStatic
    fun registerUploadListener(listener: AlbumUploadListener, notifyCurrent: Boolean = false) {
        uploadListener.add(listener)
        if (notifyCurrent) {
            GlobalScope.launch(getDispatcher()) {
                allUploadStatus?.let {
                    listener.onAllUploadChange(it)
                }
            }
        }
    }

    /**
     * Rebuilds the item map keeping only successful entries, in their original order. If there is
     * no status, nothing changes. Stop and fail call this so unfinished files drop out of the
     * status.
     */
    private fun removeUnUploadData() {
        val itemUploadList = allUploadStatus?.itemUploadList
        val unUploadFile =
            if (allUploadStatus == null || itemUploadList == null) {
                null
            } else {
                val newMap = LinkedHashMap<String, AlbumItemUploadBean>()
                itemUploadList.forEach {
                    if (it.value.isUploadSuccess) {
                        newMap[it.key] = it.value
                    }
                }
                newMap
            }
        unUploadFile?.let {
            allUploadStatus?.itemUploadList = it
        }
    }

    @JvmStatic
    fun resumeUpload(context: Context) {
        pauseByUser = false
        OppoLog.i(TAG, "resumeUpload")
        val allUploadStatus = allUploadStatus
        if (allUploadStatus == null) {
            OppoLog.e(TAG, "resumeUpload allUploadStatus==null")
            return
        }
        if (allUploadStatus.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL &&
            allUploadStatus.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
        ) {
        } else if (allUploadStatus.allUploadStatusCode != AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE) {
            OppoLog.e(TAG, "resumeUpload not pause status")
            return
        }
        val allFiles = mutableListOf<MediaInfo>()
        allUploadStatus.itemUploadList.forEach {
            if (!it.value.isUploadSuccess) {
                it.value.mediaInfo?.let { media ->
                    allFiles.add(media)
                }
            }
        }
        startUploadActual(context, allUploadStatus.albumOwner, allUploadStatus.albumId, allFiles)
    }

    @JvmStatic
    fun setUploadStatusFail(context: Context, statusResultCode: Int) {
        uploadJob?.cancel()
        removeUnUploadData()
        stopUploadService(context)
        allUploadStatus?.uploadFail(statusResultCode)
        GlobalScope.launch(getDispatcher()) {
            updateAllUploadStatus(allUploadStatus)
        }
        unRegisterNetworkCallback(context)
    }

    @JvmStatic
    fun startUpload(context: Context, albumUploadFiles: AlbumUploadFiles) {
        OppoLog.i(TAG, "startUpload")
        startUploadService(context)
        val fileList = albumUploadFiles.fileList
        val resultMap = LinkedHashMap<String, AlbumItemUploadBean>()
        for (mediaInfo in albumUploadFiles.fileList) {
            resultMap[mediaInfo.path] =
                AlbumItemUploadBean(
                    0,
                    0,
                    mediaInfo,
                    null,
                    albumUploadFiles.albumOwner,
                    albumUploadFiles.albumId
                )
        }
        allUploadStatus = AlbumUploadBean(
            albumUploadFiles.albumOwner,
            albumUploadFiles.albumId,
            0,
            0,
            resultMap,
            0,
        )
        startUploadActual(
            context,
            albumUploadFiles.albumOwner,
            albumUploadFiles.albumId,
            fileList
        )
    }

    @JvmStatic
    private fun startUploadActual(
        context: Context,
        albumOwner: String,
        albumId: String,
        allFiles: List<MediaInfo>
    ) {
        var response: RouteAndSpaceResponse? = null
        OppoLog.i(TAG, "startUploadActual size:${allFiles.size}")
        uploadJob?.cancel()
        val job = GlobalScope.launch(getDispatcher()) {
            // Stale applications are released before a new one is requested, so a stored id is not
            // held across runs.
            cancelOldApplySpace(albumOwner)
            val routeSpaceIdResponse = startUploadBeforeCheck(albumOwner, allFiles)
            if (null == routeSpaceIdResponse) {
                return@launch
            }
            allUploadStatus?.uploadStart()
            // 第一次开始取消用户的暂停状态
            pauseByUser = false
            // Only network changes during this run should trigger the re-check in
            // processUploadResults.
            netChanged = false
            updateAllUploadStatus(allUploadStatus)

            // Until response is assigned after this delay, a cancel leaves nothing to release in
            // the completion handler.
            delay(START_END_DELAY)
            OppoLog.d(TAG, "startUploadActual upload start")
            registerNetworkCallback(context)
            // Set inside the job but read by the completion handler. Both closures share this
            // captured variable.
            response = routeSpaceIdResponse.data
            response?.let { spaceApplyResponse ->
                repo.saveApplySpaceId(spaceApplyResponse.spaceApply.applyId)
                try {
                    val results = mutableListOf<AlbumItemUploadBean>()
                    var index = 0
                    val count = allFiles.size
                    // Example with 7 files: the groups are [0,3), [3,6) and [6,7).
                    // makeUploadDeferredList returns only after its whole group has finished, so
                    // at most three files upload at once.
                    while (index < count) {
                        // 根据上传照片的数量获取异步任务列表
                        val endIndexExclusive =
                            if (index + UPLOAD_PIC_STEP < count) index + UPLOAD_PIC_STEP else count
                        val deferredList = makeUploadDeferredList(
                            allFiles.subList(
                                index,
                                endIndexExclusive
                            ),
                            albumId,
                            albumOwner,
                            spaceApplyResponse
                        )
                        // 等待异步任务完成
                        val resultList = deferredList.map { deferred -> deferred.await() }
                        // 合并结果
                        results.addAll(resultList)
                        // Advances by the actual group size, which is 1 for the final group in the
                        // 7-file example.
                        index += deferredList.size
                    }
                    delay(START_END_DELAY)
                    processUploadResults(
                        results,
                        allFiles
                    )
                } catch (e: CloudApi.AlbumDeletedException) {
                    delay(START_END_DELAY)
                    OppoLog.i(TAG, "startUploadActual fail album delete")
                    allUploadStatus?.uploadFailSpaceAlbumDelete()
                    updateAllUploadStatus(allUploadStatus)
                }
            }
        }
        // Runs on completion, cancellation or exception alike. It releases this run's space
        // application once the upload stopped using it.
        job.invokeOnCompletion {
            response?.let {
                cancelApplySpace(albumOwner, it.spaceApply.applyId)
            }
        }
        uploadJob = job
    }

    @JvmStatic
    fun startUploadService(context: Context) {
        val intent = Intent(context, AlbumUploadService::class.java)
        context.startForegroundService(intent)
    }

    @JvmStatic
    fun stopUpload(context: Context, needCancelNotify: Boolean = false) {
        uploadJob?.cancel()
        removeUnUploadData()
        allUploadStatus?.uploadStop()
        GlobalScope.launch(getDispatcher()) {
            updateAllUploadStatus(allUploadStatus)
            if (needCancelNotify) {
                AlbumUploadNotificationManager.suspendCancelNotification()
            }
        }
        stopUploadService(context)
        unRegisterNetworkCallback(context)
    }

    @JvmStatic
    fun stopUploadService(context: Context) {
        val stopIntent = Intent(context, AlbumUploadService::class.java)
        context.stopService(stopIntent)
    }

    /**
     * Does nothing when no callback is registered. Clearing the field lets registerNetworkCallback
     * register again later.
     */
    private fun unRegisterNetworkCallback(context: Context) {
        networkCallback?.let {
            getConnectivityManager(context).unregisterNetworkCallback(
                it
            )
            networkCallback = null
        }
    }

    @JvmStatic
    suspend fun updatePauseStatus(networkRefreshAlbumId: String, it: List<AlbumContentItem>) {
        val innerCopy = getAllUploadStatusInner()
        if (innerCopy == null || networkRefreshAlbumId != innerCopy.albumId) {
            return
        }

        if (innerCopy.allUploadStatusCode != AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE) {
            return
        }

        var needUpdate = false
        val pauseList = mutableListOf<AlbumItemUploadBean>()
        pauseList.addAll(
            innerCopy.itemUploadList.values.filter {
                it.uploadItem != null &&
                    (it.singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_UPLOADING || it.singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_FAIL)
            }
        )

        if (pauseList.size > 0) {
            innerCopy.logUploadItem()
            for (index in it.indices) {
                var listIndex = 0
                while (listIndex < pauseList.size) {
                    if (it[index].fileId == pauseList[listIndex].uploadItem?.fileId) {
                        needUpdate = true
                        pauseList[listIndex].singleUploadStatusCode = AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS
                        pauseList[listIndex].singleUploadResultCode = AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_SUCCESS
                        OppoLog.d(
                            TAG,
                            "updatePauseStatus change:${pauseList[listIndex].uploadItem?.fileId} "
                        )
                        // Each candidate is matched at most once. Removing it shortens the later
                        // scans and lets the outer loop stop early once every candidate is
                        // matched.
                        pauseList.removeAt(listIndex)
                        break
                    }
                    listIndex++
                }
                if (pauseList.size <= 0) {
                    break
                }
            }
        }

        OppoLog.i(TAG, "updatePauseStatus needUpdate:$needUpdate")
        if (needUpdate) {
            innerCopy.logUploadItem()
            // Publishing is launched on IO without waiting, so this method returns before
            // listeners see the change.
            GlobalScope.launch(Dispatchers.IO) {
                updateAllUploadStatus(getAllUploadStatusInner())
            }
        }
    }

    @JvmStatic
    suspend fun uploadSingleFile(
        albumId: String,
        albumOwner: String,
        spaceApplyIdResponse: RouteAndSpaceResponse,
        index: Int,
        mediaInfo: MediaInfo
    ): AlbumItemUploadBean {
        OppoLog.i(TAG, "uploadSingleFile")
        var uploadItemBean = allUploadStatus?.itemUploadList?.get(mediaInfo.path)
        if (null == uploadItemBean) {
            OppoLog.i(TAG, "uploadSingleFile origin map null")
            uploadItemBean =
                AlbumItemUploadBean(0, 0, mediaInfo, null, albumOwner, albumId)
        }
        uploadItemBean.mediaInfo = mediaInfo
        uploadItemBean.uploading()
        updateSingleUploadStatus(uploadItemBean)
        try {
            val file = File(mediaInfo.path)
            val response = doUpload(
                index,
                file,
                mediaInfo,
                albumId,
                albumOwner,
                spaceApplyIdResponse,
                0
            )
            if (null == response) {
                OppoLog.e(TAG, "uploadSingleFile response null")
                uploadItemBean.uploadFail()
            } else if (Utils.isNetworkError(response.code)) {
                OppoLog.e(TAG, "uploadSingleFile net error")
                uploadItemBean.uploadNetFail()
            } else {
                val uploadFileResponse = response.data
                OppoLog.i(TAG, "uploadSingleFile upload response null:${uploadFileResponse == null}")
                UUID.randomUUID().toString()
                if (uploadFileResponse == null) {
                    uploadItemBean.uploadFail()
                    updateSingleUploadStatus(uploadItemBean)
                } else {
                    val s3Key = uploadFileResponse.key
                    val uploadedItem =
                        UploadedItem(
                            index.toString(),
                            uploadFileResponse.md5 ?: Md5Utils.md5(file),
                            s3Key,
                            mediaInfo.path,
                            mediaInfo.height ?: 0,
                            mediaInfo.width ?: 0,
                            mediaInfo.duration,
                            file.length(),
                            file.lastModified(),
                            mediaInfo.type,
                            mediaInfo.orientation
                        )
                    val batchId =
                        allUploadStatus?.batchTaskId ?: UUID.randomUUID().toString()
                    OppoLog.d(
                        TAG,
                        "uploadSingleFile  mediaInfo.orientation:${mediaInfo.orientation}"
                    )
                    uploadItemBean.uploadItem = uploadedItem

                    val addItemsResponse = repo.addUploadedItems(
                        albumId,
                        spaceApplyIdResponse.spaceApply.applyId,
                        batchId,
                        listOf(uploadedItem)
                    )
                    OppoLog.i(TAG, "uploadSingleFile add result:${addItemsResponse?.code}")
                    if (addItemsResponse?.isSuccessful == true) {
                        uploadItemBean.uploadSuccess()
                        // A generated thumbnail path replaces the uploaded item's file path. The
                        // entry already holds this item, so the publish that follows carries the
                        // new path.
                        AlbumFileUtil.generateThumbnailCache(
                            AlbumUploadManager.getContext(),
                            uploadFileResponse.key,
                            mediaInfo
                        )?.let {
                            uploadedItem.filePath = it
                            uploadedItem.orientation = mediaInfo.orientation
                        }
                        updateSingleUploadStatus(uploadItemBean)
                    } else if (addItemsResponse != null &&
                        Utils.isNetworkError(addItemsResponse.code)
                    ) {
                        uploadItemBean.uploadNetFail()
                        updateSingleUploadStatus(uploadItemBean)
                    } else {
                        addItemsResponse?.let {
                            // This response code becomes AlbumDeletedException. The catch below
                            // marks the file failed, publishes, and rethrows it to end the whole
                            // job.
                            if (it.code == 8002002) {
                                throw CloudApi.AlbumDeletedException()
                            }
                        }
                        uploadItemBean.uploadFail()
                        updateSingleUploadStatus(uploadItemBean)
                    }
                }
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "uploadSingleFile $e")
            if (e !is CancellationException) {
                OppoLog.e(TAG, "upload fail: path=$mediaInfo", e)
            }
            uploadItemBean.uploadFail()
            updateSingleUploadStatus(uploadItemBean)
            if (e is CloudApi.AlbumDeletedException) {
                throw e
            }
        }
        return uploadItemBean
    }

    /**
     * Resumes a paused or network-failed upload unless the user paused it. Whenever a status
     * exists, it also clears the posted cellular size, even when no resume happens.
     */
    private fun wifiConnected(context: Context) {
        allUploadStatus?.let {
            OppoLog.d(
                TAG,
                "wifiConnected pauseByUser:$pauseByUser  it.allUploadStatusCode=" +
                    "${it.allUploadStatusCode}   it.allUploadResultCode=${it.allUploadResultCode}"
            )
            if (!pauseByUser && (
                    it.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE || (
                            it.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL &&
                                it.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
                            )
                    )
            ) {
                resumeUpload(context)
            }
            cellularDataNeed.postValue(0L)
        }
    }

    /**
     * Only a stopped status is cleared. Successful or failed results stay readable.
     */
    fun clearUploadStatus() {
        allUploadStatus?.let {
            if (it.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_STOP) {
                allUploadStatus = null
            }
        }
    }

    /**
     * An empty result list counts as failure. The scan stops at the first network failure, so
     * failCount then covers only items before it. Example with 5 files: 0 failed gives success and
     * notifies members, 5 failed gives failure, and 2 failed reports 3 succeeded and 2 failed and
     * notifies members.
     */
    suspend fun processUploadResults(
        results: List<AlbumItemUploadBean>,
        allFiles: List<MediaInfo>
    ) {
        if (results.isEmpty()) {
            allUploadStatus?.uploadFail()
            updateAllUploadStatus(allUploadStatus)
            return
        }

        var isUploadFailByNet = false
        var failCount = 0
        for (singleUpload in results) {
            if (singleUpload.isUploadFailByNet) {
                isUploadFailByNet = true
                break
            }
            if (!singleUpload.isUploadSuccess) {
                failCount += 1
            }
        }

        OppoLog.i(TAG, "processUploadResults all：${allFiles.size} fail:$failCount net:$isUploadFailByNet")
        if (isUploadFailByNet) {
            // 网络问题兜底刷新
            if (netChanged) {
                // The active network is checked again, because a capability change during the run
                // may not have produced a resume or pause. With capabilities, the network failure
                // is recorded first and checkNetworkCapabilities then applies the wifi or cellular
                // rules to it. With no network or no capabilities, the failure is published and
                // reported.
                val connectivityManager = getConnectivityManager(getContext())
                val activeNetwork: Network? =
                    connectivityManager.activeNetwork
                activeNetwork?.let {
                    OppoLog.d(TAG, "activeNetwork $it")
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        allUploadStatus?.uploadFailNet()
                        checkNetworkCapabilities(getContext(), networkCapabilities)
                    } else {
                        allUploadStatus?.uploadFailNet()
                        updateAllUploadStatus(allUploadStatus)
                        AlbumStatics.reportUploadFail(getContext(), 0, failCount)
                    }
                } ?: run {
                    allUploadStatus?.uploadFailNet()
                    updateAllUploadStatus(allUploadStatus)
                    AlbumStatics.reportUploadFail(getContext(), 0, failCount)
                }
                // 网络状态的变动需要先于此行代码
                netChanged = false
                return
            }
            allUploadStatus?.uploadFailNet()
            updateAllUploadStatus(allUploadStatus)
            AlbumStatics.reportUploadFail(getContext(), 0, failCount)
            return
        }

        if (failCount == 0) {
            // 全部上传成功
            AlbumStatics.reportUploadSuccess(getContext(), allFiles.size)
            allUploadStatus?.let {
                it.uploadSuccess()
                val notifyItems = NotifyOtherMembersRequest(it.albumId, it.batchTaskId)
                repo.notifyOtherMembers(notifyItems)
            }
            updateAllUploadStatus(allUploadStatus)
        } else if (failCount == allFiles.size) {
            // 全部上传失败
            AlbumStatics.reportUploadFail(getContext(), 0, failCount)
            allUploadStatus?.uploadFail()
            updateAllUploadStatus(allUploadStatus)
        } else {
            AlbumStatics.reportUploadFail(getContext(), allFiles.size - failCount, failCount)
            allUploadStatus?.let {
                it.uploadSuccessSome()
                val notifyItems = NotifyOtherMembersRequest(it.albumId, it.batchTaskId)
                repo.notifyOtherMembers(notifyItems)
            }
            updateAllUploadStatus(allUploadStatus)
        }
    }

    /**
     * Returns null after publishing the result whenever uploading should not continue. An empty
     * list counts as success. A missing token becomes a network failure or a plain failure
     * depending on the code, and a null response uses code 0. Three specific codes map to space,
     * album or network failures. Any other code returns the response unchanged.
     */
    suspend fun startUploadBeforeCheck(
        albumOwner: String,
        allFiles: List<MediaInfo>
    ): BaseResponse<RouteAndSpaceResponse>? {
        if (allFiles.isEmpty()) {
            allUploadStatus?.uploadSuccess()
            updateAllUploadStatus(allUploadStatus)
            return null
        }
        val tokenResponse = repo.getHomeShareToken()
        cloudToken = tokenResponse?.data
        if (tokenResponse?.data == null) {
            if (Utils.isNetworkError(tokenResponse?.code ?: 0)) {
                allUploadStatus?.uploadFailNet()
                updateAllUploadStatus(allUploadStatus)
            } else {
                allUploadStatus?.uploadFail()
                updateAllUploadStatus(allUploadStatus)
            }
            return null
        }

        // 获取待上传图片总共大小
        var totalSize = 0L
        allFiles.forEach {
            totalSize += File(it.path).length()
        }
        // Integer division, then 1 more. Example: 3,500,000 bytes / 1,048,576 = 3, so 4 is
        // requested. Missing files have length 0.
        val applySize = (totalSize / (K_UNIT * K_UNIT) + 1).toInt()
        val spaceApplyIdResponse =
            repo.applyRouteAndSpace(
                albumOwner,
                applySize
            )
        OppoLog.d(
            TAG,
            "startUploadBeforeCheck token:${cloudToken == null}" +
                ",applyResult code = ${spaceApplyIdResponse?.code}"
        )
        if (spaceApplyIdResponse != null) {
            when (spaceApplyIdResponse.code) {
                8003001 -> {
                    OppoLog.i(TAG, "startUploadActual space full")
                    allUploadStatus?.uploadFailSpace()
                    updateAllUploadStatus(allUploadStatus)
                    return null
                }

                8002007 -> {
                    allUploadStatus?.uploadFailSpaceAlbumActive()
                    updateAllUploadStatus(allUploadStatus)
                    return null
                }

                599 -> {
                    allUploadStatus?.uploadFailNet()
                    updateAllUploadStatus(allUploadStatus)
                    return null
                }
            }
            return spaceApplyIdResponse
        } else {
            allUploadStatus?.uploadFail()
            updateAllUploadStatus(allUploadStatus)
            return null
        }
    }

    @JvmStatic
    fun getAllUploadStatus(): AlbumUploadBean? {
        return allUploadStatus?.deepCopy()
    }

    @JvmStatic
    fun getAllUploadStatusInner(): AlbumUploadBean? {
        return allUploadStatus
    }

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    @JvmStatic
    fun getContext(): Context {
        return BaseApplication.context
    }

    @JvmStatic
    fun getDispatcher(): CoroutineDispatcher {
        return uploadDispatcher
    }

    @JvmStatic
    fun getUploadListener(): CopyOnWriteArraySet<AlbumUploadListener> {
        return uploadListener
    }

    @JvmStatic
    private suspend fun makeUploadDeferredList(
        allFiles: List<MediaInfo>,
        albumId: String,
        albumOwner: String,
        routeAndApply: RouteAndSpaceResponse
    ): List<Deferred<AlbumItemUploadBean>> = coroutineScope {
        allFiles.mapIndexed { index, mediaInfo ->
            async {
                uploadSingleFile(
                    albumId,
                    albumOwner,
                    routeAndApply,
                    index,
                    mediaInfo
                )
            }
        }
    }

    @JvmStatic
    fun unRegisterUploadListener(listener: AlbumUploadListener) {
        uploadListener.remove(listener)
    }

    @JvmStatic
    private suspend fun updateAllUploadStatus(allUpload: AlbumUploadBean?) {
        withContext(Dispatchers.IO) {
            if (allUpload == null) {
                OppoLog.e(TAG, "updateAllUploadStatus null")
                return@withContext
            }
            val allUploadCopy = allUpload.deepCopy()
            getUploadListener().forEach {
                try {
                    it.onAllUploadChange(allUploadCopy)
                } catch (ex: Exception) {
                    OppoLog.e(TAG, "onAllUploadChange exception: $ex")
                }
            }
            if (allUpload.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL ||
                allUpload.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS
            ) {
                cellularDataNeed.postValue(0L)
                if (allUploadStatus?.allUploadResultCode != AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET) {
                    unRegisterNetworkCallback(getContext())
                }
            }
            if (allUpload.isUploadSomeSuccess) {
                val uid = SingletonRepository.getInstance().myUID
                val albumId = allUpload.albumId
                val pageReqVo = PageReqVo(REFRESH_COUNT)
                repo.loadAlbumItems(uid, albumId, pageReqVo)
            }
        }
    }

    @JvmStatic
    private suspend fun updateSingleUploadStatus(albumItemUploadBean: AlbumItemUploadBean) {
        withContext(Dispatchers.IO) {
            val singleUploadCopy = albumItemUploadBean.deepCopy()
            getUploadListener().forEach {
                try {
                    it.onSingleUploadChange(singleUploadCopy)
                } catch (ex: Exception) {
                    OppoLog.e(TAG, "onSingleUploadChange exception: $ex")
                }
            }
        }
    }
}
