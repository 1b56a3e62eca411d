package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep

/**
 * Payload of a request to leave the family.
 */
@Keep
class InstructionRequestExitGroup
