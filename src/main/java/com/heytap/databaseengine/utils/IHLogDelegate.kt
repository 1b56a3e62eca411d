/*
 * Contract whose four methods each take a tag and message string.
 */
package com.heytap.databaseengine.utils

interface IHLogDelegate {
    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)
}
