package com.heytap.familyguard.notification.bean


/**
 * Payload of an invite instruction.
 */
class InstructionInvite
