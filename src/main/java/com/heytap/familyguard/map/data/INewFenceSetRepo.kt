package com.heytap.familyguard.map.data

/**
 * Fence list, static-map image and delete operations of the fence settings page.
 */
interface INewFenceSetRepo {
    suspend fun fetchFenceFromNet(token: String): List<FenceSetData>

    suspend fun fetchMapImageByFenceData(userId: String, data: FenceSetData): String

    suspend fun deleteSelectedFence(select: List<String>, token: String): List<String>
}
