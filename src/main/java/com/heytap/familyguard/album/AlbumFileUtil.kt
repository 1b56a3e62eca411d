/*
 * Stores album media on the device: it downloads originals and thumbnails into cache paths built
 * from hashed ids, makes thumbnails for local images and videos, and copies files into the public
 * Pictures folder. Calls for the same key are merged. A shared mutex guards a map from key to a
 * per-key request holding its own mutex, so a second caller waits for the first and then finds the
 * file ready. Local thumbnails are recorded in a database keyed by path and modification time, so
 * an edited file gets a fresh thumbnail. In pre-decode mode the work runs on a fixed thread pool
 * and the caller gets null instead of a bitmap.
 */
package com.heytap.familyguard.album

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.db.LocalThumbDao
import com.heytap.familyguard.album.net.tryCallMaxTimes
import com.heytap.familyguard.album.repository.ImageDownloadRepo
import com.heytap.familyguard.album.viewmodel.MediaInfo
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Md5Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A singleton, so the maps, mutexes and thread pool below are shared by every caller in the
 * process.
 */
object AlbumFileUtil : IAlbumFileUtil {

    val imageDownloadRepo = ImageDownloadRepo()

    /**
     * Guards thumbRequestMap and fileRequestMap, which are plain LinkedHashMaps and must only be
     * touched while this is held.
     */
    private val downloadMutex = Mutex()
    /**
     * Guards insertion into localThumbRequestMap, so two callers for the same path end up with one
     * shared mutex.
     */
    private val localThumbMutex = Mutex()
    /**
     * Holds a key only while a download for it is in progress; the finally blocks remove it
     * afterwards.
     */
    private val thumbRequestMap = LinkedHashMap<String, ThumbRequest>()
    private val fileRequestMap = LinkedHashMap<String, FileRequest>()
    private val localThumbRequestMap = LinkedHashMap<String, LocalThumbRequest>()
    /**
     * Lazy, so the database is opened only on the first local thumbnail lookup.
     */
    private val localThumbDao: LocalThumbDao by lazy { AlbumDatabase.instance.localThumbDao() }

    private const val TAG = "AlbumFileUtil"
    private const val ALBUM_NAME = "O Family"
    private const val DEFAULT_IMAGE_NAME = "Image.jpg"
    /**
     * Target edge used to pick the decode sample size in generateThumbnailCache.
     */
    private const val THUMBNAIL_IMAGE_HEIGHT = 500
    private const val THUMBNAIL_IMAGE_WIDTH = 500
    private const val THUMBNAIL_IMAGE_QUALITY = 80

    /**
     * Edge in pixels requested for both width and height when loading a local image thumbnail.
     */
    private const val MAX_SIZE = 270

    //不预解码缩略图的图片格式
    private val imageTypeBlackList = listOf("heic", "dng")

    private var preDecodeJob: Job? = null

