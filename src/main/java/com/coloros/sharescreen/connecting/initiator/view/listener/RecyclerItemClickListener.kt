/*
 * Watches touches on a RecyclerView without consuming them, feeding each event to the gesture
 * detector once it is set and recording the child under the touch and the view.
 */
package com.coloros.sharescreen.connecting.initiator.view.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener : RecyclerView.OnItemTouchListener {
    private lateinit var gestureDetector: GestureDetector
    private var childView: View? = null
    private lateinit var recyclerView: RecyclerView

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector is lateinit, so it is skipped until it has been initialized.
        if (::gestureDetector.isInitialized) gestureDetector.onTouchEvent(e)
        childView = rv.findChildViewUnder(e.x, e.y)
        this.recyclerView = rv

        // Returning false leaves every event to the RecyclerView and its children, so scrolling
        // and child clicks keep working.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
