package navbar

import android.view.KeyEvent

/**
 * Taps on the remote phone's navigation keys under the preview. Each key passes on to
 * [onKeyClick] with its key code, so a listener overrides either form.
 */
interface NavBarKeyClickListener {

    fun onKeyClick(keyCode: Int) {}

    fun back() = onKeyClick(KeyEvent.KEYCODE_BACK)

    fun home() = onKeyClick(KeyEvent.KEYCODE_HOME)

    fun recent() = onKeyClick(KeyEvent.KEYCODE_APP_SWITCH)
}
