/*
 * Tests GroupManagerViewModel against StubServer, switching accounts by swapping the stored token.
 * The first test builds a family step by step: the manager creates it, fetches an invite link, the
 * member signs in and accepts it, and the manager signs back in and stores the members. It then
 * checks the listing, the role transfer and a refused removal. The second test starts from a
 * prepared family with no stored members and checks that the list still fills. Call order matters
 * because every request acts as whichever token was set last.
 */
package com.heytap.familyguard.groupmanager

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Managing members: the manager's member list shows the family's members, the manager role can be
 * handed to a member (and only to a member), and a member can be removed.
 */
@RunWith(RobolectricTestRunner::class)
class GroupManagerViewModelTest {

    /** Signs in as the app does: the account's token goes to the app's store, which every request reads. */
    private fun signIn(token: String): String = runBlocking {
        // The token must be in the store before the login call, since that request reads it to
        // decide which account answers with its userId.
        SingletonRepository.instance.setUserToken(token)
        // Runs pending main-looper work so the token update has landed before the login request
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")).body()!!.data!!.userId
    }

    @Test
    fun managerHandsOverTheRoleAndRemovesAMember() {
        val app: Application = RuntimeEnvironment.getApplication()
        StubServer.start()
        val db = AppDatabase.getInstance(app)
        val managerRepo = ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())
        val memberService = ApiService.create(IMemberService::class.java)
        runBlocking { DeclarationRepo().setShowUserNotice(true) }

        // The manager signs in first so createFamily and the invite-link request run under the
        // manager's account.
        val managerId = signIn("manager-token")
        val familyId = runBlocking {
            managerRepo.createFamily("Home")
            // The new family's id is read back from the member list rather than taken from
            // createFamily.
            val familyId = memberService.requestListMember().body()!!.data!!.familyId
            // The stored id is what the view model and the wait further down rely on.
            SingletonRepository.instance.setFamilyId(familyId)
            familyId
        }
        // Fetched while still the manager; only its "id" query parameter is passed on when the
        // member checks the code.
        val link = runBlocking { managerRepo.getQrCodeUrl(familyId).body()!!.data!!.qrCodeLink }
        val memberId = signIn("member-token")
        runBlocking {
            val inviteRepo = InviteRepo(memberService)
            inviteRepo.checkValidateQrCode(Uri.parse(link).getQueryParameter("id"))
            inviteRepo.acceptInvite(familyId)
        }
        // Back to the manager so the listing, transfer and removal below all run as the manager.
        signIn("manager-token")
        runBlocking {
            MemberRepository.instance.initListMember()
            // the home screen stores the family's members as it loads them
            val family = memberService.requestListMember().body()!!.data!!
            // Each member is stamped with the family id as a string, the same key
            // saveFamilyMembers is given.
            family.memberList.forEach { it.familyId = familyId.toString() }
            // Room rejects queries on the main thread by default, so the write runs on the IO
            // dispatcher.
            withContext(Dispatchers.IO) { db.familyMemberDao().saveFamilyMembers(familyId.toString(), family.memberList) }
        }
        // The view model is built only after the family id has reached the repository.
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == familyId }

        val viewModel = GroupManagerViewModel(app, MemberRepository.instance, managerRepo)
        val members = TimeFamily.await({ viewModel.familyMemberList.value }) { it?.size == 2 }!!
        assertEquals(setOf(managerId, memberId), members.map { it.userId }.toSet())

        // only a member of the family can take the role over
        assertFalse(runBlocking { viewModel.transferAuthority("no-such-member") })
        // A real member succeeds, and the view model's list then shows the two roles swapped.
        assertTrue(runBlocking { viewModel.transferAuthority(memberId) })
        val roles = viewModel.familyMemberList.value!!.associate { it.userId to it.isManager }
        assertEquals(mapOf(managerId to false, memberId to true), roles)

        // the role went over, so the old manager may no longer remove anyone
        viewModel.removeMember(memberId)
        // removeMember returns nothing, so its result is read from removeMemberResponse once it
        // leaves 0. The server refuses because the caller is no longer manager.
        assertEquals(StubServer.CODE_NO_RIGHT, TimeFamily.await({ viewModel.removeMemberResponse.value }) { it != 0 })
        StubServer.stop()
    }

    @Test
    fun theMembersLoadedAtSignInAreListedBeforeHomeStoresThem() {
        val app: Application = RuntimeEnvironment.getApplication()
        val db = AppDatabase.getInstance(app)
        val family = TimeFamily.start()
        // the device holds no members yet, as after a sign-out; the app loads the family as sign-in does
        runBlocking {
            // With the table emptied, the database cannot supply the two members expected below.
            withContext(Dispatchers.IO) { db.familyMemberDao().clearMembers() }
            MemberRepository.instance.initListMember()
        }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }

        val managerRepo = ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())
        val viewModel = GroupManagerViewModel(app, MemberRepository.instance, managerRepo)
        // Two members still appear, so the list must be fed by what initListMember loaded.
        val members = TimeFamily.await({ viewModel.familyMemberList.value }) { it?.size == 2 }
        assertEquals(setOf(family.guardian, family.member), members?.map { it.userId }?.toSet())
        StubServer.stop()
    }
}
