/*
 * Builds a photo and video picker from the device MediaStore and hands the user's chosen files to
 * an upload manager. At construction it scans both media collections on the IO dispatcher and
 * posts a list of albums (an "all" entry plus one per bucket name, each with a decoded thumbnail)
 * to albums. queryAlbum fills mediaList for one album, newest first, and then invalidates the
 * current ImagePagingSource so that photoSource pages over the new contents. mediaList and the
 * firstQueryComplete flag are shared with each paging source, so queryAlbum must finish once
 * before the paging callbacks report noMedia or firstLoadComplete. uploadPics registers
 * uploadListener, which turns whole-upload status codes into fixed UploadResult values on
 * uploadResult; onCleared unregisters it.
 */
package com.heytap.familyguard.album.viewmodel

import android.app.Application
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadFiles
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.manager.AlbumUploadListener
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.repository.IImagePikerRepo
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePickerViewModel(application: Application, private val repo: IImagePikerRepo) :
        AndroidViewModel(application) {

    private var cloudToken: String? = null

    /**
     * Used by every MediaStore query in this class, both the album scan in init and queryAlbum.
     */
    private val cr = application.contentResolver

    /**
     * The same list instance is passed to every ImagePagingSource the Pager creates. queryAlbum
     * clears and refills it in place instead of reassigning it, so sources that already hold the
     * reference see the new contents.
     */
    private var mediaList: MutableList<MediaInfo> = mutableListOf()

    /**
     * Holds the most recent source built by the Pager factory, so queryAlbum can invalidate it; it
     * stays null until photoSource is first collected.
     */
    private var imagePagingSource: ImagePagingSource? = null

    var selectedMap: MutableMap<String, MediaInfo> = mutableMapOf()

    val uploading = MutableLiveData(false)

    /**
     * Base for the values posted to uploadResult. The singletons below are fixed instances, so
     * observers can match them by identity.
     */
    open class UploadResult(
            val successCount: Int,
            val failCount: Int,
            val errorCode: Int = 0
    )

    /**
     * Posted when a whole upload fails with the no-space result code.
     */
    object UploadResultNoSpace : UploadResult(-1, -1)

    object UploadResultTokenOrRouteError : UploadResult(0, 0, -1)

    object UploadResultAlbumDeleted : UploadResult(0, 0, 8002002)

    object UploadResultAlbumNeedActivated : UploadResult(0, 0, 8002007)

    /**
     * Posted when the whole-upload status changes to START.
     */
    object UploadResultStart : UploadResult(1, 0, 0)

    /**
     * Set back to null by clearUploadResult, so a result the UI has already handled is not seen
     * again.
     */
    val uploadResult = MutableLiveData<UploadResult?>()

    private var uploadJob: Job? = null

    val firstLoadComplete = MutableLiveData<Boolean?>()

    val noMedia = MutableLiveData<Boolean?>()

    /**
     * Stays false until the first queryAlbum completes, which stops both paging callbacks from
     * reporting on the empty list that exists before any query. It is written on the main thread.
     */
    private var firstQueryComplete = false

    /**
     * Pages hold 20 items, the first load holds 60, loads start 40 items from an edge and at most
     * 140 items stay in memory, with placeholders for unloaded positions. cachedIn lets several
     * collectors share one cached stream for the life of viewModelScope.
     */
    val photoSource: Flow<PagingData<MediaInfo>> =
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 40,
                    enablePlaceholders = true,
                    initialLoadSize = 60,
                    maxSize = 140
                )
            ) {
                // The factory runs again after each invalidation. Every new source gets the same
                // mediaList and the same two callbacks, and also{} records it as the source to
                // invalidate next time.
                ImagePagingSource(
                    context,
                    mediaList,
                    viewModelScope,
                    {
                        // Reads the current value before posting, so repeated load callbacks
                        // normally post true only once.
                        if (firstQueryComplete && firstLoadComplete.value != true) {
                            firstLoadComplete.postValue(true)
                        }
                    }
                ) {
                    // Forwards the source's Boolean as noMedia, but only once a real query has
                    // filled mediaList.
                    if (firstQueryComplete) {
                        noMedia.postValue(it)
                    }
                }.also { imagePagingSource = it }
            }.flow.cachedIn(viewModelScope)

    /**
     * Returns an (images, videos) pair of cursors that the caller must close; queryImages and
     * queryVideos do this with use. Both are null when external storage is not mounted, and a
     * failed query also gives null. No sort order is requested because queryAlbum sorts the merged
     * result itself.
     */
    private fun getMediaCursorPair(albumInfo: AlbumInfo?): Pair<Cursor?, Cursor?> {
        var imgCursor: Cursor? = null
        var videoCursor: Cursor? = null
        val hasStorage = AlbumFileUtil.isExternalStorageMounted()
        OppoLog.i(TAG, "getMediaCursorPair has storage: $hasStorage")
        if (hasStorage) {
            // A null album or one flagged all selects every row with no filter.
            if (null == albumInfo || albumInfo.all) {
                imgCursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    null
                )
                videoCursor = cr.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    null,
                    null,
                    null
                )
                OppoLog.i(TAG, "getMediaCursorPair query when album null")
            } else {
                // An empty name stands for media with no bucket: initImageInfo stores a null
                // bucket name as "", so that album is selected here with IS NULL.
                if (TextUtils.isEmpty(albumInfo.name)) {
                    imgCursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "  IS NULL",
                        null,
                        null
                    )
                    videoCursor = cr.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION,
                        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + "  IS NULL",
                        null,
                        null
                    )
                    OppoLog.i(TAG, "getMediaCursorPair query when album name empty")
                } else {
                    // On this branch the name is not empty, so the "= ?" selection is used and the
                    // name is bound as its single argument instead of being put into the SQL text.
                    imgCursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        if (TextUtils.isEmpty(albumInfo.name)) {
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "  IS NULL"
                        } else {
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?"
                        },
                        arrayOf(albumInfo.name),
                        null
                    )
                    videoCursor = cr.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION,
                        if (TextUtils.isEmpty(albumInfo.name)) {
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + "  IS NULL"
                        } else {
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?"
                        },
                        arrayOf(albumInfo.name),
                        null
                    )
                    OppoLog.i(TAG, "getMediaCursorPair query when album name other")
                }
            }
        }
        return Pair(imgCursor, videoCursor)
    }

    /**
     * Reads and sorts on the IO dispatcher, then resumes on the main dispatcher of viewModelScope,
     * so the list swap, the flag and the invalidation all happen on one thread. Example: images
     * modified at 5 and 3 and a video at 4 end up in the order 5, 4, 3.
     */
    fun queryAlbum(albumInfo: AlbumInfo?) {
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            val rs = mutableListOf<MediaInfo>()
            withContext(Dispatchers.IO) {
                val cursorPair = getMediaCursorPair(albumInfo)
                queryImages(cursorPair.first, rs)
                queryVideos(cursorPair.second, rs)
                // A list with 0 or 1 items is already in order.
                if (rs.size > 1) {
                    rs.sortByDescending { it.modifyTime }
                }
            }
            OppoLog.d(TAG, "query and sort ${rs.size} items cost ${System.currentTimeMillis() - start}")
            // Changes the shared list before invalidating, so the new source built by the factory
            // pages over the fresh results.
            mediaList.clear()
            mediaList.addAll(rs)
            firstQueryComplete = true
            imagePagingSource?.invalidate()
            // setValue is allowed here because this code runs on the main dispatcher.
            albumChanged.value = true
        }
    }

    /**
     * The "all" entry comes first, followed by bucket entries in the order their names were first
     * met by the two scans.
     */
    var albums = MutableLiveData<List<AlbumInfo>>()

    /**
     * Scans the MediaStore.Video collection with IMAGE_PROJECTION and adds the results to allInfo
     * and to per-bucket entries, which are shared through pathList with initVideoInfo. The whole
     * row count is added to allInfo.size at once, while a bucket's size grows by one per row.
     * Example: rows in bucket "Camera" modified at 10 and 20 give time 20, the second row's path
     * as thumbPath, and size 2.
     */
    private fun initImageInfo(
        rs:MutableList<AlbumInfo>,
        allInfo: AlbumInfo,
        pathList: MutableMap<String, AlbumInfo>
    ) {
        if (AlbumFileUtil.isExternalStorageMounted()) {
            cr.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                null,
                null,
                null
            )?.use {
                val bucketNameColumn = it.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val dataPathColumn = it.getColumnIndex(MediaStore.Video.Media.DATA)
                val modifyTimeColumn = it.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)

                allInfo.size += it.count
                while (it.moveToNext()) {
                    // A null bucket name becomes "", so all such rows collect under one entry.
                    val pathName = it.getString(bucketNameColumn) ?: ""
                    val data = it.getString(dataPathColumn)
                    val modifyTime = it.getLong(modifyTimeColumn)
                    if (allInfo.time < modifyTime) {
                        allInfo.time = modifyTime
                        allInfo.thumbPath = data
                    }
                    var pathInfo = pathList[pathName]
                    if (null == pathInfo) {
                        // A new entry starts at size 0 with this row's time and path. The time
                        // check below is false for this row, and the increment then makes its size
                        // 1.
                        pathInfo = AlbumInfo(pathName, 0L, modifyTime, data, null).also { info ->
                            pathList[pathName] = info
                        }
                        rs.add(pathInfo)
                    }
                    if (pathInfo.time < modifyTime) {
                        pathInfo.thumbPath = data
                        pathInfo.time = modifyTime
                    }
                    pathInfo.size += 1
                }
            }
        }
    }

    /**
     * Scans the MediaStore.Images collection and counts only rows that pass isSupportImage, adding
     * to allInfo.size one row at a time. Because pathList is shared with initImageInfo, a bucket
     * name found by both scans gets a single entry whose size is the sum of both.
     */
    private fun initVideoInfo(
        rs: MutableList<AlbumInfo>,
        allInfo: AlbumInfo,
        pathList: MutableMap<String, AlbumInfo>
    ) {
        if (AlbumFileUtil.isExternalStorageMounted()) {
            cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                null,
                null,
                null
            )?.use {
                val bucketNameColumn = it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val dataPathColumn = it.getColumnIndex(MediaStore.Images.Media.DATA)
                val modifyTimeColumn = it.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                val heightColumn = it.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val widthColumn = it.getColumnIndex(MediaStore.Images.Media.WIDTH)

                while (it.moveToNext()) {
                    val data = it.getString(dataPathColumn)
                    val w = it.getInt(widthColumn)
                    val h = it.getInt(heightColumn)
                    if (isSupportImage(w, h, data)) {
                        val pathName = it.getString(bucketNameColumn) ?: ""
                        val modifyTime = it.getLong(modifyTimeColumn)
                        if (allInfo.time < modifyTime) {
                            allInfo.time = modifyTime
                            allInfo.thumbPath = data
                        }
                        var pathInfo = pathList[pathName]
                        if (null == pathInfo) {
                            pathInfo = AlbumInfo(pathName, 0L, modifyTime, data, null).also { info ->
                                pathList[pathName] = info
                            }
                            rs.add(pathInfo)
                        }
                        if (pathInfo.time < modifyTime) {
                            pathInfo.thumbPath = data
                            pathInfo.time = modifyTime
                        }
                        allInfo.size += 1
                        pathInfo.size += 1
                    }
                }
            }
        }
    }

    /**
     * When the store reports 0 for the width or height, reads only the file's header
     * (inJustDecodeBounds, so no pixels are allocated). A failed decode leaves outWidth and
     * outHeight at -1, which fails the check. Example: a stored size of 0x0 for an 800x600 file
     * gives width 800 and height 600, and the result then depends on isImageTypeSupported alone.
     */
    private fun isSupportImage(w: Int, h: Int, path: String): Boolean {
        var width = w
        var height = h
        if (width == 0 || height == 0) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            width = options.outWidth
            height = options.outHeight
            OppoLog.d(TAG, "isSupportImage w:$w h:$h")
        }

        OppoLog.d(TAG, "isSupportImage path:$path width:$width height:$height")
        return width > 0 && height > 0 && AlbumFileUtil.isImageTypeSupported(path)
    }

    /**
     * Reads a cursor and closes it; a null cursor adds nothing. Rows that pass isSupportImage
     * become type-101 entries with no thumbnail. The width and height stored are the cursor's
     * values, which can be 0 even when the header decode accepted the row.
     */
    private fun queryImages(data: Cursor?, rs: MutableList<MediaInfo>) {
        if (null == data) {
            return
        }
        data.use {
            OppoLog.i(TAG, "queryImages count:${it.count}")
            if (it.count > 0) {
                val dataPathColumn = it.getColumnIndex(MediaStore.Images.Media.DATA)
                val modifyTimeColumn = it.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                val heightColumn = it.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val widthColumn = it.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val idColumn = it.getColumnIndex(MediaStore.Images.Media._ID)
                val sizeColumn = it.getColumnIndex(MediaStore.Images.Media.SIZE)
                // Above Q the projection includes the orientation column. getColumnIndex returns
                // -1 when a column is absent, and the check below then falls back to an
                // orientation of 0.
                val orientationColumn = if (OsUtils.isAboveQ()) {
                    it.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                } else {
                    -1
                }
                while (it.moveToNext()) {
                    val data = it.getString(dataPathColumn)
                    val w = it.getInt(widthColumn)
                    val h = it.getInt(heightColumn)
                    val orientation = if (OsUtils.isAboveQ() && orientationColumn > -1) {
                        it.getInt(orientationColumn)
                    } else {
                        0
                    }
                    OppoLog.d(TAG, "queryImages orientation:$orientation")
                    if (isSupportImage(w, h, data)) {
                        val info = MediaInfo(
                            id = it.getLong(idColumn),
                            thumb = null,
                            path = data,
                            modifyTime = it.getLong(modifyTimeColumn),
                            size = it.getLong(sizeColumn),
                            width = w,
                            height = h,
                            duration = null,
                            type = 101,
                            orientation = orientation
                        )
                        rs.add(info)
                    }
                }
            }
        }
    }

    /**
     * Reads a cursor and closes it, producing type-103 entries with orientation 0. A video is kept
     * only if its duration, width and height are all non-zero, either from the store or from
     * probing the file.
     */
    private fun queryVideos(data: Cursor?, rs: MutableList<MediaInfo>) {
        if (null == data) {
            return
        }
        data.use {
            val dataPathColumn = it.getColumnIndex(MediaStore.Video.Media.DATA)
            val modifyTimeColumn = it.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
            val heightColumn = it.getColumnIndex(MediaStore.Video.Media.HEIGHT)
            val widthColumn = it.getColumnIndex(MediaStore.Video.Media.WIDTH)
            val durationColumn = it.getColumnIndex(MediaStore.Video.Media.DURATION)
            val idColumn = it.getColumnIndex(MediaStore.Video.Media._ID)
            val sizeColumn = it.getColumnIndex(MediaStore.Video.Media.SIZE)

            OppoLog.i(TAG, "queryVideos count:${it.count}")
            while (it.moveToNext()) {
                val info = MediaInfo(
                    id = it.getLong(idColumn),
                    thumb = null,
                    path = it.getString(dataPathColumn),
                    modifyTime = it.getLong(modifyTimeColumn),
                    size = it.getLong(sizeColumn),
                    width = it.getInt(widthColumn),
                    height = it.getInt(heightColumn),
                    duration = it.getLong(durationColumn),
                    type = 103,
                    orientation = 0
                )
                if (0L == info.duration || 0 == info.width || 0 == info.height) {
                    try {
                        // MediaPlayer.create prepares the file synchronously, which is acceptable
                        // only because queryAlbum calls this on the IO dispatcher. It returns null
                        // when the file cannot be opened.
                        val player = MediaPlayer.create(
                            getApplication(),
                            Uri.fromFile(File(info.path))
                        )
                        if (null == player) {
                            // Skips the row entirely, so a file that cannot be probed never
                            // reaches rs.
                            continue
                        }
                        info.duration = player.duration.toLong()
                        info.width = player.videoWidth
                        info.height = player.videoHeight
                        // Frees the native player once its metadata has been copied.
                        player.release()
                    } catch (e: Exception) {
                        OppoLog.e(TAG, "decode video error:${e.message}")
                    }
                }
                // Catches both rows that were still zero after probing and rows whose probe threw
                // an exception.
                if (0L != info.duration && 0 != info.width && 0 != info.height) {
                    rs.add(info)
                }
            }
        }
    }

    /**
     * Starts true and is set true again each time queryAlbum publishes new results.
     */
    var albumChanged = MutableLiveData(true)

    /**
     * Turns whole-upload callbacks into UploadResult values using postValue, because these suspend
     * callbacks may run off the main thread. A failure with any other result code posts nothing,
     * and per-item changes are only logged.
     */
    val uploadListener = object : AlbumUploadListener {
        override suspend fun onAllUploadChange(albumUploadBean: AlbumUploadBean) {
            OppoLog.i(TAG, "onAllUploadChange")

            when {
                (albumUploadBean.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL) -> {
                    if (albumUploadBean.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_SPACE) {
                        uploadResult.postValue(UploadResultNoSpace)
                    }

                    if (albumUploadBean.allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_ACTIVE) {
                        uploadResult.postValue(UploadResultAlbumNeedActivated)
                    }
                }
                (albumUploadBean.allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START) -> {
                    uploadResult.postValue(UploadResultStart)
                }
            }
        }

        override suspend fun onSingleUploadChange(albumItemUploadBean: AlbumItemUploadBean) {
            OppoLog.i(TAG, "onSingleUploadChange")
        }
    }

    var selectedSet = mutableSetOf<String>()

    /**
     * Builds the album list on the IO dispatcher when the ViewModel is created. The first entry is
     * the localized "all" entry with all set to true, filled by both scans, and then one thumbnail
     * is decoded for each entry.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val rs = mutableListOf<AlbumInfo>()
            val allInfo =
                    AlbumInfo(
                        getApplication<Application>().getString(R.string.album_all_photo),
                        0L,
                        0L,
                        "",
                        null,
                        true
                    ).also {
                        rs.add(it)
                    }
            val path = mutableMapOf<String, AlbumInfo>()
            // Results are keyed by album name, so if two entries share a name both receive the
            // thumbnail decoded for the later one.
            mutableMapOf<String, Deferred<Bitmap?>>().let { map ->
                initImageInfo(rs, allInfo, path)
                initVideoInfo(rs, allInfo, path)
                for (info in rs) {
                    // Starts every decode before awaiting any of them so that they run at the same
                    // time, then awaits them in list order.
                    map[info.name] = async(Dispatchers.IO) {
                        AlbumFileUtil.decodeLocalThumb(context, info.thumbPath, info.time)
                    }
                }
                for (info in rs) {
                    info.thumb = map[info.name]?.await()
                }
            }
            // postValue is needed because this coroutine runs on the IO dispatcher.
            albums.postValue(rs)
            OppoLog.d(TAG, "init album list cost ${System.currentTimeMillis() - start} with ${rs.size} items")
        }
    }

    /**
     * Unregisters the listener that uploadPics registered, so the manager no longer holds a
     * callback into a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        AlbumUploadManager.unRegisterUploadListener(uploadListener)
    }

    /**
     * Registers uploadListener before starting, so the START status and any failure status are
     * delivered to uploadResult.
     */
    fun uploadPics(albumOwner: String, albumId: String, fileList: List<MediaInfo>) {
        AlbumUploadManager.registerUploadListener(uploadListener)
        AlbumUploadManager.startUpload(context, AlbumUploadFiles(albumOwner, albumId, fileList))
    }

    /**
     * uploadJob is cancelled if one exists, and the manager is then asked to stop with true.
     */
    fun cancelUpload() {
        uploadJob?.cancel()
        AlbumUploadManager.stopUpload(context, true)
    }

    fun clearUploadResult() {
        uploadResult.postValue(null)
    }

    /**
     * Runs under viewModelScope's context, so the repository call is cancelled when the ViewModel
     * is cleared.
     */
    suspend fun getPaymentPageInfo() =
            withContext(viewModelScope.coroutineContext) { repo.getPaymentPageInfo() }

    companion object {
        const val TAG = "ImagePickerViewModel"

        /**
         * Above Q the projection adds the orientation column that queryImages reads. Below Q it is
         * left out and orientation defaults to 0.
         */
        private val IMAGE_PROJECTION = if (OsUtils.isAboveQ()) {
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.SIZE,
                MediaStore.Video.VideoColumns.ORIENTATION
            )
        } else {
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.SIZE
            )
        }
        /**
         * Includes DURATION, which queryVideos uses with width and height to decide whether it
         * must probe a video file.
         */
        private val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.SIZE
        )
    }

}
