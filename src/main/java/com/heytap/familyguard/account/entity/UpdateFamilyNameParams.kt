/*
 * Carries a new family name with a family id that may be null.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class UpdateFamilyNameParams(val familyId: Long?, val familyName: String)
