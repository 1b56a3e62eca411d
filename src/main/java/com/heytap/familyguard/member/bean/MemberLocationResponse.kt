package com.heytap.familyguard.member.bean

import androidx.annotation.Keep

/**
 * Body of the position query; no caller reads a field of it.
 */
@Keep
class MemberLocationResponse
