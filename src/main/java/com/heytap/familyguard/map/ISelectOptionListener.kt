package com.heytap.familyguard.map

/**
 * Callback that reports, by string value, an option being selected or unselected.
 */
interface ISelectOptionListener {
    fun onSelectedItem(item: String)
    fun onUnSelectedItem(item: String)
}
