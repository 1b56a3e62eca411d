/*
 * Single-callback listener whose onClick takes two ints and does nothing by default.
 */
package com.heytap.familyguard.map.network

interface ViewOnClickListener {

    fun onClick(unite: Int, unit2: Int) { }
}
