/*
 * Receiver for Android MotionEvent objects dispatched to it.
 */
package com.coloros.sharescreen.compat.exservice

import android.view.MotionEvent

interface OnMotionEventListener {
    fun dispatchMotionEvent(event: MotionEvent)
}
