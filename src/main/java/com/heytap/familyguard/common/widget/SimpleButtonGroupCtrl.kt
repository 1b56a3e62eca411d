package com.heytap.familyguard.common.widget

import android.content.res.Configuration
import android.view.ViewGroup

/**
 * Keeps a group of buttons laid out for the current configuration: on a change of screen size or
 * orientation the group is measured and laid out again.
 */
class SimpleButtonGroupCtrl(buttonGroup: ViewGroup) {

    private var buttonGroup: ViewGroup? = buttonGroup

    fun onConfigurationChanged(newConfig: Configuration) {
        val group = buttonGroup ?: return
        for (i in 0 until group.childCount) {
            group.getChildAt(i).requestLayout()
        }
        group.requestLayout()
    }

    fun release() {
        buttonGroup = null
    }
}
