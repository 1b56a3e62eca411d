package com.coloros.sharescreen.compat.exservice

/**
 * A key arrives only as an Int; no event object is passed.
 */
interface OnKeyListener {

    /**
     * On to receive key event.
     */
    fun onKey(key: Int)
}
