/*
 * Shows the notes the user has sent to one receiver, with a loading view, an empty or offline view
 * and a list, and handles sending, selecting and deleting notes. onCreate reads the receiver from
 * the arguments. initData then subscribes to the view models. Resources arriving on the list
 * LiveData switch which view is visible. A successful send is merged into that same list and
 * posted again, so it reaches the adapter through the same observer. The empty view's margins
 * depend on window height in dp, so they are worked out again on every configuration change.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.darkmode.DarkModeUtil
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.hepler.UiHelper
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.stateCallback.Resource

/**
 * The shared view models and viewBinding come from LeaveMessageBaseFragment, and initData must run
 * before any of these observers can fire.
 */
class LeaveMessageFragment : LeaveMessageBaseFragment() {
    private var familyId: Long? = 0L
    private var receiverUserId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in newInstance; getLong yields 0 when the key is
        // absent, while a missing bundle leaves null.
        familyId = arguments?.getLong("leave_message_family_id")
        receiverUserId = arguments?.getString("leave_message_receiver_user_id")
    }

    override fun initData() {
        // Reacts to each query result by its status code; data is used only when status is 1.
        mQuerySendNotesViewModel.noteInfoVOList.observe(this) {
            when (it.status) {
                3 -> {
                    val ctx = context
                    // When a context exists and there is no network, the loading view is not
                    // shown, and the current views stay as they are.
                    if (ctx != null && !Utils.isNetWorkConnected(ctx)) {
                        // 无网络连接
                        return@observe
                    }
                    updateLoadingViewState(4)
                }
                2 -> {
                    updateLoadingViewState(6)
                    // A null noteSize counts as 0, so a failure before any successful load shows
                    // the empty or offline view rather than a toast.
                    val oldData = mQuerySendNotesViewModel.noteSize.value ?: 0
                    if (oldData == 0) {
                        updateEmptyView()
                    } else {
                        viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.cancelAnimation()
                        UiHelper.showToast(requireContext(), R.string.network_invalid)
                    }
                }
                1 -> {
                    updateLoadingViewState(5)

                    val noteInfoVO = it.data
                    if (noteInfoVO != null) {
                        // Storing the size here lets a later status 2 tell whether a list is
                        // already on screen.
                        mQuerySendNotesViewModel.noteSize.postValue(noteInfoVO.size)

                        stopRefresh()

                        // 更新Adapter中的数据
                        mAdapter?.updateData(noteInfoVO)
                        // An empty success also goes through updateEmptyView, which picks the
                        // offline or no-notes art by checking the network again.
                        if (noteInfoVO.isEmpty()) {
                            updateEmptyView()
                        } else {
                            viewBinding.leaveMessageEmptyViewRoot.visibility = View.GONE
                            viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.cancelAnimation()
                        }
                    }
                }
                else -> {}
            }
        }

        // Every handled status posts Resource(0), which falls into the else branch, so each send
        // result is acted on once and is not replayed when the observer is attached again.
        mLeaveMessageViewModel.noteInfoVO.observe(this) {
            when (it.status) {
                3 -> {
                    // 重置留言状态
                    mLeaveMessageViewModel.noteInfoVO.postValue(Resource(0, null, null))
                }
                2 -> {
                    // 重置留言状态
                    mLeaveMessageViewModel.noteInfoVO.postValue(Resource(0, null, null))
                }
                1 -> {
                    val noteInfoVO = it.data
                    if (noteInfoVO != null) {
                        // 留言添加成功
                        UiHelper.showToast(
                            requireContext(),
                            R.string.leave_message_send
                        )
                        // The new note is merged into the list LiveData, which then comes back
                        // through the status 1 branch above and updates the adapter and noteSize.
                        dealAfterCreateSuccess(noteInfoVO)
                    }
                    // 重置留言状态
                    mLeaveMessageViewModel.noteInfoVO.postValue(Resource(0, null, null))
                }
                else -> {}
            }
        }

        mQuerySendNotesViewModel.isForbidPullDownUp.observe(this) { forbid ->
            forbidPullDownUp(forbid)
        }

        mQuerySendNotesViewModel.queryMessageCode.observe(this) {
            enableNetworkView()
        }

        // Only notes already loaded get the flag, so notes that arrive later keep whatever edit
        // state they were created with.
        mQuerySendNotesViewModel.isEditMode.observe(this) { editMode ->
            val noteInfoVOList = mQuerySendNotesViewModel.noteInfoVOList.value?.data
            noteInfoVOList?.forEach {
                it.isEditMode.set(editMode)
            }
        }

        mQuerySendNotesViewModel.stopRefresh.observe(this) {
            stopRefresh()
        }
    }

    /**
     * 4 shows only the loading container; 5 and 6 hide it and show the list, and neither of them
     * touches the empty view.
     */
    private fun updateLoadingViewState(loadingState: Int) {
        when (loadingState) {
            4 -> {
                viewBinding.llLoadingContainer.visibility = View.VISIBLE
                viewBinding.recyclerViewContainer.visibility = View.GONE
                viewBinding.leaveMessageEmptyViewRoot.visibility = View.GONE
            }
            5 -> {
                viewBinding.llLoadingContainer.visibility = View.GONE
                viewBinding.recyclerViewContainer.visibility = View.VISIBLE
            }
            6 -> {
                viewBinding.llLoadingContainer.visibility = View.GONE
                viewBinding.recyclerViewContainer.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    // 更新空数据显示
    private fun updateEmptyView() {
        // The empty root is made visible before its content is chosen, and its margins are
        // refreshed each time it is shown.
        viewBinding.leaveMessageEmptyViewRoot.visibility = View.VISIBLE
        updateEmptyViewMargins()
        // The offline branch uses the common disconnection art and fills tvTips; the online branch
        // only sets the animation and the message text.
        if (!Utils.isNetWorkConnected(context)) {
            viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.run {
                if (DarkModeUtil.isNightMode(this@LeaveMessageFragment.context)) {
                    setAnimation(com.heytap.familyguard.common.R.raw.disconnection_night)
                } else {
                    setAnimation(com.heytap.familyguard.common.R.raw.disconnection)
                }
                playAnimation()
            }
            viewBinding.leaveMessageEmptyView.tvNoneLeaveMessage.text = context?.resources?.getString(com.heytap.familyguard.common.R.string.common_no_network)
            viewBinding.leaveMessageEmptyView.tvTips.visibility = View.VISIBLE
            viewBinding.leaveMessageEmptyView.tvTips.text =
                context?.resources?.getString(com.heytap.familyguard.common.R.string.common_check_net_setting_tips)
        } else {
            viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.run {
                if (DarkModeUtil.isNightMode(this@LeaveMessageFragment.context)) {
                    setAnimation(R.raw.no_leave_message_result_night)
                } else {
                    setAnimation(R.raw.no_leave_message_result)
                }
                playAnimation()
            }
            viewBinding.leaveMessageEmptyView.tvNoneLeaveMessage.text =
                context?.resources?.getString(R.string.no_send_leave_message)
        }
    }

    private fun updateEmptyViewMargins() {
        // The window height in dp, for example 1200 px at density 3.0 gives 400, which is below
        // 420, so the icon gets +dp_40 and the text gets -dp_10.
        val ratio = resources.displayMetrics.heightPixels / resources.displayMetrics.density
        when {
            // The thresholds rise, so the first match wins; the shortest windows get negative
            // margins that pull the icon and text up.
            ratio < SPLIT_SCREEN_MINIMUM_DP -> {
                updateImageViewAndTextViewMargin(-getDimension(R.dimen.dp_30), -getDimension(R.dimen.dp_20))
            }
            ratio < SPLIT_SCREEN_HALF_DP -> {
                updateImageViewAndTextViewMargin(getDimension(R.dimen.dp_40), -getDimension(R.dimen.dp_10))
            }
            ratio < SPLIT_SCREEN_GT_HALF_DP -> {
                updateImageViewAndTextViewMargin(getDimension(R.dimen.dp_30), -getDimension(R.dimen.dp_10))
            }
            else -> {
                updateImageViewAndTextViewMargin(getDimension(R.dimen.none_message_margin_top), getDimension(R.dimen.dp_2))
            }
        }
    }

    private fun getDimension(resId: Int): Int {
        // Returns 0 when the fragment has no context, so the margins fall to zero instead of
        // throwing.
        return context?.resources?.getDimensionPixelSize(resId) ?: 0
    }

    private fun updateImageViewAndTextViewMargin(iconMarginTop: Int, txtMarginTop: Int) {
        viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.run {
            // Assigning layoutParams again, not just mutating them, makes the view request a new
            // layout so the margin takes effect.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = iconMarginTop
            }
        }
        viewBinding.leaveMessageEmptyView.tvNoneLeaveMessage.run {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = txtMarginTop
            }
        }
    }

    private fun enableNetworkView() {
        // Codes 400 to 504 and 599 only hide the loading view; null or 0 does nothing; any other
        // code ends the pull refresh.
        when (mQuerySendNotesViewModel.queryMessageCode.value) {
            in 400..504, 599 -> {
                updateLoadingViewState(6)
            }
            null, 0 -> {
            }
            else -> {
                stopRefresh()
            }
        }
    }

    private fun dealAfterCreateSuccess(noteInfoVO: NoteInfoVO) {
        val noteInfoVOList = mQuerySendNotesViewModel.noteInfoVOList.value?.data
        if (noteInfoVOList != null) {
            //更新留言列表
            if (noteInfoVOList.isNullOrEmpty()) {
                noteInfoVOList.add(noteInfoVO)
            } else {
                if (!noteInfoVOList.contains(noteInfoVO)) {
                    noteInfoVOList.add(0, noteInfoVO)
                } else {
                    OppoLog.d(TAG, "exist same note")
                }
            }
        }
        // The list is changed in place and then reposted as success, so observers redraw from the
        // same instance.
        mQuerySendNotesViewModel.noteInfoVOList.postValue(Resource.success(noteInfoVOList))
    }

    override fun getDataSize(): Int {
        val noteInfoVOList = mQuerySendNotesViewModel.noteInfoVOList.value?.data
        // 0 is returned before the first result and also when the result carries no data.
        return noteInfoVOList?.size ?: 0
    }

    override fun startLoadingMore() {
        // The receiver id is masked by toSensitiveLog before it is written to the log.
        OppoLog.d(
            TAG,
            "startLoadingMore receiverUserId:${receiverUserId.toString().toSensitiveLog()}"
        )
        // Paging is handled by the view model; this fragment only passes the receiver read from
        // its arguments.
        mQuerySendNotesViewModel.querySendNotesMessage(
            receiverUserId
        )
    }

    override fun selectAll() {
        mQuerySendNotesViewModel.selectAllSelectLeaveMessage(
            mQuerySendNotesViewModel.noteInfoVOList
        )
    }

    override fun unSelectAll() {
        mQuerySendNotesViewModel.unSelectAllSelectLeaveMessage(
            mQuerySendNotesViewModel.noteInfoVOList
        )
    }

    override fun onSelected(noteInfoVO: NoteInfoVO, type: Int) {
        // The base handling runs first; type 0 unmarks and type 2 marks through the view model,
        // while type 1 and any other value change nothing here.
        super.onSelected(noteInfoVO, type)
        when (type) {
            1 -> {}
            0 -> {
                mQuerySendNotesViewModel.unMarkSelectedLeaveMessages(
                    mQuerySendNotesViewModel.noteInfoVOList
                )
            }
            2 -> {
                mQuerySendNotesViewModel.markSelectedLeaveMessages(
                    mQuerySendNotesViewModel.noteInfoVOList
                )
            }
        }
    }

    override fun deleteSelectedNoteInfo() {
        // With nothing loaded, no delete request is made; otherwise only notes whose selected flag
        // is set are passed on.
        val noteInfoVOList = mQuerySendNotesViewModel.noteInfoVOList.value?.data ?: return
        mDeleteSendNotesViewModel.deleteSelectedNoteInfo(
            noteInfoVOList.filter {
                it.selected.get()
            } as MutableList<NoteInfoVO>
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the empty-view animation so it does not keep playing after the fragment is
        // destroyed.
        viewBinding.leaveMessageEmptyView.ivNoneLeaveMessage.cancelAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Split screen or rotation changes the window height in dp, so the margin bracket is
        // chosen again.
        updateEmptyViewMargins()
        OppoLog.d(TAG, "onConfigurationChanged: ${resources.displayMetrics.heightPixels / resources.displayMetrics.density}")
    }

    companion object {
        /**
         * Writes the same argument keys that onCreate reads back.
         */
        fun newInstance(familyId: Long, receiverUserId: String?) =
            LeaveMessageFragment().apply {
                arguments = Bundle().apply {
                    putLong("leave_message_family_id", familyId)
                    putString("leave_message_receiver_user_id", receiverUserId)
                }
            }
        /**
         * Height limits in dp, checked in rising order by updateEmptyViewMargins.
         */
        const val SPLIT_SCREEN_MINIMUM_DP = 250
        const val SPLIT_SCREEN_HALF_DP = 420
        const val SPLIT_SCREEN_GT_HALF_DP = 500
        const val TAG = "LeaveMessageFragment"
    }
}