    /**
     * Checks twice. The first size/md5 check under downloadMutex returns at once for a complete
     * file, and a second check after taking the per-key lock catches a file that an earlier holder
     * just finished. Only then does it download, with up to three attempts. Returns true only when
     * the file on disk passes fileLegal.
     */
    override suspend fun downloadFile(url: String, fileName: String, fileId: String, albumId: String, requestKey: String, size: Long, md5: String?, filePath: String): Boolean {
        OppoLog.d(TAG, "downloadFile: $url $fileId $requestKey $filePath")
        val file = File(filePath)
        // The return inside withLock leaves downloadFile itself, which works because withLock is
        // inline; the lock is still released.
        val request = downloadMutex.withLock {
            if (fileLegal(file, size, md5)) {
                OppoLog.d(TAG, "downloadFile: ok exist")
                return true
            }
            fileRequestMap.getOrPut(requestKey) {
                FileRequest(requestKey, Mutex())
            }
        }
        // Serialises work per key: downloads of the same key run one after another, while
        // different keys run in parallel.
        return request.mutex.withLock {
            try {
                if (fileLegal(file, size, md5)) {
                    OppoLog.d(TAG, "downloadFile: ok pre download ok")
                    return true
                }
                val downResult = tryCallMaxTimes(3, block = {
                    imageDownloadRepo.downloadItem(url, fileName, fileId, albumId, requestKey, size, filePath)
                }, predicate = { it == true })

                // A reported success still has to pass the size and md5 check before it counts.
                if (downResult == true && fileLegal(file, size, md5)) {
                    OppoLog.d(TAG, "downloadFile: ok download complete")
                    return true
                }

                return if (!file.exists()) {
                    OppoLog.d(TAG, "downloadFile: fail")
                    false
                } else {
                    OppoLog.d(TAG, "downloadFile: fail")
                    // Removes whatever was written, so the next attempt starts from an empty path.
                    file.delete()
                    false
                }
            } finally {
                // NonCancellable lets the cleanup finish in a cancelled coroutine; otherwise
                // withLock could throw there and leave the key in the map.
                withContext(NonCancellable) {
                    downloadMutex.withLock {
                        // Removes the entry only if it is still this request, so a newer request
                        // stored under the same key is left alone.
                        if (fileRequestMap[requestKey] === request) {
                            fileRequestMap.remove(requestKey)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same coalescing as downloadFile, but a thumbnail counts as present when the file exists and
     * is non-empty, with no size or md5 check.
     */
    override suspend fun downloadThumb(url: String, fileName: String, fileId: String, thumbKey: String, groupId: String?, thumbPath: String, type: Int): Boolean {
        OppoLog.d(TAG, "downloadThumb: $url $fileId $thumbKey $thumbPath gi:$groupId")
        val file = File(thumbPath)
        val request = downloadMutex.withLock {
            if (file.exists() && file.length() > 0) {
                OppoLog.d(TAG, "downloadThumb: ok exist")
                return true
            }
            thumbRequestMap.getOrPut(thumbKey) {
                ThumbRequest(thumbKey, Mutex())
            }
        }
        return request.mutex.withLock {
            try {
                if (file.exists() && file.length() > 0) {
                    OppoLog.d(TAG, "downloadThumb: ok pre download ok")
                    return true
                }
                val downResult = tryCallMaxTimes(3, block = {
                    imageDownloadRepo.downloadThumb(url, fileName, fileId, thumbKey, groupId, thumbPath, type)
                }, predicate = { it == true })

                // A non-null result from tryCallMaxTimes is returned as it is; null counts as
                // failure, and any file written is deleted.
                return if (downResult != null) {
                    downResult
                } else {
                    OppoLog.d(TAG, "downloadThumb: fail ")
                    if (file.exists()) {
                        file.delete()
                    }
                    false
                }
            } finally {
                withContext(NonCancellable) {
                    downloadMutex.withLock {
                        if (thumbRequestMap[thumbKey] === request) {
                            thumbRequestMap.remove(thumbKey)
                        }
                    }
                }
            }
        }
    }

    /**
     * First asks the database for a thumbnail saved under this path and date. If that file still
     * exists, it is decoded, or skipped in pre-decode mode. Otherwise it shares one per-path
     * request and either schedules the decode on the pre-decode pool and returns null, or decodes
     * inline and returns the bitmap.
     */
    override suspend fun decodeLocalThumb(context: Context, filePath: String, dateModified: Long, preDecode: Boolean): Bitmap? {
        val savePath = localThumbDao.getThumb(filePath, dateModified)
        if (savePath != null && File(savePath).exists()) {
            return if (!preDecode) BitmapFactory.decodeFile(savePath) else {
                null
            }
        }
        val request = localThumbRequestMap[filePath]
        // A pre-decode for a path that already has a request does nothing, since work for it is
        // already pending or done.
        if (request != null && preDecode) {
            return null
        }
        val finalRequest = request ?: localThumbMutex.withLock {
            localThumbRequestMap.getOrPut(filePath) {
                LocalThumbRequest(filePath, Mutex())
            }
        }

        // The target file name hashes path plus date, so an edited file maps to a new thumbnail
        // file.
        val localThumbPath = getLocalThumbStorePath(context, filePath, dateModified)

        if (preDecode) {
            // Runs outside the caller's scope, so cancelling the caller does not stop the
            // background decode.
            GlobalScope.launch(preDecodeDispatcher) {
                decodeThumbLocked(finalRequest.mutex, context, filePath, dateModified, localThumbPath, preDecode)
            }
            return null
        } else {
            return decodeThumbLocked(finalRequest.mutex, context, filePath, dateModified, localThumbPath, preDecode)
        }
    }

    /**
     * Same flow as decodeLocalThumb, but the bitmap comes from the MediaStore thumbnail of the
     * video row fileId.
     */
    override suspend fun decodeLocalVideoThumb(context: Context, fileId: Long, filePath: String, dateModified: Long, preDecode: Boolean): Bitmap? {
        val savePath = localThumbDao.getThumb(filePath, dateModified)
        if (savePath != null && File(savePath).exists()) {
            return if (!preDecode) BitmapFactory.decodeFile(savePath) else {
                null
            }
        }
        val request = localThumbRequestMap[filePath]
        if (request != null && preDecode) {
            return null
        }
        val finalRequest = request ?: localThumbMutex.withLock {
            localThumbRequestMap.getOrPut(filePath) {
                LocalThumbRequest(filePath, Mutex())
            }
        }

        val localThumbPath = getLocalThumbStorePath(context, filePath, dateModified)
        if (preDecode) {
            GlobalScope.launch(preDecodeDispatcher) {
                decodeVideoThumbLocked(finalRequest.mutex, context, fileId, filePath, dateModified, localThumbPath, preDecode)
            }
            return null
        } else {
            return decodeVideoThumbLocked(finalRequest.mutex, context, fileId, filePath, dateModified, localThumbPath, preDecode)
        }
    }

    /**
     * Takes the per-path lock and rechecks the target file, which a previous holder may have
     * written. If it is missing, it loads the image at most 270x270, writes it as lossy WEBP at
     * quality 100, records the path in the database and returns the bitmap.
     */
    override suspend fun decodeThumbLocked(mutex: Mutex?, context: Context, filePath: String, dateModified: Long, localThumbPath: String, preDecode: Boolean): Bitmap? {
        // lock() comes before the try, so if it throws, finally never unlocks a mutex this call
        // does not hold.
        mutex?.lock()
        try {
            val file = File(localThumbPath)
            if (file.exists()) {
                return if (preDecode) null else BitmapFactory.decodeFile(localThumbPath)
            }
            val bitmap = try {
                // get() blocks the current thread until the loader finishes.
                CommonImageLoader.loadImageAsBitmap(filePath).submit(MAX_SIZE, MAX_SIZE).get()
            } catch (e: Exception) {
                OppoLog.e(TAG, "decode image fail $filePath $e")
                null
            } ?: return null

            file.parentFile?.mkdirs()
            if (file.exists().not()) {
                file.createNewFile()
            }
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 100, it)
            }
            // Recording the path lets later decodeLocalThumb calls reuse the file without decoding
            // again.
            localThumbDao.saveThumbPath(filePath, dateModified, localThumbPath)
            return bitmap
        } finally {
            mutex?.unlock()
        }
    }

    override suspend fun decodeVideoThumbLocked(mutex: Mutex?, context: Context, fileId: Long, filePath: String, dateModified: Long, localThumbPath: String, preDecode: Boolean): Bitmap? {
        mutex?.lock()
        try {
            val file = File(localThumbPath)
            if (file.exists()) {
                return if (preDecode) null else BitmapFactory.decodeFile(localThumbPath)
            }
            val bitmap = try {
                // Asks MediaStore for the MINI_KIND thumbnail of this video id.
                MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, fileId, MediaStore.Video.Thumbnails.MINI_KIND, null)
            } catch (e: Exception) {
                OppoLog.e(TAG, "decode image fail $filePath")
                null
            } ?: return null

            file.parentFile?.mkdirs()
            if (file.exists().not()) {
                file.createNewFile()
            }
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 100, it)
            }
            localThumbDao.saveThumbPath(filePath, dateModified, localThumbPath)
            return bitmap
        } finally {
            mutex?.unlock()
        }
    }

    /**
     * Only builds the path; getItemSaveFile creates the directory.
     */
    override fun getAlbumPath(): String {
        return File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME).absolutePath
    }

