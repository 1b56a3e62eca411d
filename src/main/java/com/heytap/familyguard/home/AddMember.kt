package com.heytap.familyguard.home

import we.l_2

/**
 * There is one shared instance, so every use refers to the same member with guid "add".
 */
@l_2
object AddMember : MemberInfo(guid = "add")
