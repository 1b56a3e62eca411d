package com.heytap.familyguard.notification.bean


/**
 * Payload of a request to leave the family.
 */
class InstructionRequestExitGroup
