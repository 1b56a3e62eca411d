/*
 * Lets the user pick which apps go on the disabled-time whitelist. Apps already chosen appear in
 * one preference category and the remaining candidates in another, and a search box filters both.
 * The app lists come from the hosting activity's intent on first creation, or from the
 * saved-instance bundle after recreation. They pass through onGetAppList into sorted lists, and
 * updateView or showSearchResult rebuild the categories from those lists. Each checkbox change
 * goes through onPreferenceChange, which keeps resultList in step and, once anything has been
 * edited, pushes it to the activity-scoped view model.
 */
package com.heytap.familyguard.disabletime.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.recyclerview.widget.COUIFastScroller
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView

import com.coloros.timemanagement.R

import com.coui.appcompat.darkmode.DarkModeUtil

import com.coloros.timemanagement.model.WhiteListApp
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.WindowInsetsUtil
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel
import com.heytap.familyguard.util.AppComparator
import com.oplus.anim.EffectiveAnimationView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay

import com.coui.appcompat.theme.AttrColorUtil
import com.coloros.timemanagement.R.attr as ColorRes

@AndroidEntryPoint
class DisabledTimeWhiteListSelectFragment : Hilt_DisabledTimeWhiteListSelectFragment(),
    Preference.OnPreferenceChangeListener {

    /**
     * Created in onCreateRecyclerView and used only by the scroll listener attached there.
     */
    private lateinit var mFastScroller: COUIFastScroller
    private var mCouiSearchView: COUISearchViewAnimate? = null
    private var mSearchStateView: View? = null
    private var mSearchResultEmptyView: View? = null
    private var mSearchResultEmptyAnimView: EffectiveAnimationView? = null
    /**
     * Both categories are looked up by key in onCreatePreferences and stay null before that, so
     * every use goes through a safe call.
     */
    private var mSelectedPref: COUIPreferenceCategory? = null
    private var mNotSelectedPref: COUIPreferenceCategory? = null

    /**
     * Turns true on the first checkbox change and never resets; it gates setResult and is saved
     * under EDIT so that a recreated fragment keeps saving.
     */
    private var mEdited = false

    /**
     * Every candidate app as received; mSelectedApps and mNotSelectedApps are derived from it in
     * onGetAppList.
     */
    private val mWholeApps = mutableListOf<WhiteListApp>()
    private val mSelectedApps = mutableListOf<WhiteListApp>()
    private val mNotSelectedApps = mutableListOf<WhiteListApp>()

    /**
     * Filtered copies of the two main lists, rebuilt on every non-empty query and shown instead of
     * them while searching.
     */
    private val mSearchResultSelectedApps = mutableListOf<WhiteListApp>()
    private val mSearchResultUnSelectedApps = mutableListOf<WhiteListApp>()
    /**
     * Package names currently chosen: seeded from the incoming selected list, then changed by one
     * entry per checkbox toggle; null packages are dropped only when the list is sent to the view
     * model.
     */
    private val resultList = arrayListOf<String?>()

    private val mAppNameComparator by lazy { AppComparator<WhiteListApp>() }


    /**
     * Kept together with mInSearch in the saved bundle so that a recreated fragment can reopen the
     * same search.
     */
    private var mSearchValue: String = ""
    private var mInSearch = false
    private val viewModel: DisabledTimeWhiteAppSelectViewModel by activityViewModels()

    companion object {
        private const val TAG = "DisabledTimeWhiteListSelect"

        // WHOLE_APP_LIST and SELECTED serve both as intent extra names and as saved-instance
        // bundle keys.
        const val WHOLE_APP_LIST = "WHOLE"
        const val SELECTED = "SELECTED"
        const val EXTRA_SETTINGS = "EXTRA_SETTINGS"
        private const val KEY_IN_SEARCH = "in_search"
        private const val KEY_SEARCH_VALUE = "search_value"
        private const val KEY_SELECTED_CATE_PREF = "selected_list"
        private const val KEY_NOT_SELECTED_CATE_PREF = "selectable_list"
        // Milliseconds to wait after the view is started before rebuilding restored lists.
        private const val DELAY_SHOW_LIST_DURATION = 50L
        const val EDIT = "EDIT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    /**
     * The menu can be created after onCreateView has already restored mSearchValue, so a non-empty
     * value reopens the search view with that text here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.disabled_time_app_list_menu, menu)
        val searchItem = menu.findItem(R.id.menu_item_search)
        (searchItem?.actionView as? COUISearchViewAnimate)?.let {
            mCouiSearchView = it
            it.queryHint = it.context.getString(R.string.search_apk_hint)
            it.attachToToolbar(toolbar, Gravity.TOP, searchItem)
            it.addOnCancelButtonClickListener { onCancelSearchClicked() }
            OppoLog.d(TAG, "mSearchValue: $mSearchValue")
            // The query listener is registered only further down, so setQuery here does not reach
            // onSearchTextChange; the filter is applied by the explicit call instead.
            if (mSearchValue.isNotEmpty()) {
                mCouiSearchView?.searchView?.setQuery(mSearchValue, true)
                showSearch()
                onSearchTextChange(mSearchValue)
            }
            // Keeps the keyboard from taking over the whole screen in landscape while typing a
            // query.
            it.searchView?.searchAutoComplete?.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
            it.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    mSearchValue = newText
                    onSearchTextChange(newText)
                    return true
                }

                // Returning false leaves submit handling to the search view; filtering already
                // happens on each text change.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.disabled_time_app_list_select)
        mSelectedPref = findPreference(KEY_SELECTED_CATE_PREF)
        mSelectedPref?.setTitle(R.string.whitelist_apps_new)
        mNotSelectedPref = findPreference(KEY_NOT_SELECTED_CATE_PREF)
    }

    override fun getTitle(): String {
        return getString(R.string.whitelist_apps_new)
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView: RecyclerView = super.onCreateRecyclerView(
            inflater, parent, savedInstanceState
        )
        // If the host is not a BaseActivity, the three-button bar height is used.
        val isGestureNavMode = (activity as? BaseActivity)?.isGestureNavMode() ?: false
        // 3键，gap为bottom
        // 导航栏高度
        val gap = if (isGestureNavMode) {
            recyclerView.context.resources.getDimensionPixelSize(
                R.dimen.setting_navigate_bar_height_gesture
            )
        } else {
            recyclerView.context.resources.getDimensionPixelSize(R.dimen.setting_navigate_bar_height)
        }

        // Adds the navigation bar height to the bottom padding, and clipToPadding false lets the
        // last rows scroll up past the bar instead of being cut off.
        recyclerView.setPaddingRelative(
            recyclerView.paddingStart,
            recyclerView.paddingTop,
            recyclerView.paddingEnd,
            recyclerView.paddingBottom + gap
        )
        recyclerView.setItemViewCacheSize(30)
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        (recyclerView as? COUIRecyclerView)?.setOverScrollEnable(false)

        mFastScroller = COUIFastScroller(recyclerView, recyclerView.context)
        // The fast scroller stays off until the first scroll-state change, then stays enabled for
        // the life of the view.
        mFastScroller.setEnable(false)
        mFastScroller.setThumbTopMargin(
            WindowInsetsUtil.getStatusBarHeight(recyclerView.context) +
                    recyclerView.resources.getDimensionPixelSize(R.dimen.home_item_margin_medium)
        )
        mFastScroller.setThumbBottomMargin(
            recyclerView.context.resources.getDimensionPixelSize(R.dimen.home_item_margin_medium)
        )

        mFastScroller.setNeedShowMessage(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mFastScroller.setEnable(true)
                // The plain scrollbar shows only while the list is moving.
                recyclerView.isVerticalScrollBarEnabled = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // show the first letter of the cell on the screen in fast scroll bubble
                if (recyclerView.childCount > 0) {
                    // Finds the row at the left edge, one medium margin below the top, and shows
                    // the first character of the WhiteListApp stored in its tag in the bubble.
                    val child = recyclerView.findChildViewUnder(
                        0f, recyclerView.resources.getDimensionPixelSize(
                            R.dimen.home_item_margin_medium
                        ).toFloat()
                    )
                    if (child?.getTag(R.id.view_item_tag_key) != null) {
                        val message = child.getTag(R.id.view_item_tag_key) as? WhiteListApp
                        mFastScroller.setMessage(message?.appName?.substring(0, 1))
                    }
                }
            }
        })
        return recyclerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The search overlay layout is inflated straight into the preference list container, so it
        // sits over the list.
        val listContianer = view?.findViewById<View>(android.R.id.list_container)
        val searchView: View =
            inflater.inflate(
                R.layout.disabled_activity_app_select_list,
                listContianer as ViewGroup,
                true
            )
        mSearchStateView = searchView.findViewById(R.id.disabled_search_state_layout_id)
        mSearchStateView?.setOnClickListener { onCancelSearchClicked() }
        mSearchResultEmptyView = searchView.findViewById(R.id.search_result_empty_layout_id)
        mSearchResultEmptyAnimView = searchView.findViewById(R.id.search_result_empty_anim_id)
        mSearchResultEmptyAnimView?.repeatCount = 0
        // On first creation this fills the lists from the intent; on recreation that is skipped
        // and the bundle branch below does the work.
        initData(savedInstanceState)
        if (savedInstanceState != null) {
            mEdited = savedInstanceState.getBoolean(EDIT)
            mSearchValue = savedInstanceState.getString(KEY_SEARCH_VALUE, "")
            mInSearch = savedInstanceState.getBoolean(KEY_IN_SEARCH, false)
            // The restored lists are rebuilt only after the fragment starts plus a short delay,
            // and search mode is reapplied after that so the filter runs on the rebuilt lists.
            lifecycleScope.launchWhenStarted {
                delay(DELAY_SHOW_LIST_DURATION)
                onGetAppList(
                    savedInstanceState.getParcelableArrayList(WHOLE_APP_LIST) ?: emptyList(),
                    savedInstanceState.getParcelableArrayList(SELECTED) ?: emptyList()
                )
                if (mInSearch) {
                    showSearch()
                    onSearchTextChange(mSearchValue)
                }
            }
        }
        return view
    }

    private fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // With no activity or intent nothing is loaded and both categories stay empty.
            activity?.intent?.apply {
                onGetAppList(
                    getParcelableArrayListExtra<WhiteListApp>(WHOLE_APP_LIST),
                    getParcelableArrayListExtra<WhiteListApp>(SELECTED)
                )
            }
        }
    }

    /**
     * Rebuilds all three lists from scratch; for example whole [A, B, C] with selected [B] gives
     * mSelectedApps [B] with B checked and mNotSelectedApps [A, C], each sorted with
     * mAppNameComparator.
     */
    private fun onGetAppList(whiteList: List<WhiteListApp>?, selected: List<WhiteListApp>?) {
        mSelectedApps.clear()
        // Marking incoming selected apps as checked makes their boxes start ticked and makes them
        // count in collectSelected and onSaveInstanceState.
        selected?.forEach {
            it.isChecked = true
        }
        selected?.let {
            mSelectedApps.addAll(it)
            // resultList is reset only when a selected list is present; a null list leaves its old
            // contents.
            resultList.clear()
            resultList.addAll(it.map { it.appPackage })
        }
        mSelectedApps.sortWith(mAppNameComparator)
        mWholeApps.clear()
        whiteList?.let { mWholeApps.addAll(it) }
        mWholeApps.sortWith(mAppNameComparator)
        // Split by package name, not object identity, so a WhiteListApp in the whole list with the
        // same package as a selected one is left out of the not-selected list.
        val selectedPackages = mSelectedApps.mapNotNull { it.appPackage }.toSet()
        mNotSelectedApps.clear()
        mNotSelectedApps.addAll(mWholeApps.filter { it.appPackage !in selectedPackages })
        mNotSelectedApps.sortWith(mAppNameComparator)
        updateView()
    }

    private fun onSearchTextChange(newText: String) {
        // An empty query shows every app again behind the search-state overlay instead of an empty
        // list.
        if (newText.isEmpty()) {
            updateView()
            showSearchState()
        } else {
            mSearchResultSelectedApps.clear()
            // Case-insensitive substring match on the app name; for example "ma" matches both
            // "Maps" and "Gmail".
            mSearchResultSelectedApps.addAll(mSelectedApps.filter {
                it.appName?.contains(newText, true).toBooleanOrFalse()
            })
            mSearchResultUnSelectedApps.clear()
            mSearchResultUnSelectedApps.addAll(mNotSelectedApps.filter {
                it.appName?.contains(newText, true).toBooleanOrFalse()
            })
            if (mSearchResultSelectedApps.isEmpty() && mSearchResultUnSelectedApps.isEmpty()) {
                showEmptyResult()
            } else {
                showSearchResult()
            }
        }
    }

    /**
     * Not-selected checked apps come first, then checked apps from the selected list.
     */
    private fun collectSelected(): ArrayList<String?> {
        val selected = arrayListOf<String?>()
        selected.addAll(mNotSelectedApps.filter { it.isChecked }.mapNotNull { it.appPackage })
        selected.addAll(mSelectedApps.filter { it.isChecked }.mapNotNull { it.appPackage })
        OppoLog.d(TAG, "collectSelected $selected")
        return selected
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only checked apps are saved as SELECTED, so after recreation onGetAppList puts every app
        // ticked in the last session into the selected category.
        val selected = arrayListOf<WhiteListApp>()
        selected.addAll(mSelectedApps.filter { it.isChecked })
        selected.addAll(mNotSelectedApps.filter { it.isChecked })
        outState.putParcelableArrayList(SELECTED, selected)
        val whole = arrayListOf<WhiteListApp>()
        whole.addAll(mWholeApps)
        outState.putParcelableArrayList(WHOLE_APP_LIST, whole)
        outState.putBoolean(EDIT, mEdited)
        outState.putString(KEY_SEARCH_VALUE, mSearchValue)
        outState.putBoolean(KEY_IN_SEARCH, mInSearch)
    }

    /**
     * Shows the overlay and hides any empty-result view; the lists are filtered only once text
     * arrives.
     */
    private fun showSearch() {
        mInSearch = true
        mCouiSearchView?.enterSearch()
        mSearchStateView?.visibility = View.VISIBLE
        mSearchResultEmptyView?.visibility = View.GONE
        if (mSearchResultEmptyAnimView?.isAnimating.toBooleanOrFalse()) {
            mSearchResultEmptyAnimView?.pauseAnimation()
        }
    }

    private fun cancelSearch() {
        mInSearch = false
        mCouiSearchView?.exitSearch()
        // Clearing the query can call the text listener with an empty string, which shows the
        // overlay through showSearchState; hiding it right after keeps it gone once search ends.
        mCouiSearchView?.searchView?.setQuery("", false)
        mSearchStateView?.visibility = View.GONE
        mSearchValue = ""
        // Stops any fling before updateView replaces every row.
        listView.stopScroll()
        updateView()
    }

    private fun showEmptyResult() {
        mSearchStateView?.visibility = View.VISIBLE
        mSearchResultEmptyView?.visibility = View.VISIBLE
        // Chooses the night or day animation from the current mode each time the empty state is
        // shown.
        if (DarkModeUtil.isNightMode(context)) {
            mSearchResultEmptyAnimView?.setAnimation(
                com.heytap.familyguard.common.R.raw.lottie_no_searching_result_night
            )
        } else {
            mSearchResultEmptyAnimView?.setAnimation(
                com.heytap.familyguard.common.R.raw.lottie_no_searching_result
            )
        }
        mSearchResultEmptyAnimView?.playAnimation()
    }

    private fun showSearchState() {
        mSearchStateView?.visibility = View.VISIBLE
        mSearchResultEmptyView?.visibility = View.GONE
        if (mSearchResultEmptyAnimView?.isAnimating.toBooleanOrFalse()) {
            mSearchResultEmptyAnimView?.pauseAnimation()
        }
    }

    private fun showSearchResult() {
        // Category titles are cleared while filtering; updateView sets them again after search
        // ends.
        mSelectedPref?.setTitle(null)
        mNotSelectedPref?.setTitle(null)
        if (mSearchResultSelectedApps.isEmpty()) {
            mSelectedPref?.isVisible = false
            mSelectedPref?.removeAll()
        } else {
            mSelectedPref?.isVisible = true
            mSelectedPref?.removeAll()
            addItem(mSelectedPref, mSearchResultSelectedApps)
        }
        // The not-selected category stays visible even when its filtered list is empty.
        mNotSelectedPref?.removeAll()
        addItem(mNotSelectedPref, mSearchResultUnSelectedApps)
        mSearchStateView?.visibility = View.GONE
    }

    private fun addItem(category: COUIPreferenceCategory?, appInfoList: List<WhiteListApp>?) {
        // Preferences need a context, so nothing is added once the fragment is detached.
        val context = context ?: return

        if (appInfoList == null || category == null) return
        val size = appInfoList.size
        appInfoList.forEachIndexed { index, appInfo ->
            val preference = DisabledTimeListPreference(context)
            preference.setOnPreferenceChangeListener(this)
            //最后一个不需要分割线
            preference.setData(appInfo, index < size - 1)
            preference.isChecked = appInfo.isChecked
            // The package name doubles as the preference key.
            preference.key = appInfo.appPackage
            OppoLog.d(
                TAG,
                "newItem $preference,pkg =${appInfo.appPackage},name=${appInfo.appName},checked=${appInfo.isChecked}"
                        + " , preference.isChecked=${preference.isChecked}"
            )
            category.addPreference(preference)
        }
    }

    /**
     * Each call discards every row and rebuilds both categories from mSelectedApps and
     * mNotSelectedApps, so checkbox state shown comes from each app's isChecked.
     */
    private fun updateView() {
        if (mSelectedApps.isEmpty()) {
            //已选择列表为空
            mSelectedPref?.isVisible = false
            mSelectedPref?.removeAll()
            mNotSelectedPref?.setTitle(null)
            mSelectedPref?.setTitle(null)
        } else {
            //选择列表不为空
            mSelectedPref?.isVisible = true
            mSelectedPref?.removeAll()
            addItem(mSelectedPref, mSelectedApps)
            // Titles appear only when the selected category is shown; with no selected apps both
            // categories show without titles.
            mSelectedPref?.setTitle(R.string.whitelist_apps_new)
            mNotSelectedPref?.setTitle(R.string.select_state_un_check)
        }
        mNotSelectedPref?.isVisible = true
        mNotSelectedPref?.removeAll()
        addItem(mNotSelectedPref, mNotSelectedApps)

    }

    /**
     * Every change counts as an edit, even one that ends back at the starting state.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        mEdited = true
        if (preference is DisabledTimeListPreference) {
            preference.getData()?.let {
                OppoLog.d(TAG, "onPreferenceChange $it ,$newValue")
                // Ticking appends the package and unticking removes its first occurrence, then the
                // whole list is sent again.
                if (newValue == true) {
                    resultList.add(it.appPackage)
                } else {
                    resultList.remove(it.appPackage)
                }
                setResult()
            }
        }
        // Returning true accepts the new checkbox value.
        return true
    }

    /**
     * Sends nothing until a checkbox has changed, so merely opening the screen leaves the view
     * model's saved list untouched.
     */
    fun setResult() {
        if (mEdited) {
            viewModel.saveSelectedAppList(ArrayList(resultList.filterNotNull()))
        }
    }

    private fun onCancelSearchClicked(): Boolean {
        cancelSearch()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AppBarLayout is a LinearLayout subclass, so the found view can be held as a
        // LinearLayout; its background is set to the theme's background colour.
        val appbar: LinearLayout =
            view.findViewById<AppBarLayout>(com.heytap.familyguard.common.R.id.appbar_layout)
        appbar.background = ColorDrawable(
            AttrColorUtil.getAttrColor(
                context, ColorRes
                    .background
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the empty-result animation with the view so it does not keep running after the
        // layout is gone.
        mSearchResultEmptyAnimView?.cancelAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                // Only enters search mode; filtering starts when the query listener reports text.
                showSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
