package connection

import android.content.pm.PackageManager
import com.coloros.sharescreen.common.base.BaseApplication
import floatstate.CurrentState
import floatstate.ShareState
import system.SystemCompat
import version.OsVersion

/**
 * What the share-screen code may do now: whether the vendor system layer can be used, and where
 * the current share stands.
 */
object ConnectionState {

    private const val OWN_PACKAGE = "com.coloros.sharescreen"

    val state: ConnectionState
        get() = this

    /** The vendor compat layer (key, motion and app-switch observers) may be used. */
    fun isSupported(): Boolean = SystemCompat.isOplusCompatSupported()

    /** The vendor's native wrappers of hidden framework calls may be used. */
    fun isNativeSupported(): Boolean = SystemCompat.isOplusCompatSupported()

    fun isOplusOs(): Boolean = OsVersion.isOplus() || OsVersion.isColorOs()

    /** The module runs as its own app, not inside a host app. */
    fun isStandaloneApp(): Boolean = BaseApplication.getAppContext().packageName == OWN_PACKAGE

    /** The privacy page belongs to shares started here; a share from the SDK host has its own. */
    fun isCastDisplayState(): Boolean = !CurrentState.isFromSdk

    fun isReady(): Boolean = CurrentState.isReady()

    val isConnecting: Boolean
        get() = CurrentState.isConnected

    /** No share runs, so remote input is no longer taken. */
    fun isDisconnecting(): Boolean = CurrentState.getShareState() == ShareState.NONE

    /** The other side may control this screen: the share is connected. */
    fun isControlReady(): Boolean = CurrentState.isConnected

    /** Input events may be injected directly instead of through the accessibility service. */
    fun canInjectInputEvent(): Boolean = BaseApplication.getAppContext()
        .checkSelfPermission("android.permission.INJECT_EVENTS") == PackageManager.PERMISSION_GRANTED

    /** A foldable shows its outer, phone-sized screen. */
    fun isPhonePage(): Boolean =
        BaseApplication.getAppContext().resources.configuration.smallestScreenWidthDp < 600
}
