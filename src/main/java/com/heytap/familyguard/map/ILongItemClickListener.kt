package com.heytap.familyguard.map

/**
 * Callback with no arguments, run when an item is long-clicked.
 */
interface ILongItemClickListener {
    fun onLongClick()
}
