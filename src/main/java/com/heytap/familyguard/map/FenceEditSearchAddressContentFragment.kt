/*
 * Lets the user pick a fence address from a search panel, either from typed map input tips or from
 * shortcuts to their own or the other party's location. onCreateView inflates the binding, then
 * onActivityCreated runs initView and then initViewModel, so every listener and observer is
 * attached to an existing view. Typing drives an asynchronous Inputtips request whose callback
 * refills inputTipsList, sorted by distance from the current location, or shows a no-result or
 * offline state. The observer of inputTipsListLive refills the same list when the search text is
 * emptied. Picking an item notifies the host activity, stores the choice through the view model
 * and closes the parent panel.
 */
package com.heytap.familyguard.map

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.network.callback.IFinishCallBack
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.CoordinateUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.TopMarginView
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.databinding.FragmentFenceEditSearchAddressContentBinding
import com.heytap.familyguard.map.guarded.data.SearchMapData
import com.heytap.familyguard.map.ui.SearchAddressAdapter
import com.heytap.familyguard.map.utils.LocationUtils
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.map.vm.FenceEditViewModel
import com.coui.appcompat.animation.EaseInterpolator

class FenceEditSearchAddressContentFragment : Fragment() {
    /**
     * Bottom inset of the navigation bar that was last applied as padding on inputList, kept so
     * the insets listener only sets padding again when the value changes.
     */
    private var navigationBottom = 0
    /**
     * Night-mode flag captured in initViewCompat, compared in onConfigurationChanged so drawables
     * are only swapped when the mode really flips.
     */
    private var lastUiMode = false
    private lateinit var binding: FragmentFenceEditSearchAddressContentBinding
    private val fenceEditViewModel: FenceEditViewModel by activityViewModels()
    /**
     * The code only ever clears and refills this instance, which is handed to the adapter once in
     * initRecyclerView, and then calls notifyDataSetChanged.
     */
    private var inputTipsList = mutableListOf<Tip>()
    /**
     * Scratch list for the tips that have a point, so they can be sorted by distance before being
     * copied into inputTipsList.
     */
    private val canSortTipsList = mutableListOf<Tip>()
    private lateinit var adapater: SearchAddressAdapter
    /**
     * Together with isFirstDisconnect, makes the empty-state animation play only once per unbroken
     * run of the same error kind; switching kind, a successful result or clearing the text arms it
     * again.
     */
    private var isFirstNoResult = true
    private var isFirstDisconnect = true
    private var enterSet: AnimatorSet? = null
    private var exitSet: AnimatorSet? = null
    private var isQueryTextCleared = false

    // animation
    private var cubicBezierEnterInterpolator: Interpolator? = null
    private var cubicBezierExitInterpolator: Interpolator? = null
    /**
     * Target of the enter and exit animators, which drive its "topMargin" property;
     * llSearchContent is added to it in initAnimators.
     */
    private var recyclerViewTopMargin: TopMarginView? = null

    /**
     * 获取到的城市名
     */
    var otherCity = ""
        private set

    /**
     * Runs when the search view collapses (state 0): exitSet grows the top margin from 50dp back
     * to 116dp over 450ms, while the toolbar fades in over 100ms after a 100ms delay.
     */
    private fun animBack() {
        binding.toolbar?.run {
            animate().alpha(1f).setDuration(100).setStartDelay(100).start()
        }
        isQueryTextCleared = true
        exitSet?.start()
    }

    /**
     * Runs when the search view expands (state 1): the margin shrinks from 116dp to 50dp and the
     * toolbar fades out at once, so the search box can take its place.
     */
    private fun animToSearch() {
        isQueryTextCleared = false
        enterSet?.start()
        binding.toolbar?.run {
            animate().alpha(0f).setDuration(100).setStartDelay(0).start()
        }
    }

