/*
 * Lets an object report the user id it belongs to.
 */
package com.heytap.familyguard.common.member

interface MemberIDAware {

    // user id
    fun getUid(): String
}
