package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep

/**
 * The manager's answer to a request to leave the family.
 */
@Keep
class InstructionRequestExitGroupResponse
