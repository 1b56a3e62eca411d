/*
 * Produces a blurred copy of the current wallpaper. loadWallpaperBitmap picks a source in order: a
 * live wallpaper's thumbnail, then the system wallpaper file when READ_EXTERNAL_STORAGE is
 * granted, then a bundled default_wallpaper resource. The file is decoded at one eighth scale, and
 * the built-in fallback is requested at one eighth of the screen size, so the bitmap is small
 * before blurring. The two public functions differ only in blur radius.
 */
package wallpaper

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.os.Process
import androidx.core.graphics.drawable.toBitmap
import com.coloros.sharescreen.common.utils.BlurUtils
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.R

/**
 * 壁纸功能相关工具类
 */
class WallpaperUtils {

    companion object {
        private const val TAG = "WallpaperUtils"

        suspend fun loadBlurredWallpaper(context: Context, radius: Int): Bitmap? {
            val bitmap = loadWallpaperBitmap(context)
            return BlurUtils.blur(context.applicationContext, bitmap, radius)
        }

        /**
         * Same as loadBlurredWallpaper with the radius fixed at 20.
         */
        suspend fun loadDefaultBlurredWallpaper(context: Context): Bitmap? {
            val bitmap = loadWallpaperBitmap(context)
            return BlurUtils.blur(context.applicationContext, bitmap, 20)
        }

        private fun loadWallpaperBitmap(context: Context): Bitmap {
            var bitmap: Bitmap? = null
            val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
            val liveWallpaper = wallpaperManager.wallpaperInfo
            // wallpaperInfo is non-null only while a live wallpaper is set.
            if (liveWallpaper != null) {
                // 当前设置的是动态壁纸时，使用其缩略图
                bitmap = drawableToBitmap(wallpaperManager.wallpaperInfo.loadThumbnail(context.packageManager))
            } else if (PackageManager.PERMISSION_GRANTED ==
                context.checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Process.myPid(),
                    Process.myUid()
                )
            ) {
                // 当前设置的是静态壁纸且有读取权限时，读取壁纸文件
                bitmap = loadWallpaperFile(context, wallpaperManager)
            }

            // log打印当前壁纸高、宽
            if (bitmap != null) {
                LogUtils.debug(TAG, "wallpaper size. w:${bitmap.width}, h:${bitmap.height}")
            }
            // Any failure above, including a missing permission, a null thumbnail or a swallowed
            // exception, ends here on the bundled resource.
            return bitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.default_wallpaper)
        }

        private fun loadWallpaperFile(context: Context, wallpaperManager: WallpaperManager): Bitmap? {
            var fdWallpaper: ParcelFileDescriptor? = null
            try {
                fdWallpaper = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)
                if (fdWallpaper == null) {
                    LogUtils.warn(TAG, "get wallpaper fd is null!!!")
                    // 尝试从WallpaperManager 获取 drawable
                    val screenSize = DisplayUtils.getScreenSize(context)
                    // For a 1080×2400 screen this asks for a 135×300 built-in drawable, scaled to
                    // fit and aligned at the left and top.
                    return drawableToBitmap(
                        wallpaperManager.getBuiltInDrawable(
                            screenSize.x / 8,
                            screenSize.y / 8,
                            true,
                            0f,
                            0f
                        )
                    )
                }

                // 按 1/8 采样解码壁纸文件
                val options = BitmapFactory.Options()
                // Decodes at one eighth of the width and height: a 1440×3200 file becomes 180×400,
                // one sixty-fourth of the pixels.
                options.inSampleSize = 8
                return BitmapFactory.decodeFileDescriptor(fdWallpaper.fileDescriptor, null, options)
            } catch (e: Exception) {
                // The exception is logged and swallowed, and null is returned so the caller falls
                // back to the default resource.
                LogUtils.error(TAG, "get wallpaper exception, e:$e")
            } finally {
                // This runs after the return expression is evaluated, so decoding finishes before
                // the descriptor is closed, and it also runs on the exception path.
                fdWallpaper?.close()
            }
            return null
        }

        /**
         * 安全化转化drawable
         */
        private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            LogUtils.debug(TAG, "toBitmapSafely()  ${drawable?.intrinsicWidth}, ${drawable?.intrinsicWidth}")

            // toBitmap with no size arguments uses the intrinsic size, so a drawable reporting
            // zero or -1 (for example a plain color) is rejected here instead of failing when the
            // bitmap is created.
            if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                return null
            }

            return drawable.toBitmap()
        }
    }
}
