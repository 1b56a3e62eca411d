package com.heytap.familyguard.home

import we.l_2

/**
 * One shared instance built from empty strings and zero.
 */
@l_2
object EmptyHomeLife : HomeLife("", "", "", "", 0)
