/*
 * Shows a bottom-sheet list of pending family invites, taken from the fragment arguments, with a
 * header row above them, and lets the user accept or refuse each one through the activity-scoped
 * LoginViewModel. initView inflates the layout, builds the adapter over that list and then
 * registers observers for the accept, ignore and invalid-invite results. Each result removes the
 * matching invite from the local list and then either refreshes the adapter or dismisses the
 * parent bottom sheet. The list's bottom margin is set on creation and again on every
 * configuration change, depending on multi-window mode.
 */
package com.heytap.familyguard.login.invite

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetInviteListBinding
import com.heytap.familyguard.account.databinding.HeadMultiInviteBinding
import com.heytap.familyguard.account.databinding.ItemMultiInviteBinding
import com.heytap.familyguard.account.entity.InviteBean
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.login.viewmodel.LoginViewModel
import com.platform.usercenter.tools.ui.DisplayUtil
import java.util.ArrayList

class InviteListPanelFragment : Hilt_InviteListPanelFragment() {

    companion object {

        private const val TAG = "InviteListPanelFragment"

        private const val INVITE_LIST = "invite_list"

        /**
         * Both margins are in dp and are converted to pixels with dip2px; the large one applies
         * outside multi-window mode.
         */
        private const val BOTTOM_MARGIN_LARGE = 65f

        private const val BOTTOM_MARGIN_SMALL = 16f
    }

    /**
     * The view model is shared with the host activity, so the accept and ignore results observed
     * below arrive through it.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    private lateinit var binding: DialogBottomSheetInviteListBinding

    /**
     * Mutated in place by updateInviteList; if the argument is missing it stays null, nothing is
     * submitted and later updates do nothing.
     */
    private var inviteList: ArrayList<InviteBean>? = null

    private var adapter: InviteListAdapter? = null

    override fun initView(view: View?) {
        if (view != null) {
            hideDragView()

            // Inflated straight into the panel's content view because attachToRoot is true.
            binding =
                DialogBottomSheetInviteListBinding.inflate(view.inflater, getContentView() as? ViewGroup, true)

            inviteList = arguments?.getParcelableArrayList(INVITE_LIST)

            // The refuse callback ignores the index it receives; both callbacks also cancel the
            // notification for that family.
            adapter = InviteListAdapter({ _, item ->
                viewModel.ignoreInvite(item.familyId, item.inviteChannel)
                viewModel.cancelInviteNotificationByFamilyId(item.familyId)
            }, { item ->
                viewModel.acceptInvite(item.familyId, item.inviteChannel)
                viewModel.cancelInviteNotificationByFamilyId(item.familyId)
            }).apply {
                inviteList?.let { submitList(it) }
            }
            binding.rvInviteList.layoutManager = LinearLayoutManager(requireContext())
            binding.rvInviteList.addItemDecoration(
                SpacesItemDecoration(
                    requireContext().resources.getDimensionPixelSize(
                        R.dimen.space_item_decoration
                    )
                )
            )
            binding.rvInviteList.post { // 延后到布局后再设置 adapter
                binding.rvInviteList.adapter = adapter
            }
        }

        initToolbar()
        initObserver()
        updateInviteListBottom()
    }

    private fun initObserver() {
        // LiveData hands its current value to a new observer, so the value is reset first to keep
        // an earlier result from being replayed; the null is then skipped below.
        viewModel.acceptStatus.value = null
        viewModel.acceptStatus.observe(this) {
            it ?: return@observe
            // Code 0 closes the whole sheet; any code other than the two handled here is ignored.
            when (it.resultCode) {
                0 ->
                    dismiss()
                2001023 -> { // 邀请已失效
                    updateInviteList(it.familyId)
                    CancelPrevToast.toast(requireContext(), R.string.login_page_invite_invalid)
                }
            }
        }
        viewModel.ignoreStatus.value = null
        viewModel.ignoreStatus.observe(this) {
            it ?: return@observe
            when (it.resultCode) {
                // On ignore, both success and an expired invite only remove that family's row.
                0, 2001023 ->
                    updateInviteList(it.familyId)
            }
        }
        // A value of 0 means nothing is pending and a positive value is a family id; after
        // handling, the value is posted back to 0 so the same id is not handled twice.
        viewModel.hasInvalidInvite.value = 0L
        viewModel.hasInvalidInvite.observe(this) {
            if (it > 0) {
                updateInviteList(it)
                viewModel.hasInvalidInvite.postValue(0L)
            }
        }
    }

