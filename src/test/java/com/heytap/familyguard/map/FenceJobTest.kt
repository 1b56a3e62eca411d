package com.heytap.familyguard.map

import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.IApiServiceHelper
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesInfoWrapper
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.data.NewFenceSetRepo
import com.heytap.familyguard.map.guarded.GuardStatusService
import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.INetFenceService
import com.heytap.familyguard.map.network.INewNetAMapService
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A guardian sets a fence on a family member: the fence is stored, the member's device is told
 * and reports the instruction done, both sides read the fence back (the member's device keeps it
 * when location sharing is unbound), and the guardian deletes it.
 * Then the checks made before any request is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FenceJobTest {

    /** The sign-in call of the app's login service, for the two accounts of the test. */
    interface SignIn {
        @POST("/core/member/v2/login")
        suspend fun login(@Body body: Map<String, String>): Response<BaseResponse<Map<String, Any>>>
    }

    /** The app's side of the account: which user's token the requests carry. */
    class Account(var token: String) : IApiServiceHelper {
        override fun getClientVersionName() = "1"
        override fun responseBodyConverterBlock(response: BaseResponse<*>?) {}
        override fun getUserToken() = token
        override fun saveUserToken(token: String) { this.token = token }
        override fun getTokenDeviceId() = ""
        override fun setTokenDeviceId(token: String) {}
        override fun getVaidString(force: Boolean) = "vaid-$token"
    }

    companion object {
        private val account = Account("")

        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private fun <T> callback(done: CompletableDeferred<Result<T>>) = object : IResultCallback<T> {
        override fun onSuccess(data: T) { done.complete(Result.success(data)) }
        override fun onFailed(code: Int, message: String) { done.complete(Result.failure(Exception("$code $message"))) }
    }

    private suspend fun signIn(token: String): String {
        account.token = token
        val data = ApiService.create(SignIn::class.java).login(mapOf("brand" to "test")).body()!!.data!!
        return data["userId"] as String
    }

    private fun setUp() = runBlocking {
        dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
        ApiService.init(account)
    }

    private fun school() = FenceSetData().apply {
        title = "School"
        centerLatitude = 22.5
        centerLongitude = 113.9
        centerLocation = "No. 1 School Road"
        radius = 300
        // Monday to Friday
        dateChecked = booleanArrayOf(false, true, true, true, true, true, false, false)
        startTime = "08:00"
        endTime = "17:00"
    }

    @Test
    fun guardianSetsAFenceTheMemberKeepsAndThenDeletesIt() = runBlocking(Dispatchers.IO) {
        setUp()
        val member = signIn("token-member")
        val guardian = signIn("token-guardian")
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())

        // The guardian's call waits until the member's device reports the instruction done.
        val added = CompletableDeferred<Result<Any?>>()
        val adding = async { api.addOrModifyFence(school(), member, callback(added)) }
        delay(300)
        account.token = "token-member"
        val instructions = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        InstructionManager.reportInstructionStatusSuspend(instructions.single().instructionId, 6)
        account.token = "token-guardian"
        withTimeout(10_000) { adding.await() }
        assertTrue(added.await().isSuccess)

        val repo = NewFenceSetRepo(RuntimeEnvironment.getApplication(), INetFenceService.api,
            ApiService.create(INewNetAMapService::class.java))
        val fence = repo.fetchFenceFromNet(member).single()
        assertEquals("School", fence.title)
        assertEquals(300, fence.radius)
        assertEquals(22.5, fence.centerLatitude, 0.0)
        assertEquals(listOf(false, true, true, true, true, true, false, false), fence.dateChecked.toList())
        assertEquals("08:00" to "17:00", fence.startTime to fence.endTime)

        account.token = "token-member"
        val seen = CompletableDeferred<Result<FencesInfoWrapper>>()
        api.guardedQueryFences(callback(seen))
        val kept = seen.await().getOrThrow().list.single()
        assertEquals(guardian, kept.observerUserId)
        assertEquals("School", kept.name)

        // When location sharing is unbound, the member's device reads its fences again and keeps them.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        GuardStatusService.processGuardStatusUnbind(Intent(GuardStatusService.GUARD_STATUS_UNBIND), RuntimeEnvironment.getApplication())
        val local = withTimeout(10_000) {
            var rows = LocationFenceDatabase.getInstance().locationFenceDao().queryAllFence()
            while (rows.isEmpty()) {
                delay(100)
                rows = LocationFenceDatabase.getInstance().locationFenceDao().queryAllFence()
            }
            rows.single()
        }
        assertEquals(fence.netId to guardian, local.sourceFenceId to local.observerUserId)

        account.token = "token-guardian"
        val id = fence.netId.toString()
        assertEquals(listOf(id), repo.deleteSelectedFence(listOf(id), member))
        assertTrue(repo.fetchFenceFromNet(member).isEmpty())
    }

    @Test
    fun requestsWithoutAMemberOrWithBadValuesAreNotSent() = runBlocking(Dispatchers.IO) {
        setUp()
        signIn("token-guardian")
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())

        val listed = CompletableDeferred<Result<FencesWrapper>>()
        api.queryFenceList("", callback(listed))
        assertTrue(listed.await().isFailure)

        val added = CompletableDeferred<Result<Any?>>()
        api.addOrModifyFence(school().apply { radius = -1 }, "someone", callback(added))
        assertTrue(added.await().exceptionOrNull()!!.message!!.startsWith("-1 "))

        // fence ids must be numbers: a bad one fails before anything is deleted
        val repo = NewFenceSetRepo(RuntimeEnvironment.getApplication(), INetFenceService.api,
            ApiService.create(INewNetAMapService::class.java))
        assertTrue(runCatching { repo.deleteSelectedFence(listOf("x1"), "someone") }.exceptionOrNull() is NumberFormatException)
        // an unknown member has no fences to show
        assertTrue(repo.fetchFenceFromNet("no-such-member").isEmpty())
    }
}
