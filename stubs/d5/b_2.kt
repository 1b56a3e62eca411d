// Stand-in for the vendor UI library's system-version helper: c() gives the version code of the
// vendor system UI (0 when unknown). Off a vendor system there is none, so it reports 0.
package d5

object b_2 {
    @JvmStatic
    fun c(): Int = 0
}
