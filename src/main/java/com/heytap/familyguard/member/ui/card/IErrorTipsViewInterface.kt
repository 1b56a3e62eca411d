/*
 * Contract for an error-tips view that callers set up with listeners and a Long preferences time
 * key, then feed new tip text to show.
 */
package com.heytap.familyguard.member.ui.card

import androidx.datastore.preferences.core.Preferences
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener

interface IErrorTipsViewInterface {
    abstract fun setNotifyOpenListener(listener: NotifyPermissionOpenListener)

    abstract fun setTimeKey(timeKey: Preferences.Key<Long>)

    abstract fun setViewOnClickListener(clickListener: ViewOnClickListener) 

    abstract fun updateErrorTips(tips: String)
}
