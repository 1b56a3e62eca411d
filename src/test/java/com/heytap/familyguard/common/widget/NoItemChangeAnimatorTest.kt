/*
 * Puts a RecyclerView that uses NoItemChangeAnimator into a real activity and checks what is left
 * after a change or a removal. The adapter reads a mutable list that each test edits before it
 * notifies. After every notification the main looper is advanced one second so that layout and any
 * animation frames run. A changed row's holder must be recyclable again, and a removed row must
 * leave two children.
 */
package com.heytap.familyguard.common.widget

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A list that does not animate changed rows still lets go of its rows once a change or removal is shown. */
@RunWith(RobolectricTestRunner::class)
class NoItemChangeAnimatorTest {

    /**
     * The adapter's data; a test edits it before the matching notify call so the adapter's count
     * matches what was announced.
     */
    private val rows = mutableListOf("a", "b", "c")

    /**
     * One view type: each row is a plain TextView showing its string.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = rows[position] }
        override fun getItemCount() = rows.size
    }

    private fun list(): RecyclerView {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(screen).apply {
            layoutManager = LinearLayoutManager(screen)
            // Replaces the default animator with the one under test.
            itemAnimator = NoItemChangeAnimator()
            adapter = this@NoItemChangeAnimatorTest.adapter
        }
        screen.setContentView(list)
        // Lets the first layout finish before the test changes anything.
        shown()
        return list
    }

    /**
     * Advances the main looper by a second, so queued layout passes and animation frames with up
     * to that delay run.
     */
    private fun shown() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aChangedRowCanBeRecycledAgain() {
        val list = list()
        adapter.notifyItemChanged(0)
        shown()
        // A holder still blocked from recycling after the change would report false here.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.isRecyclable)
    }

    @Test
    fun aRemovedRowLeavesTheList() {
        val list = list()
        rows.removeAt(0)
        adapter.notifyItemRemoved(0)
        shown()
        // Three rows minus one leaves two children once the removal has been shown.
        assertEquals(2, list.childCount)
    }
}
