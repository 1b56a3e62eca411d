/*
 * Helpers for album lists tied to family members. One keeps only the albums owned by a current
 * member, and the other loads that member list from the DAO off the main thread.
 */
package com.heytap.familyguard.album.utils

import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlbumUtils {
    @JvmStatic
    fun filterInvalidAlbumByUserId(albums: MutableList<AlbumItem>, memberList: MutableList<FamilyMemberOV>): MutableList<AlbumItem> {
        // An empty member list turns filtering off and returns the same list instance, not a copy.
        if (memberList.isEmpty()) {
            return albums
        }
        val filterList = ArrayList<AlbumItem>()
        for (album in albums) {
            var matched = false
            for (tempMember in memberList) {
                // The albums keep their order, and an album is kept when any member's userId
                // equals its ownerId.
                if (tempMember.userId == album.ownerId) {
                    matched = true
                }
            }
            if (matched) {
                filterList.add(album)
            }
        }
        return filterList
    }

    @JvmStatic
    suspend fun getCurrentMemberList(familyMemberDao: FamilyMemberDao, familyId: String?): MutableList<FamilyMemberOV> {
        // The DAO query runs on the IO dispatcher. A null familyId gives an empty list without
        // running a query.
        return withContext(Dispatchers.IO) {
            val currentMemberLiveData = if (familyId != null) {
                familyMemberDao.getAllData(familyId).toMutableList()
            } else {
                mutableListOf()
            }
             currentMemberLiveData?: mutableListOf()
        }
    }
}
