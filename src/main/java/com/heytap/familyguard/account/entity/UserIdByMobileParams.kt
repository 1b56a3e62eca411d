/*
 * Wraps a single mobile number string in a class kept by shrinking.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class UserIdByMobileParams(val mobile: String)
