/*
 * Immutable outcome of an album-creation request with optional identifiers.
 */
package com.heytap.familyguard.album.viewmodel

data class AlbumCreateResult(val code: Int, val AlbumId: String? = null, val ownerID: String? = null)
