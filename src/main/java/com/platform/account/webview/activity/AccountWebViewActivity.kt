/*
 * Hosts account web content in one of two modes, chosen by the "is_panel" intent extra: a bottom
 * sheet dialog that wraps AccountPanelWebViewFragment, or a full-screen layout into which
 * AccountWebViewFragment is placed. In both modes the intent extras become the fragment's
 * arguments. The "key_is_verify_or_teenage" extra, read first in onCreate, controls three things.
 * When it is true, window styling and the "onFinishAll" bus observer are skipped, and activity
 * results are forwarded to fragments.
 */
package com.platform.account.webview.activity

import com.heytap.familyguard.R

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.NavHostFragment
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.webpro.core.WebProActivity
import com.platform.account.webview.fragment.AccountPanelWebViewFragment
import com.platform.account.webview.fragment.AccountWebViewFragment
import ui.window.BottomSheetSizer
import ui.window.Logger
import ui.window.LiveDataBus
import ui.window.ScreenStatusUtils
import ui.window.StatusBarUtils

open class AccountWebViewActivity : WebProActivity() {

    companion object {
        private const val TAG = "AccountWebViewActivity"
    }

    /**
     * Defaults to false when the extra is absent, so by default results are not forwarded and the
     * finish-all observer is registered.
     */
    private var mIsVerifyOrTeenage = false

    /**
     * Does nothing for a null fragment. Null arguments leave the fragment's existing ones
     * untouched. Any exception raised while building or committing the transaction is printed and
     * swallowed.
     */
    private fun showNewFragment(activity: FragmentActivity, fragment: Fragment?, id: Int, arguments: Bundle?, isAnim: Boolean) {
        if (fragment != null) {
            arguments?.let {
                fragment.arguments = it
            }
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            try {
                if (isAnim) {
                    // Only exit and pop-exit animations are set, and the enter slots are 0 (none).
                    fragmentTransaction.setCustomAnimations(0, R.anim.fragment_exit, 0, R.anim.fragment_pop_exit)
                }
                // Adding to the back stack lets Back undo this replace rather than finish the
                // activity at once.
                fragmentTransaction.replace(id, fragment).addToBackStack(null)
                // Allows committing after state is saved, but the change may then be lost on
                // restore.
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mIsVerifyOrTeenage) {
            // Forward the result to added fragments, including those hosted by a NavHostFragment
            supportFragmentManager.fragments.forEach { fragment ->
                if (!fragment.isAdded) {
                    Logger.log(TAG, "not is Add")
                    return@forEach
                }
                // The NavHostFragment itself is not called; only its child fragments get the
                // result.
                if (fragment is NavHostFragment) {
                    fragment.childFragmentManager.fragments.forEach {
                        it.onActivityResult(requestCode, resultCode, data)
                    }
                } else {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsVerifyOrTeenage = intent.getBooleanExtra("key_is_verify_or_teenage", false)
        if (!mIsVerifyOrTeenage) {
            if (ScreenStatusUtils.isStatusBarColorSupported()) {
                window.statusBarColor = Color.TRANSPARENT
            }
            if (ScreenStatusUtils.isNavigationBarColorSupported()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.window_background)
            }
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.window_background)))
            StatusBarUtils.applyWindowStyle(window, this)
        }
        // Runs in both modes, after the optional window styling above.
        com.coui.appcompat.theme.COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        val isPanel = intent.getBooleanExtra("is_panel", false)
        if (isPanel) {
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.panel_window_background
                )
            )
            setTheme(R.style.AccountPanelTheme)
            val weatherPanelFragment = AccountPanelWebViewFragment()
            val bottomSheetDialog = COUIBottomSheetDialogFragment().also {
                // Back and outside taps cannot dismiss the panel.
                it.isCancelable = false
                it.setDraggable(false)
                it.setMainPanelFragment(weatherPanelFragment)
            }
            // The same intent extras are passed whole, and may be null if the intent has none.
            weatherPanelFragment.arguments = this@AccountWebViewActivity.intent.extras
            // On recreation the fragment manager restores the dialog itself; only its height is
            // set again for the new window size.
            if (savedInstanceState == null) {
                bottomSheetDialog.show(supportFragmentManager, "AccountWebViewFragment")
                BottomSheetSizer.applyPanelHeight(this, bottomSheetDialog)
            } else {
                (supportFragmentManager.findFragmentByTag("AccountWebViewFragment") as? COUIBottomSheetDialogFragment)
                    ?.let { BottomSheetSizer.applyPanelHeight(this, it) }
            }
        } else {
            setContentView(R.layout.activity_account_web_view)
            // On recreation the fragment manager restores the fragment, so adding it again would
            // duplicate it.
            if (savedInstanceState == null) {
                val bundle = intent?.extras // 获取Bundle
                // With no extras at all, no fragment is shown and the container stays empty.
                bundle?.let {
                    showNewFragment(
                        this,
                        AccountWebViewFragment(),
                        R.id.fragment_container,
                        it,
                        true
                    )
                }
            }
        }

        if (!mIsVerifyOrTeenage) {
            // The observer is bound to this activity's lifecycle. If getBus returns null, no
            // observer is registered.
            LiveDataBus.instance.getBus("onFinishAll")?.observe(this) {
                // Only the exact value "onFinishAll" finishes the activity, and any other value on
                // the bus is ignored.
                if ("onFinishAll" == it) {
                    finish()
                }
            }
        }
    }
}
