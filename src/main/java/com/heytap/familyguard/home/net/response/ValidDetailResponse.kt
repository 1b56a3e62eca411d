package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * Answer of the check-guardian-valid call.
 */
@Keep
class ValidDetailResponse
