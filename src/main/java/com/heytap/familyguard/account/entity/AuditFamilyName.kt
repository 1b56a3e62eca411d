/*
 * Parameter holder pairing a nullable family id with a family name.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class AuditFamilyName(val familyId: Long?, val familyName: String)
