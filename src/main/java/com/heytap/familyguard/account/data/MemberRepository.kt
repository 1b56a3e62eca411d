/*
 * Manages family member data by combining a network service with a local DAO. The companion builds
 * one shared instance lazily. It first creates the Retrofit service, and if that service is a
 * dynamic proxy, wraps it in a second proxy. For suspend methods whose return type has a
 * ThrowableResolver, this proxy swaps the continuation before delegating. Family id and name are
 * shared state held by SingletonRepository. initListMember writes the server's member list into
 * the DAO under the family id string, and the list getters read it back from there. The remaining
 * methods mostly forward to the service, some on the IO dispatcher.
 */
package com.heytap.familyguard.account.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.ContentOrderVO
import com.heytap.familyguard.account.entity.GuardianApprovalShareParams
import com.heytap.familyguard.account.entity.RealNameVerifyParams
import com.heytap.familyguard.account.entity.RequestQuerySortedAndHideDataParams
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * 成员领域数据仓库,管理关注成员以及关联的操作
 */
class MemberRepository(val memberService: IMemberService, val memberDao: FamilyMemberDao) :
    IMemberRepository {
    companion object {
        private const val TAG = "MemberRepository"
        /**
         * Fallback for getInviteCount: the count stays 1 when the success lambda never runs or the
         * response has no member list.
         */
        private const val DEFAULT_NUM: Int = 1

        /**
         * 单例调用
         */
        fun getInstance(): MemberRepository = instance

        @get:JvmName("sharedInstance")
        val instance: MemberRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            var invocationHandler: InvocationHandler? = null
            var memberService: IMemberService = ApiService.instance.retrofit.create(IMemberService::class.java)
            // Proxy.getInvocationHandler throws IllegalArgumentException when the object is not a
            // proxy instance. The failure is only logged, the handler stays null, and the
            // unwrapped Retrofit service is used.
            kotlin.runCatching {
                invocationHandler = Proxy.getInvocationHandler(memberService)
            }.onFailure {
                OppoLog.e("proxyRetrofit", "throw ${it.message}")
            }
            invocationHandler?.let {
                // The replacement proxy implements only IMemberService and captures the original
                // handler, so each call still ends in Retrofit's handling.
                memberService = Proxy.newProxyInstance(IMemberService::class.java.classLoader,
                    arrayOf(IMemberService::class.java),
                    InvocationHandler { proxy, method, args ->
                        // For suspend calls with a ThrowableResolver, replace the last argument (the continuation)
                        // with a FakeSuccessContinuationWrapper before delegating to the retrofit handler
                        method.takeIf { it.isSuspendMethod() }?.let {
                            // Each step of this let chain can return null. Then args stay
                            // untouched and the call behaves as plain Retrofit.
                            it.getSuspendReturnType()?.let {
                                ThrowableResolverFactory.getThrowableResolver(it)?.let {
                                    args.updateAt(args.lastIndex, FakeSuccessContinuationWrapper(
                                        (args.last() as Continuation<Any>).intercepted(),
                                        it))
                                }
                            }
                        }
                        // The same args array, possibly with its last slot replaced, is passed on
                        // with the original method and proxy.
                        invocationHandler?.invoke(proxy, method, args)
                    }) as IMemberService
            }
            // The DAO comes from the database singleton, built with the application context.
            val familyMemberDao = AppDatabase.getInstance(BaseApplication.context).familyMemberDao()
            MemberRepository(memberService, familyMemberDao)
        }
    }

    /**
     * Reads through to SingletonRepository on every access. familyName below is fetched once, when
     * the repository is constructed.
     */
    override val familyId: LiveData<Long>
        get() = SingletonRepository.instance.familyId

    override val familyName: MutableLiveData<String?> = SingletonRepository.instance.familyName

    override suspend fun getInviteCount(): Int {
        var count = DEFAULT_NUM
        memberService.requestListMember().request({
            count = it?.memberList?.size ?: DEFAULT_NUM
        })
        return count
    }

    /**
     * Member rows are keyed by the family id as a string, so the Long is converted before querying
     * on the IO dispatcher.
     */
    override suspend fun getListMember(familyId: Long): List<FamilyMemberOV> =
        withContext(Dispatchers.IO) {
            return@withContext memberDao.getAllData(familyId.toString())
        }

    override suspend fun getMemberBasicInfo(memberOriginInfoRequest: MemberOriginInfoRequest): Response<BaseResponse<MemberBasicInfoResponse>> {
        val listMemberResponse = memberService.queryMemberBasicInfoWithChild(memberOriginInfoRequest)
        val baseResponse = listMemberResponse.toBaseResponse()
        // A success response is returned unchanged. Its usableContent is also cached per family
        // and user, unless the field is absent: null maps to -1, which skips the save.
        if (baseResponse?.isSuccessful == true) {
            val usableContent = baseResponse.data?.usableContent ?: -1
            if (usableContent != -1) {
                AbnormalSceneManager.saveMemberContent(memberOriginInfoRequest.familyId, memberOriginInfoRequest.userId, usableContent)
            }
        }
        return listMemberResponse
    }

    override suspend fun querySortedHideDataFromServerSynchronized(type: String): Response<BaseResponse<ContentOrderVO>> {
        OppoLog.d(TAG, "query_sorted and hide data from server Synchronized")
        // familyId.value is read when the call runs. Before SingletonRepository sets a value,
        // LiveData returns null here.
        val requestQuerySortedAndHideDataParam = RequestQuerySortedAndHideDataParams(
            familyId.value,
            type
        )
        return memberService.querySortedHideDataFromServer(requestQuerySortedAndHideDataParam)
    }

    /**
     * Returns the DAO's observable query directly. Observers get updates after initListMember
     * saves members for this family id.
     */
    override fun getListMemberLiveData(familyId: Long): LiveData<List<FamilyMemberOV>> =
        memberDao.getAllFamilyMemberLiveData(familyId.toString())

    override suspend fun guardianApprovalShare(guardianApprovalShareParams: GuardianApprovalShareParams): Response<BaseResponse<Any>> = memberService.guardianApprovalShare(guardianApprovalShareParams)

    /**
     * The result has three states. It is true on success, including null data. It is false on an
     * exception, or on a failure code other than 6006002. It stays null when the failure code is
     * 6006002, because initSuc is never assigned then.
     */
    override suspend fun initListMember(): Boolean? {
        return withContext(Dispatchers.IO) {
            OppoLog.i(TAG, "initListMember")
            var initSuc: Boolean? = null
            memberService.requestListMember().request({
                if (it == null) {
                    OppoLog.i(TAG, "initListMember data null")
                    initSuc = true
                } else {
                    // The family id and name are updated before the members are saved, so any
                    // observer of familyId sees the new family no later than the rows.
                    SingletonRepository.instance.setFamilyId(it.familyId)
                    setFamilyName(it.familyName)
                    // Tags each member with the family id as a string, the same key form used by
                    // the DAO queries in this class, then stores them as the family's members.
                    for (element in it.memberList) {
                        element.familyId = it.familyId.toString()
                    }
                    memberDao.saveFamilyMembers(it.familyId.toString(), it.memberList)
                    OppoLog.i(TAG, "initListMember getListMember listSize: ${it.memberList.size}")
                    if (it == null) {
                        OppoLog.i(TAG, "initListMember data null")
                    }
                    initSuc = true
                }
            }, { code, msg, _ ->
                SingletonRepository.instance.setFamilyId(0)
                // For example, code 6006002 leaves initSuc null, so the caller gets null instead
                // of false.
                if (code != 6006002) {
                    initSuc = false
                }
                OppoLog.d(TAG, "getListMember code: $code")
            }, onException = {
                OppoLog.e(TAG, "getListMember ${it.message}")
                initSuc = false
            })
            initSuc
        }
    }

    /**
     * These three query methods return the raw Retrofit Response. The caller checks success and
     * reads the body itself.
     */
    override suspend fun queryHasMemberShareTumbleDataToMePermission(): Response<BaseResponse<Any>> {
        return memberService.queryHasMemberShareTumbleDataToMe()
    }

    override suspend fun queryListedFollowPermission(): Response<BaseResponse<List<ListdFollowContentResponse>>> {
        return memberService.queryListedFollowPermission()
    }

    override suspend fun queryListedFollowPermissionFitness(): Response<BaseResponse<List<ListdFollowContentResponse>>> {
        return memberService.queryListedFollowPermissionFitness()
    }

    override suspend fun requestRealNameVerify(userRealName: String, userIdNumber: String, brand: String): BaseResponse<Any>? {
        return withContext(Dispatchers.IO) {
            // The name, id number and brand go in one RealNameVerifyParams object, and the
            // Retrofit response is converted with toResponse on the IO dispatcher.
            val requestRealNameVerify = memberService.requestRealNameVerify(RealNameVerifyParams(userRealName, userIdNumber, brand))
            return@withContext requestRealNameVerify.toResponse()
        }
    }

    /**
     * Writes through to SingletonRepository, the same shared state the familyName property
     * exposes.
     */
    override suspend fun setFamilyName(name: String) {
        SingletonRepository.instance.setFamilyName(name)
    }

    override suspend fun updateMemberInfo(memberInfo: FamilyMemberOV) {
        // The DAO update runs on the IO dispatcher so callers on the main thread do not block on
        // the database write.
        withContext(Dispatchers.IO) {
            memberDao.updateMemberInfo(memberInfo)
        }
    }

    override suspend fun childQuitFamily(familyId: Long): Response<BaseResponse<Any>> {
        return withContext(Dispatchers.IO) {
            // The success lambda is empty and failures are only logged, so the caller must inspect
            // the returned Response to learn the outcome.
            memberService.requestChildQuitFamily(CommonFamilyIdParams(familyId)).also {
                it.request({}, { code, msg, _ ->
                    OppoLog.i(TAG, "childQuitFamily $code $msg")
                })
            }
        }
    }
}
