/*
 * Builds the content of an album widget card from local data. It picks the first album that has a
 * thumbnail for the signed-in user, downloads that thumbnail and prepares a displayable image file
 * from it. It then tells the card framework which layout to show and what data to bind. process is
 * the entry point and calls assureThumbFile only after a successful download. Every outcome that
 * posts anything makes two calls in order: it first switches the layout for widgetCode, then posts
 * the matching data object. Both the download and the bitmap loads block the calling thread until
 * they finish.
 */
package com.heytap.familyguard.album.card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.request.RequestOptions
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.db.isThumbVideo
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.cardwidget.domain.action.CardWidgetAction
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.runBlocking

/**
 * Holds the context used for resources, cache files, network checks and posting updates, and the
 * widgetCode that addresses every layout and update command sent for one card instance.
 */
class CardUpdateProcessor(val context: Context, val widgetCode: String) {
    companion object {
        const val TAG = "CardUpdateProcessor"
        /**
         * Thumbnails larger than 1024 * 1024 = 1,048,576 bytes are re-encoded at a reduced size.
         */
        const val THUMB_SIZE_LIMIT = 1024 * 1024
        /**
         * Target size in dp, multiplied by screen density, so 156 at density 3.0 becomes 468
         * pixels.
         */
        const val VIDEO_THUMB_SIZE_DP = 156
        /**
         * JPEG quality for re-encoded thumbnails, at the top of the 0 to 100 scale of
         * Bitmap.compress.
         */
        const val COMPRESS_QUALITY = 100
    }

    /**
     * Returns the file the card should display. For video thumbnails or files above
     * THUMB_SIZE_LIMIT it returns a scaled-down copy. Otherwise, when the album records a non-zero
     * orientation, it returns a rotated copy; otherwise it returns the downloaded file itself. The
     * size and video check runs first, so such thumbnails never reach the rotation branch. Copies
     * are written as JPEG to a fresh cache temp file. If Glide's load fails with
     * ExecutionException, the bitmap is null, and the temp file is still created empty and
     * returned.
     */
    @SuppressLint("CheckResult")
    private fun assureThumbFile(album: Album, thumbFile: File): File {
        return if (album.isThumbVideo() || thumbFile.length() > THUMB_SIZE_LIMIT) {
            val futureTarget = CommonImageLoader.loadImageAsBitmap(thumbFile.absolutePath)
                .override((VIDEO_THUMB_SIZE_DP * context.resources.displayMetrics.density).toInt())
                .submit()
            val newFile = AlbumFileUtil.getCacheTempFile(context)
            // Creates the cache directory if it is missing, so FileOutputStream can open the new
            // file.
            newFile.parentFile?.mkdirs()
            val oldBitmap = try {
                // get blocks until Glide has decoded and resized the bitmap.
                futureTarget.get()
            } catch (e: ExecutionException) {
                OppoLog.e(TAG,"getUserPhoto exception: $e")
                null
            }
            // use closes the stream even if compress throws.
            FileOutputStream(newFile).use {
                oldBitmap?.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, it)
            }
            newFile
        } else if (album.orientation != 0) {
            val futureTarget = CommonImageLoader.loadImageAsBitmap(thumbFile.absolutePath)
                .apply(RequestOptions.bitmapTransform(ThreadSafeImageViewTarget.RotateTransformation(album.orientation)))
                .submit()
            val newFile = AlbumFileUtil.getCacheTempFile(context)
            newFile.parentFile?.mkdirs()
            val oldBitmap = try {
                futureTarget.get()
            } catch (e: ExecutionException) {
                OppoLog.e(TAG,"getUserPhoto exception: $e")
                null
            }
            FileOutputStream(newFile).use {
                oldBitmap?.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, it)
            }
            newFile
        } else {
            thumbFile
        }
    }

    fun process() {
        // Stays true unless an album with a thumbnail is found; it alone decides whether the empty
        // layout is posted at the end.
        var isEmptyAlbum = true
        val familyId = SingletonRepository.getInstance().getFamilyId(0)
        // Requires a positive family id and a non-empty user id; otherwise no query runs and the
        // card falls through to the empty layout.
        if (familyId > 0 && !TextUtils.isEmpty(SingletonRepository.getInstance().myUID)) {
            val dbRepository = AlbumDatabase.instance
            val albumList = dbRepository.albumListDao().getAlbumListItems(
                SingletonRepository.getInstance().myUID,
                60
            )
            // Takes the first listed album whose thumbFileId is set; if there is none, the card is
            // treated as empty.
            val lastAlbum = albumList.find { it.thumbFileId != null }
            if (lastAlbum != null) {
                    isEmptyAlbum = false
                    val ownerId = lastAlbum.ownerId
                    val albumId = lastAlbum.albumId
                    val thumbUserId = lastAlbum.thumbUserId
                    val thumbFileId = lastAlbum.thumbFileId
                    val thumbFileGlobalId = lastAlbum.thumbFileGlobalId
                    val fileType = lastAlbum.thumbFileType
                    // If any of these four values is null, no layout or data is posted at all,
                    // because isEmptyAlbum has already been set to false.
                    if (thumbUserId != null && thumbFileId != null && thumbFileGlobalId != null && fileType != null) {
                        val thumbFile = AlbumFileUtil.getItemThumbFile(context, thumbFileId)
                        // runBlocking waits for the suspending download, so process continues only
                        // after downloadThumb has returned its success flag.
                        val result = runBlocking {
                            AlbumFileUtil.downloadThumb(
                                ownerId,
                                thumbUserId,
                                albumId,
                                thumbFileId,
                                thumbFileGlobalId,
                                thumbFile.absolutePath,
                                fileType
                            )
                        }
                        if (result) {
                            val resultFile = assureThumbFile(lastAlbum, thumbFile)
                            OppoLog.d("AlbumCardProvider","CardUpdateProcessor process show thumb")
                            CardWidgetAction.switchLayoutCommand(widgetCode, "album_card_normal.json")
                            CardWidgetAction.postUpdateCommand(context, AlbumCardData(lastAlbum, resultFile,lastAlbum.albumName),widgetCode)
                        } else {
                            // A failed download shows the error layout when the device is online
                            // and the no-network layout when it is offline; both then post the
                            // same AlbumCardErrorData.
                            CardWidgetAction.switchLayoutCommand(widgetCode,
                                if (context.isNetWorkConnected(null)) {
                                    OppoLog.d("AlbumCardProvider","CardUpdateProcessor process error")
                                    "album_card_error.json"
                                } else {
                                    OppoLog.d("AlbumCardProvider","CardUpdateProcessor process no net")
                                    "album_card_no_net.json"
                                })
                            CardWidgetAction.postUpdateCommand(context,AlbumCardErrorData(),widgetCode)
                        }
                    }
            }
        }
        // Reached when there is no family, no user id, or no album with a thumbnail.
        if (isEmptyAlbum) {
            OppoLog.d("AlbumCardProvider","CardUpdateProcessor process empty")
            CardWidgetAction.switchLayoutCommand(widgetCode, "album_card_empty.json")
            CardWidgetAction.postUpdateCommand(context, AlbumCardEmptyData(),widgetCode)
        }
    }
}
