package device

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.LogUtils

/**
 * The window facts the floating share windows and their dialogs are built on: the overlay window
 * type, the screen's size and resolution text, and adding views to the window manager.
 */
object FloatWindowInfo {

    private const val TAG = "FloatWindowInfo"

    val instance: FloatWindowInfo
        get() = this

    /** Floating windows and the dialogs they open are drawn over other apps. */
    fun getWindowType(): Int = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    fun dialogWindowType(): Int = getWindowType()

    fun getWindowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun getScreenSize(context: Context): Point = DisplayUtils.getRealSize(context)

    /** This screen's resolution as the other side reads it, portrait first: "1080x2400". */
    fun getResolution(context: Context): String {
        val size = getScreenSize(context)
        return "${minOf(size.x, size.y)}x${maxOf(size.x, size.y)}"
    }

    fun addView(context: Context, view: View?, params: WindowManager.LayoutParams) {
        if (view == null) return
        try {
            getWindowManager(context).addView(view, params)
        } catch (e: Exception) {
            LogUtils.e(TAG, "addView() $view e=$e")
        }
    }
}
