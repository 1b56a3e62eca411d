/*
 * Callback that receives a day cell's Int tag when the cell is selected or cleared.
 */
package com.heytap.familyguard.map.ui

interface DateSelectListener {
    fun onSelect(position: Int)
    fun onDisSelect(position: Int)
}
