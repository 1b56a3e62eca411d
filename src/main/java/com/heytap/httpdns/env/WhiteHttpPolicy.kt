/*
 * One process-wide copy-on-write string set: each add or remove copies the backing array, while
 * iteration sees a snapshot.
 */
package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 白名单
 */
object WhiteHttpPolicy : CopyOnWriteArraySet<String>() {
    override val size: Int
        get() = super.size

    override fun contains(element: String) = super.contains(element)

    override fun remove(element: String) = super.remove(element)
}
