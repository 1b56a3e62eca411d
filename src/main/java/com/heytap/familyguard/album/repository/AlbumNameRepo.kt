/*
 * Creates and renames albums through a network API and mirrors successful results into the local
 * album database. The API object is built lazily from Retrofit. Before Retrofit's handler runs, a
 * suspend method whose return type has a registered throwable resolver gets its continuation
 * argument replaced by a wrapper. Each public method awaits the network response and then launches
 * a GlobalScope IO coroutine for the database write. The response is returned without waiting for
 * that write to finish.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.ChangeAlbumNameRequest
import com.heytap.familyguard.album.net.request.CreateAlbumRequest
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumNameRepo {
    private val api: AlbumApi by lazy {
        val service = ApiService.instance.retrofit.create(AlbumApi::class.java)
        var retrofitHandler: InvocationHandler? = null
        // Proxy.getInvocationHandler throws if the Retrofit service is not a JDK proxy; the
        // failure is logged and the handler stays null.
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        // Wrap Retrofit's handler so that suspend calls resolve failures through a ThrowableResolver
        if (retrofitHandler != null) {
            Proxy.newProxyInstance(
                AlbumApi::class.java.classLoader,
                arrayOf(AlbumApi::class.java),
                InvocationHandler { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                        ThrowableResolverFactory.getThrowableResolver(returnType)?.let { resolver ->
                            val lastIndex = args.lastIndex
                            @Suppress("UNCHECKED_CAST")
                            val continuation = (args.last() as Continuation<Any>).intercepted()
                            args.updateAt(lastIndex, FakeSuccessContinuationWrapper(continuation, resolver))
                        }
                    }
                    // Retrofit's original handler receives the args array after updateAt has been
                    // applied to it.
                    retrofitHandler?.invoke(proxy, method, args)
                }
            ) as AlbumApi
        } else {
            // Without a handler to delegate to, the plain Retrofit service is used, with no
            // resolver wrapping.
            service
        }
    }

    suspend fun createAlbum(familyId: String, albumName: String): BaseResponse<AlbumItem>? {
        OppoLog.d("OF_Album", "createAlbum familyId: ${familyId.toSensitiveLog()}, albumName: ${albumName.toSensitiveLog()}")
        val result = api.createAlbum(CreateAlbumRequest(familyId = familyId, albumName = albumName)).toBaseResponse()
        // The database write runs detached, so the caller may get the result before the album is
        // saved; a null response or null data skips the save.
        GlobalScope.launch(Dispatchers.IO) {
            result?.data?.let {
                val albumDao = AlbumDatabase.instance.albumListDao()
                // The new album's order key is one below the current smallest key; for example, a
                // smallest key of 5 gives 4.
                albumDao.saveAlbumItem(it.toDataBaseItem(SingletonRepository.getInstance().myUID, albumDao.getSmallestOrderKey() - 1))
            }
        }
        return result
    }

    suspend fun renameAlbum(albumID: String, albumName: String): BaseResponse<Any>? {
        OppoLog.d("OF_Album", "renameAlbum albumName: $albumName, albumID: ${albumID.toSensitiveLog()}")
        val response = api.changeAlbumName(ChangeAlbumNameRequest(albumId = albumID, albumName = albumName)).toBaseResponse()
        if (response?.isSuccessful() == true) {
            GlobalScope.launch(Dispatchers.IO) {
                AlbumDatabase.instance.albumListDao().updateAlbumName(albumID, albumName)
            }
        }
        // This check is separate from isSuccessful: when the server returns code 8002002, the
        // album's local row is deleted.
        if (response?.code == 8002002) {
            GlobalScope.launch(Dispatchers.IO) {
                AlbumDatabase.instance.albumListDao().deleteAlbum(albumID)
            }
        }
        return response
    }
}
