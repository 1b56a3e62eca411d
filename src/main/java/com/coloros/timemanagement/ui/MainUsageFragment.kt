/*
 * Shows the app-usage statistics screen: a paged bar chart with axis marks, a "show more" card
 * with up to three app icons, and a list of per-app time limits. Data arrives through LiveData on
 * an activity-scoped UsageStatisticsViewModel. The view is inflated in onCreateView, and
 * onActivityCreated then copies the launch arguments into the view model, registers every observer
 * and starts a refresh. Each chartData emission builds a fresh TimeUseAdapter whose chart pages
 * report coordinates back through layoutChartMarks. The view model turns those coordinates into
 * chartMinimum and chartMaximum, which the ChartYMarkMarginObserver instances use to position the
 * Y labels.
 */
package com.coloros.timemanagement.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.coloros.timemanagement.R.attr as AppAttrs

import com.heytap.familyguard.member.ui.card.ChartMarkUtils

import com.coloros.timemanagement.adapters.UsageTimeManagerListAdapter
import com.coloros.timemanagement.databinding.FragmentUsageListBinding
import com.coloros.timemanagement.databinding.LayoutUsageChartWithMarkBinding
import com.coloros.timemanagement.databinding.ListitemChartViewBinding
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.model.TimeSlice
import com.coloros.timemanagement.model.UsageTimeInfo
import com.coloros.timemanagement.util.AnimationHelper
import com.coloros.timemanagement.util.AppUsageNavigator
import com.coloros.timemanagement.util.SimpleAnimatorListener
import com.coloros.timemanagement.util.TaskResult
import com.coloros.timemanagement.view.NoDefStyleAttrButton
import com.coloros.timemanagement.viewmodels.UsageStatisticsBaseViewModel
import com.coloros.timemanagement.viewmodels.UsageStatisticsViewModel
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.oplus.timeusage.view.UsageChartView

import com.heytap.familyguard.common.utils.ScreenUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.coloros.timemanagement.R.color as ColorRes
import com.coloros.timemanagement.R.dimen as DimenRes
import com.coloros.timemanagement.R.id as IdRes
import com.coloros.timemanagement.R.string as StringRes

import com.coloros.timemanagement.R.attr as ThemeAttrs

/**
 * 使用统计 fragment
 */

class MainUsageFragment : Fragment() {

    /**
     * Permission-check job started by a tap on a time-limit row; while it is non-null, further
     * taps are ignored, so only one check runs at a time.
     */
    private var loadJob: Job? = null
    /**
     * True means the next onResume must not call refreshData; onCreateView resets it because
     * onActivityCreated already starts a refresh before that first resume.
     */
    private var skipNextResume = true
    /**
     * Passed to each new TimeUseAdapter as chartPosition, which becomes the chart time type and
     * the index for X labels; it is separate from viewModel.selectedIndex.
     */
    private var selectedIndex: Int = 0
    private var displayMode: Int = 0
    /**
     * Animator sets cancelled in onDestroyView; the chart and chart-mark sets are also cancelled
     * by resetChartLayout before the chart is resized.
     */
    private var chartAnimator: AnimatorSet? = null
    private var chartMarkAnimator: AnimatorSet? = null
    private var showMoreAnimator: AnimatorSet? = null
    private var dividerAnimator: AnimatorSet? = null

    /**
     * Interpolator handed to AlphaTransformer in setupChartPager; the lazy delegate reads
     * AnimationHelper.interpolator only on first use.
     */
    private val pageInterpolator by lazy { AnimationHelper.interpolator }

    companion object {
        fun newInstance(): MainUsageFragment {
            return MainUsageFragment()
        }
    }

    /**
     * 使用统计的所有资源
     */
    lateinit var binding: FragmentUsageListBinding

    /**
     * view model 状态关乎到整个页面的显示
     */
    private lateinit var viewModel: UsageStatisticsViewModel

