package com.heytap.familyguard.map

import com.heytap.familyguard.map.data.MixFenceData

/**
 * Suspending callback that fetches a map image for one fence item and returns a String.
 */
interface IFetchMapImageListener {
    suspend fun onFetchMapImage(item: MixFenceData): String
}
