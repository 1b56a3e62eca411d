/*
 * Defines the album backend's POST endpoints as Retrofit suspend functions, each returning the raw
 * Response around a BaseResponse payload so callers can check both the HTTP status and the body.
 * The companion's lazy api builds the Retrofit implementation from ApiService, then tries to read
 * its invocation handler. When that works, every call goes through a second dynamic proxy. For
 * suspend methods whose return type has a throwable resolver, that proxy swaps the trailing
 * continuation for a FakeSuccessContinuationWrapper, then delegates to Retrofit's handler. When
 * reading the handler fails, callers get the plain Retrofit instance.
 */
package com.heytap.familyguard.album.net

import android.os.Build
import androidx.annotation.Keep
import com.heytap.familyguard.album.net.request.AddUploadedItemsRequest
import com.heytap.familyguard.album.net.request.ApplyRouteRequest
import com.heytap.familyguard.album.net.request.CancelApplySpaceRequest
import com.heytap.familyguard.album.net.request.ChangeAlbumNameRequest
import com.heytap.familyguard.album.net.request.CreateAlbumRequest
import com.heytap.familyguard.album.net.request.DeleteAlbumItemRequest
import com.heytap.familyguard.album.net.request.DeleteAlbumRequest
import com.heytap.familyguard.album.net.request.GetAlbumInfoRequest
import com.heytap.familyguard.album.net.request.GetAlbumItemsRequest
import com.heytap.familyguard.album.net.request.GetAlbumListRequest
import com.heytap.familyguard.album.net.request.NotifyOtherMembersRequest
import com.heytap.familyguard.album.net.request.RouteAndSpaceRequest
import com.heytap.familyguard.album.net.response.AddUploadedItemsResponse
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.DeleteAlbumItemResponse
import com.heytap.familyguard.album.net.response.GetAlbumItemsResponse
import com.heytap.familyguard.album.net.response.GetAlbumListResponse
import com.heytap.familyguard.album.net.response.NotifyOtherMembersResponse
import com.heytap.familyguard.album.net.response.PaymentInfoResponse
import com.heytap.familyguard.album.net.response.RouteAndSpaceResponse
import com.heytap.familyguard.album.net.response.UserRoute
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Keeps the interface through code shrinking, since Retrofit reads its methods and annotations by
 * reflection.
 */
@Keep
interface AlbumApi {

    companion object {
        const val ERROR_ALBUM_DELETED = 8002002 //Album has been deleted

        /**
         * Built once, on first access, by the default synchronized lazy; every later read returns
         * that same instance, proxied or not.
         */
        val api: AlbumApi by lazy {
            val api = ApiService.instance.retrofit.create(AlbumApi::class.java)
            var retrofitHandler: InvocationHandler? = null
            // Proxy.getInvocationHandler throws IllegalArgumentException for an object that is not
            // a java.lang.reflect.Proxy instance; that failure is logged and leaves the handler
            // null, which selects the plain instance below.
            runCatching {
                retrofitHandler = Proxy.getInvocationHandler(api)
            }.exceptionOrNull()?.let {
                OppoLog.e("proxyRetrofit", "throw ${it.message}")
            }
            if (retrofitHandler != null) {
                // The new proxy implements only AlbumApi, so every call on it lands in this
                // lambda, which forwards to Retrofit's handler with this proxy as the receiver.
                Proxy.newProxyInstance(
                    AlbumApi::class.java.classLoader,
                    arrayOf(AlbumApi::class.java)
                ) { proxy, method, args ->
                    // suspend calls get their continuation wrapped with the resolver of their return type
                    method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                        ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                            val index = args.lastIndex
                            // On the JVM a suspend function's continuation is its last parameter;
                            // intercepted() gives the one bound to the coroutine context's
                            // dispatcher, and that is what gets wrapped.
                            val continuation = (args.last() as Continuation<Any>).intercepted()
                            // When either the return type or the resolver lookup yields null, this
                            // step is skipped and args reach Retrofit unchanged.
                            args.updateAt(index, FakeSuccessContinuationWrapper(continuation, resolver))
                        }
                    }
                    // Non-null here because this branch runs only after the handler was found;
                    // whatever Retrofit returns goes straight back to the caller.
                    retrofitHandler?.invoke(proxy, method, args)
                } as AlbumApi
            } else {
                api
            }
        }
    }

    @POST("/atlas/v1/editAtlas")
    suspend fun changeAlbumName(@Body request: ChangeAlbumNameRequest): Response<BaseResponse<Any>>

    @POST("/atlas/v1/createAtlas")
    suspend fun createAlbum(@Body request: CreateAlbumRequest): Response<BaseResponse<AlbumItem>>

    @POST("/atlas/v1/deleteAtlas")
    suspend fun deleteAlbum(@Body request: DeleteAlbumRequest): Response<BaseResponse<Any>>

    /**
     * Shares its path with getAlbumInfo; only the request body type differs, and both decode a
     * GetAlbumListResponse.
     */
    @POST("/atlas/v1/queryAtlas")
    suspend fun getAlbumList(@Body request: GetAlbumListRequest): Response<BaseResponse<GetAlbumListResponse>>

    // 获取单个相册信息
    @POST("/atlas/v1/queryAtlas")
    suspend fun getAlbumInfo(@Body request: GetAlbumInfoRequest): Response<BaseResponse<GetAlbumListResponse>>

    @POST("/atlas/v1/queryItem")
    suspend fun getAlbumItems(@Body request: GetAlbumItemsRequest): Response<BaseResponse<GetAlbumItemsResponse>>

    @POST("/atlas/v1/applyRouteAndSpace")
    suspend fun applyRouteAndSpace(@Body request: RouteAndSpaceRequest): Response<BaseResponse<RouteAndSpaceResponse>>

    @POST("/atlas/v1/cancelApplySpace")
    suspend fun cancelApplySpace(@Body request: CancelApplySpaceRequest): Response<BaseResponse<Any>>

    @POST("/atlas/v1/deleteItem")
    suspend fun deleteAlbumItems(@Body request: DeleteAlbumItemRequest): Response<BaseResponse<DeleteAlbumItemResponse>>

    @POST("/atlas/v2/addItem")
    suspend fun addUploadedItems(@Body request: AddUploadedItemsRequest): Response<BaseResponse<AddUploadedItemsResponse>>

    @POST("/atlas/v1/notify-members-upload-end")
    suspend fun notifyOtherMembers(@Body request: NotifyOtherMembersRequest): Response<BaseResponse<NotifyOtherMembersResponse>>

    @POST("/atlas/v1/getUserRoute")
    // 仅获取用户的路由
    suspend fun getUserRoute(@Body request: ApplyRouteRequest): Response<BaseResponse<UserRoute>>

    /**
     * Takes no body; the token comes back as the data string.
     */
    @POST("/atlas/v1/getHomeShareToken")
    // 获取Home share token
    suspend fun getHomeShareToken(): Response<BaseResponse<String>>

    /**
     * Callers that omit brand send the device's Build.BRAND in the brand header.
     */
    @POST("/atlas/v1/getPaymentPageInfo")
    suspend fun getPaymentPageInfo(@Header("brand") brand: String = Build.BRAND): Response<BaseResponse<PaymentInfoResponse>>
}
