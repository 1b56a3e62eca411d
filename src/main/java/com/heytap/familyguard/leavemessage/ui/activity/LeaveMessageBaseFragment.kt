/*
 * Hosts a note list: it inflates a binding, wires a bounce layout with a hidden footer around a
 * RecyclerView backed by LeaveMessageBaseAdapter, then lets the subclass load data through
 * initData. Adapter clicks come back through this fragment and are forwarded to mOnClickListener.
 * Edit mode flips the adapter flag, grows the list's bottom margin by navigationViewHeight and
 * posts pull-down flags to the activity-scoped QuerySendNotesViewModel. A window-insets listener
 * keeps list padding, list margin and bounce padding in step with the navigation bar height
 * recorded in navigationBottom.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.DefaultFooter
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.leavemessage.databinding.FragmentLeaveMessageBinding
import com.heytap.familyguard.leavemessage.interfa.IOnClickListener
import com.heytap.familyguard.leavemessage.interfa.IOnSelectListener
import com.heytap.familyguard.leavemessage.model.DeleteSendNotesViewModel
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel
import com.heytap.familyguard.leavemessage.model.QuerySendNotesViewModel
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.ui.adapter.LeaveMessageBaseAdapter

/**
 * The fragment is itself the bounce layout's callback and the adapter's select listener, so those
 * views call straight back into this instance.
 */
abstract class LeaveMessageBaseFragment: Fragment(), IOnClickListener, IOnSelectListener, BounceCallBack {
    companion object {
        const val TAG = "LeaveMessageBaseFragment"
    }

    var onSelectListener: IOnSelectListener? = null
    /**
     * Target for forwarded clicks and long clicks; while null they are dropped.
     */
    var mOnClickListener: IOnClickListener? = null

    /**
     * Last navigation-bar bottom inset applied; it starts at 0, so the first nonzero inset
     * triggers an adjustment.
     */
    private var navigationBottom = 0

    /**
     * Assigned in onCreateView; any use before that throws.
     */
    protected lateinit var viewBinding: FragmentLeaveMessageBinding
    var mAdapter: LeaveMessageBaseAdapter? = null
    /**
     * activityViewModels scopes these to the host activity, so sibling fragments share the same
     * instances and LiveData.
     */
    val mQuerySendNotesViewModel: QuerySendNotesViewModel by activityViewModels()
    val mLeaveMessageViewModel: LeaveMessageViewModel by activityViewModels()
    val mDeleteSendNotesViewModel: DeleteSendNotesViewModel by activityViewModels()


    /**
     * Bottom padding from the layout, read before any inset is added, so padding is always set to
     * this plus the inset and never accumulates.
     */
    private var originRecyclerViewPadding = 0

    /**
     * Returned by the bounce layout's notForwarding hook and cleared by forbidPullDownUp.
     */
    var supportPullDownUp = true

    /**
     * Guards enterEditMode and exitEditMode so the edit margin is added or removed at most once
     * per switch.
     */
    private var editMode = false

    // 底部弹框高度
    var navigationViewHeight = 0

    // 进入编辑模式前RecyclerView的bottomMargin
    var recyclerBottomMargin = 0

    /**
     * Called from exitEditMode after the edit flags are reset.
     */
    abstract fun unSelectAll()

    abstract fun selectAll()

    abstract fun deleteSelectedNoteInfo()

    /**
     * Runs in onViewCreated after initRecyclerView, so mAdapter and the list already exist.
     */
    abstract fun initData()

    abstract fun getDataSize(): Int

    private fun initRecyclerView() {
        // Foot
        val bounceFooter = DefaultFooter(requireContext())
        viewBinding.bounceLayout.run {
            // The bounce layout's first child is its scrolling content.
            setBounceHandler(BounceHandler(), viewBinding.bounceLayout.getChildAt(0))
            setFooterView(bounceFooter, viewBinding.bounceLayout)
            setEventForwardingHelper(object : EventForwardingHelper {
                // The touch coordinates are ignored; only supportPullDownUp decides.
                override fun notForwarding(mDownX: Float, mDownY: Float,x: Float, y: Float): Boolean {
                    return supportPullDownUp
                }
            })
            // Refresh and load-more events arrive at startRefresh and startLoadingMore, which do
            // nothing here.
            setBounceCallBack(this@LeaveMessageBaseFragment)
        }

        // adapter，用于处理点击事件
        ViewCompat.setNestedScrollingEnabled(viewBinding.leaveMessageRecyclerView, true)
        val manager = LinearLayoutManager(requireContext())
        val headerAndFooterWrapperAdapter = LeaveMessageBaseAdapter(requireContext()).apply {
            mOnClickListener = this@LeaveMessageBaseFragment
        }
        mAdapter = headerAndFooterWrapperAdapter
        headerAndFooterWrapperAdapter.onSelectListener = this

        viewBinding.leaveMessageRecyclerView?.run {
            // 初始化临时值
            val footerLoadingHeight = resources.getDimensionPixelSize(R.dimen.default_footer_loading_height)
            val topPadding = resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_top_padding)
            val bottomPadding = resources.getDimensionPixelOffset(R.dimen.pull_refresh_head_bottom_padding)
            val maxDragDistance = resources.getDimensionPixelOffset(R.dimen.pull_refresh_down_fragment_max_drag_distance)
            // With made-up sizes of 40 loading height, 10 top padding and 6 extra, the footer gets
            // bottomMargin -56 and sits fully below the visible area.
            val footerBottomMargin = footerLoadingHeight + topPadding + resources.getDimensionPixelSize(R.dimen.pull_refresh_head_top_padding_add)
            bounceFooter.run {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // 将footer移到可见区域之外
                    bottomMargin = -footerBottomMargin
                }
            }
            // 刷新或加载的高度要相对到更多时的高度，即设置为footer的高度
            viewBinding.bounceLayout.mDragDistanceThreshold = footerLoadingHeight + bottomPadding + topPadding
            // 上拉的最大高度
            viewBinding.bounceLayout.mMaxDragDistance = maxDragDistance

