/*
 * Parameter holder with a single family name.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class CreateFamilyParams(val familyName: String)
