/*
 * Reads build system properties and ROM info through NetworkUtil, each wrapped in lazy so it is
 * fetched once on the first .value and then cached; a missing property becomes an empty string.
 */
package questionnaire

object DeviceInfo {

    val productName = lazy { getSystemProperty("ro.product.name") }
    val otaVersion = lazy { getSystemProperty("ro.build.version.ota") }
    private val displayId = lazy { getSystemProperty("ro.build.display.id") }
    val androidVersion = lazy { getSystemProperty("ro.build.version.release") }
    private val romInfo = lazy { NetworkUtil.getRomInfo() }
    val assertEnabled = lazy { isAssertEnabled() }

    /**
     * Assertions count as enabled when either assert property equals "true", ignoring case; empty
     * or other values count as off.
     */
    private fun isAssertEnabled(): Boolean {
        val panicEnabled: String? = getSystemProperty("persist.sys.assert.panic")
        val enableEnabled: String? = getSystemProperty("persist.sys.assert.enable")
        return "true".equals(panicEnabled, ignoreCase = true) || "true".equals(enableEnabled, ignoreCase = true)
    }

    @JvmStatic
    fun getRomInfo(): String {
        return romInfo.value
    }

    private fun getSystemProperty(key: String): String {
        return NetworkUtil.getProperty(key, "") ?: ""
    }
}
