package com.heytap.familyguard.groupmanager

import annotation.Keep2

@Keep2
object GroupManagerConstant {
    /**
     * Tag string shared by the group manager package.
     */
    const val TAG = "GroupManager"
}
