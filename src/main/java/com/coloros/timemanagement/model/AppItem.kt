package com.coloros.timemanagement.model

/**
 * An app as the app-limit lists and dialogs handle it, found by its package name.
 */
interface AppItem {
    val packageName: String
    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
}
