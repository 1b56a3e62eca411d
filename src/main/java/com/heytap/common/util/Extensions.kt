/*
 * Null-safe defaults: a null String, Int, Long or Boolean becomes an empty string, zero or false.
 */
@file:JvmName("ExtensionsKt")

package com.heytap.common.util

fun String?.default(): String = this ?: ""

fun Int?.default(): Int = this ?: 0

fun Long?.default(): Long = this ?: 0L

fun Boolean?.default(): Boolean = this ?: false