    /**
     * Needs binding and an attached context, because getDp returns 0 without one; with density 3,
     * TOP_MARGIN_MIN 50 becomes 150px and TOP_MARGIN_MAX 116 becomes 348px.
     */
    private fun initAnimators() {
        cubicBezierEnterInterpolator = EaseInterpolator()
        cubicBezierExitInterpolator = EaseInterpolator()

        recyclerViewTopMargin = TopMarginView()
        recyclerViewTopMargin?.addView(binding.llSearchContent)

        enterSet = AnimatorSet().apply {
            duration = TRANSLATE_UP_DURATION.toLong()
            interpolator = cubicBezierEnterInterpolator
            // ObjectAnimator looks up a setter for the named property on the target, so the name
            // given here must match a setter on TopMarginView.
            playTogether(ObjectAnimator.ofInt(recyclerViewTopMargin!!, TOP_MARGIN_PROP, getDp(TOP_MARGIN_MAX), getDp(TOP_MARGIN_MIN)))
        }
        exitSet = AnimatorSet().apply {
            duration = TRANSLATE_UP_DURATION.toLong()
            interpolator = cubicBezierExitInterpolator
            playTogether(ObjectAnimator.ofInt(recyclerViewTopMargin!!, TOP_MARGIN_PROP, getDp(TOP_MARGIN_MIN), getDp(TOP_MARGIN_MAX)))
        }
    }

    /**
     * The close callback dismisses the grandparent bottom sheet, which skips the direct parent
     * panel; the second callback does nothing.
     */
    private fun initToolbar() {
        binding.toolbar.let { toolbar ->
            toolbar.visibility = View.VISIBLE
            toolbar.setCOUITopButtonBar(
                toolbar.context.getString(R.string.set_fence_address),
                { (parentFragment?.parentFragment as? COUIBottomSheetDialogFragment)?.dismiss() }, {})
            toolbar.setIsTitleCenterStyle(true)
            // 隐藏 save 菜单项
            toolbar.menu.findItem(com.heytap.familyguard.common.R.id.save).setIcon(null).setTitle("").isEnabled = false
        }
    }

    /**
     * initRecyclerView must come before initSearchViewAnimate, since the text watcher it installs
     * writes to adapater. initAnimators comes last and wraps llSearchContent in its margin view.
     */
    private fun initView() {
        initToolbar()
        initClickOtherSideViewListener()
        initClickMySelfViewListener()
        initRecyclerView()
        initSearchViewAnimate()
        initViewCompat()

        initAnimators()
    }

