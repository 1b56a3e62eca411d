/*
 * Shows the home page's family member card as a grid, or a placeholder list when there are no
 * members. bind keeps the members, picks column limits, sets the collapse controls and header,
 * then builds the shown list through fillList. fillList appends an add entry or a show-all entry
 * and calls checkMembersStatus. That method compares each member's follow flag with the DataStore
 * copy and rolls up the flags of hidden members onto ShowAllMember. The folded state lives in the
 * view model: the collapse views fold it, the member adapter's callback unfolds it, and both
 * rebind with the stored members.
 */
package com.heytap.familyguard.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.title.bind
import com.heytap.familyguard.databinding.ItemHomeMembersBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel
import com.heytap.familyguard.widget.CanCloseScrollGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeMembersViewHolder(
    val binding: ItemHomeMembersBinding,
    val viewModel: HomeViewModel,
    val isDefault: Boolean
) : BindableViewHolder<List<MemberInfo>>(binding.root), View.OnClickListener {
    /**
     * Limits come from integer resources; they are vars because bind overwrites them with fixed
     * values in multi-window mode.
     */
    private var membersColumnMaxCount: Int =
        binding.root.context.resources.getInteger(R.integer.members_column_max_count)
    private var notManagerMembersColumnMaxCount =
        binding.root.context.resources.getInteger(R.integer.not_manager_members_column_max_count)
    private var recyclerSpanCount =
        binding.root.context.resources.getInteger(R.integer.members_column_count)
    /**
     * Last list passed to bind, kept so the click handlers can rebind without new data.
     */
    private var members: List<MemberInfo> = listOf()
    private val memberAdapter: HomeMemberAdapter by lazy {
        // The adapter's callback clears the folded flag and rebinds, which expands the grid to
        // every member.
        HomeMemberAdapter( listOf(), viewModel) {
            viewModel.updateMemberListFolded(false)
            bind(members)
        }
    }
    private val noMemberAdapter: NoMemberAdapter by lazy { NoMemberAdapter( viewModel) }

    init {
        binding.collapse.setOnClickListener(this)
        binding.collapseIcon.setOnClickListener(this)
        // The header starts without an action; bind rebinds it with a "more" link when the user is
        // a manager.
        binding.title.bind(R.string.my_family, 0, false, null)
        binding.rvFamilyMember.setShouldScrollHorizontal(true)
    }

    private fun bindEmptyMembers() {
        binding.collapse.changeVisibility(View.GONE)
        binding.collapseIcon.changeVisibility(View.GONE)
        // The empty state uses a plain linear list and hides the collapse controls. The adapter is
        // swapped only when it differs, so repeated binds keep the current one.
        binding.rvFamilyMember.layoutManager = LinearLayoutManager(context)
        if (binding.rvFamilyMember.adapter != noMemberAdapter) {
            binding.rvFamilyMember.adapter = noMemberAdapter
        }
    }

    /**
     * Marks each member's follow change against the stored state, then hands the visible count to
     * ShareDataTipManager.
     */
    private fun checkMembersStatus(memberListFolded: Boolean, maxCount: Int) {
        // 关注 数据初始化 check
        ShowAllMember.isEmergency = false
        ShowAllMember.isFollowed = false
        ShowAllMember.followStatusChange = 0

        for ((index, member) in members.withIndex()) {
            // The key is the preference name plus ":" and the member id. It is read synchronously
            // and defaults to true when nothing is stored.
            val status = dataStore.readBooleanSync(booleanPreferencesKey("${PreferenceKeys.FOLLOW_STATUS.name}:${member.memberId}"), true)
            // A value of 1 means stored unfollowed but now followed. A value of 2 means stored
            // followed but now unfollowed, and the stored value is set to false in the background.
            // For example, with no stored value and an unfollowed member, the result is 2; after
            // the write, the next bind gives 0.
            if (!status and member.isFollowed) {
                member.followStatusChange = 1
            } else if (status and !member.isFollowed) {
                member.followStatusChange = 2
                // 本地记录的关注状态置为未关注
                GlobalScope.launch(Dispatchers.IO) { dataStore.saveData(booleanPreferencesKey("${PreferenceKeys.FOLLOW_STATUS.name}:${member.memberId}"), false) }
            } else {
                member.followStatusChange = 0
            }

            // Only members past the visible limit are rolled up when folded. With maxCount 7 and
            // 10 members, indices 7 to 9 feed the show-all entry.
            if (memberListFolded && index >= maxCount) {
                // 折叠时被隐藏成员的状态汇总到“查看全部”
                if (member.isEmergency) {
                    ShowAllMember.isEmergency = true
                }

                if (member.isFollowed) {
                    ShowAllMember.isFollowed = true
                }

                if (member.followStatusChange == 1) {
                    ShowAllMember.followStatusChange = member.followStatusChange
                }
            }
        }

        // The visible count is every member when expanded, or maxCount when folded.
        var hotCount = if (memberListFolded.not()) {
            members.size
        } else {
            maxCount
        }
        ShareDataTipManager.bindData(members, hotCount)
    }

    /**
     * If the list fits, it shows all members plus AddMember for managers. If not, a folded list
     * shows the first membersColumnMaxCount members plus ShowAllMember, and an expanded one shows
     * all members plus AddMember for managers. For example, a manager with limit 7 and 5 members
     * gets 6 entries; with 10 members folded, 8 entries.
     */
    private fun fillList(
        list: List<MemberInfo>,
        maxCount: Int,
        isManager: Boolean
    ): MutableList<MemberInfo> {
        val m = mutableListOf<MemberInfo>()
        if (list.size <= maxCount) {
            m.addAll(list)
            if (isManager) {
                m.add(AddMember)
            }
        } else {
            if (viewModel.memberListFolded) {
                // This cut and the status check below use membersColumnMaxCount, whatever maxCount
                // was passed.
                m.addAll(list.subList(0, membersColumnMaxCount))
                m.add(ShowAllMember)
            } else {
                m.addAll(list)
                if (isManager) {
                    m.add(AddMember)
                }
            }
        }

        checkMembersStatus(viewModel.memberListFolded, membersColumnMaxCount)
        return m
    }

    /**
     * Handles both the collapse text and its icon: folds the list and redraws it from the stored
     * members.
     */
    override fun onClick(v: View?) {
        viewModel.updateMemberListFolded(true)
        bind(members)
    }

    override fun bind(members: List<MemberInfo>) {
        this.members = members
        if (members.isEmpty()) {
            bindEmptyMembers()
            return
        }

        //适配多窗口模式
        if (viewModel.isMultiWindowMode) {
            // In multi-window mode the grid uses 4 columns, with limits of 7 for managers and 8
            // for other users.
            recyclerSpanCount = 4
            membersColumnMaxCount = 7
            notManagerMembersColumnMaxCount = 8
        }

        binding.rvFamilyMember.setPercentIndentEnabled(false)
        // A new grid manager is set on every bind, with scrolling off in both directions, so the
        // grid does not scroll by itself.
        binding.rvFamilyMember.layoutManager =
            CanCloseScrollGridLayoutManager(context, recyclerSpanCount).apply {
                canScrollVertically = false
                canScrollHorizontally = false
            }

        if (binding.rvFamilyMember.adapter != memberAdapter) {
            binding.rvFamilyMember.adapter = memberAdapter
        }

        // The collapse controls only make sense while expanded, so they are hidden when folded.
        if (viewModel.memberListFolded) {
            binding.collapse.changeVisibility(View.GONE)
            binding.collapseIcon.changeVisibility(View.GONE)
        } else {
            binding.collapse.changeVisibility(View.VISIBLE)
            binding.collapseIcon.changeVisibility(View.VISIBLE)
        }

        // A manager's header leads to member management.
        if (viewModel.selfIsManager) {
            binding.title.bind(R.string.my_family, com.heytap.familyguard.common.R.string.more, true) {
                goMemberManage(it.context)
            }
        } else {
            binding.title.bind(R.string.my_family, 0, false, null)
        }
        // Managers use the manager limit and get the add entry; other users use their own limit
        // and never get one.
        val l = if (viewModel.selfIsManager) {
            fillList(members, membersColumnMaxCount, true)
        } else {
            fillList(members, notManagerMembersColumnMaxCount, false)
        }
        memberAdapter.updateMembers(l)

    }

}
