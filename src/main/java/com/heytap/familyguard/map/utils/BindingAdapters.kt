/*
 * Lets layouts bind a Boolean to a COUICheckBox through the state attribute.
 */
package com.heytap.familyguard.map.utils

import androidx.databinding.BindingAdapter
import com.coui.appcompat.checkbox.COUICheckBox
import com.heytap.familyguard.common.log.OppoLog

object BindingAdapters {
    const val TAG = "MAP_BindingAdapters"
    @BindingAdapter("state")
    @JvmStatic
    fun setCheckboxState(checkBox: COUICheckBox, checked:Boolean) {
        OppoLog.i(TAG, "setCheckboxState $checked")
        // 2 为选中状态，0 为未选中状态
        if (checked && checkBox.state != 2) {
            checkBox.state = 2
        } else if (!checked && checkBox.state != 0) {
            checkBox.state = 0
        }
    }
}
