/*
 * Casts the receiver to a reified type, giving null when the receiver is null or of another type.
 */
package com.heytap.familyguard.common.extension

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Any?.asTo(): T? {
    return this as? T
}
