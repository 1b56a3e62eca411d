/*
 * Runs the remote-assistance entry flow for one member, starting from open() after a network
 * check. It shows a bottom choice dialog; the first choice checks whether the member supports
 * screen sharing, and the second checks this device's accessibility and assistance service, before
 * handing off to AssistantSdkManager. When the member lacks support, a guide dialog with a
 * tappable phrase opens a permission-path bottom sheet. The mutable context and memberInfo are
 * read each time a dialog is built, and bottomSheetDialogFragment keeps at most one such sheet
 * alive.
 */
package com.heytap.familyguard.member.assistant

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.utils.MemberDetailUtils
import com.coui.appcompat.dialog.adapter.ChoiceListAdapter
import com.heytap.familyguard.common.R as CommonR

class AssistantHelper(var context: Context?, var memberInfo: MemberBasicInfo) {

    /**
     * Holds the last permission-path sheet so that showPermissionPathDialog can dismiss it before
     * creating a replacement.
     */
    var bottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    companion object {
        private const val TAG = "AssistantHelper"
        /**
         * Positions in the items list of showInFamilyAppTipsDialog; position 2, the cancel entry,
         * matches neither and only dismisses.
         */
        private const val INDEX_ASSISTANT_OTHER_MEMBER = 0
        private const val INDEX_REQUESTS_FOR_ASSISTANT = 1
        private const val PERMISSION_TIP_FRAGMENT_TAG = "permission_fragment_tag"
        /**
         * Compared with the class name of each running service in isAssistanceServiceRunning.
         */
        const val ASSISTANCE_SERVICE_NAME =
                "com.coloros.sharescreen.compat.injectevent.AssistanceInputService"
    }

    /**
     * Runs action only when connected; otherwise it shows a toast through the application context
     * rather than the nullable context field.
     */
    private fun checkNetWork(action: () -> Unit) {
        if (!Utils.isNetWorkConnected(context)) {
            CancelPrevToast.toast(
                    BaseApplication.context, CommonR.string.common_network_invalid, Toast.LENGTH_SHORT
            )
            return
        }

        action.invoke()
    }

    private fun isAccessibilityOn(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // A null context or a missing manager gives false, as does a manager reporting
        // accessibility disabled.
        return manager?.isEnabled == true
    }

    // Checks whether the assistance input service is among the running services
    private fun isAssistanceServiceRunning(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // At most 100 running services are scanned; a null manager or list falls through to false.
        val runningServices = manager?.getRunningServices(100)
        if (runningServices != null) {
            for (runningServiceInfo in runningServices) {
                val thisService: ComponentName? = runningServiceInfo?.service
                if (thisService?.className == ASSISTANCE_SERVICE_NAME) {
                    return true
                }
            }
        }
        return false
    }

    private fun showInFamilyAppTipsDialog() {
        // One style per entry of items, in the same order, so the adapter gets three matching
        // styles.
        val typeToCheckedStyle = IntArray(3)
        typeToCheckedStyle[0] = CommonR.style.VerticalButStyle
        typeToCheckedStyle[1] = CommonR.style.VerticalButStyle
        typeToCheckedStyle[2] = CommonR.style.VerticalButStyle

        // Order must match the index constants: entry 0 leads to the member check, entry 1 to the
        // self-permission check, entry 2 is cancel.
        val items = arrayOf(
                context?.getString(R.string.assistance_choise_type_Recipient),
                context?.getString(R.string.assistance_choise_type_organizer),
                context?.getString(R.string.main_setting_logout_dialog_cancel)
        )
        context?.let {
            val builder = COUIAlertDialogBuilder(it, com.heytap.familyguard.common.R.style.COUIAlertDialog_Bottom)
            builder.setTitle(builder.context?.getString(R.string.remote_assistance_method))
            builder.setAdapter(
                    ChoiceListAdapter(
                            builder.context,
                            items,
                            typeToCheckedStyle
                    )
            ) { dialog, which ->
                when (which) {
                    INDEX_ASSISTANT_OTHER_MEMBER -> showCheckMemberPermissionDialog()
                    INDEX_REQUESTS_FOR_ASSISTANT -> showOpenSelfPermissionDialog()
                }
                // Dismisses after every choice, including cancel, which has no branch of its own.
                dialog.dismiss()
            }
            builder.show()
        }
    }

