/*
 * Pauses banner playback while a finger is down on a banner item and resumes it when the gesture
 * lifts or is cancelled. Every event is then handed to the base touch listener unchanged.
 */
package com.heytap.familyguard.home.banner

import android.view.MotionEvent
import android.view.View
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.TouchScaleListener

/**
 * Manager Banner layer timer start or stop.
 * @param bannerInterface for control timer start and stop.
 */
class BannerTouchScaleListener(val bannerInterface: BannerOperatorInterface) : TouchScaleListener() {
    companion object {
        const val TAG = "BannerTouchScaleListener"
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v?.let {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    OppoLog.d(TAG, "down action.")
                    bannerInterface.onStopPlay()
                }
                // CANCEL is grouped with UP so playback still restarts when a gesture is cancelled
                // instead of released.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    OppoLog.d(TAG, "up action.")
                    bannerInterface.onStartPlay()
                }
            }
        }
        // The result always comes from the base listener; MOVE and other actions reach only it.
        return super.onTouch(v, event)
    }
}
