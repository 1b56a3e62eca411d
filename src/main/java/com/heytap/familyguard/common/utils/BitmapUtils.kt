/*
 * Loads images as bitmaps and saves bitmaps as JPEG files, with both jobs running on the IO
 * dispatcher. loadBitmap blocks on a CommonImageLoader future and can make the bitmap round. It
 * falls back to a bundled drawable when there is no URL or the load fails. saveBitmapAsFile writes
 * into the app's external cache directory and returns null when storage is not mounted or writing
 * throws.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一个用于加载图片的通用类
 */
object BitmapUtils {
    private const val TAG = "BitmapUtils"

    /**
     * 加载图片，如果没有获取到bitmap，使用本地资源
     */
    suspend fun loadBitmap(context: Context, url: String?, isRound: Boolean = true): Bitmap {
        // The IO dispatcher is used because future.get() blocks until the image loader finishes.
        return withContext(Dispatchers.IO) {
            var srcBP: Bitmap? = null
            if (!url.isNullOrEmpty()) {
                val future = CommonImageLoader.loadImageAsBitmap(url).submit()
                try {
                    // An ExecutionException from the load leaves srcBP null so the fallback is
                    // used; other exceptions from get() are not caught here.
                    srcBP = future.get()
                    //默认情况下走圆形加载
                    if (isRound) {
                        // The round conversion is applied only to a loaded bitmap; the fallback
                        // drawable is returned unchanged.
                        srcBP = CommonImageLoader.convertRoundBitMap(srcBP)
                    }
                } catch (e: ExecutionException) {
                }
            }
            // A null or empty url, or a failed load, yields the decoded common_sample_photo
            // resource.
            srcBP ?: BitmapFactory.decodeResource(context.resources, R.drawable.common_sample_photo)
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so a read-only mount counts as not writable.
     */
    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * 将传入的bitmap对象，保存成文件，并返回新文件
     * @param context 用于获取外部存储目录
     * @param bitmap
     * @return new file 为 null 的时候，就是没有成功地保存
     */
    suspend fun saveBitmapAsFile(context: Context, bitmap: Bitmap, filename: String): File? {
        return withContext(Dispatchers.IO) {
            if (!isExternalStorageWritable()) {
                return@withContext null
            }
            val cacheDir = context.externalCacheDir
            var newFile: File? = File(cacheDir, filename)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(newFile)
                // The output is always JPEG at quality 100, whatever extension the filename
                // carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                OppoLog.d(TAG, "saveBitmapAsFile success : $filename")
            } catch (e: Exception) {
                OppoLog.d(TAG, "saveBitmapAsFile : ${e.message}")
                // Any exception while opening or writing turns the result into null.
                newFile = null
            } finally {
                // If opening the stream failed, fos is null and both flush and close are skipped.
                fos?.flush()
                fos?.close()
            }
            newFile
        }
    }
}
