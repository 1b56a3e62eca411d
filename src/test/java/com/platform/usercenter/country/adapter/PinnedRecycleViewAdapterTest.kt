/*
 * Drives PinnedRecycleViewAdapter through real view holders. The bind helper creates a holder for
 * the view type at a position and binds it, as a RecyclerView would. One test clicks two country
 * rows, waits for the work executor, and then reads the favourites stored as JSON in shared
 * preferences. The other reads the top margins of two header rows.
 */
package com.platform.usercenter.country.adapter

import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.platform.usercenter.country.bean.Country
import com.platform.usercenter.country.bean.CountryHeader
import com.platform.usercenter.country.bean.FavorCountry
import com.platform.usercenter.countrycode.R
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper
import com.platform.usercenter.tools.thread.BackgroundExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Picking a country in the country list hands it to the caller and keeps it first among the
 * favourites; section headers sit 12 dp below the top when first, 16 dp otherwise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedRecycleViewAdapterTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun header(title: String) = CountryHeader(title)

    /**
     * A country row is also a CountryHeader, built around a Country instead of a title; the view
     * type the adapter gives its position decides which layout bind inflates.
     */
    private fun country(name: String, prefix: String, language: String) =
        CountryHeader(Country(name, prefix, language))

    /**
     * A bare FrameLayout is the parent and no RecyclerView takes part, so each call inflates and
     * binds a new holder.
     */
    private fun bind(adapter: PinnedRecycleViewAdapter, position: Int) =
        adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position)).also {
            adapter.onBindViewHolder(it, position)
        }

    /**
     * Waits up to 5 s for a marker task on the work executor to run. The result of await is not
     * checked, so a timeout fails nothing here; only the later assertions can.
     */
    private fun awaitBackgroundWork() {
        val done = CountDownLatch(1)
        BackgroundExecutor.getWorkExecutor().execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun pickedCountryGoesToCallerAndFirstAmongFavourites() {
        val picked = mutableListOf<Country>()
        // Positions: 0 header A, 1 Albania, 2 header B, 3 Belgium. Belgium is clicked first and
        // Albania second, so the callback sees Belgium then Albania, while the stored favourites
        // read AL, BE, with the latest pick first.
        val list = listOf(header("A"), country("Albania", "+355", "AL"), header("B"), country("Belgium", "+32", "BE"))
        val adapter = PinnedRecycleViewAdapter(false, false, list, context, false) { picked.add(it) }

        val belgium = bind(adapter, 3)
        assertEquals("+32", belgium.itemView.findViewById<TextView>(R.id.mobile_prefix).text.toString())
        belgium.itemView.performClick()
        bind(adapter, 1).itemView.performClick()
        awaitBackgroundWork()

        assertEquals(listOf("Belgium", "Albania"), picked.map { it.name })
        // The stored value is JSON for a FavorCountry, whose favors hold the third argument given
        // to country(), here "AL" and "BE".
        val stored = SPreferenceCommonHelper.getString(context, "key_favor_select_country_callingcode")
        assertEquals(listOf("AL", "BE"), JsonUtil.stringToClass(stored, FavorCountry::class.java).favors)
    }

    @Test
    fun firstHeaderSitsCloserToTheTop() {
        val list = listOf(header("A"), country("Albania", "+355", "AL"), header("B"))
        val adapter = PinnedRecycleViewAdapter(false, false, list, context, false) { }
        // Margins are in pixels. The expected values turn dp into px with +0.5 rounding, so
        // density 1.0 gives 12 and 16 and density 2.0 gives 24 and 32.
        val density = context.resources.displayMetrics.density

        // The cast needs the pinned_header view to sit in a RelativeLayout; if the layout changes,
        // a ClassCastException fails the test here.
        fun topMargin(position: Int) = (bind(adapter, position).itemView
            .findViewById<TextView>(R.id.pinned_header).layoutParams as RelativeLayout.LayoutParams).topMargin

        assertEquals((12 * density + 0.5f).toInt(), topMargin(0))
        // Position 2 is the second header, which gets the larger margin.
        assertEquals((16 * density + 0.5f).toInt(), topMargin(2))
    }
}
