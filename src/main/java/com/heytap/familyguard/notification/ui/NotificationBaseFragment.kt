/*
 * Shows one type of notification as a list inside a bounce layout that supports pulling at both
 * ends, with a loading animation covering the list until the activity-shared view model reports a
 * positive loading state. onCreateView inflates the binding, builds the adapter for the subclass's
 * notification type and starts the animation. onViewCreated then positions the pull header and
 * footer, keeps the list clear of the navigation bar, observes the view model and finally calls
 * initData. Entering or leaving edit mode updates the adapter's checkboxes, the list's bottom
 * margin and whether pulling is allowed, while subclasses supply the data, the selection and the
 * deletion logic.
 */
package com.heytap.familyguard.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.darkmode.DarkModeUtil
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.DefaultFooter
import com.heytap.familyguard.common.base.ui.refresh.DefaultHeader
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.notification.adapter.NotificationBaseAdapter
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.FragmentNotificationBaseBinding
import com.heytap.familyguard.notification.interfa.IOnClickListener
import com.heytap.familyguard.notification.interfa.IOnSelectListener
import com.heytap.familyguard.notification.viewmodel.NotificationViewModel
import com.heytap.familyguard.notification.R.drawable as NetworkModuleFactory

/**
 * Serves as its adapter's click and select listener and as the bounce layout's callback, so item
 * events and scroll events reach this class before going anywhere else.
 */
abstract class NotificationBaseFragment : Fragment(), IOnClickListener, IOnSelectListener, BounceCallBack {

