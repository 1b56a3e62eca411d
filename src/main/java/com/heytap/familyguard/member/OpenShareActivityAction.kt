/*
 * When invoked, this action asks the fragment to open its share activity for the given family
 * member.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV

private class OpenShareActivityAction(
    private val fragment: MemberDetailFragment,
    private val familyMemberOV: FamilyMemberOV,
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.openShareActivity(familyMemberOV)
    }
}
