/*
 * Returns the local thumbnail DAO from the shared album database instance.
 */
package com.heytap.familyguard.album

import com.heytap.familyguard.album.db.AlbumDatabase

private fun localThumbDaoProvider() = AlbumDatabase.instance.localThumbDao()
