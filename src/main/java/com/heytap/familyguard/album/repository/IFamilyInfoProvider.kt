package com.heytap.familyguard.album.repository

import we.l_2

@l_2
interface IFamilyInfoProvider {
    /**
     * Here the uid is a String, whereas familyId is a Long.
     */
    val myUid : String
    val familyId : Long
}
