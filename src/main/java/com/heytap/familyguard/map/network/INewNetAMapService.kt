package com.heytap.familyguard.map.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Suspending form of INetAmapService: downloads a static map image. The query values are sent
 * as given (encoded = true).
 */
interface INewNetAMapService {
    @GET
    suspend fun getLocationMap(@Url url: String, @QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any>): ResponseBody?
}
