/*
 * Parameter holder pairing a nullable family id with a message id.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class GroupExitManagerParams(val familyId:Long?, val messageId: String)
