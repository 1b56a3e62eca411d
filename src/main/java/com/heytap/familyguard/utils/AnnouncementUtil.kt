/*
 * Saves a text document into the shared Downloads collection through MediaStore, then helps the
 * user find it with either the system document picker or the device file manager.
 * downLoadPrivacy15 writes the file and returns its content URI, and that URI is the input to
 * startDocument and startFileManager. startFileManager resolves the URI to a filesystem path
 * through getFilePath. Every method catches Throwable and logs it, returning null, "" or false
 * instead of throwing.
 */
package com.heytap.familyguard.utils

import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import java.io.ByteArrayInputStream
import java.io.File

object AnnouncementUtil {
    private const val MIME_TYPE = "text/plain"

    private const val TAG = "AnnouncementUtil"

    @JvmStatic
    fun downLoadPrivacy15(content: String, context: Context): Uri? {
        try {
            val fileName = context.getString(R.string.family_guard_user_agreement_content2_2)
            // The name is used without wildcards, so LIKE matches that display name. The delete
            // removes earlier text/plain copies before the insert, so repeated downloads do not
            // pile up entries.
            val selection = MediaStore.Downloads.DISPLAY_NAME + " LIKE ? AND " + MediaStore.Downloads.MIME_TYPE + " = ?"
            val selectionArgs = arrayOf(fileName, MIME_TYPE)
            context.contentResolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, selection, selectionArgs)
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, MIME_TYPE)
            }
            val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: return null
            // If the resolver returns no stream, the URI is still returned but the file stays
            // empty. toByteArray encodes the content as UTF-8.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                ByteArrayInputStream(content.toByteArray()).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            return uri
        } catch (t: Throwable) {
            OppoLog.e(TAG, "downLoadPrivacy15")
        }
        return null
    }

    @JvmStatic
    private fun getFilePath(uri: Uri, context: Context): String {
        try {
            val cursor = context.contentResolver?.query(uri, arrayOf(MediaStore.Downloads.DATA), null, null, null)
                ?: return ""
            cursor.use {
                it.moveToFirst()
                // Images.Media.DATA and Downloads.DATA both name the same _data column, so this
                // index matches the projection.
                val colIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                if (colIndex >= 0) {
                    return it.getString(colIndex) ?: ""
                }
            }
        } catch (t: Throwable) {
            OppoLog.e(TAG, "deleteFile error $t")
        }
        return ""
    }

    @JvmStatic
    fun startDocument(uri: Uri, context: Context) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = MIME_TYPE
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such
                // as the application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            OppoLog.e(TAG, "startDocument $throwable")
        }
    }

    @JvmStatic
    fun startFileManager(uri: Uri, context: Context): Boolean {
        val path = getFilePath(uri, context)
        if (path.isNotEmpty()) {
            try {
                val filePath = File(path).parent
                val intent = Intent("oppo.filemanager.intent.action.BROWSER_FILE")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("CurrentDir", filePath)
                context.startActivity(intent)
                return true
            } catch (throwable: Throwable) {
                OppoLog.e(TAG, "startFileManager $throwable")
            }
        }
        return false
    }
}
