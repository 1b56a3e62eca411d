/*
 * Connects data binding to COUI widgets: a two-way "state" attribute maps a Boolean to a
 * COUICheckBox state code (2 for checked, 0 for unchecked) and reads it back, and
 * "couiHintRedPointMode" hands an int straight to a COUIHintRedDot's point mode. Each adapter logs
 * the value it handles.
 */
package com.heytap.familyguard.notification.utils

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.coui.appcompat.checkbox.COUICheckBox
import com.coui.appcompat.reddot.COUIHintRedDot
import com.heytap.familyguard.common.log.OppoLog

object BindingAdapters {
    const val TAG = "BindingAdapters"
    @BindingAdapter("state")
    @JvmStatic
    fun setCheckboxState(cui: COUICheckBox, newState: Boolean) {
       OppoLog.i(TAG,"setCheckboxState $newState")
        // 2 = checked, 0 = unchecked
        if (newState && cui.state != 2) {
            cui.state = 2
        } else if (!newState && cui.state != 0) {
            cui.state = 0
        }
    }

    @InverseBindingAdapter(attribute = "state", event = "stateChanged")
    @JvmStatic
    fun getCheckboxState(cui: COUICheckBox): Boolean {
       OppoLog.i(TAG,"getCheckboxState ${cui.state}")
        // Only code 2 reads back as true; 0 or any other code gives false.
        return cui.state == 2
    }

    @BindingAdapter(value = ["stateChanged"], requireAll = false)
    @JvmStatic
    fun setCheckBoxListener(cui: COUICheckBox, listener: InverseBindingListener) {
    }
    @BindingAdapter("couiHintRedPointMode")
    @JvmStatic
    fun setRedDotPointMode(cui: COUIHintRedDot, newState: Int) {
       OppoLog.i(TAG,"setRedDotPointMode $newState")
        cui.setPointMode(newState)
    }
}
