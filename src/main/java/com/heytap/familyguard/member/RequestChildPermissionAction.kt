/*
 * When invoked, this action asks the fragment to request permissions for the given member's basic
 * info.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.member.bean.MemberBasicInfo

private class RequestChildPermissionAction(
    private val fragment: MemberDetailFragment,
    private val info: MemberBasicInfo,
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.requestPermissionForChild(info)
    }
}
