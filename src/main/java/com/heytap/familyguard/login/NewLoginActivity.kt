/*
 * Hosts login as a dialog and opens a separate invite sheet when started by an invite link.
 * onCreate first builds an arguments bundle from the intent, holding refer_from and optionally
 * get_invite_list. It then checks the link, starts the SauHelper update, and shows
 * LoginDialogFragment with those arguments, unless saved state says the dialog was already
 * showing. onNewIntent replaces the intent and repeats only the link check. onSaveInstanceState
 * records whether the login dialog is added, which lets a recreated activity skip making a second
 * dialog.
 */
package com.heytap.familyguard.login

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SauHelper

class NewLoginActivity : Hilt_NewLoginActivity() {
    /**
     * Only onRestoreInstanceState sets this; it copies the saved flag.
     */
    var dialogIsShow = false
    /**
     * This is null after recreation, and onSaveInstanceState then finds the dialog by its tag
     * instead.
     */
    var dialogFragment: DialogFragment? = null
    private var loginPanelFragment: LoginPanelFragment? = null
    /**
     * This is never shown here; it only carries the arguments bundle that onCreate hands to
     * LoginDialogFragment.
     */
    private var panelFragment: COUIBottomSheetDialogFragment? = null

    companion object {
        private const val TAG = "NewLoginActivity"
        const val LOGINDIALOGFRAGMENT_IS_SHOW = "LoginDialogFragment_isShow"

        private const val INVITE_PANEL_FRAGMENT = "invitePanelFragment"
        private const val LOGIN_PANEL_FRAGMENT = "loginPanelFragment"
        private const val INVITE_LINK_PARA = "LINK"
    }

    private var inviteSheetDialogFragment: COUIBottomSheetDialogFragment? = null
    private var beInvitePanelFragment: BeInvitePanelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedAdaptTaskBar(false)
        super.onCreate(savedInstanceState)
        // This must come before the dialog is created below, because the dialog's arguments are
        // read from panelFragment; without it they would be null.
        showBottomSheetDialog()
        checkIntent()
        SauHelper.instance.init(applicationContext)
        SauHelper.instance.startUpdate(this)
        // On first launch savedInstanceState is null, so this is false and a new dialog is shown;
        // after recreation with true, the restored dialog is kept and no second one is made.
        val dialogIsShowState = savedInstanceState?.getBoolean(LOGINDIALOGFRAGMENT_IS_SHOW, false)
            ?: false
        if (!dialogIsShowState) {
            // The login panel's arguments (refer_from, get_invite_list) go to the dialog that shows it.
            dialogFragment = LoginDialogFragment().apply { arguments = panelFragment?.arguments }
            dialogFragment?.show(supportFragmentManager, LOGIN_PANEL_FRAGMENT)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //邀请页点击登录按钮又一次跳转回来后，getIntent() 会返回第一次打开时的 Intent
        setIntent(intent)
        checkIntent()
    }

    /**
     * The sheet opens only for ACTION_VIEW whose id parameter contains LINK while the network is
     * connected; for example, id=xLINK1 shows it, and a missing id does nothing.
     */
    private fun checkIntent() {
        val action = intent?.action
        OppoLog.d(TAG, "action $action")
        if (Intent.ACTION_VIEW == action) {
            intent?.data?.let { uri ->
                OppoLog.d(TAG, "data $uri")
                val id = uri.getQueryParameter("id")
                if (id != null) {
                    // Kotlin's infix and evaluates both sides, so the network check runs even when
                    // id has no LINK.
                    if (id.contains(INVITE_LINK_PARA) and isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        showBeInviteDialog()
                    }
                }
            }
        }
    }

    private fun showBeInviteDialog() {
        (supportFragmentManager.findFragmentByTag(INVITE_PANEL_FRAGMENT) as? COUIBottomSheetDialogFragment)?.dismiss()

        inviteSheetDialogFragment = COUIBottomSheetDialogFragment()
        beInvitePanelFragment = BeInvitePanelFragment()
        inviteSheetDialogFragment?.apply {
            setMainPanelFragment(beInvitePanelFragment)
            // With pull-up, dragging and cancel all turned off, the sheet can close only through
            // its own panel's code.
            setCanPullUp(false)
            setDraggable(false)
            isCancelable = false
            show(supportFragmentManager, INVITE_PANEL_FRAGMENT)
        }
    }

    private fun showBottomSheetDialog() {
        (supportFragmentManager.findFragmentByTag(LOGIN_PANEL_FRAGMENT) as? COUIBottomSheetDialogFragment)?.dismiss()
        panelFragment = COUIBottomSheetDialogFragment()
        val bundle = Bundle()
        // A failed read falls back to 0, the same value as a missing extra.
        val referFrom = try {
            intent.getIntExtra("refer_from", 0)
        } catch (e: ClassCastException) {
            OppoLog.e("NewLoginActivity", "intent from where exception:$e")
            0
        }
        bundle.putInt("refer_from", referFrom)

        // get_invite_list is written, as false, only for an invite link; in every other case the
        // key is absent from the bundle.
        intent?.run {
            if (Intent.ACTION_VIEW == action) {
                val id = data?.getQueryParameter("id")
                if (id != null && id.contains(INVITE_LINK_PARA)) {
                    bundle.putBoolean("get_invite_list", false)
                }
            }
        }
        panelFragment?.arguments = bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If no login dialog is found, nothing is written, and the next onCreate reads false.
        (dialogFragment ?: supportFragmentManager.findFragmentByTag(LOGIN_PANEL_FRAGMENT) as? DialogFragment)?.run {
            outState.putBoolean(LOGINDIALOGFRAGMENT_IS_SHOW, this.isAdded)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so it does not affect the show decision there, which reads the
        // bundle directly.
        dialogIsShow = savedInstanceState.getBoolean(LOGINDIALOGFRAGMENT_IS_SHOW, false)
    }
}
