/*
 * Parameter holder carrying only a family id, which may be null.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class CommonFamilyIdParams(val familyId: Long?)
