package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * familyId may be null, but familyName is required and cannot be null.
 */
@Keep2
@Keep
class UpdateFamilyNameParams(val familyId: Long?, val familyName: String)
