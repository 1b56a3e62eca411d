package com.heytap.familyguard.groupmanager

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.home.goMemberManage
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.stubserver.StubServer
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
 * home page stored, the guardian first.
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

    @Test
    fun guardianOpensMemberManagementAndSeesTheFamily() {
        val family = TimeFamily.start()
        val app = RuntimeEnvironment.getApplication()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.getFamilyId() }) { it == family.familyId }
        // the home page loads the family and stores it
        runBlocking { HomeRepo(app).getHomeData(family.familyId.toString()) }

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        goMemberManage(home)
        val manager = Robolectric.buildActivity(MemberManagerActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        val list = manager.findViewById<RecyclerView>(R.id.recycler_view)
        // the add-member row, then the family's two members, the guardian first and marked as such
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.family_manager_me), rowState(list, 1))
        assertEquals(View.INVISIBLE, row(list, 2).findViewById<View>(R.id.tv_state).visibility)
    }
}
