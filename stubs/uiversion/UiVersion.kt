// Stand-in for the vendor UI library's system-version helper: getVersionCode() gives the version
// code of the vendor system UI (0 when unknown). Off a vendor system there is none, so it reports 0.
package uiversion

object UiVersion {
    @JvmStatic
    fun getVersionCode(): Int = 0
}
