/*
 * Handles an edit request from a member card, which has no screen of its own, by building the card
 * code from intent extras. It then looks up the member bound to that card on the IO dispatcher
 * and, back on the main thread, either shows MemberCardEditFragment in a bottom sheet or starts
 * the screen for editing a member from the card. mBottomSheetDialogFragment holds the current
 * sheet: showPanelFragment replaces it, and onStop and onDestroy dismiss it. onStop also finishes
 * the activity, so it ends once it leaves the screen.
 */
package com.heytap.familyguard.member.card

import com.coui.appcompat.theme.AttrColorUtil
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.coui.appcompat.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MemberCardEditActivity : Hilt_MemberCardEditActivity() {
    private var mBottomSheetDialogFragment: AfCOUIBottomSheetDialogFragment? = null

    @SuppressLint("ScreencaptureDetector")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processMemberCardEdit()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBottomSheetDialogFragment?.dismiss()
    }

    /**
     * The sheet is dismissed before super.onStop().
     */
    override fun onStop() {
        mBottomSheetDialogFragment?.dismiss()
        super.onStop()
        finish()
    }

    // 根据卡片的cardWidgetCode去数据库查找成员卡信息，如果已绑定成员则进入编辑面板，未绑定则进入从卡片编辑成员界面
    private fun processMemberCardEdit() {

        // Joins the three extras as "cardType&cardId&hostId"; for example 3, 7 and 1 give "3&7&1",
        // and a missing extra appears as -1.
        val cardWightCode: String = try {
            (intent?.getIntExtra("cardType", -1)).toString() + "&" +
                (intent?.getIntExtra("cardId", -1)).toString() + "&" +
                (intent?.getIntExtra("hostId", -1)).toString()
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "processMemberCardEdit cardWightCode error")
            ""
        }

        // Only the ClassCastException path gives "", which ends the activity before any lookup
        // runs.
        if (cardWightCode.isNullOrEmpty()) {
            finish()
            return
        }

        // The DAO query runs off the main thread, and lifecycleScope cancels this job if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val cardInfo = MemberCardManager.cardMemberInfoDao
                .getCardMemberInfoByCardCode(cardWightCode)
            OppoLog.d(
                TAG,
                "processMemberCardEdit $cardWightCode ${cardInfo?.userId?.isEmpty()}"
            )
            withContext(Dispatchers.Main) {
                // A card counts as bound only when a record exists and its userId is non-empty; a
                // null record or an empty id takes the else branch.
                if (cardInfo?.userId?.isNotEmpty() == true) {
                    showPanelFragment(
                        MemberCardEditFragment(),
                        needStateCheck = false,
                        isShowInMaxHeight = false
                    )
                } else {
                    // Passes the same card code as widgetCode.
                    val intent = Intent("com.oplus.familyguard.EDIT_MEMBER_FROM_CARD").apply {
                        putExtra("widgetCode", cardWightCode)
                        setPackage("com.heytap.familyguard")
                    }
                    startActivity(intent)
                }
            }
        }
    }

    fun showPanelFragment(
        fragment: COUIPanelFragment,
        needStateCheck: Boolean,
        isShowInMaxHeight: Boolean
    ) {
        // A sheet that is still showing is dismissed before it is replaced, so two sheets are
        // never stacked.
        if ((mBottomSheetDialogFragment?.dialog as? COUIBottomSheetDialog)?.isShowing == true) {
            mBottomSheetDialogFragment?.dismiss()
        }
        mBottomSheetDialogFragment = AfCOUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(fragment)
        }
        // The fixed height is applied only when needStateCheck is true, and processMemberCardEdit
        // passes false.
        if (needStateCheck) {
            mBottomSheetDialogFragment?.setHeight(DIALOG_FRAGMENT_HEIGHT)
        }
        mBottomSheetDialogFragment?.setIsShowInMaxHeight(isShowInMaxHeight)
        // The background color is set after show() because it goes through the dialog; the as?
        // cast leaves the color unset when the dialog is null or of another type.
        mBottomSheetDialogFragment?.show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        (mBottomSheetDialogFragment?.dialog as? COUIBottomSheetDialog)?.dragableLinearLayout?.setBackgroundColor(
            AttrColorUtil.getAttrColor(this, R.attr.J)
        )
    }

    companion object {
        private const val TAG = "MemberCardEditActivity"
        private const val DIALOG_FRAGMENT_HEIGHT = 1500
        private const val DIALOG_FRAGMENT_TAG = "member_edit_frag"
    }
}
