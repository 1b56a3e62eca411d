package ui.window

import android.util.Log

/** The account web activity's log. */
object Logger2 {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
