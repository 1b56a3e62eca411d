/*
 * Callback that receives the selected dates as a set of integers.
 */
package com.heytap.familyguard.map.ui

interface onDateSelectedListener {
    fun onDateSelected(dates: Set<Int>)
}
