/*
 * Callback contract for clicks on the save and cancel menu items; each handler returns a Boolean.
 */
package com.heytap.familyguard.leavemessage.remind.bottomsheetdialog

import androidx.annotation.Keep

/**
 *  保存菜单按钮监听接口
 *  @ClassName SaveMenuItemListener
 */
@Keep
interface SaveMenuItemListener {
    fun saveMenuItemClicked(): Boolean

    fun cancelMenuItemClicked(): Boolean
}
