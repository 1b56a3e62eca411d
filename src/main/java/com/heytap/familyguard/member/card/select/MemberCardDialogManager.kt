/*
 * Builds the list of family members for a member-card selection panel, shows it as a bottom sheet,
 * records the user's choice and adds the chosen member to a card. showSelectMember reads the
 * database on the IO dispatcher through generateSelectMemberData. It then switches to the main
 * thread and calls showSelectMemberDialog, which packs the list into fragment arguments and hosts
 * the fragment in a COUIBottomSheetDialogFragment. The panel reports choices to onChecked, and
 * onButtonClicked passes the recorded member and the stored widgetCode to MemberCardManager. All
 * of this state lives in object-level fields, so a second flow overwrites the first one's values.
 */
package com.heytap.familyguard.member.card.select

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIListBottomSheetDialog
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.card.MemberCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName MemberCardDialogManager
 */
object MemberCardDialogManager {
    private const val TAG = "MemberCardDialogManager"

    /**
     * Set by showSelectMember so that dismissSelectMemberPanelFragment can close the panel it most
     * recently opened.
     */
    private var selectMemberPanelFragment: SelectMemberPanelFragment? = null

    // Kept for callers; the dialog itself is no longer stored
    var selectMemberDialog: COUIListBottomSheetDialog?
        get() = null
        set(value) {}
    var memberList: List<SelectMemberItemData>? = null
    const val DELAY_TIME = 32L
    var selectedIndex= 0
    /**
     * Holds the last item reported as checked. Unchecking an item does not clear it.
     */
    var selectedItemData:SelectMemberItemData? = null
    var widgetCode: String? = null

    private fun initPermissionFragmentData(
        permissionFragment: SelectMemberPanelFragment,
        isSelfManager: Boolean,
        data: List<SelectMemberItemData>
    ) {
        val args = Bundle()
        val list = ArrayList<SelectMemberItemData>()
        list.addAll(data)
        // putParcelableArrayList takes an ArrayList, which is why the list is copied into one
        // first.
        args.putParcelableArrayList("key_data_list", list)
        args.putBoolean("key_is_self_manager", isSelfManager)
        permissionFragment.arguments = args
        // The positive button starts disabled.
        permissionFragment.setDefaultPositiveEnabled(false)
    }

    private fun showPermissionPanelFragment(
        activity: FragmentActivity,
        fragment: COUIPanelFragment
    ) {
        // Any panel already shown under the same tag is dismissed first, so this code keeps at
        // most one selection sheet open.
        activity.supportFragmentManager.findFragmentByTag("select_member_frag_home")?.let {
            (it as? COUIBottomSheetDialogFragment)?.dismiss()
        }
        val panel = COUIBottomSheetDialogFragment()
        panel.setMainPanelFragment(fragment)
        try {
            panel.show(activity.supportFragmentManager,"select_member_frag_home")
        } catch ( e: IllegalStateException){
            OppoLog.e(TAG,"showPermissionPanelFragment exception:$e")
        }
    }

