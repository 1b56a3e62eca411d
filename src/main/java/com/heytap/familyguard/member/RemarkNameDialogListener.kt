/*
 * Responds to the remark bottom sheet dialog on behalf of a MemberDetailFragment. For button type
 * 1, it either shows a demo-mode toast or sends the new name and alias through the fragment's view
 * model. The address-book button launches the fragment's permission request for reading contacts.
 */
package com.heytap.familyguard.member

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.member.remark.RemarkBottomSheetDialog

internal class RemarkNameDialogListener(
    private val activity: FragmentActivity,
    private val fragment: MemberDetailFragment,
) : RemarkBottomSheetDialog.OnButtonClickListener {
    override fun onButtonClick(buttonType: Int, name: String?, alias: String?) {
        // Any other button type is ignored.
        if (buttonType == 1) {
            // In sell mode nothing is sent to the view model; only the demo message toast appears.
            if (SellModeUtil.isSellMode(activity.applicationContext)) {
                CancelPrevToast.toast(activity.applicationContext, R.string.demo_model_message)
            } else {
                fragment.memberDetailViewModel.modifyUserInfo(fragment.memberOriginInfo, name, alias)
            }
        }
    }

    override fun onAddressBookClick() {
        fragment.requestPermission.launch(Manifest.permission.READ_CONTACTS)
    }
}
