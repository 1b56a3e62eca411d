/*
 * Returns true when at least one element equals the argument.
 */
package com.coloros.sharescreen.common.extensions

fun IntArray.containsOnly(element: Int): Boolean {
    return filter { it == element }.isNotEmpty()
}
