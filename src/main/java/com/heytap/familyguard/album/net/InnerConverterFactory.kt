/*
 * Routes every request and response body through Gson. For each declared type it looks up a
 * TypeAdapter and wraps it in InnerRequestConverter or InnerResponseBodyConverter. Neither method
 * ever returns null, so Retrofit settles on this factory for any type that no factory ahead of it
 * has already claimed.
 */
package com.heytap.familyguard.album.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class InnerConverterFactory(private val gson: Gson) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody?> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return InnerRequestConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return InnerResponseBodyConverter(gson, adapter)
    }
}
