/*
 * Loads home-screen data from backend services and keeps local copies of it: the family name in
 * the data store, the member list in the Room database, and the whole response as a JSON file at
 * cacheDir/home_data/<familyId>. Three lazily built service clients share one pattern, putting a
 * second dynamic proxy in front of Retrofit's handler so that suspend calls can have their
 * continuation swapped before dispatch. getHomeData drives the main path: network, then
 * preferences, then database, then file. loadCache reads back what writeCache wrote, and
 * clearCache, clearFamilyMembers and clearAllFamilyCache remove those copies. The remaining
 * methods are thin endpoint calls that turn null or empty replies into defaults.
 */
package com.heytap.familyguard.home.repository

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.logFailResponse
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.home.HomeLife
import com.heytap.familyguard.home.net.Api
import com.heytap.familyguard.home.net.request.HomeBannerAndTipsRequest
import com.heytap.familyguard.home.net.response.HomeBannerInfo
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeTips
import com.heytap.familyguard.home.net.response.ValidDetailResponse
import com.heytap.familyguard.map.network.INetFenceService
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.member.utils.SupportUsableUtils
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeRepo(val context: Context) {

    companion object {
        private const val TAG = "HomeRepo"

        const val MAX_NUM = 20
        /**
         * Returns at once, because the work runs in GlobalScope on the IO dispatcher. It deletes
         * the whole home_data directory, which holds every family's cached file, and then empties
         * the member table and both album tables. A failure while deleting files is only logged
         * and does not stop the database clears. Exceptions from the database calls are not caught
         * here.
         */
        fun clearAllFamilyCache(context: Context) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The trailing slash makes this the parent directory of every per-family file
                    // that writeCache creates.
                    val cachedDir = context.cacheDir.absolutePath +
                            "/" + "home_data" +
                            "/"
                    val dir = File(cachedDir)

                    if (dir.exists()) {
                        dir.deleteRecursively()
                    }
                } catch (e: Exception) {
                    OppoLog.e(TAG, "delete home data cache fail:${e.message}")
                }
                AppDatabase.getInstance(context).familyMemberDao().clearMembers()
                val albumDB = AlbumDatabase.instance
                albumDB.albumListDao().deleteAll()
                albumDB.albumItemDao().deleteAll()
            }
        }
    }

    /**
     * Built on first access. If getInvocationHandler throws, for example because the service
     * object is not a java.lang.reflect.Proxy, the error is logged and the plain Retrofit service
     * is used without wrapping.
     */
    private val api: Api by lazy {
        val service = ApiService.instance.retrofit.create(Api::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // suspend calls get their continuation wrapped so thrown errors go through the resolver
            Proxy.newProxyInstance(Api::class.java.classLoader, arrayOf(Api::class.java)) { proxy, method, args ->
                method.takeIf { it.isSuspendMethod() }
                    ?.getSuspendReturnType()
                    ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                    ?.let { resolver ->
                        @Suppress("UNCHECKED_CAST")
                        val continuation = (args.last() as Continuation<Any>).intercepted()
                        // A suspend method's Continuation is the last JVM argument, so only that
                        // slot is replaced. intercepted() keeps resumption on the caller's
                        // dispatcher. The swap happens only when the method is suspend and the
                        // factory returns a resolver; otherwise args reach Retrofit unchanged.
                        args.updateAt(args.lastIndex, FakeSuccessContinuationWrapper(continuation, resolver))
                    }
                // Forwards to Retrofit's own handler with the possibly rewritten args. The proxy
                // passed on is this wrapper, not the original service.
                retrofitHandler?.invoke(proxy, method, args)
            } as Api
        } else {
            service
        }
    }

    /**
     * Uses the same wrapping scheme as api, applied to the fence endpoints.
     */
    private val fenceService: INetFenceService by lazy {
        val service = ApiService.instance.retrofit.create(INetFenceService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // suspend calls get their continuation wrapped so thrown errors go through the resolver
            Proxy.newProxyInstance(
                INetFenceService::class.java.classLoader,
                arrayOf(INetFenceService::class.java)
            ) { proxy, method, args ->
                method.takeIf { it.isSuspendMethod() }
                    ?.getSuspendReturnType()
                    ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                    ?.let { resolver ->
                        @Suppress("UNCHECKED_CAST")
                        val continuation = (args.last() as Continuation<Any>).intercepted()
                        args.updateAt(args.lastIndex, FakeSuccessContinuationWrapper(continuation, resolver))
                    }
                retrofitHandler?.invoke(proxy, method, args)
            } as INetFenceService
        } else {
            service
        }
    }

    /**
     * Uses the same wrapping scheme as api, applied to the member-detail endpoints.
     */
    private val memberDetailService: IMemberDetailService by lazy {
        val service = ApiService.instance.retrofit.create(IMemberDetailService::class.java)
        var retrofitHandler: InvocationHandler? = null
        runCatching {
            retrofitHandler = Proxy.getInvocationHandler(service)
        }.exceptionOrNull()?.let {
            OppoLog.e("proxyRetrofit", "throw ${it.message}")
        }
        if (retrofitHandler != null) {
            // suspend calls get their continuation wrapped so thrown errors go through the resolver
            Proxy.newProxyInstance(
                IMemberDetailService::class.java.classLoader,
                arrayOf(IMemberDetailService::class.java)
            ) { proxy, method, args ->
                method.takeIf { it.isSuspendMethod() }
                    ?.getSuspendReturnType()
                    ?.let { ThrowableResolverFactory.getThrowableResolver(it) }
                    ?.let { resolver ->
                        @Suppress("UNCHECKED_CAST")
                        val continuation = (args.last() as Continuation<Any>).intercepted()
                        args.updateAt(args.lastIndex, FakeSuccessContinuationWrapper(continuation, resolver))
                    }
                retrofitHandler?.invoke(proxy, method, args)
            } as IMemberDetailService
        } else {
            service
        }
    }

    /**
     * familyId is not sent to the server; it only keys the local copies. When the response or its
     * data is null, the response is returned as is and nothing is stored. Otherwise the steps run
     * in order: family name, member rows, file cache. An exception from writeCache propagates to
     * the caller.
     */
    suspend fun getHomeData(familyId: String): BaseResponse<HomeDataResponse?>? = withContext(Dispatchers.IO) {
        val resp = api.getHomeDataForClassifyByAge().toBaseResponse()
        val data = resp?.data ?: return@withContext resp
        dataStore.saveData(PreferenceKeys.FAMILY_NAME, data.familyName)
        AppDatabase.getInstance(context).familyMemberDao().saveFamilyMembers(
            familyId,
            data.memberList.map {
                // Each row is tagged with familyId so that getDatabaseMembers and
                // clearFamilyMembers can select it by family.
                FamilyMemberOV(
                    it.userId,
                    it.userCountry,
                    it.role,
                    it.classifyByAge,
                    it.isManager,
                    it.avatarUrl,
                    it.accountName,
                    it.userName,
                    it.status,
                    familyId,
                    it.isLoginUser,
                    it.guardianUserId,
                    it.subscribeContent,
                    it.sharedFitness,
                    it.brand,
                )
            },
        )
        writeCache(familyId, data)
        resp
    }

    /**
     * Runs on the caller's dispatcher, unlike getHomeData. On success, null items are dropped
     * first and positions are then numbered from 1. For example, [a, null, b] gives a at position
     * 1 and b at position 2. A business failure is only logged, and the method returns an empty
     * list.
     */
    suspend fun getOperateData(): List<HomeLife> {
        val resp = api.getOperateArea()
        var homeLifeData = emptyList<HomeLife>()
        resp.request(onSuccess = {
            homeLifeData = it?.filterNotNull()?.mapIndexed { index, operateDataResponse ->
                HomeLife(operateDataResponse.id, operateDataResponse.title, operateDataResponse.picUrl, operateDataResponse.link, index + 1)
            } ?: emptyList()
        }, onBizFailure = { code, msg, _ ->
            OppoLog.d(TAG, "login onBusinessFailure $code, $msg")
        })
        return homeLifeData
    }

    suspend fun getHasNewNotification(): Int {
        // Yields 0 when either the response or its data is null.
        return api.getUnreadMessageInfo().toBaseResponse()?.data ?: 0
    }

    suspend fun setClassifyByAge(classifyByAge: String) {
        withContext(Dispatchers.IO) {
            dataStore.saveData(PreferenceKeys.CLASSIFY_BY_AGE, classifyByAge)
        }
    }

    /**
     * Blocks while reading. It returns "UNKNOWN" until setClassifyByAge has stored a value.
     */
    fun getClassifyByAge(): String = dataStore.readStringSync(PreferenceKeys.CLASSIFY_BY_AGE, "UNKNOWN")

    suspend fun queryMemberLocation(data: MemberOriginInfo) {
        // The response is discarded; callers only wait for the call to finish.
        fenceService.queryMemberLocationV2(data)
    }

    /**
     * Any exception, such as a missing file or malformed JSON, yields null. Callers must treat
     * null as "no cache".
     */
    fun loadCache(familyId: String): HomeDataResponse? {
        val cachedDir = context.cacheDir.absolutePath + "/" + "home_data" + "/" + familyId
        return try {
            val json = File(cachedDir).readText()
            ApiService.instance.gson.fromJson(json, HomeDataResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Called from getHomeData on the IO dispatcher. Missing parent directories are created first.
     * writeText replaces any previous content, so each file holds only the latest response for
     * that family.
     */
    private fun writeCache(familyId: String, data: HomeDataResponse) {
        val cachedDir = context.cacheDir.absolutePath +
                "/" + "home_data" +
                "/" + familyId

        val fileForUri = File(cachedDir)

        if (!fileForUri.exists()) {
            fileForUri.parentFile?.mkdirs()
            fileForUri.createNewFile()
        }
        // This second check means the JSON is skipped if the file could not be created.
        if (fileForUri.exists()) {
            val text = ApiService.instance.gson.toJson(data)
            val file = File(cachedDir)
            file.writeText(text)
        }
    }

    /**
     * Observes only the rows that getHomeData tagged with this familyId.
     */
    fun getDatabaseMembers(familyId: String): LiveData<List<FamilyMemberOV>> = AppDatabase.getInstance(context).familyMemberDao().getAllFamilyMemberLiveData(familyId)

    /**
     * Removes database rows only. The JSON file for the family stays until clearCache runs.
     */
    fun clearFamilyMembers(familyId: String) {
        AppDatabase.getInstance(context).familyMemberDao().deleteFamilyMembers(familyId)
    }

    /**
     * Deletes one family's file. Other families' files and the home_data directory stay;
     * clearAllFamilyCache removes those.
     */
    fun clearCache(familyId: String) {
        try {
            val file = File(context.cacheDir.absolutePath + "/" + "home_data" + "/" + familyId)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            OppoLog.e("clear home cache", e.message)
        }
    }

    /**
     * Sends the OS version, the app version and the usable-feature content to the server. The
     * result is true only for a non-null, successful response; failures are logged by
     * logFailResponse.
     */
    suspend fun updateLocalVersion(): Boolean = withContext(Dispatchers.IO) {
        val request = UpdateVersionRequest()
        request.osVersion = OsUtils.oPLUSOSVersion.toString()
        request.appVersion = "16.0.0_third"
        request.usableContent = SupportUsableUtils.getUsableContent(context)
        OppoLog.d("updateLocalVersion request: $request")
        val resp = api.updateVersions(request).toBaseResponse()
        logFailResponse("updateLocalVersion", resp)
        resp != null && resp.isSuccessful
    }

    /**
     * A null response, null data or an empty list all give an empty list. The response is logged
     * only when items exist, and null items are dropped.
     */
    suspend fun getHomeBannerList(): List<HomeBannerInfo> {
        val homeBannerAndTipsRequest = HomeBannerAndTipsRequest(
            Build.BRAND,
            Build.MODEL,
            OsUtils.getOplusOSVersion(),
            "16000000",
            OpenIdManager.getOuid()
        )
        val resp = api.getHomeBannerList(homeBannerAndTipsRequest).toBaseResponse()
        val data = resp?.data
        return if (resp == null || data == null || data.isEmpty()) {
            emptyList()
        } else {
            OppoLog.i(TAG, "response = $resp")
            data.filterNotNull()
        }
    }

    suspend fun getHomeTipsList(): List<HomeTips>? {
        val request =
            HomeBannerAndTipsRequest(
                Build.BRAND,
                Build.MODEL,
                OsUtils.getOplusOSVersion(),
                "16000000",
                OpenIdManager.getOuid()
            )
        // Unlike getHomeBannerList, this returns null, not an empty list, when the response or its
        // data is null. Null entries are filtered out.
        return api.getHomeTips(request).toBaseResponse()?.data?.filterNotNull()
    }

    /**
     * Returns the raw wrapped response, which may be null, so the caller must check success and
     * data itself.
     */
    suspend fun getGuardianList(): BaseResponse<ValidDetailResponse?>? = api.checkGuardianValid().toBaseResponse()
}
