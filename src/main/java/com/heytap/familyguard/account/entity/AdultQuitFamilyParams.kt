/*
 * Parameter holder with a nullable family id, validate ticket, app id and business id.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class AdultQuitFamilyParams(val familyId: Long?, val validateTicket: String, val appId: String,
                             val businessId: String)