    /**
     * A null size always gives null, because no size can be checked.
     */
    override suspend fun getOriginFile(context: Context, fileId: String, albumId: String, size: Long?, md5: String?): String? {
        val file = getItemFile(context, fileId, albumId)
        return if (size != null && fileLegal(file, size, md5)) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Hashes the id and uses its first two characters as a subfolder: a hash "ab12…" gives
     * Album/<albumId>/ab/ab12….
     */
    override fun getItemFile(context: Context, fileId: String, albumId: String): File {
        val fileName = Md5Utils.md5(fileId)
        return File(context.cacheDir, "Album/$albumId/${fileName.substring(0, 2)}/$fileName")
    }

    /**
     * Finds a free name in the album folder. If "photo.jpg" exists it tries "photo_2.jpg", then
     * "photo_3.jpg" and so on. A name without a dot becomes "photo_2".
     */
    override fun getItemSaveFile(name: String?): File {
        val albumPath = File(getAlbumPath())
        if (!albumPath.exists()) {
            albumPath.mkdirs()
        }
        // Keeps only the last path segment of the name; null falls back to the default name.
        var fileName = name?.fileName() ?: DEFAULT_IMAGE_NAME

        val file = File(albumPath, fileName)
        if (file.exists()) {
            var index = 2
            // Splits at the first dot, so "a.tar.gz" becomes "a_2.tar.gz".
            val dotIndex = fileName.indexOf(".")
            val namePrefix = if (dotIndex != -1) fileName.subSequence(0, dotIndex) else fileName
            val nameSuffix = if (dotIndex != -1) fileName.subSequence(dotIndex, fileName.length) else ""
            var newName: String
            do {
                newName = if (dotIndex != -1) {
                    "$namePrefix" + "_$index" + "$nameSuffix"
                } else {
                    fileName + "_$index"
                }
                index++
            } while (File(albumPath, newName).exists())
            fileName = newName
        }
        return File(albumPath, fileName)
    }

    override fun getItemThumbFile(context: Context, fileId: String): File {
        val fileName = Md5Utils.md5(fileId)
        return File(context.cacheDir, "Album/albumThumbs/${fileName.substring(0, 2)}/$fileName")
    }

    /**
     * Returns the path only for a non-empty file, so a truncated or zero-length download reads as
     * missing.
     */
    override fun getItemThumbPath(context: Context, fileId: String): String? {
        val file = getItemThumbFile(context, fileId)
        if (file.exists() && file.length() > 0) {
            return file.absolutePath
        }
        return null
    }

    override fun getThumbFile(context: Context, fileId: String): String? {
        val file = getItemThumbFile(context, fileId)
        if (file.exists() && file.length() > 0) {
            return file.absolutePath
        }
        return null
    }

    /**
     * Returns false when the path ends with any blacklisted suffix, for example "x.heic".
     */
    override fun isImageTypeSupported(filePath: String): Boolean {
        var supported = true
        for (type in imageTypeBlackList) {
            if (filePath.endsWith(type)) {
                supported = false
            }
        }
        return supported
    }

    /**
     * Gives cacheDir/local_thumb/<first two hash characters>/<hash of path plus date>.
     */
    override fun getLocalThumbStorePath(context: Context, filePath: String, dateModified: Long): String {
        val fileName = fileMd5(filePath, dateModified)
        return File(File(context.cacheDir, "local_thumb"), fileName.substring(0, 2)).run {
            File(this, fileName)
        }.absolutePath
    }

    @JvmStatic
    fun generateThumbnailCache(context: Context, fileId: String, mediaInfo: MediaInfo): String? {
        OppoLog.d(TAG, "generateThumbnailCache origin ${mediaInfo.size}:${mediaInfo.path} $fileId")
        val startTime = System.currentTimeMillis()
        var fileOutputStream: FileOutputStream? = null
        try {
            val cacheFile = getItemThumbFileCache(context, fileId)
            if (!cacheFile.parentFile.exists()) {
                cacheFile.parentFile.mkdirs()
            }
            if (!cacheFile.exists()) {
                cacheFile.createNewFile()
            }
            fileOutputStream = cacheFile.outputStream()
            // Type 103 takes the video path through ThumbnailUtils; every other type is decoded as
            // an image.
            val bitmap = if (mediaInfo.type == 103) {
                ThumbnailUtils.createVideoThumbnail(mediaInfo.path, MediaStore.Video.Thumbnails.MINI_KIND)
            } else {
                var scale = Math.min((mediaInfo.width?.div(THUMBNAIL_IMAGE_WIDTH) ?: 0), (mediaInfo.height?.div(THUMBNAIL_IMAGE_HEIGHT) ?: 0))
                scale = if (scale > 0) {
                    scale
                } else {
                    1
                }
                OppoLog.d(TAG, "generateThumbnailCache scale :$scale")
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                options.inSampleSize = scale
                BitmapFactory.decodeFile(mediaInfo.path, options)
            }
            bitmap?.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_IMAGE_QUALITY, fileOutputStream)
            OppoLog.i(TAG, "generateThumbnailCache end size:${cacheFile.length()} cost:${System.currentTimeMillis() - startTime} ${cacheFile.absolutePath}")
            return cacheFile.absolutePath
        } catch (e: Exception) {
            OppoLog.e(TAG, "generateThumbnailCache exception:$e")
            return null
        } finally {
            try {
                // Closes the stream on every path out of the method, ignoring close errors.
                fileOutputStream?.close()
            } catch (ignore: Exception) {
            }
        }
    }

