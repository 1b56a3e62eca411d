package version

import android.os.Build
import com.heytap.familyguard.common.utils.OsUtils

/**
 * Which system this runs on: the vendor OS from R on (isOplus), its earlier releases (isColorOs),
 * and the Android level the compat classes pick their implementation by.
 */
object OsVersion {

    fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isOplus(): Boolean = OsUtils.isOplusOS() && isAtLeastR()

    fun isColorOs(): Boolean = OsUtils.isOplusOS() && !isAtLeastR()
}
