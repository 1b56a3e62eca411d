package capability

import android.content.Context
import android.media.projection.MediaProjectionManager
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * Whether this device can capture its screen, so video of it can be sent in a share.
 */
object ScreenCapability {

    fun isSupported(): Boolean =
        BaseApplication.getAppContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) is MediaProjectionManager
}
