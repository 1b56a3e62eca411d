/*
 * Drives the leave-message feature through LeaveMessageRepository.instance, its three view models
 * and LeaveMessageActivity, against StubServer. Each test starts the server, binds ApiService to
 * the companion's Account and accepts the privacy notice. Most tests also build a two-person
 * family with TimeFamily.start, which writes the manager's token into that account. The helper
 * leave creates and sends one message, then waits for a settled noteInfoVO. The helper sentTo asks
 * for one page of sent notes and waits for stopRefresh. Other tests cover the page's menu, the
 * new-message sheet across recreation, line breaks in the input, refusal for non-members, paging
 * by ten and deleting with no ids.
 */
package com.heytap.familyguard.leavemessage

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.coloros.timemanagement.Account
import com.coloros.timemanagement.TimeFamily
import com.coui.appcompat.edittext.COUIInputView
import com.coui.appcompat.floatingactionbutton.COUIFloatingButton
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.leavemessage.model.DeleteSendNotesViewModel
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel
import com.heytap.familyguard.leavemessage.model.QuerySendNotesViewModel
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.stateCallback.Status
import com.heytap.familyguard.leavemessage.ui.activity.LeaveMessageActivity
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Leaving messages for a member: a family's manager writes a message to another member
 * (LeaveMessageViewModel), lists the messages sent to that member (QuerySendNotesViewModel) and
 * deletes them (DeleteSendNotesViewModel), through the app's repository and network stack against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LeaveMessageJobTest {

    companion object {
        // The repository is one per process and keeps the network stack it was first built on.
        private val session = Account()
    }

    private lateinit var app: Application
    /**
     * A getter, so each use reads the shared instance rather than a copy held by this test object.
     */
    private val repository get() = LeaveMessageRepository.instance

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StubServer.start()
        ApiService.init(session)
        val declaration = DeclarationViewModel(app, DeclarationRepo())
        declaration.setShowUserNotice(true)
        // The await only waits until the notice's value has been published.
        TimeFamily.await({ declaration.isShowUserNotice().value }) { it != null }
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    /** A family of two: the manager (signed in at the end) and a member who joined by QR code. */
    private fun familyOfTwo(): Pair<Long, String> =
        TimeFamily.start("lm-manager", "lm-member", saveToken = { session.token = it }).let { it.familyId to it.member }

    private fun leave(familyId: Long, receiverId: String, text: String): LeaveMessageViewModel {
        val model = LeaveMessageViewModel(app, repository)
        // createMessage must run first: it puts the draft into leaveMessage, which is filled in
        // place below and then sent by createLeaveMessage.
        model.createMessage()
        model.leaveMessage.value!!.apply {
            receiverUserId = receiverId
            this.familyId = familyId
            content = text
            // Repeat kind 1, the kind whose reminder line reads daily; the remind time is a fixed
            // epoch-millisecond value.
            repeatFrequency = 1
            remindTime = 1_700_000_000_000L
        }
        model.createLeaveMessage()
        // The wait ends when noteInfoVO leaves LOADING, with either SUCCESS or ERROR; each caller
        // checks which.
        TimeFamily.await({ model.noteInfoVO.value }) { it != null && it.status != Status.LOADING }
        return model
    }

    private fun sentTo(receiverId: String, query: QuerySendNotesViewModel = QuerySendNotesViewModel(app, repository)): QuerySendNotesViewModel {
        // Cleared first so the await sees this query's signal, not one left by an earlier call on
        // the same view model.
        query.stopRefresh.value = null
        query.querySendNotesMessage(receiverId)
        TimeFamily.await({ query.stopRefresh.value }) { it != null }
        return query
    }

    @Test
    fun managerLeavesListsAndDeletesAMessageForAMember() {
        val (familyId, memberId) = familyOfTwo()

        val created = leave(familyId, memberId, "Take the umbrella").noteInfoVO.value!!
        assertEquals(Status.SUCCESS, created.status)
        assertEquals("Take the umbrella", created.data!!.content)

        val notes = sentTo(memberId).noteInfoVOList.value!!.data!!
        // The list holds exactly the note just created, matched by noteId.
        assertEquals(listOf(created.data!!.noteId), notes.map { it.noteId })
        assertEquals(1, notes[0].repeatFrequency)

        val delete = DeleteSendNotesViewModel(app, repository)
        delete.deleteSelectedNoteInfo(notes)
        // The await waits for SUCCESS itself rather than any non-null status.
        assertEquals(Status.SUCCESS, TimeFamily.await({ delete.deleteStatus.value }) { it?.status == Status.SUCCESS }!!.status)
        // A new query after the delete returns an empty list, not null data.
        assertTrue(sentTo(memberId).noteInfoVOList.value!!.data!!.isEmpty())
    }

    @Test
    fun theMessagesPageEntersItsEditModeByItsMenuAndLeavesIt() {
        val (familyId, memberId) = familyOfTwo()
        // One message is left first; the test then waits for the delete item to become visible.
        leave(familyId, memberId, "Back at six")
        // the member page's message button opens the page
        val page = Robolectric.buildActivity(LeaveMessageActivity::class.java, Intent(app, LeaveMessageActivity::class.java)
            .putExtra("familyId", familyId).putExtra("userId", memberId)).setup().get()
        val menu = page.findViewById<Toolbar>(R.id.toolbar).menu
        val edit = TimeFamily.await({ menu.findItem(R.id.delete) }) { it?.isVisible == true }!!
        assertEquals(app.getString(R.string.leave_msg_delete), edit.title)
        // performIdentifierAction runs the item as a tap would; in edit mode the menu offers
        // cancel and select all.
        menu.performIdentifierAction(R.id.delete, 0)
        val cancel = TimeFamily.await({ menu.findItem(R.id.cancel_select) }) { it != null }!!
        assertEquals(listOf(app.getString(R.string.cancel), app.getString(R.string.select_all)),
            listOf(cancel.title, menu.findItem(R.id.select_all).title).map { it.toString() })
        menu.performIdentifierAction(R.id.cancel_select, 0)
        // Cancelling brings the delete item back, showing that edit mode has been left.
        assertTrue(TimeFamily.await({ menu.findItem(R.id.delete) }) { it != null } != null)
    }

    @Test
    fun theNewMessageSheetAndItsDraftOutliveARotation() {
        val (familyId, memberId) = familyOfTwo()
        val page = Robolectric.buildActivity(LeaveMessageActivity::class.java, Intent(app, LeaveMessageActivity::class.java)
            .putExtra("familyId", familyId).putExtra("userId", memberId)).setup()
        // Lambdas, not values: after recreate, the activity, its fragment manager and the sheet's
        // dialog are new objects, so each lookup must run again.
        val sheet = { page.get().supportFragmentManager.findFragmentByTag("bottom sheet") as? DialogFragment }
        val input = { sheet()?.dialog?.findViewById<COUIInputView>(R.id.input_view)?.editText }
        page.get().findViewById<COUIFloatingButton>(R.id.floating_button_activity_main_fab).mainFloatingButton.performClick()
        TimeFamily.await({ input() }) { it != null }!!.setText("Back at six")
        page.recreate()
        // recreate rebuilds the activity as a rotation would; idling the main looper lets the
        // restored sheet show its dialog before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet()?.dialog?.isShowing == true)
        // The draft typed before recreation is in the new dialog's input.
        assertEquals("Back at six", input()?.text.toString())
    }

    @Test
    fun aSecondBlankLineIsDroppedAndTypingGoesOnWhereTheCursorWas() {
        val (familyId, memberId) = familyOfTwo()
        val page = Robolectric.buildActivity(LeaveMessageActivity::class.java, Intent(app, LeaveMessageActivity::class.java)
            .putExtra("familyId", familyId).putExtra("userId", memberId)).setup()
        page.get().findViewById<COUIFloatingButton>(R.id.floating_button_activity_main_fab).mainFloatingButton.performClick()
        val input = TimeFamily.await({ (page.get().supportFragmentManager.findFragmentByTag("bottom sheet") as? DialogFragment)
            ?.dialog?.findViewById<COUIInputView>(R.id.input_view)?.editText }) { it != null }!!
        input.setText("Back\nat six")
        // The cursor sits at index 5 of "Back\nat six", next to the existing line break, where the
        // second break is then inserted.
        input.setSelection(5)
        input.text!!.insert(input.selectionEnd, "\n")
        input.text!!.insert(input.selectionEnd, "home ")
        // The expected text shows the inserted break was not kept, that "home " went in just
        // before "at six", and that the remaining break reads "\r\n".
        assertEquals("Back\r\nhome at six", input.text.toString())
    }

    @Test
    fun aMessageToSomeoneOutsideTheFamilyIsRefused() {
        val (familyId, _) = familyOfTwo()
        // The receiver is no member of the family, so the note is refused.
        val model = leave(familyId, "someone-else", "Hello")
        assertEquals(Status.ERROR, model.noteInfoVO.value!!.status)
        // The server's code is published separately in createMessageCode; noteInfoVO carries only
        // the ERROR status.
        assertEquals(StubServer.CODE_NOT_FOUND, TimeFamily.await({ model.createMessageCode.value }) { it != null })
        // Nothing was stored for that receiver either.
        assertTrue(sentTo("someone-else").noteInfoVOList.value!!.data!!.isEmpty())
    }

    @Test
    fun listComesInPagesOfTenAndStopsAfterAShortPage() {
        val (familyId, memberId) = familyOfTwo()
        // Eleven notes, Note 0 to Note 10, each sent and settled before the next.
        repeat(11) { leave(familyId, memberId, "Note $it") }

        val query = sentTo(memberId)
        assertEquals(10, query.noteInfoVOList.value!!.data!!.size)
        // Newest first: of the eleven, Note 10 leads the first page of ten, and a full page keeps
        // paging on.
        assertEquals("Note 10", query.noteInfoVOList.value!!.data!![0].content)
        assertEquals(false, query.isForbidPullDownUp.value)

        // The next page starts after the ten held, and, being short, ends the list.
        sentTo(memberId, query)
        assertEquals(11, query.noteInfoVOList.value!!.data!!.size)
        // The one note left, Note 0, the oldest, is appended at index 10; a page shorter than ten
        // turns paging off.
        assertEquals("Note 0", query.noteInfoVOList.value!!.data!![10].content)
        assertEquals(true, query.isForbidPullDownUp.value)
    }

    @Test
    fun deletingWithNothingSelectedSendsNothing() {
        val delete = DeleteSendNotesViewModel(app, repository)
        // The only note has a null id, so there is nothing to delete.
        delete.deleteSelectedNoteInfo(listOf(NoteInfoVO().apply { noteId = null }))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, a 200 ms pause for background work and another idle, deleteStatus is still
        // null: no status was posted.
        assertNull(delete.deleteStatus.value)
    }
}