    /**
     * Pads the bottom of the list by the navigation bar height so the last rows can scroll clear
     * of it. The insets are returned as they came, so children still receive them.
     */
    private fun initViewCompat() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _: View?, insets: WindowInsetsCompat ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navigationBottom != navigationBars.bottom) {
                navigationBottom = navigationBars.bottom
                binding.inputList.setPadding(binding.inputList.paddingStart, binding.inputList.paddingTop, binding.inputList.paddingEnd, navigationBottom)
            }
            insets
        }
        lastUiMode = com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context)
    }

    /**
     * The observers are bound to viewLifecycleOwner, so this must run after onCreateView;
     * onActivityCreated guarantees that.
     */
    private fun initViewModel() {
        fenceEditViewModel.initCurrentLocation()
        // Switches back to the list state, hiding every error view, and sets searchText to null,
        // whereas typed-query results set it to the query text.
        fenceEditViewModel.inputTipsListLive.observe(viewLifecycleOwner) { list2: List<Tip> ->
            binding.viewSearchView.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.GONE
            binding.inputList.visibility = View.VISIBLE
            binding.containerImg.visibility = View.GONE
            binding.checkNetState.visibility = View.GONE
            binding.tvNetworkNone.visibility = View.GONE
            inputTipsList.clear()
            inputTipsList.addAll(list2)
            adapater.searchText = null
            adapater.notifyDataSetChanged()
        }
        // States other than 1 to 4 leave the shortcut's text and enabled state as they were.
        fenceEditViewModel.repository.mFenceApi.acquireLocationStatus.observe(viewLifecycleOwner) { state ->
            // 1、2：正在获取对方位置；3、4：获取结束
            if (state == 1 || state == 2) {
                binding.tvAddressHe.text = getString(R.string.loading_location_other)
                binding.llSearchAddressHe.isEnabled = false
                binding.ivAddressHe.isEnabled = false
                binding.tvAddressHe.isEnabled = false
            } else if (state == 4 || state == 3) {
                binding.tvAddressHe.text = getString(R.string.opponent_location)
                binding.llSearchAddressHe.isEnabled = true
                binding.ivAddressHe.isEnabled = true
                binding.tvAddressHe.isEnabled = true
            }
        }

        // Each location update starts its own city lookup, and otherCity changes only when that
        // lookup's callback fires.
        fenceEditViewModel.observeLocationData.observe(viewLifecycleOwner) { location ->
            val mapData = MapData()
            MapUtil.setCity(mapData, requireContext(), LatLonPoint(location.latitude, location.longitude), object : IFinishCallBack {
                override fun onFinish() {
                    otherCity = mapData.city
                }
            })
        }
    }

    private val mSearchWatch: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Trimming with this predicate removes spaces and all control characters at both ends,
            // the same rule String.trim uses.
            val newText = s.toString().trim { it <= ' ' }
            val currentLocation = fenceEditViewModel.currentLocation
            var city = otherCity
            if (city.isEmpty()) {
                city = currentLocation.city
            }
            if (newText.isNotEmpty()) {
                OppoLog.d(TAG, "city=" + SensitiveLog.encryptDataSynchronized(city))
                val inputTipsQuery = InputtipsQuery(newText, city)
                // With cityLimit off, the city only biases the results, so tips from other cities
                // can still come back.
                inputTipsQuery.cityLimit = false
                val inputTips = Inputtips(context, inputTipsQuery)
                // Responses arrive asynchronously and may be stale. If the box is now empty, the
                // saved list is reloaded; if the text differs from this request's text, the
                // response is dropped. For example, typing "ab" and then "abc" sends two requests,
                // and the "ab" reply is ignored because the box holds "abc".
                inputTips.setInputtipsListener { list, rCode ->
                    val currentText = binding.viewSearchView.searchView?.searchAutoComplete?.text?.toString().orEmpty().trim { it <= ' ' }
                    if (currentText.isEmpty()) {
                        fenceEditViewModel.querySearchData()
                        return@setInputtipsListener
                    }
                    if (currentText != newText) {
                        return@setInputtipsListener
                    }
                    // While the error animation is still playing, a late response is dropped
                    // rather than replacing the error view.
                    if (binding.containerImg.isAnimating) {
                        return@setInputtipsListener
                    }
                    OppoLog.d(TAG, " onGetInputtips newText: $newText")
                    // Only rCode 1000 is treated as success. Any other code shows the error state
                    // and is logged.
                    if (rCode == 1000) {
                        if (list != null && list.isNotEmpty()) {
                            binding.emptyContainer.visibility = View.GONE
                            binding.inputList.visibility = View.VISIBLE
                            OppoLog.d(TAG, "location=" + SensitiveLog.encryptDataSynchronized(currentLocation.locationName))
                            // Distance sorting needs a valid own coordinate; without one, the tips
                            // keep the order the service returned.
                            if (LocationUtils.checkCoordinateValid(currentLocation.latitude, currentLocation.longitude)) {
                                OppoLog.d(TAG, "get location success,and sort")
                                // Tips with no point have no distance, so they are put after the
                                // sorted ones in their original order.
                                val nullPointList = list.filter { it.point == null }
                                canSortTipsList.clear()
                                canSortTipsList.addAll(list.filter { it.point != null })
                                if (canSortTipsList.size > 1) {
                                    // Sorts nearest first. For example, a tip 500m away comes
                                    // before one 2km away. sortWith is stable, so tips at equal
                                    // distance keep their service order.
                                    canSortTipsList.sortWith { o1, o2 ->
                                        compareValues(
                                            CoordinateUtils.getDistance(
                                                doubleArrayOf(currentLocation.longitude, currentLocation.latitude),
                                                doubleArrayOf(o1.point.longitude, o1.point.latitude)
                                            ),
                                            CoordinateUtils.getDistance(
                                                doubleArrayOf(currentLocation.longitude, currentLocation.latitude),
                                                doubleArrayOf(o2.point.longitude, o2.point.latitude)
                                            )
                                        )
                                    }
                                }
                                inputTipsList.clear()
                                inputTipsList.addAll(canSortTipsList)
                                inputTipsList.addAll(nullPointList)
                            } else {
                                OppoLog.d(TAG, "get location fail")
                                inputTipsList.clear()
                                inputTipsList.addAll(list)
                            }
                            adapater.searchText = newText
                            adapater.notifyDataSetChanged()
                            // A good result re-arms both flags, so the next failure plays its
                            // animation again.
                            isFirstNoResult = true
                            isFirstDisconnect = true
                            binding.containerImg.cancelAnimation()
                        } else {
                            adapater.searchText = null
                            showSearchResultError()
                        }
                    } else {
                        adapater.searchText = null
                        showSearchResultError()
                        OppoLog.d(TAG, "onTextChanged() rCode = $rCode")
                    }
                }
                inputTips.requestInputtipsAsyn()
            } else {
                // Clearing the text also re-arms the animations; the saved list itself is reloaded
                // by afterTextChanged.
                isFirstNoResult = true
                isFirstDisconnect = true
            }
        }

        // querySearchData publishes through inputTipsListLive, whose observer restores the list
        // view.
        override fun afterTextChanged(s: Editable) {
            if (TextUtils.isEmpty(s)) {
                fenceEditViewModel.querySearchData()
            }
        }
    }

    /**
     * Picks the animation by connectivity and night mode, and plays it only on the first failure
     * of a run. For example, two no-result replies in a row play it once; a later disconnect plays
     * it again because isFirstDisconnect is still true.
     */
    private fun showSearchResultError() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.containerImg.visibility = View.VISIBLE
        binding.checkNetState.visibility = View.VISIBLE
        binding.tvNetworkNone.visibility = View.VISIBLE
        if (Utils.isNetWorkConnected(context)) {
            if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context)) {
                binding.containerImg.setAnimation(com.heytap.familyguard.common.R.raw.search_results_night)
            } else {
                binding.containerImg.setAnimation(com.heytap.familyguard.common.R.raw.search_results_light)
            }
            if (isFirstNoResult) {
                binding.containerImg.playAnimation()
                isFirstNoResult = false
                isFirstDisconnect = true
            }
            binding.tvNetworkNone.setText(R.string.no_address_search_result)
            // When the network is up, only the no-result text is shown, and the network-check view
            // is hidden again.
            binding.checkNetState.visibility = View.GONE
        } else {
            if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(context)) {
                binding.containerImg.setAnimation(com.heytap.familyguard.common.R.raw.disconnection_night)
            } else {
                binding.containerImg.setAnimation(com.heytap.familyguard.common.R.raw.disconnection)
            }
            if (isFirstDisconnect) {
                binding.containerImg.playAnimation()
                isFirstNoResult = true
                isFirstDisconnect = false
            }
            binding.tvNetworkNone.setText(R.string.network_disconnect)
            binding.checkNetState.visibility = View.VISIBLE
        }
        binding.inputList.visibility = View.GONE
    }

    /**
     * Runs after onCreateView, so the binding is already inflated when the views and observers are
     * set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OppoLog.i(TAG, "onConfigurationChanged")
        // The infix and binds tighter than ==, so this reads (uiMode and MASK) ==
        // UI_MODE_NIGHT_YES.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (lastUiMode != nightMode) {
            if (nightMode) {
                binding.llSearchAddressHe.background = resources.getDrawable(R.drawable.search_text_bg_night)
                binding.llSearchAddressMe.background = resources.getDrawable(R.drawable.search_text_bg_night)
                // ivAddressHe gets the same drawable in both modes; only the backgrounds and
                // ivAddressMe change.
                binding.ivAddressHe.setImageDrawable(resources.getDrawable(R.drawable.ic_location_select))
                binding.ivAddressMe.setImageDrawable(resources.getDrawable(R.drawable.ic_location_night))
            } else {
                binding.llSearchAddressHe.background = resources.getDrawable(R.drawable.search_text_bg)
                binding.llSearchAddressMe.background = resources.getDrawable(R.drawable.search_text_bg)
                binding.ivAddressHe.setImageDrawable(resources.getDrawable(R.drawable.ic_location_select))
                binding.ivAddressMe.setImageDrawable(resources.getDrawable(R.drawable.ic_location))
            }
            // Lets the search view restyle itself for the new mode, then the new mode is recorded
            // so a repeat call does nothing.
            binding.viewSearchView.refreshForUiMode()
            lastUiMode = nightMode
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentFenceEditSearchAddressContentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the empty-state animation so it does not keep running once the fragment is
        // destroyed.
        binding.containerImg.cancelAnimation()
    }

    /**
     * Does nothing unless the parent is FenceEditSearchAddressPanelFragment.
     */
    private fun dismiss() {
        if (parentFragment is FenceEditSearchAddressPanelFragment) {
            (parentFragment as FenceEditSearchAddressPanelFragment).dismissPanel()
        }
    }

    /**
     * Rounds down to whole pixels; with no context the density falls back to 0, so every size
     * becomes 0.
     */
    private fun getDp(dp: Int): Int {
        return (dp * (context?.resources?.displayMetrics?.density ?: 0.0f)).toInt()
    }

    /**
     * requireActivity throws when the fragment is detached; the result is null when the host is
     * some other activity.
     */
    private fun getHostActivity(): FenceEditActivity? = requireActivity() as? FenceEditActivity

    /**
     * A null tip, or a tip with no point, throws at the first lines; the catch only logs it, so
     * the click then has no effect. The name and coordinate checks below only log and never stop
     * the selection.
     */
    private fun initAdapterItemClickListener(adapter: SearchAddressAdapter) {
        adapter.setOnItemClickListener(object : SearchAddressAdapter.OnItemClickListener {
            override fun onItemClick(tip: Tip?) {
                try {
                    val longitude = tip!!.point.longitude
                    val latitude = tip.point.latitude
                    val searchName = tip.name
                    if (TextUtils.isEmpty(searchName)) {
                        OppoLog.d(TAG, "onItemClick(mSearchListView) loc is null")
                    } else {
                        OppoLog.d(TAG, "onItemClick(mSearchListView) loc is not null")
                        if (latitude <= 0 || longitude <= 0) {
                            OppoLog.d(TAG, "onItemClick(mSearchListView) lit or lot is Less than or equal to 0")
                        }
                    }
                    var searchDistrict = ""
                    // For a location marked sensitive by ad code or district, the localized
                    // "china" string is put before the name in the label sent to the host; the
                    // stored record keeps the plain name and district.
                    if (MapUtil.isSensitiveLocationByAdCode(tip.adcode)
                        || MapUtil.isSensitiveLocationByDistrict(context, tip.district)) {
                        searchDistrict = context?.resources?.getString(R.string.china) ?: ""
                    }
                    getHostActivity()?.let {
                        it.notifyReceiveSearchAddress(latitude, longitude, searchDistrict + searchName, searchName)
                    }
                    val searchMapData = SearchMapData()
                    searchMapData.searchName = searchName
                    searchMapData.searchDistrict = tip.district
                    searchMapData.longitude = longitude
                    searchMapData.latitude = latitude
                    searchMapData.adCode = tip.adcode
                    // The old record is deleted before the new one is inserted, and the panel
                    // closes only after both calls are made.
                    fenceEditViewModel.deleteOldData() //先删
                    fenceEditViewModel.insertData(searchMapData, true)
                    dismiss()
                } catch (e: Exception) {
                    OppoLog.e(TAG, "initSearchView exception: $e")
                }
            }
        })
    }

    /**
     * Offline taps only show a toast. When online, the panel is closed first and the host is then
     * told that the user's own location was chosen (true).
     */
    private fun initClickMySelfViewListener() {
        binding.llSearchAddressMe.setOnClickListener {
            OppoLog.i(TAG, " click my self")
            //判断网络
            val netWorkConnected = Utils.isNetWorkConnected(context)
            if (!netWorkConnected) {
                Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            context?.let { StatUtil.reportEventType(it, "event_id_create_fence_choice_point", 2) }
            dismiss()
            getHostActivity()?.notifyClickSelectorUser(true)
        }
    }

    /**
     * The event is reported with 1 here, against 2 for the own-location shortcut. The panel closes
     * only if the host returns true, so a null host or a false result leaves it open.
     */
    private fun initClickOtherSideViewListener() {
        binding.llSearchAddressHe.setOnClickListener {
            OppoLog.i(TAG, " click other side")
            //判断网络
            val netWorkConnected = Utils.isNetWorkConnected(context)
            if (!netWorkConnected) {
                Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            context?.let { StatUtil.reportEventType(it, "event_id_create_fence_choice_point", 1) }
            val isOtherSideInfoShow = getHostActivity()?.notifyClickSelectorUser(false)
            if (isOtherSideInfoShow == true) {
                dismiss()
            }
        }
    }

    /**
     * The adapter is bound to inputTipsList before querySearchData runs. The reply still reaches
     * the screen because LiveData hands its latest value to an observer added later in
     * initViewModel.
     */
    private fun initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(binding.inputList, true)
        context?.let { adapater = SearchAddressAdapter(it) }
        binding.inputList.layoutManager = LinearLayoutManager(binding.inputList.context)
        binding.inputList.adapter = adapater
        binding.inputList.addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(binding.inputList.context))
        adapater.setData(inputTipsList)
        initAdapterItemClickListener(adapater)
        fenceEditViewModel.querySearchData()
    }

    private fun initSearchViewAnimate() {
        binding.viewSearchView.let {
            // 1：展开为搜索状态；0：收起
            it.addOnStateChangeListener { _: Int, state: Int ->
                when (state) {
                    1 -> {
                        animToSearch()
                    }
                    0 -> {
                        animBack()
                    }
                    else -> {}
                }
            }
            // IME_FLAG_NO_FULLSCREEN stops the keyboard from taking over the whole screen in
            // landscape, so the results stay visible.
            it.searchView?.searchAutoComplete?.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
            it.searchView?.searchAutoComplete?.addTextChangedListener(mSearchWatch)
            // Tapping the collapsed view expands it, and the functional button collapses it. Both
            // go through changeState, which fires the state listener and so the animations.
            it.setOnClickListener {
                if (binding.viewSearchView.searchState == 0) {
                    binding.viewSearchView.changeState(1)
                }
            }
            it.functionalButton.setOnClickListener {
                binding.viewSearchView.changeState(0)
            }
            // Starts collapsed, so the first expansion runs the enter animation from the 116dp
            // margin.
            it.showCollapsed()
        }
    }

    /**
     * Durations are in milliseconds. The margins are in dp and are turned into pixels by getDp
     * when the animators are built.
     */
    companion object {
        const val TAG = "FenceEditSearchAddressContentFragment"
        private const val TOP_MARGIN_PROP = "topMargin"
        private const val TRANSLATE_UP_DURATION = 450
        private const val TITLE_FADE_DURATION = 100
        private const val TOP_MARGIN_MIN = 50
        private const val TOP_MARGIN_MAX = 116
        const val SCALE_DIMEN = 0.34f
    }
}
