/*
 * Returns a file download's boolean result unchanged.
 */
package com.heytap.familyguard.album

private fun downloadFileIdentity(result: Boolean): Boolean {
    return result
}
