/*
 * Retrofit declaration of the AMap static map request, returned as the raw response body.
 */
package com.heytap.familyguard.map.network;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface INetAmapService {
    public static final String URL_STATIC_MAP = "https://restapi.amap.com/v3/staticmap";

    /**
     * The URL is passed per call, and the query values are sent as given without further encoding.
     */
    @GET
    Flowable<ResponseBody> getLocationMap(@Url String str, @QueryMap(encoded = true) Map<String, Object> map);
}
