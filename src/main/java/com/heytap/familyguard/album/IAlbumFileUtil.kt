/*
 * Declares the album's file operations. These cover checking image support, decoding image and
 * video thumbnails, and computing where thumbnails and original files live. They also cover
 * downloading originals and thumbnails, checking files against a remote size and MD5, and saving
 * or renaming files. The locked decode variants take a coroutine Mutex that callers can share to
 * serialize decoding; the Mutex is nullable, so a caller can pass none. Only getCacheTempFile and
 * isExternalStorageMounted have default bodies; implementations must supply every other member.
 */
package com.heytap.familyguard.album

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import kotlinx.coroutines.sync.Mutex

interface IAlbumFileUtil {

    fun isImageTypeSupported(path: String): Boolean

    suspend fun decodeLocalThumb(context: Context, path: String, insertTime: Long, isFull: Boolean = false): Bitmap?

    suspend fun decodeVideoThumbLocked(
        lock: Mutex?,
        context: Context,
        insertTime: Long,
        path: String,
        duration: Long,
        imagePath: String,
        isFull: Boolean,
    ): Bitmap?

    suspend fun decodeLocalVideoThumb(context: Context, insertTime: Long, path: String, duration: Long, isFull: Boolean = false): Bitmap?

    suspend fun decodeThumbLocked(
        lock: Mutex?,
        context: Context,
        path: String,
        insertTime: Long,
        imagePath: String,
        isFull: Boolean,
    ): Bitmap?

    fun getLocalThumbStorePath(context: Context, path: String, insertTime: Long): String

    /**
     * The default ignores context and returns a relative File named tmp. That path resolves
     * against the process working directory, not any app directory.
     */
    fun getCacheTempFile(context: Context): File = File("tmp")

    fun doPreDecode(context: Context)

    fun renameFile(file: File, newName: String): Boolean

    fun saveToSdCard(file: File, albumName: String, fileName: String?): String?

    suspend fun downloadFile(
        url: String,
        albumId: String,
        itemId: String,
        fileName: String,
        md5: String,
        fileSize: Long,
        userId: String?,
        guid: String,
    ): Boolean

    suspend fun downloadThumb(url: String, fileName: String, thumbUrl: String, thumbNail: String, userId: String?, guid: String, itime: Int): Boolean

    fun getItemFile(context: Context, itemName: String, fileName: String): File

    fun getItemSaveFile(fileName: String?): File

    fun getThumbFile(context: Context, fileName: String): String?

    fun getItemThumbFile(context: Context, fileName: String): File

    fun getItemThumbPath(context: Context, fileName: String): String?

    fun fileMd5(path: String, remoteSize: Long): String

    suspend fun fileLegal(file: File, remoteSize: Long, remoteMd5: String?): Boolean

    fun getAlbumPath(): String

    /**
     * fileSize defaults to null, so callers may leave it out, but md5 has no default and must
     * always be passed, even as null.
     */
    suspend fun getOriginFile(
        context: Context,
        path: String,
        fileName: String,
        fileSize: Long? = null,
        md5: String?,
    ): String?

    fun isExternalStorageMounted(): Boolean {
        // Returns true only for a read-write mount; a read-only mount (MEDIA_MOUNTED_READ_ONLY) or
        // missing storage returns false.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }
}
