/*
 * A bottom-sheet panel lets the user pick a family member from a list passed in through its
 * arguments, showing the list in a child fragment under a top button bar. onCreate reads the list
 * and two flags from the arguments. initView then hands them to the child fragment, sets up the
 * toolbar, outside-touch and back-key handling, and commits the child. Outside the card-edit flow,
 * each check goes to MemberCardDialogManager and turns the save item on or off. In the card-edit
 * flow, any check change calls onSave at once, which passes the selected member to the grandparent
 * fragment's listener and closes the parent bottom sheet.
 */
package com.heytap.familyguard.member.card.select

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.member.R
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.leavemessage.R as LeaveMessageR


import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SelectMemberPanelFragment : COUIPanelFragment(),
    SelectMemberItemAdapter.OnCheckedListener {

    companion object {
        const val TAG = "SelectMemberPanelFragment"

        const val DOUBLE_ACTION_INTERVAL = 2000

        const val FRAGMENT_TAG_HOME = "select_member_frag_home"
        const val FRAGMENT_TAG_EDIT = "select_member_frag_edit"
        const val FRAGMENT_ITEM_TAG = "select_member_item_frag"
        const val KEY_DATA_LIST = "key_data_list"

        /**
         * Button codes shared by enableButton and MemberCardDialogManager.onButtonClicked: -1
         * picks the negative button, 0 picks the toolbar save item.
         */
        const val NEGATIVE_BOTTOM = -1
        const val POSITIVE_BOTTOM = 0
        const val KEY_FROM_CARD_EDIT = "key_from_card_edit"
        const val KEY_IS_SELF_MANAGER = "key_is_self_manager"
    }

    /**
     * This instance is created with the panel. initView swaps it for the child already registered
     * under FRAGMENT_ITEM_TAG, if there is one, so the list is not added twice.
     */
    private var mSecondPreference: SelectMemberItemFragment = SelectMemberItemFragment()

    private var itemDataList = ArrayList<SelectMemberItemData>()
    /**
     * Takes effect only if setDefaultPositiveEnabled is called before initView applies it to the
     * save item.
     */
    private var defaultEnable = false
    /**
     * Set only when an item is checked, so unchecking keeps the previous selection.
     */
    private var selectedData: SelectMemberItemData? = null
    private var fromCardEdit = false
    private var isSelfManager = false

    private fun initPreference() {

        OppoLog.d(TAG, "initPreference $mSecondPreference")

        // The tag lets initView find this same child again through findFragmentByTag.
        childFragmentManager.beginTransaction()
            .replace(contentResId, mSecondPreference, FRAGMENT_ITEM_TAG)
            .commit()
    }

    private fun initToolbar() {
        toolbar.apply {
            visibility = View.INVISIBLE

            if (!fromCardEdit) {
                setCOUITopButtonBar(
                    context.getString(CommonR.string.member_card_select_contact_new),
                    { dismissPanel() },
                    { onSave() }
                )

                toolbar.menu.findItem(CommonR.id.save)
                    .setTitle(LeaveMessageR.string.save)
            } else {
                // In the card-edit flow a check already saves, so the save action does nothing and
                // its icon is made transparent.
                setCOUITopButtonBar(
                    context.getString(CommonR.string.member_card_select_contact_new),
                    { dismissPanel() },
                    {}
                )

                toolbar.menu.findItem(CommonR.id.save)
                    .setIcon(R.color.transparent)
            }

            setIsTitleCenterStyle(true)

            // Assumes the toolbar sits in a LinearLayout; otherwise this cast throws
            // ClassCastException.
            val params = layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = 0
            layoutParams = params
        }
        setToolbar(toolbar)
    }

    /**
     * Any value other than the two button codes is ignored.
     */
    fun enableButton(bottom: Int, enabled: Boolean) {
        when (bottom) {
            POSITIVE_BOTTOM -> {

                toolbar?.menu?.findItem(CommonR.id.save)?.isEnabled = enabled
            }

            NEGATIVE_BOTTOM -> {

                // android.R.id.button2 is the platform id for a dialog's negative button.
                draggableLinearLayout.btnBarLayout.findViewById<Button>(android.R.id.button2).isEnabled =
                    enabled
            }

        }
    }

    override fun initView(view: View) {

        // If no tagged child exists, the instance created with the panel is kept.
        mSecondPreference = childFragmentManager.findFragmentByTag(FRAGMENT_ITEM_TAG) as? SelectMemberItemFragment ?: runBlocking {
            OppoLog.d(TAG, "initView new second fragment")
            mSecondPreference
        }

        // Copies the list into a new ArrayList so the child receives its own list in the Bundle.
        mSecondPreference.arguments = Bundle().apply {
            val args = ArrayList<SelectMemberItemData>()
            args.addAll(itemDataList)

            putParcelableArrayList(KEY_DATA_LIST, args)
            putBoolean(KEY_FROM_CARD_EDIT, fromCardEdit)
            putBoolean(KEY_IS_SELF_MANAGER, isSelfManager)
        }

        hideDragView()
        view.setBackgroundColor(com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.J))

        initToolbar()

        initOutSideViewClickListener()
        initPreference()
        initOnBackKeyListener()
        // Called after initToolbar because the save item must exist before it can be enabled.
        enableButton(POSITIVE_BOTTOM, defaultEnable)
    }

    override fun onChecked(position: Int, checked: Boolean, data: SelectMemberItemData) {

        if (checked) selectedData = data

        if (!fromCardEdit) {
            // Here the save item follows the latest check: unchecking disables it again.
            MemberCardDialogManager.onChecked(position, checked, data)

            enableButton(POSITIVE_BOTTOM, checked)
        } else {
            onSave()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        itemDataList = ArrayList()

        arguments?.let {
            it.getParcelableArrayList<SelectMemberItemData>(KEY_DATA_LIST)?.let { data ->
                for (item in data) {
                    itemDataList.add(item)
                }
            }
        }

        // Without arguments, both flags default to false.
        fromCardEdit = arguments?.getBoolean(KEY_FROM_CARD_EDIT, false) ?: false
        isSelfManager = arguments?.getBoolean(KEY_IS_SELF_MANAGER, false) ?: false

        OppoLog.d(TAG, "onCreate data count:${itemDataList.size} fromCardEdit：$fromCardEdit")
    }

    override fun onResume() {
        super.onResume()

        // The call is posted so it runs after layout, letting canScroll see the measured list. The
        // divider shows only when the list can scroll.
        draggableLinearLayout.post {
            draggableLinearLayout.setDividerVisibility(mSecondPreference.canScroll())
        }
    }

    private fun initOnBackKeyListener() {
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {

                (parentFragment as? COUIBottomSheetDialogFragment)?.apply {
                    isCancelable = true
                }
            }
            false
        }
    }

    private fun initOutSideViewClickListener() {

        // Returns true, so every outside touch is consumed, but only ACTION_UP closes the panel.
        setOutSideViewOnTouchListener { _, event ->

            if (event.actionMasked == MotionEvent.ACTION_UP) {
                dismissPanel()
            }
            true
        }
    }

    private fun onCancel() {
        lifecycleScope.launch {
            MemberCardDialogManager.onButtonClicked(NEGATIVE_BOTTOM)

            dismissPanel()
            activity?.finish()
        }
    }

    private fun onSave() {

        lifecycleScope.launch {
            if (!fromCardEdit) {
                MemberCardDialogManager.onButtonClicked(POSITIVE_BOTTOM)

                activity?.finish()
                dismissPanel()
            } else {

                // If nothing was ever checked, no member is reported and the panel just closes.
                selectedData?.familyMemberOV?.let {

                    (parentFragment?.parentFragment as? OnSelectMemberButtonClickListener)?.onSaveClicked(it)
                }

                dismissPanel()
            }
        }
    }

    /**
     * Does nothing if the parent is not a COUIBottomSheetDialogFragment.
     */
    fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    fun setDefaultPositiveEnabled(defaultEnabled: Boolean) {
        defaultEnable = defaultEnabled
    }

    fun setOnAddMemberClickListener(listener: (() -> Unit)?) {
        mSecondPreference.setOnAddMemberClickListener(listener)
    }

    /**
     * In this code only onSaveClicked is invoked, on the grandparent fragment in the card-edit
     * flow.
     */
    interface OnSelectMemberButtonClickListener {
        fun onCancel()

        fun onSaveClicked(member: FamilyMemberOV)
    }
}