    private fun initToolbar() {
        getToolbar().apply {
            visibility = View.VISIBLE
            title = getString(R.string.login_page_join_family_title)
            setIsTitleCenterStyle(true)
        }
    }

    /**
     * Removes every entry whose familyId matches, not just the first one.
     */
    private fun updateInviteList(familyId: Long) {
        inviteList?.apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.familyId == familyId) iterator.remove()
            }
            // With three invites, removing one leaves two and the list is redrawn; with two,
            // removing one leaves one, the sheet closes and inviteFamilyId is reset to 0.
            if (size == 1) { // 只剩一个了,直接关闭
                dismiss()
                viewModel.inviteFamilyId.postValue(0)
            } else adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing if the parent is not a COUIBottomSheetDialogFragment.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Multi-window mode gets 16 dp and full screen gets 65 dp; the cast requires the
     * RecyclerView's parent to be a RelativeLayout.
     */
    private fun updateInviteListBottom() {
        val margin = if (requireActivity().isInMultiWindowMode) DisplayUtil.dip2px(
            requireContext(),
            BOTTOM_MARGIN_SMALL
        ) else DisplayUtil.dip2px(
            requireContext(),
            BOTTOM_MARGIN_LARGE
        )
        (binding.rvInviteList.layoutParams as RelativeLayout.LayoutParams).apply {
            bottomMargin = margin
            // Setting the params again is what applies the new margin to the view.
            binding.rvInviteList.layoutParams = this
        }
    }

    /**
     * Multi-window mode can change along with the configuration, so the margin is recomputed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateInviteListBottom()
    }

    /**
     * Adapter positions are shifted by one, because position 0 is always the header and the
     * submitted items follow it.
     */
    class InviteListAdapter(
        private val onRefuseClickListener: (Int, InviteBean) -> Unit,
        private val onAcceptClickListener: (InviteBean) -> Unit,
    ) : ListAdapter<InviteBean, ViewHolder>(
        DiffCallback()
    ) {

        companion object {

            private const val TYPE_HEADER = 0

            private const val TYPE_CONTENT = 1

            private const val COUNT_HEADER = 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == TYPE_HEADER) {
                return HeadViewHolder(HeadMultiInviteBinding.inflate(parent.inflater, parent, false))
            }
            return InviteViewHolder(
                ItemMultiInviteBinding.inflate(parent.inflater, parent, false),
                onRefuseClickListener, onAcceptClickListener
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is InviteViewHolder) {
                // Converts an adapter position to a list index, so adapter position 1 binds list
                // item 0.
                val index = position - COUNT_HEADER
                holder.bind(index, getItem(index))
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) TYPE_HEADER else TYPE_CONTENT
        }

        /**
         * Adds the header to the count, so the header still shows when the list is empty.
         */
        override fun getItemCount(): Int {
            return super.getItemCount() + COUNT_HEADER
        }

        class HeadViewHolder(val binding: HeadMultiInviteBinding) : ViewHolder(binding.root)

        class InviteViewHolder(
            val binding: ItemMultiInviteBinding,
            val onRefuseClickListener: (Int, InviteBean) -> Unit,
            val onAcceptClickListener: (InviteBean) -> Unit,
        ) : ViewHolder(binding.root) {

            fun bind(position: Int, invite: InviteBean) {
                binding.tvInviteTitle.text = invite.userName
                binding.tvInviteContent.text =
                    itemView.context.getString(R.string.login_page_tv_invite_content, invite.userName)
                // The index passed on refuse is the one captured at bind time, not the holder's
                // current position.
                binding.tvRefuse.setOnClickListener { onRefuseClickListener.invoke(position, invite) }
                binding.tvAdd.setOnClickListener { onAcceptClickListener.invoke(invite) }
            }
        }

        /**
         * Rows match only if they are the same object; their contents count as equal when familyId
         * and userId agree.
         */
        private class DiffCallback : ItemCallback<InviteBean>() {
            override fun areItemsTheSame(oldItem: InviteBean, newItem: InviteBean): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: InviteBean, newItem: InviteBean): Boolean {
                return oldItem.familyId == newItem.familyId && oldItem.userId == newItem.userId
            }
        }
    }

    /**
     * Adds the same pixel gap to the left, right and bottom of every row, the header included, but
     * none to the top.
     */
    class SpacesItemDecoration(private val space: Int) : ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
        }
    }
}
