/*
 * Position-and-type click callback whose default implementation does nothing.
 */
package com.heytap.familyguard.member.ui.card

interface ViewOnClickListener {
    fun onClick(position: Int, type: Int) {}
}
