// Stand-in for the vendor UI library's screen helper that the tree imports as util.AppLimitPresenter
// (real name unknown): the screen orientation of an activity, written from DragSelectController's calls.
package util

import android.content.Context
import android.content.res.Configuration

object AppLimitPresenter {
    @JvmStatic
    fun getScreenOrientation(context: Context?): Int =
        context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
}