    internal fun showSelectMemberDialog(
        activity: FragmentActivity?,
        data: List<SelectMemberItemData>,
        widgetCode: String?,
        isSelfManager: Boolean,
        addMember: () -> Unit,
        onAddMemberClick: (() -> Unit)?,
    ): SelectMemberPanelFragment? {
        // These fields are updated before the null-activity check, so they change even when no
        // panel is shown.
        memberList = data
        this.widgetCode = widgetCode
        activity ?: return null
        // An empty member list shows no panel and runs addMember instead.
        if (data.isEmpty()) {
            addMember()
            return null
        }
        val permissionFragment = SelectMemberPanelFragment()
        // The add-member listener is attached on the main thread DELAY_TIME (32 ms) after launch,
        // which is after the show call below has been made.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(DELAY_TIME)
            withContext(Dispatchers.Main) {
                permissionFragment.setOnAddMemberClickListener(onAddMemberClick)
            }
        }
        initPermissionFragmentData(permissionFragment, isSelfManager, data)
        showPermissionPanelFragment(activity, permissionFragment)
        return permissionFragment
    }

    /**
     * Runs database queries synchronously, so callers such as showSelectMember invoke it off the
     * main thread. The default null argument marks no item as isSelf.
     */
    fun generateSelectMemberData(editCardMemberInfo: CardMemberInfo? = null): List<SelectMemberItemData> {
        val familyId = "${SingletonRepository.getInstance().familyId.value}"
        val familyMemberOVs =
            AppDatabase.getInstance(BaseApplication.context).familyMemberDao().getAllDataNotSelf(familyId)
        val cardMemberInfoList =
            AppDatabase.getInstance(BaseApplication.context).cardMemberInfoDao().getAllCardMemberInfo().toMutableList()
        val data = ArrayList<SelectMemberItemData>()

        val resultData = ArrayList<FamilyMemberOV>()
        familyMemberOVs.forEach {
            if (it.isInFamily) {
                resultData.add(it)
            }
        }
        // For example, with members A and B in the family and one card record matching B by
        // familyId and userId, A comes out unadded and unchecked, and B comes out added and
        // checked.
        resultData.forEach { familyMemberOV ->
            var addedCardMemberInfo: CardMemberInfo? = null
            var isAdded = false
            cardMemberInfoList.forEach { cardMemberInfo ->
                if (familyMemberOV.familyId == cardMemberInfo.familyId &&
                    familyMemberOV.userId == cardMemberInfo.userId
                ) {
                    isAdded = true
                    addedCardMemberInfo = cardMemberInfo
                }
            }
            // Removing the matched record shortens the scan for later members. If several records
            // match, only the last one is removed.
            addedCardMemberInfo?.let { cardMemberInfoList.remove(addedCardMemberInfo) }
            var isSelf = false
            editCardMemberInfo?.let {
                isSelf = familyMemberOV.userId == editCardMemberInfo.userId
            }
            val selectMemberDataItem =
                SelectMemberItemData(familyMemberOV, added = isAdded)
            // Members that already have a card record start pre-checked.
            if (selectMemberDataItem.added) {
                selectMemberDataItem.checked.set(true)
            }
            if (isSelf) {
                selectMemberDataItem.isSelf.set(true)
            }
            data.add(selectMemberDataItem)
        }
        return data
    }

    /**
     * Only button index 0 acts. It needs onChecked to have stored a selection and
     * showSelectMemberDialog to have stored widgetCode, and it returns quietly if either is
     * missing.
     */
    suspend fun onButtonClicked(which: Int){
        OppoLog.d(TAG,"onButtonClicked $which")
        when(which){
            0 ->{
                val member = selectedItemData?.familyMemberOV?:return
                val widgetCode = widgetCode
                widgetCode?: let {
                    OppoLog.i(TAG,"widgetCode is null!")
                    return
                }
                addSelectedMemberToCard(member,widgetCode)
            }
        }
    }

    /**
     * Only check events update the selection, so after an uncheck the last checked item remains
     * selected.
     */
    fun onChecked(index:Int,checked: Boolean,data:SelectMemberItemData) {
        if (checked) {
            selectedIndex= index
            selectedItemData = data
        }
    }

    fun showSelectMember(
        activity: FragmentActivity?,
        widgetCode: String,
        isSelfManager: Boolean = false,
        addMember: () -> Unit,
        onAddMemberClick: (() -> Unit)?
    ) {
        OppoLog.i(TAG, "showSelectMember $activity $widgetCode")
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            val dataCardMember =  generateSelectMemberData()
            delay(DELAY_TIME)
            withContext(Dispatchers.Main) {
                selectMemberPanelFragment = showSelectMemberDialog(
                    activity, dataCardMember,
                    widgetCode, isSelfManager, addMember, onAddMemberClick
                )
            }
        }
    }

    suspend fun addSelectedMemberToCard(member: FamilyMemberOV, widgetCode: String?) {
        MemberCardManager.INSTANCE.onAddRefreshMemberCardInfo(widgetCode!!, member)
    }

    fun dismissSelectMemberPanelFragment(){
        selectMemberPanelFragment?.dismissPanel()
    }
}
