/*
 * Callbacks reporting a row position for a menu click, an edit or a delete.
 */
package com.heytap.familyguard.map.ui

import android.view.View

interface OnFenceEditListener {
    fun onMenuCLick(position: Int, v: View)
    fun onFenceSettingEdit(position: Int)
    fun onFenceSettingDelete(position: Int)
}
