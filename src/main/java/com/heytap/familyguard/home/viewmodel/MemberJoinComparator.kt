package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.home.net.response.HomeDataResponse.FamilyMemberVO

/**
     * Compare 2 members to make sure:
     * 1-> if someone is the manager, he/she is always in front of the others
     * 2-> otherwise, the member with the earlier joinTime is in the front.
     */
    internal class MemberJoinComparator : Comparator<FamilyMemberVO> {
        override fun compare(o1: FamilyMemberVO, o2: FamilyMemberVO): Int {
            // Managers map to -1, ahead of any non-negative joinTime; a null joinTime counts as 0.
            return compareValues(
                if (o1.isManager) -1 else o1.joinTime ?: 0,
                if (o2.isManager) -1 else o2.joinTime ?: 0
            )
        }

    }