            adapter = headerAndFooterWrapperAdapter
            layoutManager = manager

            // 屏幕适配底部导航栏的padding和marginBottom记录
            originRecyclerViewPadding = paddingBottom

            // 底部导航栏适配
            ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Only a changed inset is applied. Going from 0 to 48 sets the padding to origin
                // plus 48, lowers bottomMargin by 48 and pads the bounce layout by 48. Going back
                // to 0 raises the margin by 48 again.
                if (navigationBottom != bottom) {
                    viewBinding.leaveMessageRecyclerView.run { setPadding(paddingLeft, paddingTop, paddingRight, originRecyclerViewPadding + bottom) }
                    // 按导航栏高度的变化调整marginBottom
                    viewBinding.leaveMessageRecyclerView.run {
                        // The cast throws if the list's layout params are not margin params.
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            bottomMargin -= bottom - navigationBottom
                        }
                    }
                    viewBinding.bounceLayout.setPadding(
                            viewBinding.bounceLayout.paddingLeft, viewBinding.bounceLayout.paddingTop,
                            viewBinding.bounceLayout.paddingRight, bottom)
                    navigationBottom = bottom
                }
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }

        // The dimension is truncated to whole pixels.
        navigationViewHeight = resources.getDimension(com.heytap.familyguard.leavemessage.R.dimen.notification_navigation_height).toInt()
    }

    /**
     * Enabling saves the current margin in recyclerBottomMargin and adds navigationViewHeight.
     * Disabling subtracts the height from whatever the margin is now instead of restoring the
     * saved value, so inset changes made during edit mode are kept. For example, 48 becomes 48 +
     * 56 = 104, then returns to 48.
     */
    private fun setMarginForRecyclerView(enable: Boolean) {
        if (enable) {
            viewBinding.leaveMessageRecyclerView.run {
                recyclerBottomMargin = (layoutParams as FrameLayout.LayoutParams).bottomMargin
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = recyclerBottomMargin + navigationViewHeight
                }
            }
        } else {
            viewBinding.leaveMessageRecyclerView.run {
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin -= navigationViewHeight
                }
            }
        }
    }

    fun enterEditMode() {
        OppoLog.i(TAG, "enterEditMode $this")
        if (editMode) {
            return
        }
        // The adapter flag is set before the layout change.
        mAdapter?.editMode = true
        editMode = true
        setMarginForRecyclerView(true)
        // 禁止下拉刷新
        mQuerySendNotesViewModel.isForbidPullDownUp.postValue(true)
    }

    fun exitEditMode() {
        OppoLog.i(TAG, "exitEditMode $this")
        if (!editMode) {
            return
        }
        mAdapter?.editMode = false
        editMode = false
        setMarginForRecyclerView(false)
        // 恢复下拉刷新
        mQuerySendNotesViewModel.isForbidPullDownUp.postValue(false)
        // Only exit posts isEditMode; enterEditMode posts nothing to it.
        mQuerySendNotesViewModel.isEditMode.postValue(false)

        unSelectAll()
    }

    fun forbidPullDownUp(forbid: Boolean) {
        supportPullDownUp = !forbid
        // Any refresh already in progress is finished before bounce is enabled or disabled.
        viewBinding.bounceLayout.setRefreshCompleted()
        viewBinding.bounceLayout.setmDisallowBounce(forbid)
        OppoLog.d(TAG, "supportPullDownUp:$supportPullDownUp")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater; the inflater parameter is not used.
        viewBinding = FragmentLeaveMessageBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initData()
    }

    override fun onClick(noteInfoVO: NoteInfoVO) {
        mOnClickListener?.onClick(noteInfoVO)
    }

    override fun onLongClick(noteInfoVO: NoteInfoVO): Boolean {
        // 如果处于滚动状态，不响应
        if (viewBinding.bounceLayout.scrollY == 0) {
            mOnClickListener?.onLongClick(noteInfoVO)
        }
        return false
    }

    /**
     * Empty here; subclasses may override to react to selection.
     */
    override fun onSelected(noteInfoVO: NoteInfoVO, position: Int) {

    }

    override fun startRefresh() {

    }

    override fun startLoadingMore() {

    }

    override fun endScroll() {
        super.endScroll()
    }

    override fun startScroll() {
        super.startScroll()
    }

    protected fun stopRefresh() {
        // Lets subclasses end the bounce refresh once their data has loaded.
        viewBinding.bounceLayout.setRefreshCompleted()
    }
}
