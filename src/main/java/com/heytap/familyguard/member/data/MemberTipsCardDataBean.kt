/*
 * Declares a class whose only method, test, has an empty body.
 */
package com.heytap.familyguard.member.data

class MemberTipsCardDataBean {
    fun test() {
    }
}