    /**
     * 全部的限额列表
     */
    private val timeManagerListAdapter: UsageTimeManagerListAdapter by lazy {
        // Tap handler for a time-limit row: checks the shared-data permission off the main thread,
        // then either opens the settings page for that row or shows a toast.
        UsageTimeManagerListAdapter { usageTimeInfo ->
            if (loadJob == null) {
                // Runs in lifecycleScope, so the check is cancelled with the fragment's lifecycle;
                // the IO dispatcher keeps the permission call off the UI thread.
                loadJob = lifecycleScope.launch(Dispatchers.IO) {
                    val result = viewModel.checkSharedDataPermission()
                    // Navigation and toasts need the main thread, hence the switch back before
                    // touching the activity.
                    withContext(Dispatchers.Main) {
                        // If the fragment has already detached, activity is null and the result is
                        // dropped silently.
                        activity?.let { activity ->
                            if (result) {
                                AppUsageNavigator.dispatchSettingJump(
                                    activity, activity.intent, usageTimeInfo
                                )
                            } else {
                                CancelPrevToast.toast(
                                    activity.applicationContext,
                                    com.heytap.familyguard.account.R.string.them_cancel_share_data
                                )
                            }
                        }
                    }
                }.apply {
                    // Completion fires on success, failure or cancellation alike, so the guard is
                    // always released and the next tap can start a new check.
                    invokeOnCompletion {
                        loadJob = null
                    }
                }
            }
        }
    }

    /**
     * Opens the full usage list for the currently selected apps; only the click listener installed
     * by updateShowMoreCard calls it.
     */
    fun openUsageList() {
        val context: Context = requireContext()
        // That listener is installed only in the non-empty branch of updateShowMoreCard, after
        // selectedAppUsageLive has delivered a list.
        val list = viewModel.selectedAppUsageLive.value!!
        val arguments = getArguments()
        // A missing bundle or missing key both end up as an empty user id string.
        val string: String? = arguments?.getString("userId", "")
        AppUsageNavigator.openUsageList(context, list, string ?: "")
    }

    /**
     * Runs after onCreateView, so viewModel and binding already exist; the arguments are copied
     * first so that refreshUsageData sees the right appLimitEnabled value.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both flags default to false when the fragment was created without arguments, as
        // newInstance does.
        viewModel.appLimitEnabled = getArguments()?.getBoolean("timeLimit", false) ?: false
        viewModel.dorreTraEnabled = getArguments()?.getBoolean("supportDorreTra", false) ?: false
        binding.setFragment(this@MainUsageFragment)
        initView()
        refreshUsageData(false)
    }

    /**
     * Redraws chart pages after a configuration change by resetting every chart view the current
     * adapter has created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OppoLog.d("MainUsageFragment", "onConfigurationChanged")
        val adapter = binding.chartOverview.chartDay.chartViewPager.adapter as? TimeUseAdapter
        val views = adapter?.chartViews
        if (views?.isNotEmpty() == true) {
            for (view in views) {
                // chartViews holds item roots; only entries that are themselves UsageChartView
                // instances are reset, and others are skipped.
                if (view is UsageChartView) {
                    view.reset()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentUsageListBinding.inflate(inflater, container, false)

        // Scoped to the activity, so the same view model instance survives view recreation and is
        // shared with anything else using that activity as owner.
        viewModel = ViewModelProvider(requireActivity()).get(UsageStatisticsViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        // Set again on every view creation, so a recreated view also skips its first resume.
        skipNextResume = true
        // Inflates the jump arrow directly into the show-more card's widget_frame slot
        // (attachToRoot is true).
        inflater.inflate(
            com.heytap.familyguard.common.R.layout.layout_widget_jump_arrow,
            binding.showMoreUsageInfo.findViewById<ViewGroup>(android.R.id.widget_frame),
            true
        )
        return binding.root
    }

    /**
     * Applies a chart-provided pixel offset as the top margin of one Y-mark label and makes the
     * label visible.
     */
    inner class ChartYMarkMarginObserver(private val markView: View) : Observer<Any> {
        override fun onChanged(value: Any) {
            // The observed LiveData carries a numeric value; any Number works, and it is converted
            // to a float first.
            val margin = (value as Number).toFloat()
            applyTopMargin(margin)
        }

        fun applyTopMargin(margin: Float) {
            // A zero margin is treated as "not laid out yet", so the label keeps its current
            // margin and visibility.
            if (margin == 0f) return
            // Views whose layout params do not support margins are left untouched; margin.toInt()
            // truncates, so 12.7f becomes 12.
            val params = markView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.topMargin = margin.toInt()
            markView.layoutParams = params
            markView.visibility = View.VISIBLE
        }
    }