    internal fun showPermissionPathDialog() {
        // Dismissing first keeps repeated taps on the guide link from stacking several sheets.
        bottomSheetDialogFragment?.dismiss()
        bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        bottomSheetDialogFragment?.setMainPanelFragment(PermissionPathPanelFragment())
        // The sheet is shown only when context is a FragmentActivity; otherwise nothing appears,
        // though the new fragment is still stored.
        val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
        fragmentManager?.let {
            bottomSheetDialogFragment?.show(it, PERMISSION_TIP_FRAGMENT_TAG)
        }
    }

    // 检测成员是否开启
    private fun showCheckMemberPermissionDialog() {
        checkNetWork {
            // 检测成员是否开启
            if (MemberDetailUtils.isShareScreenAppSupport(memberInfo)) {
                // Supported members go straight to waiting; otherwise the guide dialog below is
                // shown, and its positive button starts the same waiting anyway.
                AssistantSdkManager.startWatchWaiting(context, memberInfo)
            } else {
                context?.let {
                    val tips = it.getString(R.string.assistance_other_permission_dialog_guide)
                    val fullTip = it.getString(
                            R.string.app_name_assistance_other_permission_dialog_content,
                            it.getFamilyAppName(), tips
                    )
                    val spannableString = SpannableStringBuilder(fullTip)
                    // Assumes the formatted text contains tips; the span runs from its start to
                    // the end of the text, so for a 40-character text with tips at 25 the range is
                    // 25..40.
                    val startIndex = fullTip.indexOf(tips)
                    val endIndex = fullTip.length
                    val colorSpan =
                            ForegroundColorSpan(it.getColor(R.color.assistant_permission_path_color))
                    spannableString.setSpan(
                            colorSpan,
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            showPermissionPathDialog()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }
                    // The click span covers the same range as the colour; its onClick opens the
                    // permission-path sheet, and updateDrawState removes the underline so only the
                    // colour marks it.
                    spannableString.setSpan(
                            clickSpan,
                            startIndex,
                            endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    val dialog = COUIAlertDialogBuilder(it).setTitle(
                            R.string.assistance_other_permission_dialog_title
                    ).setMessage(spannableString).setPositiveButton(
                            R.string.assistance_other_permission_dialog_positive
                    ) { _, _ ->
                        AssistantSdkManager.startWatchWaiting(context, memberInfo)
                    }.setNegativeButton(
                            R.string.main_setting_logout_dialog_cancel
                    ) { dialog1, _ ->
                        dialog1.dismiss()
                    }.create()
                    dialog.show()
                    // The message view is looked up in the shown dialog's window; without
                    // LinkMovementMethod the ClickableSpan would never get taps.
                    val textView = dialog.window?.findViewById<View>(android.R.id.message) as TextView?
                    textView?.movementMethod = LinkMovementMethod.getInstance()
                }

            }
        }
    }

    // 开启自己开启
    private fun showOpenSelfPermissionDialog() {
        checkNetWork {
            // 判断屏幕共享
            if (!AssistantSdkManager.isShareScreenAppSupport()) {
                // Only when this device lacks screen-share support must both checks pass; for
                // example, accessibility on but the assistance service not running still shows the
                // settings dialog.
                if (!isAccessibilityOn(context) || !isAssistanceServiceRunning(context)) {
                    context?.let {
                        val builder = COUIAlertDialogBuilder(it).setTitle(
                                R.string.turn_on_the_screen_operation_permission
                        ).setMessage(
                                it.appendAppName(R.string.app_name_turn_on_the_screen_operation_permission_content
                                )
                        ).setNeutralButton(
                                R.string.member_set
                        ) { dialog1, _ ->
                            val newIntent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                            // The new-task flag lets the settings screen start even when context
                            // is not an activity.
                            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            it.startActivity(newIntent)
                            dialog1.dismiss()
                        }.setNegativeButton(R.string.main_setting_logout_dialog_cancel) { dialog1, _ ->
                            dialog1.dismiss()
                        }
                        builder.show()
                    }
                    // Leaves only the lambda, so startApplyWaiting below is skipped until the user
                    // enables the permission and tries again.
                    return@checkNetWork
                }
            }
            // Reached when screen sharing is supported or both accessibility checks passed.
            AssistantSdkManager.startApplyWaiting(context, memberInfo)
        }
    }

    /**
     * The network is checked here and checked again inside each choice's branch after the user
     * picks.
     */
    fun open() {
        checkNetWork {
            showInFamilyAppTipsDialog()
        }
    }

}
