package ui

import com.coui.appcompat.toolbar.COUIToolbar

/**
 * Applies the page toolbar's title style: centred when [titleCenter] is true, else at the start.
 * Called again on a configuration change, since the toolbar may be laid out anew.
 */
fun COUIToolbar.applyToolbarStyle(titleCenter: Boolean) {
    setIsTitleCenterStyle(titleCenter)
}