    /**
     * Stops any running animator sets when the view hierarchy is torn down, since they animate
     * views of this binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chartAnimator?.cancel()
        showMoreAnimator?.cancel()
        dividerAnimator?.cancel()
        chartMarkAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        OppoLog.d("MainUsageFragment", "MainUsageFragment${hashCode()}onResume()")
        // The first resume after view creation only clears the flag; later resumes, such as
        // returning from another screen, reload data.
        if (skipNextResume) {
            skipNextResume = false
        } else {
            viewModel.refreshData()
        }
    }

    /**
     * ViewPager2 adapter with one chart page per entry in dataList; every page shares the same
     * maxValue, time type, colours and mark callback.
     */
    class TimeUseAdapter(
        private val dataList: List<List<UsageChartView.UsageData>>,
        private val context: Context,
        private val maxValue: Int,
        private var chartPosition: Int,
        timeUseAdapterParameter: TimeUseAdapterParameter,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val lifecycleOwner = timeUseAdapterParameter.viewLifecycleOwner
        private var viewModel = timeUseAdapterParameter.viewModel
        /**
         * Roots of every created item view, kept so onConfigurationChanged can reset them; it only
         * grows as view holders are created.
         */
        val chartViews: MutableList<View> = mutableListOf()


        private val dividerWidth = timeUseAdapterParameter.dividerWidth
        private val layoutInflater = timeUseAdapterParameter.layoutInflater
        private val pager: COUIViewPager2 = timeUseAdapterParameter.couiViewPager2
        private val binding = timeUseAdapterParameter.binding

        init {
            chartViews.clear()
        }

        /**
         * Converts chart coordinates reported by a page into window positions for the shared X and
         * Y mark views, and publishes the Y range through the view model.
         */
        fun layoutChartMarks(
            callbackIndex: Int,
            markBinding: LayoutUsageChartWithMarkBinding,
            viewModel: UsageStatisticsBaseViewModel,
            xCoordinates: List<Float>,
            yCoordinates: List<Float>,
            outerView: View,
        ) {
            // One array is reused for both getLocationInWindow calls. Each call overwrites it, so
            // every coordinate is read before the next call.
            val pagerPosition = IntArray(2)
            outerView.getLocationInWindow(pagerPosition)
            // getLocationInWindow fills index 0 with x and index 1 with y, so pagerTop holds the
            // pager's window x and pagerLeft its window y.
            val pagerTop = pagerPosition[0].toFloat()
            val pagerLeft = pagerPosition[1].toFloat()

            val positionUseBinding = markBinding.usageChartXMarks

            // X Mark
            ChartMarkUtils.layoutXMarks(
                xCoordinates,
                outerView.getWidth(),
                pagerTop
            ) { xCoordinateList, markArray ->
                positionUseBinding.setMarks(
                    viewModel.getChartXLabels(callbackIndex), null, xCoordinateList, markArray, callbackIndex
                )
            }


            // Y Mark
            markBinding.usageChartYMarkLayout.getLocationInWindow(pagerPosition)
            // Uses the Y-mark layout's window y and the max label's measured height, so the labels
            // must already be measured for the positions to be meaningful.
            ChartMarkUtils.layoutYMarks(
                yCoordinates, pagerLeft,
                pagerPosition[1],
                markBinding.usageChartYMarkMax.measuredHeight
            ) {
                    // These values reach ChartYMarkMarginObserver through the chartMinimum and
                    // chartMaximum observers registered in observeYMarks.
                    min, max ->
                viewModel.chartMinimum.value = min
                viewModel.chartMaximum.value = max
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): TimeUseViewHolder {
            val listItemViewBinding =
                ListitemChartViewBinding.inflate(layoutInflater, parent, false)
            // Every new holder's root is recorded; recycled holders are not added again because
            // onCreateViewHolder is not called for them.
            chartViews.add(listItemViewBinding.root)
            return TimeUseViewHolder(listItemViewBinding)

        }


        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            val viewHolder = holder as TimeUseViewHolder
            viewHolder.chartViewBinding
            val size = dataList.size
            val max = maxValue
            // Flushes pending data-binding updates so the item's views are current before chart
            // data is applied.
            viewHolder.chartViewBinding.executePendingBindings()
            // Only the last two pages animate their bars. Example: with 7 pages, positions 5 and
            // 6.
            val indicatorVisible = position >= size - 2
            // Colours are resolved on every bind from the adapter's context and theme attributes
            // rather than cached.
            val grafficReciveColor = context.getColor(ColorRes.chart_receive)
            val usageChart = viewHolder.chartViewBinding.usageChartView
            // Each page receives its own entry of dataList, while timeType is the same
            // chartPosition for all pages.
            val chartData = UsageChartView.ChartDataParam(
                dataList[position], timeType = chartPosition
            )
            // maxValue is hourMillis (3600000, one hour in milliseconds) as supplied by
            // setupChartPager.
            val chartValue =
                UsageChartView.ChartValueParam(dividerWidthValue = dividerWidth, maxValue = max)
            val defaultColor = com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, AppAttrs.defaultColor)
            val arrivalColor = com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, ThemeAttrs.arrivalColor)
            val chartColor =
                UsageChartView.IndicatorColor(defaultColor = defaultColor, background = arrivalColor)
            val chartAnimColorParams = UsageChartView.ChartAnimAndColorParam(
                anim = indicatorVisible,
                indicatorColorValue = chartColor,
                spaceColor = grafficReciveColor,
                dashLineColor = arrivalColor
            )
            // The chart asks the view model to choose the axis scale for a value it passes in.
            val getMax: (Int) -> Int = { viewModel.chooseTimeScale(it) }
            // Called back by the chart with two coordinate lists; the first becomes the X
            // coordinates and the second the Y coordinates for layoutChartMarks, measured against
            // the pager.
            val usageActionCallback: (List<Float>, List<Float>) -> Unit =
                { yLeftMarks, yRightMarks ->
                    layoutChartMarks(
                        chartPosition, binding.chartOverview.chartDay, viewModel, yLeftMarks, yRightMarks, pager
                    )
                }
            // Hands data, scale, colours and both callbacks to the chart view, which drives
            // drawing and later calls usageActionCallback.
            usageChart.setChartData(
                chartData,
                chartValue,
                chartAnimColorParams,
                UsageChartView.ChartCallBack(getMax, usageActionCallback)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        class TimeUseViewHolder(val chartViewBinding: ListitemChartViewBinding) :
            RecyclerView.ViewHolder(chartViewBinding.root)

    }

