/*
 * Each check reads the application context afresh, so results follow the current configuration and
 * settings.
 */
package floatstate

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * What this device is: foldable, tablet-sized, with a display cutout, rotating with the sensor.
 */
object DeviceFeatures {

    private val context get() = BaseApplication.getAppContext()

    /**
     * The hinge sensor feature is only checked from Android 11 (API 30); older releases count as
     * not foldable.
     */
    fun isFoldable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    /**
     * 600dp smallest width marks a tablet: e.g. 411dp is a phone, 800dp a tablet.
     */
    fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @Suppress("DEPRECATION")
    fun isNotchScreen(): Boolean {
        val wm = context.getSystemService(android.content.Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay.cutout != null
    }

    /** Auto-rotate is on. */
    fun isRotationSupported(): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}
