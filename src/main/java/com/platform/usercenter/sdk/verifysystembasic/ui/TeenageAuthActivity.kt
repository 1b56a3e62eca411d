/*
 * Shows a bottom-sheet panel for teenage account verification and reports the outcome through a
 * Messenger passed in the launching intent. onCreate builds the view models, starts watching
 * progress state, and reads scene, package and process token from the intent. It then checks for
 * an account token and asks the view model for a child-account URL. On success showFragment
 * extends that URL with the intent values and opens the panel; on failure, or when the panel is
 * dismissed, a result is sent and the activity finishes. FragmentFactory turns each progress
 * emission into a loading or environment-check dialog, reusing one already attached under the same
 * tag.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.TechnologyTrace
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.log.UCLogUtil
import javax.inject.Provider
import java.lang.ref.SoftReference

class TeenageAuthActivity : BaseActivity() {

    /**
     * Holds the sheet while it is on screen; the dismiss listener sets it back to null.
     */
    private var mColorBottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    private lateinit var mViewModel: VerifySysBasicViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null
    lateinit var mFactory: ViewModelProvider.Factory
    private var mMessenger: Messenger? = null
    /**
     * scene, appPkg and processToken stay empty unless the intent supplies them, and showFragment
     * appends them to the panel URL.
     */
    private var scene = ""
    private var appPkg = ""
    private var processToken = ""

    private var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null


    /**显示青少年认证面板*/
    private fun showFragment(url: String) {

        // Picks the separator from whether a query exists: "page" becomes
        // "page?appPkg=a&appScene=s", while "page?x=1" becomes "page?x=1&appPkg=a&appScene=s".
        var contentUrl = if (url.contains("?")) {
            "$url&appPkg=$appPkg&appScene=$scene"
        } else {
            "$url?appPkg=$appPkg&appScene=$scene"
        }

        // A query string always exists by now, so the token is joined with "&"; an empty token is
        // left out entirely.
        if (!TextUtils.isEmpty(processToken)) {
            contentUrl += "&processToken=$processToken"
        }


        val colorBottomSheetDialogFragment =
            COUIBottomSheetDialogFragment()

        colorBottomSheetDialogFragment.setMainPanelFragment(
            TeenagePanelFragment.newFragment(contentUrl)
        )
        colorBottomSheetDialogFragment.setDraggable(false)
        // Dismissal counts as a cancel unless the activity is already finishing, so a finish
        // started elsewhere sends no second result. The messenger is read again from the intent
        // here, and the result is tagged TEENAGE_TYPE.
        colorBottomSheetDialogFragment.setOnDismissListener {
            mColorBottomSheetDialogFragment = null
            if (isFinishing) {
                return@setOnDismissListener
            }
            intent?.also { it ->
                val messenger = it.getParcelableExtra<Messenger>("key_messenger")
                SendMsgUtil.sendVerifyResultMessage(
                    messenger,
                    InnerVerifyResultData(
                        "VERIFY_RESULT_CODE_CANCEL",
                        "",
                        InnerVerifyResultData.Data(
                            null,
                            true
                        )
                    ),
                    null, null, "TEENAGE_TYPE"
                )
            }
            finish()
        }
        colorBottomSheetDialogFragment.show(
            supportFragmentManager,
            "bottom_sheet"
        )
        // Reading the dialog is posted to run later, after show; the safe cast and calls make a
        // missing view or non-COUI dialog a no-op.
        findViewById<View>(R.id.account_topmost_layout)?.post {
            val dialog = colorBottomSheetDialogFragment.dialog
            val bottomSheetDialog = dialog as? COUIBottomSheetDialog
            bottomSheetDialog?.setFollowWindowChange(true)
        }
        mColorBottomSheetDialogFragment = colorBottomSheetDialogFragment
    }


    /**显示正在处理..。*/
    private fun showProgress() {
        // Each progress emission either shows, refreshes or hides one dialog, chosen by its
        // loading type.
        mSessionViewModel.mProgressLiveData.observe(this) { progressData ->
            val fragmentManager = supportFragmentManager
            val dialogFragment =
                FragmentFactory.createInstance(fragmentManager, progressData)
            if (progressData.isShow) {
                if (dialogFragment == null) {
                    return@observe
                }
                if (dialogFragment.isAdded) {
                    // Only fragments implementing IRefreshStatus take the new data; others keep
                    // their first content.
                    if (dialogFragment is IRefreshStatus) {
                        dialogFragment.change(progressData)
                    }
                } else {
                    dialogFragment.show(
                        supportFragmentManager,
                        FragmentFactory.getFragmentTag(dialogFragment)
                    )
                }
            } else {
                if (dialogFragment == null || !dialogFragment.isAdded) {
                    return@observe
                }
                // Allows state loss so hiding progress after the activity's state is saved does
                // not throw.
                dialogFragment.dismissAllowingStateLoss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        // Reads as isMobilePhone or (isFoldPhone and isScreenFold), so an unfolded foldable keeps
        // its free orientation.
        if (ConstantProvider.isMobilePhone() || (ConstantProvider.isFoldPhone()) && ConstantProvider.isScreenFold()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.verify_sys_activity_teenage_main)
        // Without completed injection setup the activity closes at once and sends no result to the
        // caller.
        if (!VerifySystemAppInject.mHasInit) {
            finish()
            return
        }
        VerifySysAutoTrace.get().upload(TechnologyTrace.teenageVerify("init", "TeenageMainActivity"))
        UCLogUtil.i("TeenageAuthActivity", "create::init")
        mVerifySystemBasicComponent = VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory().create()
        mVerifySystemBasicComponent?.inject(this)
        mSessionViewModel =
            ViewModelProviders.of(this, mFactoryProvider?.get())
                .get(SessionViewModel::class.java)
        mViewModel = ViewModelProviders.of(this, mFactoryProvider?.get()).get(
            VerifySysBasicViewModel::class.java
        )
        // Registered once, before the child-account request begins.
        showProgress()
        intent?.also {
            mMessenger = it.getParcelableExtra("key_messenger")
            scene = it.getStringExtra("KEY_SCENE_PARAM") ?: ""
            appPkg = it.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
            processToken = it.getStringExtra("KEY_PROCESS_TOKEN_PARAM") ?: ""
        }

        UCLogUtil.i("TeenageAuthActivity", "env-----" + EnvConstantManager.getInstance().ENV())
        val accountToken = AccountAgent.getToken(this@TeenageAuthActivity, "")
        UCLogUtil.i("TeenageAuthActivity", "token-----isEmpty=${TextUtils.isEmpty(accountToken)}")
        // With no account token, FAILED with message "noToken" is sent and the URL query is never
        // made.
        if (TextUtils.isEmpty(accountToken)) {
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger, InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED", "noToken",
                    InnerVerifyResultData.Data(null, false)
                ), null, null, "VERIFY_TYPE"
            )
            finish()
            return
        }
        // Loading states are skipped. Any data opens the panel. With no data, a successful status
        // still reports VERIFY_RESULT_CODE_FAILED, while any other status sends its numeric code
        // as text.
        mViewModel.queryChildAccountUrl(accountToken!!, "child.account.url").observe(
            this@TeenageAuthActivity) {
            if (Resource.isLoading(it.status)) {
                return@observe
            }
            if (it.data != null) {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl-- success--")
                showFragment(it.data!!.requestUrl)
            } else {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl--request--fail--")
                SendMsgUtil.sendVerifyResultMessage(mMessenger, InnerVerifyResultData(
                        (if (Resource.isSuccessed(it.status)) "VERIFY_RESULT_CODE_FAILED" else it.code.toString()),
                        it.message,
                        InnerVerifyResultData.Data(null, false)
                    ), null, null, "VERIFY_TYPE")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared requesting package name whenever this activity is destroyed.
        ApkInfoUtil.setReqPkgName("")
    }

    /**
     * Maps a progress bean's loadingType to a dialog fragment and its tag, so the same dialog is
     * found again across emissions.
     */
    object FragmentFactory {
        const val SHOW_LOADING_TYPE = "show_loading_type"
        const val SHOW_CHECK_TYPE = "show_check_type"

        fun createInstance(
            supportFragmentManager: FragmentManager,
            progressData: VerifySysProgressBean
        ): DialogFragment? {
            // The soft reference only lives for this call; the manager passed in is also held by
            // the caller throughout.
            val currentWeakReference = SoftReference(supportFragmentManager)
            return when {
                // An existing VerifyRotatingFragment found by tag is reused, so a fresh tip or
                // cancel flag only reaches a new instance.
                SHOW_LOADING_TYPE == progressData.loadingType -> {
                    val currentSupportFragmentManager = currentWeakReference.get()
                    (currentSupportFragmentManager?.findFragmentByTag(
                        VerifyRotatingFragment.TAG
                    ) as VerifyRotatingFragment?)
                        ?: VerifyRotatingFragment.newInstance(
                            progressData.tip,
                            progressData.isCancel
                        )
                }
                SHOW_CHECK_TYPE == progressData.loadingType -> {
                    val currentSupportFragmentManager = currentWeakReference.get()
                    (currentSupportFragmentManager?.findFragmentByTag(
                        VerifySysCheckEnvFragment.TAG
                    ) as VerifySysCheckEnvFragment?)
                        ?: VerifySysCheckEnvFragment.newInstance(
                            progressData.tip
                        )
                }
                else -> {
                    // An unknown loadingType yields null, which the observer treats as nothing to
                    // show or hide.
                    null
                }
            }
        }

        /**
         * Returns the same tags createInstance searches for, so a dialog shown with this tag is
         * found again on the next emission; other fragment types get null.
         */
        fun getFragmentTag(dialogFragment: Fragment): String? {
            return when (dialogFragment) {
                is VerifyRotatingFragment -> {
                    VerifyRotatingFragment.TAG
                }
                is VerifySysCheckEnvFragment -> {
                    VerifySysCheckEnvFragment.TAG
                }
                else -> {
                    null
                }
            }
        }
    }
}
