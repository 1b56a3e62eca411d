/*
 * Holds one non-null memberId; as a plain class, its equality is by identity.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class RemoveMemberParams(val memberId: String)
