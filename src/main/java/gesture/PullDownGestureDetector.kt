package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Tells a pull-down that starts at the top edge of the screen: a touch that goes down within the
 * top band and then moves down further than the touch slop. Other touches are left alone.
 */
class PullDownGestureDetector(context: Context, private val listener: PullDownListener) {

    interface PullDownListener {
        fun onTopPullDown()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val topBand = TOP_BAND_DP * context.resources.displayMetrics.density
    private var downY = 0f
    private var tracking = false

    /** True when the event completed a pull-down, which the caller then consumes. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                tracking = downY <= topBand
            }
            MotionEvent.ACTION_MOVE -> {
                if (tracking && event.rawY - downY > touchSlop) {
                    tracking = false
                    listener.onTopPullDown()
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tracking = false
        }
        return false
    }

    companion object {
        private const val TOP_BAND_DP = 24f
    }
}
