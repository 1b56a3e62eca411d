package com.coloros.timemanagement.util

/**
 * A single abstract method lets a lambda supply the UsagePermissionCheck instance.
 */
fun interface UsagePermissionCheckProvider {
    fun bindUsagePermissionCheckObj(): UsagePermissionCheck
}
