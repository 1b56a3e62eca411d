package input

import android.accessibilityservice.GestureDescription

/**
 * Implemented by whatever can inject input; InjectEventCompat holds it only weakly.
 */
interface InjectEventService {

    fun injectKeyEvent(keyCode: Int)

    fun dispatchGesture(gd: GestureDescription?)
}
