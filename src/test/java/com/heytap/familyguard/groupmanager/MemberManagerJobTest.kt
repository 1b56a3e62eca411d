package com.heytap.familyguard.groupmanager

import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.heytap.familyguard.account.entity.RemoveMemberParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.login.NewLoginActivity
import androidx.appcompat.app.AppCompatActivity
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import com.heytap.familyguard.common.network.ApiService
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The guardian opens member management from home: the screen lists the family's members that the
 * home page stored, the guardian first. The guardian removes a member there (tap, remove, confirm);
 * the removed member's app hears of it and leaves the family.
 */
@RunWith(RobolectricTestRunner::class)
class MemberManagerJobTest {

    @After
    fun tearDown() = StubServer.stop()

    /** The row the list's adapter makes for [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun rowState(list: RecyclerView, position: Int) =
        row(list, position).findViewById<TextView>(R.id.tv_state).text.toString()

    /** The home page loads the family and stores it (its members and the page's cache). */
    private fun homeLoads(family: TimeFamily) = runBlocking {
        HomeRepo(RuntimeEnvironment.getApplication()).getHomeData(family.familyId.toString())
    }

    /** The guardian, who agreed to the notice, opens member management from home's family header. */
    private fun openManager(family: TimeFamily): MemberManagerActivity {
        (app as BaseApplication).initAfterUserAgree()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.getFamilyId() }) { it == family.familyId }
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        TimeFamily.await({ home.viewModel.selfIsManager }) { it }
        TimeFamily.tap(home.window.decorView, "my_family")
        val manager = TimeFamily.await({ shadowOf(home).nextStartedActivity }) { it != null }
        return Robolectric.buildActivity(MemberManagerActivity::class.java, manager).setup().get()
    }

    /** Taps the member at [position] of the list. */
    private fun touchRow(manager: MemberManagerActivity, position: Int) {
        val list = manager.findViewById<RecyclerView>(R.id.recycler_view)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the member at [position] of the list, picks "remove" on the menu it opens and confirms. */
    private fun removeAt(manager: MemberManagerActivity, position: Int) {
        touchRow(manager, position)
        val menu = manager.javaClass.getDeclaredField("popupWindow").apply { isAccessible = true }
            .get(manager) as PopupWindow
        assertTrue(menu.isShowing)
        (menu.contentView as ListView).performItemClick(null, 0, 0)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing)
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun stored(family: TimeFamily) = runBlocking(Dispatchers.IO) {
        AppDatabase.getInstance(app).familyMemberDao().getAllData(family.familyId.toString()).map { it.userId }
    }

    @Test
    fun guardianOpensMemberManagementAndSeesTheFamily() {
        val list = openManager(TimeFamily.start()).findViewById<RecyclerView>(R.id.recycler_view)
        // the add-member row, then the family's two members, the guardian first and marked as such
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.family_manager_me), rowState(list, 1))
        assertEquals(View.INVISIBLE, row(list, 2).findViewById<View>(R.id.tv_state).visibility)
    }

    /** Opened before the home page stored the family, the screen lists the members once they are stored. */
    @Test
    fun membersStoredAfterTheScreenOpenedAreListed() {
        val family = TimeFamily.start()
        (app as BaseApplication).initAfterUserAgree()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.getFamilyId() }) { it == family.familyId }
        val manager = Robolectric.buildActivity(MemberManagerActivity::class.java,
            Intent(app, MemberManagerActivity::class.java)).setup().get()
        val first = MemberManagerActivity::class.java.getDeclaredField("isListenerFirst").apply { isAccessible = true }
        TimeFamily.await({ first.get(manager) as Boolean }) { !it }
        homeLoads(family)

        val list = manager.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(3, TimeFamily.await({ list.adapter?.itemCount }) { it == 3 })
        assertEquals(app.getString(R.string.family_manager_me), rowState(list, 1))
    }

    /**
     * The guardian removes the member: the stand-in drops them from the family, the member's stored
     * row goes, and the open list shows the guardian alone.
     */
    @Test
    fun guardianRemovesAMember() {
        val family = TimeFamily.start()
        val manager = openManager(family)
        val list = manager.findViewById<RecyclerView>(R.id.recycler_view)
        shadowOf(Looper.getMainLooper()).idle()
        removeAt(manager, 2)

        assertEquals(2, TimeFamily.await({ list.adapter!!.itemCount }) { it == 2 })
        assertEquals(app.getString(R.string.family_manager_me), rowState(list, 1))
        assertEquals(listOf(family.guardian), TimeFamily.await({ stored(family) }) { family.member !in it })
    }

    /** In edit mode (the toolbar's edit action) the guardian ticks the member and removes them from the bottom bar. */
    @Test
    fun editModeRemovesTheTickedMemberFromTheBottomBar() {
        val family = TimeFamily.start()
        val manager = openManager(family)
        val list = manager.findViewById<RecyclerView>(R.id.recycler_view)
        TimeFamily.tap(manager.window.decorView, app.getString(com.heytap.familyguard.common.R.string.tools_bar_edit))
        val bar = manager.findViewById<View>(R.id.navigation_tool)
        assertEquals(View.VISIBLE, TimeFamily.await({ bar.visibility }) { it == View.VISIBLE })
        shadowOf(Looper.getMainLooper()).idle()
        touchRow(manager, 2)
        TimeFamily.tap(bar, app.getString(R.string.pref_remove_member_title))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        assertEquals(2, TimeFamily.await({ list.adapter!!.itemCount }) { it == 2 })
        assertEquals(listOf(family.guardian), TimeFamily.await({ stored(family) }) { family.member !in it })
    }

    /**
     * A removal the stand-in refuses (the member was already removed from another device while this
     * list still showed them) leaves the stored members as they were and reports the code.
     */
    @Test
    fun aRefusedRemovalKeepsTheStoredMembers() {
        val family = TimeFamily.start()
        val manager = openManager(family)
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { ApiService.create(IManagerService::class.java).requestRemoveMember(RemoveMemberParams(family.member)) }
        removeAt(manager, 2)

        val model = ViewModelProvider(manager)[GroupManagerViewModel::class.java]
        assertEquals(StubServer.CODE_NOT_FOUND, TimeFamily.await({ model.removeMemberResponse.value }) { it != 0 })
        assertEquals(setOf(family.guardian, family.member), stored(family).toSet())
    }

    /**
     * The removed member's app, which stored the family from its own home, learns of the removal
     * from the instruction the stand-in sends: its stored family goes, the page in front tells the
     * member so, and the member's confirmation leads to the login page.
     */
    @Test
    fun theRemovedMembersAppLeavesTheFamily() {
        val family = TimeFamily.start()
        family.signInMember()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.getFamilyId() }) { it == family.familyId }
        homeLoads(family)
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals(setOf(family.guardian, family.member), stored(family).toSet())

        family.signInGuardian()
        runBlocking { ApiService.create(IManagerService::class.java).requestRemoveMember(RemoveMemberParams(family.member)) }
        family.signInMember()
        InstructionManager.pullInstructions()

        val told = TimeFamily.await({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!
        assertEquals(emptyList<String>(), stored(family))
        assertEquals(0L, TimeFamily.await({ SingletonRepository.instance.getFamilyId() }) { it == 0L })
        told.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NewLoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
