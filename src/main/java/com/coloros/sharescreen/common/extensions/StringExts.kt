/*
 * Removes every whitespace character, inner ones included, so "a b\tc" becomes "abc".
 */
package com.coloros.sharescreen.common.extensions

fun String.trimAll(): String {
    val builder = StringBuilder()
    for (index in this.indices) {
        if (!this[index].isWhitespace()) {
            builder.append(this[index])
        }
    }
    return builder.toString()
}
