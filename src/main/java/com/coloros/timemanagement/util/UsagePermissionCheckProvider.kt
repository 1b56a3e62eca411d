package com.coloros.timemanagement.util

/**
 * A single abstract method lets a lambda supply the InstructionRepository2 instance.
 */
fun interface UsagePermissionCheckProvider {
    fun bindUsagePermissionCheckObj(): InstructionRepository2
}
