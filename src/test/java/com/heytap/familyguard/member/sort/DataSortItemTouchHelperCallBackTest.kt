/*
 * Lays out a DataSortItemAdapter in a RecyclerView inside a bare activity. It then calls
 * DataSortItemTouchHelperCallBack's movement-flag and move hooks directly, with no ItemTouchHelper
 * attached.
 */
package com.heytap.familyguard.member.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.base.BaseApplication
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card sort rules: shown cards move up and down only, never swipe, and a move swaps the two
 * cards in the shown list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class DataSortItemTouchHelperCallBackTest {

    @Test
    fun dragsVerticallyAndSwapsShownCards() {
        val context: android.content.Context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val shown = mutableListOf(1, 2, 3)
        // The adapter is handed the test's own list, and the final assertion expects the move to
        // reorder this same list object.
        val sortAdapter = DataSortItemAdapter(context, null).apply { setData(shown) }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
        (context as android.app.Activity).setContentView(recyclerView)
        // Draining the main looper lets layout run, so view holders exist for positions 0 and 1.
        ShadowLooper.idleMainLooper()
        val callback = DataSortItemTouchHelperCallBack(sortAdapter)
        val first = recyclerView.findViewHolderForAdapterPosition(0)!!
        val second = recyclerView.findViewHolderForAdapterPosition(1)!!

        val flags = callback.getMovementFlags(recyclerView, first)
        // Drag flags are up and down and swipe flags are 0, so a card can be reordered but not
        // swiped away.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0), flags)

        callback.onMove(recyclerView, first, second)
        // Moving position 0 onto position 1 swaps the first two entries: 1, 2, 3 becomes 2, 1, 3.
        assertEquals(listOf(2, 1, 3), shown)
    }
}
