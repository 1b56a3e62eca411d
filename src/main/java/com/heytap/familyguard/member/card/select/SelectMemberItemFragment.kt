/*
 * Hosts a fixed-height list of members to pick from. onCreate fills the item list and two flags
 * from the arguments, and onViewCreated then runs initView followed by initData. initData hands
 * the same list to SelectMemberItemAdapter and starts observing the family's members in the
 * database, replacing member objects in place when they change. Check events from the adapter are
 * passed on to the parent panel fragment, and the add-new-member entry appears only for a self
 * manager outside card edit.
 */
package com.heytap.familyguard.member.card.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.databinding.FragmentSelectMemberItemBinding
import com.platform.usercenter.tools.ui.DisplayUtil

class SelectMemberItemFragment : Fragment(), SelectMemberItemAdapter.OnCheckedListener {

    companion object {
        const val TAG = "SelectMemberItemFragment"

        /**
         * Value in dp, converted with dp2px, used as the list's bottom margin when the add-member
         * entry is hidden.
         */
        const val GONE_MARGIN_BOTTOM = 32
    }

    /**
     * The adapter gets this same instance, so the observer below updates the rows by mutating its
     * items.
     */
    var selectMemberItemDataList: MutableList<SelectMemberItemData> = mutableListOf()

    lateinit var binding: FragmentSelectMemberItemBinding

    val adapter = SelectMemberItemAdapter()

    private var fromCardEdit: Boolean = false
    private var isSelfManager: Boolean = false

    /**
     * Invoked by taps on the add-member entry; while null, those taps do nothing.
     */
    private var onAddMemberClick: (() -> Unit)? = null

    fun setOnAddMemberClickListener(listener: (() -> Unit)?) {
        onAddMemberClick = listener
    }

    /**
     * Must run after initView, once the view exists, because observeMemberList observes with
     * viewLifecycleOwner.
     */
    private fun initData() {
        adapter.onCheckedListener = this
        adapter.itemDataList = selectMemberItemDataList
        adapter.fromCardEdit = fromCardEdit
        adapter.notifyDataSetChanged()
        observeMemberList()
    }

    private fun initView() {
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        binding.rvList.layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvList.adapter = adapter

        if (fromCardEdit || !isSelfManager) {
            binding.clAddNewMember.visibility = View.GONE
            // The cast requires the list's parent in the layout to be a LinearLayout; otherwise it
            // throws ClassCastException.
            val lp = binding.rvList.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(0, 0, 0, DisplayUtil.dp2px(context, GONE_MARGIN_BOTTOM))
            binding.rvList.layoutParams = lp
        } else {
            binding.clAddNewMember.visibility = View.VISIBLE
            binding.clAddNewMember.setOnClickListener {
                onAddMemberClick?.invoke()
            }
        }
    }

    /**
     * Only refreshes rows that already exist. Each row is matched by familyId and userId, and its
     * member object is replaced. For example, with 2 rows and a database emission of 3 members
     * that include both, the 2 rows get the new objects and the third member is ignored. Nothing
     * is observed when there is no context or the family id is null or 0. The adapter is notified
     * only if at least one row matched.
     */
    fun observeMemberList() {
        context?.let { context ->
            val familyId = SingletonRepository.getInstance().familyId.value ?: return
            if (familyId == 0L) return
            AppDatabase.getInstance(context).familyMemberDao().getAllFamilyMemberLiveData(
                familyId.toString()
            ).observe(viewLifecycleOwner) { list ->
                OppoLog.i(TAG, "observeMemberList member list change")
                var update = false
                for (i in 0 until selectMemberItemDataList.size) {
                    for (j in 0 until list.size) {
                        if (selectMemberItemDataList[i].familyMemberOV?.familyId == list[j].familyId &&
                            selectMemberItemDataList[i].familyMemberOV?.userId == list[j].userId) {
                            selectMemberItemDataList[i].familyMemberOV = list[j]
                            update = true
                            break
                        }
                    }
                }
                if (update) {
                    adapter.itemDataList = selectMemberItemDataList
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new list is built on each creation, filled from the parcelled items under
        // key_data_list. Missing arguments leave it empty.
        selectMemberItemDataList = mutableListOf()
        arguments?.let { bundle ->
            val list = bundle.getParcelableArrayList<SelectMemberItemData>("key_data_list")
            list?.forEach {
                selectMemberItemDataList.add(it)
            }
        }
        fromCardEdit = arguments?.getBoolean("key_from_card_edit", false) ?: false
        isSelfManager = arguments?.getBoolean("key_is_self_manager", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own inflater and without a parent, so the container only
        // receives the returned root.
        binding = FragmentSelectMemberItemBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun canScroll(): Boolean {
        // Because the layout manager forbids vertical scrolling, this reports false in both
        // directions.
        return binding.rvList.canScrollVertically(-1) || binding.rvList.canScrollVertically(1)
    }

    /**
     * The event is dropped unless the parent fragment is a SelectMemberPanelFragment.
     */
    override fun onChecked(position: Int, checked: Boolean, data: SelectMemberItemData) {
        (parentFragment as? SelectMemberPanelFragment)?.onChecked(position, checked, data)
    }
}
