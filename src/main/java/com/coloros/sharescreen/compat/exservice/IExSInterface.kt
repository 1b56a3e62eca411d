package com.coloros.sharescreen.compat.exservice

/**
 * The defaults keep one listener per event kind. Adding one replaces the earlier one, and removing
 * sets it to null. register and unregister do nothing by default.
 */
interface IExSInterface {
    var onKeyListener: OnKeyListener?

    var onMotionEventListener: OnMotionEventListener?

    /**
     * Register the ex service.
     */
    fun register() {}

    /**
     * Unregister the ex service.
     */
    fun unregister() {}

    /**
     * Add a listener for key event.
     */
    fun addKeyListener(listener: OnKeyListener) {
        this.onKeyListener = listener
    }

    /**
     * Add a listener for motion event.
     */
    fun addMotionEventListener(listener: OnMotionEventListener) {
        this.onMotionEventListener = listener
    }

    /**
     * Remove the listener for key event.
     */
    fun removeKeyListener() {
        this.onKeyListener = null
    }

    /**
     * Remove the listener for motion event.
     */
    fun removeMotionEventListener() {
        this.onMotionEventListener = null
    }
}
