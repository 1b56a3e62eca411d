/*
 * Shows a member's data items as two cards: a shown list that can be reordered by dragging, and a
 * hidden list, with items moved between them. Both lists of Int items come from the host
 * activity's intent and live in the view model. Each move or finished drag sets the changed flag
 * and calls sync with the member's user id. When the member's shared data changes, an observer
 * compares the old and new subscribeContent to add or remove shown items. A looping animated guide
 * appears once, and the first touch, long press or move hides it and stores a preference flag.
 */
package com.heytap.familyguard.member

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.FragmentMemberDataSortBinding
import com.heytap.familyguard.member.manager.MemberDetailInstructionManager
import com.heytap.familyguard.member.sort.DataHideItemAdapter
import com.heytap.familyguard.member.sort.DataSortItemAdapter
import com.heytap.familyguard.member.sort.DataSortItemTouchHelperCallBack
import com.heytap.familyguard.member.sort.DragListener
import com.heytap.familyguard.member.statics.MemberStatics
import com.heytap.familyguard.member.utils.SortDataUtils
import com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch


/**
 * Passes itself to the sort adapter as a DragListener, so drag requests come back through
 * onStartDrag. It is registered as a permission listener in initEvent and unregistered in
 * onDestroyView.
 */
class MemberSortFragment : Hilt_MemberSortFragment(), DragListener,
    MemberDetailInstructionManager.IRequestedPermissionListener {

    /**
     * Holds the shown and hidden lists and the isGuideShow and isChangeSortOrHide flags that every
     * handler below reads and writes.
     */
    val viewModel by viewModels<MemberDataSortViewModel>()
    @Inject
    lateinit var memberDetailInstructionManager: MemberDetailInstructionManager
    lateinit var binding: FragmentMemberDataSortBinding
    /**
     * The member info last applied; the memberBasicInfo observer compares its subscribeContent
     * with the incoming value and then replaces it.
     */
    private var memberInfo: MemberBasicInfo? = null
    /**
     * Created only when the sort adapter exists, and attached only to the shown list, so hidden
     * items cannot be dragged.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Null if activity was null when initRecyclerView ran; every later use goes through ?. and
     * then does nothing.
     */
    private var dataSortItemAdapter: DataSortItemAdapter? = null
    private var dataHideItemAdapter: DataHideItemAdapter? = null
    /**
     * Empty until initData reads the intent; it is used as the sync key and to filter share-data
     * events.
     */
    private var userId = ""

    /**
     * Read by the toolbar navigation to decide whether to set a result code before finishing.
     */
    fun getIsChange(): Boolean = viewModel.isChangeSortOrHide

    companion object {
        const val TAG = "MemberSortFragment"
        const val JSON_SCROLL_BOTTOM_BLUE = "scroll_bottom_blue.json"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMemberDataSortBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * If the guide is still up when the view goes, its flag is saved so the guide is not shown
     * again.
     */
    override fun onDestroyView() {
        if (viewModel.isGuideShow){
            saveGuideShowStatus()
        }
        binding.eav.cancelAnimation()
        super.onDestroyView()
        memberDetailInstructionManager.unRegisterRequestedPermissionListener(this)
    }

    /**
     * The guide animation is paused while the fragment is paused and resumed on onStart.
     */
    override fun onPause() {
        super.onPause()
        binding.eav.pauseAnimation()
    }

    override fun onStart() {
        super.onStart()
        binding.eav.resumeAnimation()
    }

    /**
     * initView must run first, because initData and initEvent act on the adapters that
     * initRecyclerView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
        initObserver()
    }

    private fun initData() {
        // Blocks until the stored flag is read; true means the guide has already been seen.
        val isReadGuides = dataStore.readBooleanSync(PreferenceKeys.MEMBER_CARD_SORT_GUIDES)

        memberInfo = activity?.intent?.getParcelableExtra("key_member_info")
        userId = memberInfo?.userId ?: ""
        // Both extras must be present and hold lists of Int, or the casts throw.
        viewModel.showData = activity?.intent?.getSerializableExtra("key_show_data_list")
                as MutableList<Int>
        viewModel.hideData = activity?.intent?.getSerializableExtra("key_hide_data_list")
                as MutableList<Int>
        // Filtering happens before the guide check, so the size test counts only supported items.
        SortDataUtils.removeUnsupportedSortType(viewModel.showData)
        // For example, two shown items after filtering with the flag unset show the guide; with a
        // single item nothing can be reordered, so no guide appears.
        if (viewModel.showData.size > 1 && !isReadGuides && activity!=null) {
            showGuides()
        }

        dataSortItemAdapter?.setData(viewModel.showData)
        dataHideItemAdapter?.setData(viewModel.hideData)
        refreshDataShowTipAndRv()
        refreshDataHideTipAndRv()
        context?.let {
            MemberStatics.reportEnterMemberSort(it)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent() {
        memberDetailInstructionManager.registerRequestedPermissionListener(this)

        // Moves an item from hidden to shown: the value is appended to the end of showData. Both
        // adapters are rebound and remeasured, the empty tips are updated, and only then is sync
        // called, so it sees the new lists.
        dataHideItemAdapter?.onAddToShowListener = (object :
            DataHideItemAdapter.OnAddToShowListener {
            override fun onAddToShow(value: Int, position: Int) {
                viewModel.isChangeSortOrHide = true
                OppoLog.d(TAG, "onAddToShow------")
                viewModel.showData.add(value)
                refreshRvAndViewGroupAndData()
                dataSortItemAdapter?.notifyItemChanged(position)
                refreshDataHideTipAndRv()
                refreshDataShowTipAndRv()
                viewModel.sync(userId)
                if (viewModel.isGuideShow){
                    hideGuides()
                }
            }
        })

        // Mirror of the handler above for moving a shown item into the hidden list.
        dataSortItemAdapter?.onAddToShowListener = (object :
            DataSortItemAdapter.OnAddToHideListener {
            override fun onAddToHide(value: Int, position: Int) {
                OppoLog.d(TAG, "onAddToHide------")
                viewModel.isChangeSortOrHide = true
                viewModel.hideData.add(value)
                refreshRvAndViewGroupAndData()
                dataHideItemAdapter?.notifyItemChanged(position)
                refreshDataHideTipAndRv()
                refreshDataShowTipAndRv()
                viewModel.sync(userId)
                if (viewModel.isGuideShow){
                    hideGuides()
                }
            }
        })

        dataSortItemAdapter?.onItemLongClickListener = (object :
            DataSortItemAdapter.OnItemLongClickListener {
            // A long press starts a drag, so the outer scroll view is locked to keep it from
            // scrolling under the finger.
            override fun onItemLongClick(view: View) {
                OppoLog.d(TAG, "onItemLongClick------")
                //将swipe置为false，不接受滑动事件
                setScrollEnable(true)
                if (viewModel.isGuideShow){
                    hideGuides()
                }
            }
        })

        dataSortItemAdapter?.onItemDragFinishListener = (object :
            DataSortItemAdapter.OnItemDragFinishListener {
            // Unlocks the outer scroll and syncs, so the order saved is the one after the drag.
            override fun onItemDragFinish(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                OppoLog.d(TAG, "DragFinish------")
                viewModel.isChangeSortOrHide = true
                setScrollEnable(false)
                viewModel.sync(userId)
            }
        })

        // Any touch on the outer scroll hides the guide, and returning false lets the scroll view
        // still handle it. switchScroll later replaces this listener.
        binding.reboundScrollView.setOnTouchListener { _, _ ->
            if (viewModel.isGuideShow){
                hideGuides()
            }
            return@setOnTouchListener false
        }
    }

    private fun initObserver() {
        // The pair's first element is a user id; only events for the member on screen trigger a
        // refresh, and a null familyId becomes 0.
        memberDetailInstructionManager.getShareData().observe(viewLifecycleOwner) {
            val userId = it.first as String
            if (this.userId == userId) {
                memberInfo?.let {
                    viewModel.refreshMemberInfo(MemberOriginInfo(it.familyId ?: 0,
                            it.userId, it.userPhoto, it.userName))
                }
            }
        }
        viewModel.memberBasicInfo.observe(viewLifecycleOwner){ newMemberInfo ->
            newMemberInfo?.let {
                val value = it.subscribeContent
                memberInfo?.let { lastInfo->
                    OppoLog.d(TAG,"onRequestPermissionChange-------it.subscribeContent==${lastInfo.subscribeContent}----subscribeContent=$value")
                    // Example: old 3 and new 5 go to addShareData(3, 5, showData); old 5 and new 3
                    // go to removeShareData with both lists. Equal values take the add branch.
                    if (lastInfo.subscribeContent <= value) {
                        SortDataUtils.addShareData(lastInfo.subscribeContent, value, viewModel.showData)
                    } else {
                        SortDataUtils.removeShareData(
                            lastInfo.subscribeContent,
                            value,
                            viewModel.showData,
                            viewModel.hideData
                        )
                    }
                    // Replacing memberInfo makes the next comparison start from the value just
                    // applied.
                    memberInfo = it
                    viewModel.sync(userId)
                    dataSortItemAdapter?.setData(viewModel.showData)
                    dataHideItemAdapter?.setData(viewModel.hideData)
                    refreshDataShowTipAndRv()
                    refreshDataHideTipAndRv()
                }
            }
        }
    }

    private fun initRecyclerView() {
        // The sort adapter receives this fragment as its DragListener.
        dataSortItemAdapter = activity?.let { DataSortItemAdapter(it, this) }
        dataHideItemAdapter = activity?.let { DataHideItemAdapter(it) }
        binding.dataHideRecyclerView.apply {
            this.setOverScrollEnable(false)
            this.isNestedScrollingEnabled = false
            layoutManager = COUILinearLayoutManager(
                context,
                RecyclerView.VERTICAL, false
            )
            adapter = dataHideItemAdapter
            ViewCompat.setNestedScrollingEnabled(this, true)
        }
        binding.dataShowRecyclerView.apply {
            this.setOverScrollEnable(false)
            this.isNestedScrollingEnabled = false
            layoutManager =
                COUILinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = dataSortItemAdapter
            ViewCompat.setNestedScrollingEnabled(this, true)
        }
        dataSortItemAdapter?.let {
            // The callback wraps the sort adapter, which lets ItemTouchHelper drive reordering of
            // the shown list.
            mItemTouchHelper = ItemTouchHelper(
                DataSortItemTouchHelperCallBack(
                    it
                )
            )
            mItemTouchHelper?.attachToRecyclerView(binding.dataShowRecyclerView)
        }
    }

    private fun initToolBar() {
        binding.appBarLayout.bringToFront()
        // The host must be an AppCompatActivity, or this cast throws.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = resources.getString(R.string.member_sort_data)
        binding.toolbar.setNavigationIcon(com.coui.appcompat.R.drawable.coui_back_arrow)
        binding.toolbar.setNavigationContentDescription(androidx.appcompat.R.string.abc_action_bar_up_description)
        // Result 1001 is set only when something was moved, hidden, shown or reordered; the
        // activity finishes either way.
        binding.toolbar.setNavigationOnClickListener {
            if (getIsChange()) {
                appCompatActivity.setResult(1001)
            }
            appCompatActivity.finish()
        }
        // The status bar view is inserted at index 0 of the app bar only when the host is a
        // DataSortActivity that provides one.
        val statusBarView = (activity as? DataSortActivity)?.statusBarView
        statusBarView?.apply {
            binding.appBarLayout.addView(this,0,layoutParams)
        }
    }

    private fun initView() {
        initToolBar()
        initRecyclerView()
    }

    /**
     * true turns off rebound and makes the touch listener consume every touch, blocking outer
     * scrolling during a drag; false restores rebound and lets touches through.
     */
    private fun setScrollEnable(isEnable: Boolean) {
        if (isEnable) {
            binding.reboundScrollView.setReboundScrollEnable(false)
            switchScroll(true)
        } else {
            binding.reboundScrollView.setReboundScrollEnable(true)
            switchScroll(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun switchScroll(isEnable: Boolean) {
        binding.reboundScrollView.setOnTouchListener { _, _ -> isEnable }
    }

    /**
     * Rebinds both lists, then measures and requests layout on both recycler views and their card
     * backgrounds, so the cards resize to the new item counts.
     */
    private fun refreshRvAndViewGroupAndData() {
        dataHideItemAdapter?.setData(viewModel.hideData)
        dataSortItemAdapter?.setData(viewModel.showData)
        binding.dataHideRecyclerView.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.llDataHideCardBg.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.dataHideRecyclerView.requestLayout()
        binding.llDataHideCardBg.requestLayout()
        binding.dataShowRecyclerView.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.llDataShowCardBg.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.dataShowRecyclerView.requestLayout()
        binding.llDataShowCardBg.requestLayout()
    }

    /**
     * Hands the holder to the ItemTouchHelper to start a drag; a null holder or a missing helper
     * does nothing.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.apply {
            mItemTouchHelper?.startDrag(this)
        }
    }

    private fun refreshDataShowTipAndRv(){
        OppoLog.d(TAG, "refreshDataShowTipAndRV---showData.isEmpty()=${viewModel.showData.isEmpty()}")
        // An empty shown list hides its recycler view and shows the no-data tip instead.
        if (viewModel.showData.isEmpty()) {
            binding.dataShowRecyclerView.visibility = View.GONE
            binding.tvdataShowNoDatatips.visibility = View.VISIBLE
        } else {
            binding.dataShowRecyclerView.visibility = View.VISIBLE
            binding.tvdataShowNoDatatips.visibility = View.GONE
        }
    }

    private fun refreshDataHideTipAndRv(){
        OppoLog.d(TAG, "refreshDataHideTipAndRV---hideData.isEmpty()=${viewModel.hideData.isEmpty()}")
        // The same empty-state switch for the hidden list.
        if (viewModel.hideData.isEmpty()) {
            binding.dataHideRecyclerView.visibility = View.GONE
            binding.tvdataHideNoDatatips.visibility = View.VISIBLE
        } else {
            binding.dataHideRecyclerView.visibility = View.VISIBLE
            binding.tvdataHideNoDatatips.visibility = View.GONE
        }
    }

    override fun onRequestPermissionChange(value: Int) {

    }

    private val lottieRes: String
        get() {
            return JSON_SCROLL_BOTTOM_BLUE
        }

    /**
     * Loops the animation from the start with no end, and sets isGuideShow so the handlers above
     * know to hide it.
     */
    private fun showGuides() {
        binding.eav.setAnimation(lottieRes)
        binding.eav.repeatCount = ValueAnimator.INFINITE
        binding.eav.repeatMode = ValueAnimator.RESTART
        binding.eav.playAnimation()
        binding.llGuides.visibility = View.VISIBLE
        viewModel.isGuideShow = true
    }

    /**
     * Clears isGuideShow after saving, so later touches and moves skip hiding.
     */
    private fun hideGuides(){
        binding.llGuides.visibility = View.GONE
        binding.eav.cancelAnimation()
        saveGuideShowStatus()
        viewModel.isGuideShow = false
    }

    private fun saveGuideShowStatus(){
        // Writes the flag on the IO dispatcher without waiting; initData reads it on the next
        // visit to decide whether to show the guide.
        GlobalScope.launch(Dispatchers.IO) {
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_SORT_GUIDES,true)
        }
    }

}