    @JvmStatic
    fun getItemThumbFileCache(context: Context, fileId: String): File {
        val fileName = Md5Utils.md5(fileId)
        return File(context.cacheDir, "Album/albumThumbsCache/${fileName.substring(0, 2)}/$fileName")
    }

    @JvmStatic
    fun getItemThumbFileCachePath(context: Context, fileId: String): String? {
        val file = getItemThumbFileCache(context, fileId)
        if (file.exists() && file.length() > 0) {
            return file.absolutePath
        }
        return null
    }

    /**
     * A single fixed path, so every caller writes to the same temp file.
     */
    override fun getCacheTempFile(context: Context): File {
        return File(context.cacheDir, "Album/albumThumbs/temp.jpeg")
    }

    /**
     * Deletes any existing target, then renames the temp file onto it. Returns false when the temp
     * file is missing, the rename fails or an exception is thrown; exceptions are logged, not
     * rethrown.
     */
    override fun renameFile(tempFile: File, newFilePath: String): Boolean {
        var result = false
        val exception = runCatching {
            val newFile = File(newFilePath)
            if (newFile.exists()) {
                val isDelete = newFile.delete()
                OppoLog.w(TAG, "renameFile: newFile is exist, delete = $isDelete")
            }
            if (tempFile.exists()) {
                result = tempFile.renameTo(newFile)
                OppoLog.d(TAG, "renameFile: renameTo = $result")
            } else {
                OppoLog.w(TAG, "renameFile: tempFile not exist")
            }
        }.exceptionOrNull()
        if (exception != null) {
            OppoLog.e(TAG, "renameFile: error = ${exception.message}")
        }
        return result
    }

