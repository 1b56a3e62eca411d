/*
 * Exposes two read-only values: myUid as a String and familyId as a Long.
 */
package com.heytap.familyguard.album.repository

interface IFamilyInfoProvider {
    val myUid : String
    val familyId : Long
}
