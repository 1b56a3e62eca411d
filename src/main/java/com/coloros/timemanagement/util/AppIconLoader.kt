/*
 * Turns an installed app's icon into PNG bytes no larger than 180 by 180 pixels, or returns null
 * when the icon can't be read.
 */
package com.coloros.timemanagement.util

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import java.io.ByteArrayOutputStream

object AppIconLoader {

    @JvmStatic
    fun getAppIconBytes(packageName: String): ByteArray? {
        val packageManager: PackageManager = BaseApplication.context.packageManager
        var icon: Drawable? = null
        // A failed lookup, such as an unknown package, is logged and leaves icon null, so the
        // method returns null.
        try {
            icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
        } catch (e: Exception) {
            OppoLog.e("AppStatusChangeManager" , "getAppIconBase64 error ${e.message}")
        }
        icon?.let {
            val iconSize = 180
            // Each side keeps its intrinsic size up to 180 and otherwise uses 180. For example, 96
            // stays 96, 512 becomes 180, and -1, from a drawable with no intrinsic size, becomes
            // 180.
            val width = if (it.intrinsicWidth <= iconSize && it.intrinsicWidth > 0) it.intrinsicWidth else iconSize
            val height = if (it.intrinsicHeight <= iconSize && it.intrinsicHeight > 0) it.intrinsicHeight else iconSize
            val drawableCopy = it.toBitmap(width, height, Bitmap.Config.ARGB_8888)
            val outputStream = ByteArrayOutputStream()
            drawableCopy?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            return outputStream.toByteArray()
        }
        return null
    }
}
