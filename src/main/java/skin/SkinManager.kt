package skin

import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager

/**
 * After a switch between light and dark mode, the share's floating ball is drawn again so it takes
 * the art of the new mode.
 */
object SkinManager {

    fun updateSkin() {
        FloatWindowManager.refreshPreview()
    }
}
