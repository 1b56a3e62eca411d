package com.heytap.familyguard.home

/**
 * There is one shared instance, so every use refers to the same member with guid "add".
 */
object AddMember : MemberInfo(guid = "add")
