// Stand-in for the vendor UI library's screen helper (real name unknown): the screen orientation of
// an activity, written from DragSelectController's calls.
package screen

import android.content.Context
import android.content.res.Configuration

object ScreenUtil {
    @JvmStatic
    fun getScreenOrientation(context: Context?): Int =
        context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
}
