/*
 * Holds one process-wide boolean that stays false until setFlag changes it.
 */
package com.coloros.sharescreen.common.utils

object ShareFlagUtil {

    private var flag = false

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun isFlagSet(): Boolean = flag
}