    /**
     * Bundles the fragment-owned objects the adapter needs, so the adapter constructor stays
     * short.
     */
    data class TimeUseAdapterParameter(
        var viewModel: UsageStatisticsViewModel,
        var viewLifecycleOwner: LifecycleOwner,
        var dividerWidth: Float,
        var layoutInflater: LayoutInflater,
        val couiViewPager2: COUIViewPager2,
        val binding: FragmentUsageListBinding
    )


    /**
     * Fades chart pages by their distance from the centre, with a floor of 0.4 alpha for pages
     * more than one page away.
     */
    class AlphaTransformer(private val interpolator: Interpolator) :
        ViewPager2.PageTransformer {
        private val mMinAlpha = 0.4f
        override fun transformPage(view: View, position: Float) {
            when {
                position < -1f -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.alpha = mMinAlpha
                // Pages on either side of centre get 0.4 plus the interpolated closeness; with a
                // linear interpolator, position -0.5 or 0.5 gives 0.4 + 0.5 = 0.9.
                position <= 0f -> // [-1,0]
                    // Use the specified page interpolator to fade the page in
                    view.alpha = (mMinAlpha + interpolator.getInterpolation(position + 1))
                position <= 1f -> // (0,1]
                    // Fade the page out.
                    view.alpha = (mMinAlpha + interpolator.getInterpolation(1 - position))
                else -> // (1,+Infinity)
                    // This page is way off-screen to the right.
                    view.alpha = mMinAlpha
            }
        }
    }

    private fun ignoreUsageList(usageList: List<TimeSlice>?) {
    }

