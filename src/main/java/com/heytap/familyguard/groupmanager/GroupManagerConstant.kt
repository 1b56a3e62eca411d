/*
 * Holds the log tag string shared by the group manager code.
 */
package com.heytap.familyguard.groupmanager

import androidx.annotation.Keep

@Keep
object GroupManagerConstant {
    const val TAG = "GroupManager"
}