    /**
     * Copies the cached file to a new unique name in the album folder and returns its path, or
     * null on IOException. albumName is used only in the log lines.
     */
    override fun saveToSdCard(cacheFile: File, albumName: String, fileName: String?): String? {
        try {
            val output = getItemSaveFile(fileName)
            Files.copy(cacheFile.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING)
            OppoLog.d(TAG, "saveToSdCard succeed from ${cacheFile.absolutePath} to $fileName in $albumName")
            return output.absolutePath
        } catch (e: IOException) {
            OppoLog.e(TAG, "saveToSdCard exception:$e")
            OppoLog.e(TAG, "saveToSdCard fail from ${cacheFile.absolutePath} to $fileName in $albumName. reason: ${e.cause}")
        }
        return null
    }

    /**
     * One thread per available processor, created on first use.
     */
    internal val preDecodeDispatcherExecutors: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    }

    private val preDecodeDispatcher by lazy {
        preDecodeDispatcherExecutors.asCoroutineDispatcher()
    }

    /**
     * Queries every external image, newest first, and launches one child job per supported path,
     * then joins them all and shuts the pool down. Each child calls decodeLocalThumb in pre-decode
     * mode, which hands the real work to the pool and returns, so the join waits for scheduling
     * rather than decoding.
     */
    private suspend fun preDecodeImageThumbs(context: Context, startTime: Long) = coroutineScope {
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED), null, null, "date_added desc")?.use {
            // Sized to the full row count; skipped rows leave null slots, which the join loop
            // passes over.
            val jobs = Array<Job?>(it.count) { null }
            var i = 0
            while (it.moveToNext()) {
                val path = it.getString(0)
                if (!isImageTypeSupported(path)) {
                    continue
                }
                val date = it.getLong(1)
                try {
                    jobs[i] = launch {
                        decodeLocalThumb(context, path, date, true)
                    }
                    i++
                } catch (e: Exception) {
                    OppoLog.e(TAG, "preDecode thumb fail path:$path")
                }
            }
            OppoLog.d(TAG, "preDecode add  ${it.count} job cost ${(System.currentTimeMillis() - startTime) / 1000f}")
            jobs.forEach {
                it?.join()
            }
            preDecodeDispatcherExecutors.shutdown()
            OppoLog.d(TAG, "preDecode ${it.count} images cost ${(System.currentTimeMillis() - startTime) / 1000f}")
        }
    }

    /**
     * Video counterpart of preDecodeImageThumbs: it launches decodeLocalThumb in pre-decode mode
     * for each video row and joins the jobs, without shutting the pool down.
     */
    private suspend fun preDecodeVideoThumbs(context: Context, startTime: Long) = coroutineScope {
        context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media._ID), null, null, "date_added desc")?.use {
            val jobs = Array<Job?>(it.count) { null }
            var i = 0
            while (it.moveToNext()) {
                val path = it.getString(0)
                val date = it.getLong(1)
                val fileId = it.getLong(2)
                try {
                    jobs[i] = launch {
                        decodeLocalThumb(context, path, date, true)
                    }
                    i++
                } catch (e: Exception) {
                    OppoLog.e(TAG, "preDecode thumb fail path:$path")
                }
            }
            OppoLog.d(TAG, "preDecode add  ${it.count} job cost ${(System.currentTimeMillis() - startTime) / 1000f}")
            jobs.forEach {
                it?.join()
            }
        }
    }

    override fun doPreDecode(context: Context) {
    }

    /**
     * Moves the size and md5 check onto the IO dispatcher, since it reads the file.
     */
    override suspend fun fileLegal(file: File, size: Long, md5: String?): Boolean {
        return withContext(Dispatchers.IO) {
            fileLegalCheck(file, size, md5)
        }
    }

    /**
     * Hashes the path with the date appended as decimal text, for example "/a.jpg" with 1700
     * hashes "/a.jpg1700".
     */
    override fun fileMd5(filePath: String, dateModified: Long): String {
        return Md5Utils.md5(filePath + dateModified)
    }

    /**
     * Each request object exists to carry a per-key mutex; fileId holds the map key.
     */
    class ThumbRequest(val fileId: String, val mutex: Mutex)

    class FileRequest(val fileId: String, val mutex: Mutex)

    class LocalThumbRequest(val fileId: String, val mutex: Mutex)
}

/**
 * Returns the text after the last '/': "a/b.jpg" gives "b.jpg" and "a/" gives "". With no slash,
 * lastIndexOf returns -1, so start is 0 and the whole string is returned.
 */
fun String.fileName(): String {
    val start = this.lastIndexOf('/') + 1
    if (start in 0..this.length) return this.substring(start)
    return this
}

/**
 * Returns null for a null, empty or whitespace-only path.
 */
fun file(path: String?): File? {
    if (!path.isNullOrBlank()) {
        return File(path)
    }
    return null
}

/**
 * The JVM name keeps this from clashing with the String.fileName extension, which also compiles to
 * a static fileName(String) in this file's class.
 */
@JvmName("fileNameOfPath")
fun fileName(path: String): String {
    var s = path
    if (s.contains("/")) {
        val index = s.lastIndexOf("/")
        s = s.substring(index + 1)
    }
    return s
}

/**
 * Returns the text after the last dot of the last segment: "x/a.tar.gz" gives "gz". A name with no
 * dot is returned whole, so "x/readme" gives "readme".
 */
fun String.fileType(): String {
    var s = fileName(this)
    if (s.contains(".")) {
        val index = s.lastIndexOf(".")
        s = s.substring(index + 1)
    }
    return s
}
