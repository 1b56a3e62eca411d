package com.heytap.familyguard.instruction.data

/**
 * requestData, metaJson and instructionId may be null; check before use.
 */
data class WellBeingInstructionStatus(
    val status: Int,
    val isAlive: Boolean,
    val isWaitting: Boolean,
    val type: Int,
    val requestFailure: Boolean,
    val operationFailure: Boolean,
    val operationFailureCode: Int,
    val requestData: String?,
    val metaJson: String?,
    val instructionId: String?
)
