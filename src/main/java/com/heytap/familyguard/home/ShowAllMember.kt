/*
 * Supplies one shared MemberInfo instance with null ids, name "showAll" and all flags false.
 */
package com.heytap.familyguard.home

object ShowAllMember: MemberInfo(
    familyId = null,
    memberId = null,
    name = "showAll",
    thumbUrl = null,
    status = null,
    isFollowed = false,
    loginUserHasObserver = false,
    isEmergency = false,
    subscribeContent = 0,
    sharedFitness = 0
)
