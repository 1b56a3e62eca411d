package system

import system.compat.AndroidVersionUtil

/**
 * Whether the vendor system APIs reached through the compat layer may be used on this device.
 */
object SystemCompat {

    fun isOplusCompatSupported(): Boolean = AndroidVersionUtil.isEnabled()
}