    companion object {
        const val TAG = "NotificationBaseFragment"
    }

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    protected lateinit var viewBinding: FragmentNotificationBaseBinding
    var onSelectListener: IOnSelectListener? = null
    var mOnClickListener: IOnClickListener? = null
    var listAdapter: NotificationBaseAdapter? = null
    /**
     * Last navigation-bar bottom inset that was applied; it starts at 0, so the first non-zero
     * inset triggers an update.
     */
    private var navigationBottom = 0
    /**
     * Read in onCreateView and added to the list's bottom margin while edit mode is active.
     */
    var navigationViewHeight = 0
    /**
     * List bottom margin as recorded after the last inset change; setMarginForRecyclerView builds
     * the edit-mode margin from it.
     */
    private var rvMarginBottom = 0
    private var mListViewTopPadding = 0
    /**
     * Scoped to the host activity, so every fragment of that activity observes the same LiveData.
     */
    val viewModel by activityViewModels<NotificationViewModel>()
    /**
     * Read by the event-forwarding helper on each call and cleared by forbidPullDownUp while in
     * edit mode.
     */
    var supportPullDownUp = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = DefaultHeader(requireContext())
        val footer = DefaultFooter(requireContext())
        viewBinding.bounceLayout.apply {
            setBounceHandler(BounceHandler(), viewBinding.bounceLayout.getChildAt(0))
            setHeaderView(header, viewBinding.bounceLayout)
            setFooterView(footer, viewBinding.bounceLayout)
            setEventForwardingHelper(object : EventForwardingHelper {
                override fun notForwarding(preX: Float, preY: Float, curX: Float, curY: Float): Boolean {
                    // The field is read at call time, so later changes take effect without
                    // registering the helper again.
                    return supportPullDownUp
                }
            })
            setBounceCallBack(this@NotificationBaseFragment)
        }
        viewBinding.recyclerView.apply {
            clipToPadding = false
            val defaultHeadHeight = resources.getDimensionPixelSize(R.dimen.default_height)
            val headTopPadding = resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_top_padding)
            val headBottomPadding = resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_bottom_padding)
            val maxDragDistance = resources.getDimensionPixelOffset(R.dimen.pull_refresh_down_fragment_max_drag_distance)
            val headParams = header.layoutParams as ViewGroup.MarginLayoutParams
            // Lifts the header above the list by its height plus top padding, e.g. 60 + 20 gives a
            // top margin of -80, so it stays hidden until pulled.
            headParams.topMargin = -(defaultHeadHeight + headTopPadding)
            header.layoutParams = headParams
            setPadding(0, mListViewTopPadding, 0, 0)

            val defaultFooterLoadingHeight = resources.getDimensionPixelSize(
                R.dimen.default_footer_loading_height
            )
            val headTopPadding2 = resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_top_padding)
            resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_bottom_padding)
            val headTopPaddingAdd = resources.getDimensionPixelSize(R.dimen.pull_refresh_head_top_padding_add)
            val footHeight = defaultFooterLoadingHeight + headTopPadding2 + headTopPaddingAdd
            val footParams = footer.layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the footer below the list by its loading height plus both top paddings,
            // hiding it in the same way as the header.
            footParams.bottomMargin = -footHeight
            footer.layoutParams = footParams
            // A pull must exceed the header height plus both paddings, e.g. 60 + 10 + 20 = 90 px,
            // to pass the drag threshold.
            viewBinding.bounceLayout.mDragDistanceThreshold = defaultHeadHeight + headBottomPadding + headTopPadding
            viewBinding.bounceLayout.mMaxDragDistance = maxDragDistance
            smoothScrollBy(0, -mListViewTopPadding)
        }
        // Keep the list and bounce layout clear of the navigation bar when its height changes
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, insets ->
            val navigationHeight = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom
            // Insets can be dispatched repeatedly; layout changes only when the navigation-bar
            // height actually differs.
            if (navigationBottom != navigationHeight) {
                viewBinding.recyclerView.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight, navigationHeight)
                    val p = layoutParams as ViewGroup.MarginLayoutParams
                    // Shifts the margin by the change in inset, e.g. 0 → 48 lowers it by 48 and 48
                    // → 0 raises it back, so the margin tracks the current bar height.
                    p.bottomMargin = p.bottomMargin - (navigationHeight - navigationBottom)

                    layoutParams = p
                }
                viewBinding.bounceLayout.setPadding(
                    viewBinding.bounceLayout.paddingLeft, viewBinding.bounceLayout.paddingTop,
                    viewBinding.bounceLayout.paddingRight, navigationHeight
                )
                navigationBottom = navigationHeight
                // Stored so edit mode can add the navigation view height on top of the
                // inset-adjusted margin.
                rvMarginBottom = (viewBinding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
        viewModel.stopRefresh.observe(viewLifecycleOwner) {
            // The view model is shared, so fragments that are not resumed ignore the event and
            // only the resumed one completes its refresh.
            if (!this.isResumed) return@observe
            stopRefresh()
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Any positive value stops the animation and reveals the list; zero or negative values
            // leave the loading view in place.
            if (it > 0) {
                val ani = viewBinding.loadingView.fullLoadingLoadingView
                ani.cancelAnimation()
                viewBinding.loadingView.root.visibility = View.GONE
                viewBinding.bounceLayout.visibility = View.VISIBLE
            }
        }
        viewModel.disablePullUp.observe(viewLifecycleOwner) {
            // The map is keyed by notification type; a missing key counts as not true and
            // re-enables pulling up.
            if (it[getNotificationType()] == true) {
                viewBinding.bounceLayout.disablePullUp(true)
            } else {
                viewBinding.bounceLayout.disablePullUp(false)
            }
        }
        initData()
    }

    @CallSuper
    open fun initData() {
        viewModel.deleteNotificationCode.observe(viewLifecycleOwner) { code ->
            if (!this.isResumed) return@observe
            OppoLog.i(TAG, "deleteNotificationCode code:$code $this")
            // A code of -999 is ignored. Any other code dismisses the activity's delete loading
            // dialog, and network-error codes also show a short toast; both happen only when the
            // host is a NotificationActivity.
            if (code != -999) {
                requireActivity().let { ontext ->
                    if (ontext is NotificationActivity) {
                        ontext.dismissDeleteNotificationLoadingDialog()
                        if (Utils.isNetworkError(code)) {
                            Toast.makeText(
                                ontext,
                                ontext.resources.getString(R.string.common_network_invalid),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentNotificationBaseBinding.inflate(layoutInflater, container, false)
        // Falls back to no top padding when the context is unavailable.
        mListViewTopPadding = context?.resources?.getDimensionPixelOffset(R.dimen.category_top_padding) ?: 0
        OppoLog.i(TAG, "onCreateView ${requireContext()} $this")
        // getNotificationType is called here, during onCreateView, so subclasses must answer it
        // before their view exists.
        listAdapter = NotificationBaseAdapter(
            requireContext(),
            getNotificationType()
        )
        viewBinding.recyclerView.apply {
            clipToPadding = false
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            setBackgroundResource(NetworkModuleFactory.listBackground)
            addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(context))
        }
        ViewCompat.setNestedScrollingEnabled(viewBinding.recyclerView, true)
        // Taps pass through onClick here, which marks the item read before forwarding it.
        listAdapter?.mOnClickListener = this
        listAdapter?.onSelectListener = this

        navigationViewHeight = requireContext().resources
          .getDimension(com.heytap.familyguard.notification.R.dimen.notification_navigation_height).toInt()

        // The list stays hidden until loadingState delivers a positive value.
        showLoadingView()
        return viewBinding.root
    }

    protected fun stopRefresh() {
        OppoLog.d(TAG, "stopRefresh")
        viewBinding.bounceLayout.setRefreshCompleted()
    }

    private fun showLoadingView() {
        // INVISIBLE rather than GONE keeps the bounce layout measured while the animation plays
        // over it.
        viewBinding.bounceLayout.visibility = View.INVISIBLE
        val ani = viewBinding.loadingView.fullLoadingLoadingView
        // Returns early if the animation is already running; the bounce layout is still hidden in
        // that case.
        if (ani.isAnimating) return
        ani.clearAnimation()
        ani.visibility = View.VISIBLE
        // The asset depends on night mode, and posting defers loading and playing it to the view's
        // message queue.
        if (DarkModeUtil.isNightMode(ani.context)) {
            ani.post {
                ani.setAnimation("loading_night.json")
                ani.playAnimation()
            }
        } else {
            ani.post {
                ani.setAnimation("loading.json")
                ani.playAnimation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OppoLog.d(TAG, "onDestroy $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        OppoLog.d(TAG, "onDestroyView $this")
    }

    /**
     * Order matters: the adapter flag is set before the checkboxes are animated and items rebound,
     * then the margin and pull lock are applied.
     */
    open fun enterEditMode() {
        OppoLog.d(TAG, "enterEditMode $this")
        listAdapter?.editMode = true
        configCheckBox(true)
        setMarginForRecyclerView(true)
        forbidPullDownUp(true)
    }

    open fun exitEditMode() {
        OppoLog.d(TAG, "exitEditMode $this")
        listAdapter?.editMode = false
        configCheckBox(false)
        setMarginForRecyclerView(false)
        forbidPullDownUp(false)
        // Leaving edit mode also clears the selection through the subclass.
        unSelectAll()
    }

    /**
     * Animates the checkboxes of the visible holders and asks the adapter to rebind items outside
     * the visible range. Without a layout manager both bounds are 0.
     */
    private fun configCheckBox(flag: Boolean) {
        val start: Int
        val end: Int
        if (viewBinding.recyclerView.layoutManager != null) {
            val manager = (viewBinding.recyclerView.layoutManager as LinearLayoutManager)
            start = manager.findFirstVisibleItemPosition()
            end = manager.findLastVisibleItemPosition()
        } else {
            start = 0
            end = 0
        }
        OppoLog.d(TAG, "configCheckBox start:$start end:$end")
        listAdapter?.let { adapter ->
            if (start <= end) {
                for (i in start..end) {
                    val holder = (viewBinding.recyclerView.findViewHolderForLayoutPosition(i)
                            as? NotificationBaseAdapter.NotificationViewHolder)
                    if (holder != null) {
                        adapter.setCheckBoxAnimation(flag, holder)
                    }
                }
            }
            // Rebinds the visible range with a non-null payload, which marks it as a partial
            // update for the adapter.
            adapter.notifyItemRangeChanged(start, end - start + 1, Any())
            if (start != 0) {
                // Items above the visible range are rebound without a payload, because they had no
                // holder to animate.
                adapter.notifyItemRangeChanged(0, start)
            }
            // Items after the visible range are rebound only when the list extends past it.
            if (adapter.itemCount > end + 1) {
                adapter.notifyItemRangeChanged(end, adapter.itemCount)
            }
        }
    }

    override fun onClick(notificationDetail: NotificationDetail) {
        unreadNotification(notificationDetail)
        mOnClickListener?.onClick(notificationDetail)
    }

    override fun onSelected(notificationDetail: NotificationDetail, index: Int) {
        OppoLog.d(TAG, "onSelected $this")
    }

    override fun onLongClick(notificationDetail: NotificationDetail): Boolean {
        OppoLog.d(TAG, "onLongClick $this")
        // Forwards the long click only when the bounce layout is not scrolled, i.e. not mid-pull,
        // and always returns false.
        if (viewBinding.bounceLayout.scrollY == 0) mOnClickListener?.onLongClick(notificationDetail)
        return false
    }

    override fun startScroll() {
        (requireActivity() as NotificationActivity).configViewPagerCanScroll(false)
    }

    override fun endScroll() {
        (requireActivity() as NotificationActivity).let {
            // Paging is re-enabled only when the activity is not in edit mode.
            if (!it.editMode) it.configViewPagerCanScroll(true)
        }
    }

    /**
     * Both bounce hooks are empty here; subclasses override them to load or refresh data.
     */
    override fun startLoadingMore() {}

    override fun startRefresh() {}

    abstract fun getDataSize(): Int
    abstract fun getNotificationType(): Int

    private fun setMarginForRecyclerView(enable: Boolean) {
        if (enable) {
            // Enabling sets the margin to the recorded value plus the navigation height, and
            // disabling subtracts that height from the current margin, e.g. -48 + 56 = 8, then 8 -
            // 56 = -48.
            val p = (viewBinding.recyclerView.layoutParams as FrameLayout.LayoutParams)
            p.bottomMargin = rvMarginBottom + navigationViewHeight
            viewBinding.recyclerView.layoutParams = p
        } else {
            val p = (viewBinding.recyclerView.layoutParams as FrameLayout.LayoutParams)
            p.bottomMargin -= navigationViewHeight
            viewBinding.recyclerView.layoutParams = p
        }
    }

    abstract fun deleteNotificationDetail(notificationDetail: NotificationDetail)

    open fun debug() {}

    abstract fun selectAll()

    abstract fun unSelectAll()

    abstract fun deleteSelectedNotificationDetail()

    fun unreadNotification(notification: NotificationDetail) {
        // Sets the flag locally before the view model uploads the read state.
        notification.read.set(true)
        viewModel.uploadNotificationRead(notification)
    }

    fun cancelDeleteNotificationJob() {
        viewModel.cancelDeleteNotificationJob()
    }

    /**
     * Also completes any refresh in progress, so a pull cannot be left half-finished when the
     * bounce is disallowed.
     */
    private fun forbidPullDownUp(forbid: Boolean) {
        supportPullDownUp = !forbid
        OppoLog.d(TAG, "forbidPullDownUp")
        viewBinding.bounceLayout.setRefreshCompleted()
        viewBinding.bounceLayout.setmDisallowBounce(forbid)
    }
}
