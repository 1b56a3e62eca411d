/*
 * Lets the user choose which family member a card widget shows, inside a bottom-sheet panel.
 * onCreate builds a card code from the host activity's intent extras. initView inflates the
 * layout, wires the listeners and asks the view model to load the card's current member; the
 * observer stores it in originMemberInfo and shows it. Tapping the member row opens a nested
 * selection panel whose choice comes back through onSaveClicked. Save then writes that member to
 * the card in the background and finishes the activity.
 */
package com.heytap.familyguard.member.card

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.card.select.MemberCardDialogManager
import com.heytap.familyguard.member.card.select.SelectMemberItemData
import com.heytap.familyguard.member.card.select.SelectMemberPanelFragment
import com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel
import com.heytap.familyguard.member.databinding.FragmentMemberCardEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberCardEditFragment : Hilt_MemberCardEditFragment(), SelectMemberPanelFragment.OnSelectMemberButtonClickListener {

    private val viewModel: MemberCardEditViewModel by viewModels()
    /**
     * Stays null until the view model publishes the card's member, so member-row taps and Save do
     * nothing before the load completes.
     */
    private var originMemberInfo: CardMemberInfo? = null
    lateinit var cardWightCode: String
    lateinit var binding: FragmentMemberCardEditBinding
    /**
     * Set only by onSaveClicked; Save writes nothing while this is null.
     */
    private var selectedMember: FamilyMemberOV? = null

    companion object {
        const val TAG = "MemberCardEditFragmentLog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Card code has the form "cardType&cardId&hostId"
        val code = try {
            // getIntExtra returns -1 for a missing extra, giving "-1&-1&-1"; a null activity makes
            // each part print as "null".
            val cardId = activity?.intent?.getIntExtra("cardId", -1)
            val cardType = activity?.intent?.getIntExtra("cardType", -1)
            val userId = activity?.intent?.getIntExtra("hostId", -1)
            "$cardType&$cardId&$userId"
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "MemberCardEditFragmentLog cardWightCode error")
            ""
        }

        // The template string is never empty, so this branch runs only when the catch returned "".
        if (code.isEmpty()) {
            activity?.finish()
            return
        }

        cardWightCode = code
    }

    override fun initView(v: View?) {
        super.initView(v)
        hideDragView()
        initToolbar()
        v?.let {
            v.setBackgroundColor(com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorBackground))
            // Inflated straight into the panel's content view (attachToRoot is true); binding must
            // be assigned here before initViewModel, because the observer's refreshUI writes to
            // it.
            binding = FragmentMemberCardEditBinding.inflate(v.inflater, getContentView() as? ViewGroup, true)
            binding.llMemberInfo.setOnClickListener {
                // The member list is built on the IO dispatcher and only the fragment transaction
                // is moved back to the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val list: List<SelectMemberItemData>
                    if (originMemberInfo != null) {
                        list = MemberCardDialogManager.generateSelectMemberData(originMemberInfo!!)

                        delay(32L)

                        withContext(Dispatchers.Main) {
                            startMemberCardEditSelectFragment(list)
                        }
                    }
                }
            }
        }
        initViewModel()
        initData()
        initOutSideViewClickListener()
        initEvent()
    }

    private fun initMemberSelectFragmentData(fragment: SelectMemberPanelFragment, list: List<SelectMemberItemData>) {
        val bundle = Bundle()
        // Copied into an ArrayList because putParcelableArrayList accepts only ArrayList.
        val tmpList = ArrayList<SelectMemberItemData>().apply {
            addAll(list)
        }
        bundle.run {
            putParcelableArrayList("key_data_list", tmpList)
            putBoolean("key_from_card_edit", true)
        }
        fragment.arguments = bundle
        // The select panel's positive button starts disabled.
        fragment.setDefaultPositiveEnabled(false)
    }

    private fun initToolbar() {
        getToolbar().apply {
            visibility = View.INVISIBLE
            setIsTitleCenterStyle(true)
            setCOUITopButtonBar(context.getString(R.string.card_member_contacts), ::onToolbarCancel, ::onToolbarSave)
            // Save stays disabled until a member is picked in onSaveClicked.
            this.menu.findItem(com.heytap.familyguard.common.R.id.save).isEnabled = false
            setToolbar(this)
        }
    }

    private fun onToolbarCancel() {
        dismissPanel()
        activity?.finish()
    }

    private fun onToolbarSave() {
        // The card code comes from the loaded CardMemberInfo, not from cardWightCode built in
        // onCreate.
        val widgetCode = originMemberInfo?.cardCode
        if (widgetCode == null) {
            OppoLog.e(TAG, "widgetCode is null!")
            return
        }
        val member = selectedMember
        if (member == null) {
            OppoLog.e(TAG, "selectedMember is null!")
        } else {
            // GlobalScope is not tied to this fragment, so the write and the finish still run if
            // the lifecycle scope is cancelled when the panel closes.
            GlobalScope.launch(Dispatchers.IO) {
                MemberCardDialogManager.addSelectedMemberToCard(member, widgetCode)
                withContext(Dispatchers.Main) {
                    dismissPanel()
                    activity?.finish()
                }
            }
        }
    }

    private fun refreshUI(data: CardMemberInfo) {
        data.avatarUrl?.let {
            CommonImageLoader.loadImageAsBitmap(it).into(binding.ivMemberPhoto)
        }
        binding.tvMemberName.text = data.userName
        binding.tvMemberInfoName.text = data.userName
    }

    private fun showMemberSelectPanelFragment(panelFragment: COUIPanelFragment) {
        val fragment = childFragmentManager.findFragmentByTag("select_member_frag_edit")
        (fragment as? COUIBottomSheetDialogFragment)?.dismiss()
        val newFragment = COUIBottomSheetDialogFragment()
        newFragment.setMainPanelFragment(panelFragment)
        // Shown with childFragmentManager, so the select sheet is nested inside this fragment.
        newFragment.setIsShowInMaxHeight(true)
        newFragment.show(childFragmentManager, "select_member_frag_home")
    }

    private fun startMemberCardEditSelectFragment(list: List<SelectMemberItemData>) {
        val memberSelectFragment = SelectMemberPanelFragment()
        initMemberSelectFragmentData(memberSelectFragment, list)
        showMemberSelectPanelFragment(memberSelectFragment)
    }

    /**
     * Called back by the select panel; it only updates the preview and enables Save, and nothing
     * is stored until onToolbarSave runs.
     */
    override fun onSaveClicked(selectedMember: FamilyMemberOV) {
        selectedMember.avatarUrl?.let {
            CommonImageLoader.loadImageAsBitmap(it).into(binding.ivMemberPhoto)
        }
        binding.tvMemberName.text = selectedMember.userName
        binding.tvMemberInfoName.text = selectedMember.userName
        getToolbar().menu.findItem(com.heytap.familyguard.common.R.id.save).isEnabled = true
        this.selectedMember = selectedMember
    }

    override fun onCancel() {}

    private fun initData() {
        viewModel.getCardMemberInfo(cardWightCode)
    }

    private fun initEvent() {
        // The parent is the bottom-sheet wrapper; any dismissal, including outside taps or Cancel,
        // finishes the hosting activity through this listener.
        val dialog = parentFragment as? COUIBottomSheetDialogFragment
        dialog?.dialog?.let {
            (it as? COUIBottomSheetDialog)?.setOnDismissListener {
                activity?.finish()
            }
        }
    }

    private fun initOutSideViewClickListener() {
        setOutSideViewOnTouchListener { _, event ->
            when (event?.actionMasked) {
                // Every touch outside the panel is consumed by returning true, but the panel
                // closes only on ACTION_UP.
                MotionEvent.ACTION_UP -> dismissPanel()
            }
            true
        }
    }

    private fun initViewModel() {
        // Bound to the fragment's lifecycle, so each published CardMemberInfo replaces
        // originMemberInfo and redraws the avatar and both name fields.
        viewModel.cardMemberInfo.observe(this) {
            originMemberInfo = it
            refreshUI(it)
        }
    }

    fun dismissPanel() {
        val dialog = parentFragment as? COUIBottomSheetDialogFragment
        dialog?.dismiss()
    }
}