    /**
     * Binds the three Y label texts and the two margin observers to the chart-with-mark layout.
     */
    private fun observeYMarks() {
        val chartBinding = binding.chartOverview.chartDay
        viewModel.thirdLabel.observe(viewLifecycleOwner) { value ->
            bindYMarkMax(chartBinding, value)
        }
        viewModel.secondLabel.observe(viewLifecycleOwner) { value ->
            bindYMarkMedian(chartBinding, value)
        }
        viewModel.firstLabel.observe(viewLifecycleOwner) { value ->
            bindYMarkMin(chartBinding, value)
        }
        // The chartMinimum value positions the max label and the chartMaximum value positions the
        // median label; the min label gets no margin observer.
        val observer = ChartYMarkMarginObserver(chartBinding.usageChartYMarkMax)
        viewModel.chartMinimum.observe(viewLifecycleOwner, observer)
        val secondObserver = ChartYMarkMarginObserver(chartBinding.usageChartYMarkMedian)
        viewModel.chartMaximum.observe(viewLifecycleOwner, secondObserver)
    }

    /**
     * Registers every LiveData observer against viewLifecycleOwner, so they are removed
     * automatically when the view is destroyed.
     */
    private fun initObservers() {
        viewModel.settingItemsLive.observe(viewLifecycleOwner) { settingDataList ->
            updateTimeManagerList(this, settingDataList)
        }
        viewModel.selectedAppUsageLive.observe(viewLifecycleOwner) { list ->
            updateShowMoreCard(this, list)
        }
        viewModel.dailyUsage.observe(viewLifecycleOwner) { list ->
            ignoreUsageList(list)
        }
        viewModel.appUsageLists.observe(viewLifecycleOwner) { list ->
            updateSelectedAppFor(this, list)
        }
        // Chart pages and Y marks are wired last, after the list and card observers.
        observePageData()
        observeYMarks()
    }

    /**
     * Rebuilds the time-limit list inside recyclerViewTimeManager from the latest setting items.
     */
    private fun updateTimeManagerList(
        outerFragment: MainUsageFragment, settingDataList: List<UsageTimeInfo>
    ) {
        outerFragment.timeManagerListAdapter.populateLayout(
            outerFragment.binding.recyclerViewTimeManager, settingDataList
        )
    }

