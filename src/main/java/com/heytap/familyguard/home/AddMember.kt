package com.heytap.familyguard.home

/**
 * There is one shared instance, so every use refers to the same member named "add".
 */
object AddMember : MemberInfo(
    familyId = null, memberId = null, name = "add", thumbUrl = null, status = null,
    isEmergency = false, subscribeContent = 0, sharedFitness = 0
)
