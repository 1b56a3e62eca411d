package com.heytap.familyguard.member.sort

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
@Config(sdk = [35])
class DataSortItemTouchHelperCallBackTest {

    @Test
    fun dragsVerticallyAndSwapsShownCards() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val shown = mutableListOf(1, 2, 3)
        val adapter = DataSortItemAdapter(context, null).apply { setData(shown) }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val callback = DataSortItemTouchHelperCallBack(adapter)
        val first = recyclerView.findViewHolderForAdapterPosition(0)!!
        val second = recyclerView.findViewHolderForAdapterPosition(1)!!

        val flags = callback.getMovementFlags(recyclerView, first)
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0), flags)

        callback.onMove(recyclerView, first, second)
        assertEquals(listOf(2, 1, 3), shown)
    }
}