    /**
     * Switches the total-usage card between a single card and a card with a "show more" row,
     * animating the row and divider in or out.
     */
    private fun updateShowMoreCard(
        outerFragment: MainUsageFragment,
        selectedApps: List<AppTimeUsageItemBean>?
    ) {
        // Null and empty lists are handled the same way: the row fades out.
        if (selectedApps.isNullOrEmpty()) {
            com.coui.appcompat.cardlist.COUICardListHelper.setItemCardBackground(outerFragment.binding.usageTotalCategory, 4)
            val views = arrayOf<View>(
                outerFragment.binding.usageTotalCategoryDivider, outerFragment.binding.showMoreUsageInfo
            )
            // The row is set to GONE only when the fade ends, so it stays visible while fading.
            AnimationHelper.fadeOutAll(
                views,
                object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        outerFragment.binding.showMoreUsageInfo.visibility = View.GONE
                    }
                }
            )
        } else {
            // With apps present, the total card and the show-more row are restyled as separate
            // parts of one card group.
            com.coui.appcompat.cardlist.COUICardListHelper.setItemCardBackground(outerFragment.binding.usageTotalCategory, 1)
            com.coui.appcompat.cardlist.COUICardListHelper.setItemCardBackground(outerFragment.binding.showMoreUsageInfo, 3)
            val listView: TextView =
                outerFragment.binding.showMoreUsageInfo.findViewById(IdRes.title)
            listView.text = outerFragment.getString(StringRes.show_more_usage_info)
            val showMoreIcon0: ImageView =
                outerFragment.binding.showMoreUsageInfo.findViewById(IdRes.app_icon_first)
            // Fills up to three icon slots; slots beyond the list size are hidden by bindAppIcon.
            outerFragment.bindAppIcon(showMoreIcon0, selectedApps, 0)
            val showMoreIcon1: ImageView =
                outerFragment.binding.showMoreUsageInfo.findViewById(IdRes.app_icon_second)
            outerFragment.bindAppIcon(showMoreIcon1, selectedApps, 1)
            val showMoreIcon2: ImageView =
                outerFragment.binding.showMoreUsageInfo.findViewById(IdRes.app_icon_third)
            outerFragment.bindAppIcon(showMoreIcon2, selectedApps, 2)
            // The listener is reinstalled on every emission and opens the list with whatever
            // selectedAppUsageLive holds at tap time.
            outerFragment.binding.showMoreUsageInfo.setOnClickListener {
                outerFragment.openUsageList()
            }
            // Fades in only when the row is hidden, so repeated non-empty updates do not replay
            // the animation.
            if (outerFragment.binding.showMoreUsageInfo.visibility == View.GONE) {
                val views = arrayOf<View>(
                    outerFragment.binding.usageTotalCategoryDivider, outerFragment.binding.showMoreUsageInfo
                )
                AnimationHelper.fadeInAll(
                    views,
                    object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animation: Animator) {
                            // Visibility is set at animation start so the fade-in is actually
                            // seen.
                            outerFragment.binding.showMoreUsageInfo.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {}
                    }
                )
            }
        }
    }

    /**
     * The emitted lists are not read; any change to appUsageLists makes the view model recompute
     * the selected apps, which then arrive through selectedAppUsageLive.
     */
    private fun updateSelectedAppFor(
        outerFragment: MainUsageFragment,
        selectedApps: List<List<AppTimeUsageItemBean>>?
    ) {
        outerFragment.viewModel.updateSelectedApp()
    }

    /**
     * The min label is forced visible before the animated text change, while the median and max
     * labels rely on their margin observers for visibility.
     */
    private fun bindYMarkMin(
        bindingBlock: LayoutUsageChartWithMarkBinding, value: String?
    ) {
        bindingBlock.usageChartYMarkMin.visibility = View.VISIBLE
        AnimationHelper.setTextWithAnim(bindingBlock.usageChartYMarkMin, value)
    }

    private fun bindYMarkMedian(
        bindingBlock: LayoutUsageChartWithMarkBinding, value: String?
    ) {
        // The text is assigned directly and then passed to the animated setter with the same
        // value.
        bindingBlock.usageChartYMarkMedian.text = value
        AnimationHelper.setTextWithAnim(bindingBlock.usageChartYMarkMedian, value)
    }

    private fun bindYMarkMax(
        bindingBlock: LayoutUsageChartWithMarkBinding, value: String?
    ) {
        bindingBlock.usageChartYMarkMax.text = value
        AnimationHelper.setTextWithAnim(bindingBlock.usageChartYMarkMax, value)
    }

    /**
     * Sets up the "today" button that jumps to the latest chart page, and adds bottom padding when
     * the host is a BaseActivity not using gesture navigation.
     */
    private fun initView() {
        val onClickListener = View.OnClickListener {
            scrollToLatestPage(this, it)
        }
        binding.chartOverview.chartDay.usageTodayCard.setText(StringRes.usage_today)
        binding.chartOverview.chartDay.usageTodayCard.setOnClickListener(onClickListener)
        val defaultDividerPieColor = resources.getColor(ColorRes.divider_pie_default)
        activity?.let {
            val baseActivity = it as? BaseActivity
            if (baseActivity != null && !baseActivity.isGestureNavMode()) {
                // 非手势导航模式下增加底部间距
                val portraitBottomPadding =
                    resources.getDimensionPixelSize(DimenRes.portrait_bottom_padding)
                binding.contentContainer.setPadding(
                    binding.contentContainer.paddingLeft,
                    binding.contentContainer.paddingTop,
                    binding.contentContainer.paddingRight,
                    portraitBottomPadding
                )

            }
        }
    }

    /**
     * Scrolls the chart to its last page, always finishing with an animated move from the
     * second-to-last page.
     */
    private fun scrollToLatestPage(mainUsageFragment: MainUsageFragment, view: View) {
        val pager = mainUsageFragment.binding.chartOverview.chartDay.chartViewPager
        val pagerToday = pager.adapter ?: return
        // Example with 7 pages at page 2: the pager jumps without animation to page 5, tag is 7,
        // and the final call animates to page 6.
        val tag = if (pager.currentItem == pagerToday.itemCount - 2) {
            pagerToday.itemCount
        } else {
            pager.setCurrentItem(pagerToday.itemCount - 2, false)
            pagerToday.itemCount
        }
        // Animated move to the last page; the page-change callback then hides the today button.
        pager.setCurrentItem(tag - 1)
    }

    /**
     * Cancels chart animations and fixes the chart height at 176dp; when pagerRoot is false, it
     * also scrolls to the top and restores default Y labels.
     */
    private fun resetChartLayout(pagerRoot: Boolean) {
        chartAnimator?.cancel()
        chartMarkAnimator?.cancel()
        val chartBinding = binding.chartOverview.chartDay
        val chartView = chartBinding.usageChart
        val layoutParams = chartView.layoutParams
        // dip2px converts density-independent pixels to pixels for the current screen density.
        layoutParams.height = ScreenUtils.dip2px(requireContext(), 176f)

        chartView.layoutParams = layoutParams
        // refreshUsageData passes its argument here, and the only shown call passes false, so this
        // branch runs on initial load.
        if (!pagerRoot) {
            binding.scrollView.fullScroll(View.FOCUS_UP)
            chartBinding.usageChart.visibility = View.VISIBLE
            chartBinding.usageChartYMarkMedian.text = getString(StringRes.y_mark_median_default)
            chartBinding.usageChartYMarkMax.text = getString(StringRes.y_mark_max_default)

        }
    }

    /**
     * Rebuilds the chart pager on every chartData emission.
     */
    private fun observePageData() {
        val recyclerView = binding.chartOverview.chartDay.chartViewPager
        val currentDateContainer = binding.chartOverview.chartDay.usageTodayCard
        // The chart divider width dimension, in pixels, is passed as the adapter's dividerWidth.
        val chartTipsPaddingStart =
            recyclerView.context.resources.getDimension(DimenRes.chart_divider_width)
        viewModel.chartData.observe(viewLifecycleOwner) { chartData ->
            setupChartPager(
                this@MainUsageFragment,
                chartTipsPaddingStart,
                recyclerView,
                currentDateContainer,
                chartData
            )
        }
    }

    /**
     * Maximum chart value handed to every page: 3600000, the number of milliseconds in an hour.
     */
    private val hourMillis: Int
        private
        get() {
            return 3600000
        }


    /**
     * Installs a new TimeUseAdapter for the given data, restores or picks the selected page, and
     * wires page-change handling.
     */
    private fun setupChartPager(
        fragmentParam: MainUsageFragment,
        dividerWidth: Float,
        recyclerView: COUIViewPager2,
        currentDateContainer: NoDefStyleAttrButton,
        residentChartData: List<List<UsageChartView.UsageData>>
    ) {
        val maxValue = fragmentParam.hourMillis
        recyclerView.apply {
            // A new adapter is created on each emission, so chartViews starts empty again for the
            // new data.
            val adapter = TimeUseAdapter(
                dataList = residentChartData,
                context = context,
                maxValue = maxValue,
                chartPosition = fragmentParam.selectedIndex,
                timeUseAdapterParameter = TimeUseAdapterParameter(
                    fragmentParam.viewModel,
                    fragmentParam.viewLifecycleOwner,
                    dividerWidth,
                    fragmentParam.layoutInflater,
                    recyclerView,
                    fragmentParam.binding
                )
            )
            this.adapter = adapter

            // Notifies the adapter after it is attached so the pager binds the new pages.
            adapter.notifyDataSetChanged()
            val size = residentChartData.size
            // Keeping size - 1 pages off screen keeps every page bound, so all chart views exist
            // and report their mark coordinates; with 0 or 1 page the limit is left as is.
            if (size > 1) {
                offscreenPageLimit = size - 1
            }
            // -1: no page selected yet, start on the latest page
            if (fragmentParam.viewModel.selectedIndex == -1) {
                // No stored selection: open on the last page and tell the view model it is
                // selected; an empty list selects nothing.
                if (size > 0) {
                    setCurrentItem(size - 1, false)
                }
                if (size > 0) {
                    fragmentParam.viewModel.selectPosition(size - 1, 0)
                }
            } else {
                val selectedIndex = fragmentParam.viewModel.selectedIndex
                // A stored index is restored only if it still fits the new data; otherwise the
                // pager position and view-model selection are left unchanged.
                if (selectedIndex in 0 until size) {
                    setCurrentItem(selectedIndex, false)
                    fragmentParam.viewModel.selectPosition(selectedIndex, 0)
                }
            }
            // Applies the distance-based alpha fade to the pages.
            setPageTransformer(MainUsageFragment.AlphaTransformer(fragmentParam.pageInterpolator))
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The today button is hidden on the last page, where scrolling to the latest
                    // page would do nothing.
                    currentDateContainer.visibility =
                        if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
                    // Every swipe reports the new page to the view model, which drives the
                    // dependent LiveData.
                    fragmentParam.viewModel.selectPosition(position, 0)
                }
            })
        }
    }

    /**
     * Shows the app icon at index show if the list is long enough, otherwise hides the slot; for
     * example, with 2 apps, indices 0 and 1 show and index 2 is hidden.
     */
    private fun bindAppIcon(
        imageView: ImageView?, selectedApps: List<AppTimeUsageItemBean>, show: Int
    ) {
        // A null ImageView is tolerated: the visibility changes and the image load are skipped
        // through safe calls.
        if (selectedApps.size > show) {
            imageView?.visibility = View.VISIBLE
            val copy = selectedApps[show].appIconUrl
            imageView?.let { AnimationHelper.loadImageWithAnim(copy, it, false) }
        } else {
            imageView?.visibility = View.GONE
        }
    }


    /**
     * Maps a load result code to host-activity view changes: 1 is logged as success, 2 as error
     * and 0 as loading, and other codes are ignored.
     */
    private fun handleLoadResult(
        refreshUsage: Boolean,
        usageListFragment: MainUsageFragment,
        loadSuccessBlock: () -> Unit,
        result: TaskResult<Any>
    ) {
        // The view toggles apply only when the host is a UsageActivity; with another host, success
        // still runs loadSuccessBlock.
        when (result.code) {
            1 -> {
                OppoLog.d("MainUsageFragment", "success")
                (usageListFragment.activity as? UsageActivity)?.apply {
                    hideNoNetworkView()
                    hideContentView()
                }
                // Runs the caller's layout work after the activity views have been updated.
                loadSuccessBlock()
            }

            2 -> {
                OppoLog.d("MainUsageFragment", "error")
                (usageListFragment.activity as? UsageActivity)?.apply {
                    hideContentView()
                    showNoNetworkView()
                }
            }

            // Loading only changes views when refreshUsage is true, hiding the no-network view and
            // showing the content view.
            0 -> {
                OppoLog.d("MainUsageFragment", "loading")
                if (refreshUsage) {
                    (usageListFragment.activity as? UsageActivity)?.apply {
                        hideNoNetworkView()
                        showContentView()
                    }

                }
            }

            else -> {}
        }
    }

    /**
     * Registers a resultState observer for the view's lifetime, so loadSuccessBlock runs on every
     * success emission, not just the first.
     */
    private fun executeWhenLoaded(refreshUsage: Boolean, loadSuccessBlock: () -> Unit) {
        val usageListFragment: MainUsageFragment = this
        // The value is cast to TaskResult<Any> before handling, and the observer stays registered
        // until the view is destroyed.
        viewModel.resultState.observe(viewLifecycleOwner) { result ->
            handleLoadResult(
                refreshUsage, usageListFragment, loadSuccessBlock, result as TaskResult<Any>
            )
        }
    }

    /**
     * Registers observers, starts a refresh, then lays out the chart and time-limit section
     * immediately if a result is already successful, or waits for one.
     */
    private fun refreshUsageData(mUsageListFromScreen: Boolean) {
        binding.setViewModel(viewModel)
        displayMode = ScreenUtils.dip2px(requireContext(), 2f)
        initObservers()
        // startRefresh runs after the observers exist, so its emissions reach them.
        viewModel.startRefresh()
        // Fast path: resultState already holds a success code after startRefresh, so no result
        // observer is added.
        if ((viewModel.resultState.value as? TaskResult<Any?>)?.code == 1) {
            (activity as? UsageActivity)?.hideContentView()
            resetChartLayout(mUsageListFromScreen)
            // The fast path hides the title and list with INVISIBLE, keeping their space, while
            // the waiting path uses GONE.
            binding.timeManagerTitle.visibility =
                if (viewModel.appLimitEnabled) View.VISIBLE else View.INVISIBLE
            binding.recyclerViewTimeManager.visibility =
                if (viewModel.appLimitEnabled) View.VISIBLE else View.INVISIBLE
        } else {
            // Waiting path: the block runs each time resultState reports code 1.
            executeWhenLoaded(true) {
                resetChartLayout(mUsageListFromScreen)
                binding.timeManagerTitle.visibility =
                    if (viewModel.appLimitEnabled) View.VISIBLE else View.GONE
                binding.recyclerViewTimeManager.visibility =
                    if (viewModel.appLimitEnabled) View.VISIBLE else View.GONE
            }
        }
    }
}
