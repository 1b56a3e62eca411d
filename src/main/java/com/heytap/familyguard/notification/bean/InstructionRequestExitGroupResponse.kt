package com.heytap.familyguard.notification.bean


/**
 * The manager's answer to a request to leave the family.
 */
class InstructionRequestExitGroupResponse
