/*
 * Shows the first-run user-statement screen and sends the user on to login once the notice has
 * been accepted. Creation and every new intent inflate the layout, subscribe to the view model's
 * notice flag and ask it for its sources. A false flag opens the statement dialog, and a true flag
 * forwards the launching intent's extras to NewLoginActivity and closes this screen. Agreeing sets
 * the flag and stores NETWORK_ALLOW on a background coroutine, while declining or cancelling
 * finishes the activity. Link spans in the text open agreement pages, behind a network prompt
 * until NETWORK_ALLOW is stored.
 */
package com.heytap.familyguard.privacy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.coloros.sharescreen.common.utils.DoubleClickUtil
import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.statement.COUIUserStatementDialog
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.DeviceUtil
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.databinding.ActivityDeclarationBinding
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.settings.AnnouncementV3Activity
import com.heytap.familyguard.utils.StatementHelper
import com.heytap.familyguard.utils.StatementHelper.OnSpanClickListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("ScreencaptureDetector")
@AndroidEntryPoint
class DeclarationActivity : Hilt_DeclarationActivity() {

    private lateinit var binding: ActivityDeclarationBinding
    /**
     * Holds the statement dialog built by showPrivacyDialog, so onNewIntent can dismiss it before
     * rebuilding the screen.
     */
    private var mBottomSheetDialog: COUIBottomSheetDialog? = null
    /**
     * The sheet whose content updateDialog re-lays out on configuration changes and onDestroy
     * dismisses; while it is null, both skip their work.
     */
    private var bottomSheetDialog: COUIBottomSheetDialog? = null
    private val viewModel by viewModels<DeclarationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set on both entry paths, here and in onNewIntent, before the content view is inflated.
        setNeedAdaptTaskBar(false)
        super.onCreate(savedInstanceState)

        OppoLog.d(TAG, "onCreate:")
        binding = ActivityDeclarationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initShowObserver()
        setWindowTrans()
        viewModel.getSources()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setNeedAdaptTaskBar(false)

        OppoLog.d(TAG, "onNewIntent")
        // Dismissing first keeps the old dialog from staying over the re-inflated layout, since
        // the observer added below may open a new one.
        mBottomSheetDialog?.dismiss()
        binding = ActivityDeclarationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Removing before re-adding keeps a single observer on this activity; otherwise each new
        // intent would add one more, and every flag change would open the dialog or start login
        // repeatedly.
        viewModel.isShowUserNotice().removeObservers(this)
        initShowObserver()
        setWindowTrans()
        viewModel.getSources()
    }

    private fun initShowObserver() {
        viewModel.isShowUserNotice().observe(this@DeclarationActivity, { isShow ->
            OppoLog.d(TAG, "initShowObserver: isShowUserNotice = $isShow")
            // False means the notice is not yet accepted, so the statement dialog is shown; true
            // skips straight to login.
            if (!isShow) {
                showPrivacyDialog()
            } else {
                jumpToLoginActivity()
            }
        })
    }

    fun showPrivacyDialog(){
        val userStatementDialog = COUIUserStatementDialog(this)
        // Chooses between the newer text set, which has separate protocol and statement links, and
        // the older combined text.
        val supportPrivacyUpdate = OsUtils.isAboveOS1211()
        userStatementDialog.setLogo(getDrawable(com.heytap.familyguard.common.R.mipmap.ic_launcher_main))
        userStatementDialog.setAppName(getFamilyAppName())
        // 欢迎使用应用名。
        userStatementDialog.setTitleText(com.heytap.familyguard.common.R.string.welcome_family)
        // 同意并使用
        userStatementDialog.setBottomButtonText(userStatementDialog.context.getString(R.string.agree_and_use))
        // 暂不使用
        userStatementDialog.setExitButtonText(userStatementDialog.context.getString(R.string.dialog_confirm_negative))
        setCOUIUserStatementDialogStatementString(userStatementDialog,supportPrivacyUpdate)
        val privacyPolicy1 = getString(R.string.family_guard_user_agreement_content2_2)
        val privacyPolicy2 =
            getString(R.string.family_guard_user_agreement_content2_1)
        // Each phrase is paired with the listener at the same position: content2_1 opens
        // UserServiceAgreementActivity and content2_2 opens AnnouncementV3Activity. This is the
        // same pairing spanAbleStatementContent uses, though there the lists are built in the
        // other order.
        val userAgreement = arrayListOf(privacyPolicy2,privacyPolicy1)
        val onUserAgreementSpanClickListener = arrayListOf<OnSpanClickListener>().apply {
            add(object : StatementHelper.OnSpanClickListener {
                override fun onSpanClick() {
                    // Drops a rapid second tap so that one gesture cannot open two prompts or two
                    // pages.
                    if (DoubleClickUtil.isFastClick()) {
                        return
                    }
                    showNetworkRequestDialog(UserServiceAgreementActivity::class.java)
                }
            })
            add(object : StatementHelper.OnSpanClickListener {
                override fun onSpanClick() {
                    if (DoubleClickUtil.isFastClick()) {
                        return
                    }
                    showNetworkRequestDialog(AnnouncementV3Activity::class.java)
                }
            })
        }
        val statementContent = getStatementContent(
            privacyPolicy1, privacyPolicy2, supportPrivacyUpdate
        )
        userStatementDialog.setStatementText(
            StatementHelper.createSpannableString(
                userStatementDialog.context, statementContent,
                userAgreement, onUserAgreementSpanClickListener
            )
        )
        userStatementDialog.setOnButtonClickListener(object : COUIUserStatementDialog.OnButtonClickListener {
            override fun onBottomButtonClick() {
                // Agreeing does the same two things as the agree button wired in initView: it
                // raises the notice flag and records that network use is allowed.
                viewModel.setShowUserNotice(true)
                GlobalScope.launch(Dispatchers.IO) {
                    dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, true)
                }
            }

            override fun onExitButtonClick() {
                finish()
            }
        })
        // Back or an outside tap cancels the dialog, and this counts as declining, so the screen
        // closes.
        userStatementDialog.setOnCancelListener { finish() }
        mBottomSheetDialog = userStatementDialog
        // A dialog cannot be shown once the activity's window is going away, so showing is skipped
        // while finishing or destroyed, and also while it is already visible.
        if (!isFinishing && !isDestroyed) {
            if (mBottomSheetDialog != null && !mBottomSheetDialog!!.isShowing) {
                mBottomSheetDialog?.show()
            }
        }
    }

    private fun setCOUIUserStatementDialogStatementString(userStatementDialog: COUIUserStatementDialog, supportPrivacyUpdate: Boolean) {
        // On the newer path, the protocol text is content1 formatted with the app name, built with
        // an empty phrase list and a single ChildGuardianConsentActivity listener. On the older
        // path, it is the combined privacy string from getPrivacyString(false).
        if (supportPrivacyUpdate) {
            val userAgreement = ArrayList<String>()
            val onUserAgreementSpanClickListener = arrayListOf<OnSpanClickListener>().apply {
                add(object : StatementHelper.OnSpanClickListener {
                    override fun onSpanClick() {
                        if (DoubleClickUtil.isFastClick()) {
                            return
                        }
                        showNetworkRequestDialog(ChildGuardianConsentActivity::class.java)
                    }
                })
            }
            val statementContent = getString(
                    R.string.family_guard_user_agreement_content1,
                    getFamilyAppName()
                )
            userStatementDialog.setProtocolText(
                    StatementHelper.createSpannableString(
                        this, statementContent,
                        userAgreement, onUserAgreementSpanClickListener
                    )
                )
        } else {
            userStatementDialog.setProtocolText(getPrivacyString(false))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OppoLog.d(TAG, "onConfigurationChanged: ${isInMultiWindowMode}")
        updateDialog(newConfig)
    }


    private fun updateDialog(configuration: Configuration) {
        bottomSheetDialog?.let { dialog->
            dialog.setContentView(com.heytap.familyguard.R.layout.privacy_dialog_container)
            val layout = dialog.contentView.findViewById<RelativeLayout>(com.heytap.familyguard.R.id.root_layout)
            OppoLog.d(TAG, "updateDialog: height = ${layout.height} $isInMultiWindowMode")
            layout.removeAllViews()
            // Layout choice: in multi-window, an unfolded screen with smallestScreenWidthDp below
            // 480 gets privacy_dialog, an unfolded screen at 480 or more gets
            // privacy_dialog_unfold, and any other screen gets privacy_dialog_small. Outside
            // multi-window, an unfolded screen gets privacy_dialog_unfold and any other screen
            // gets privacy_dialog.
            val view = if (isInMultiWindowMode) {
                getInMultiWindowView(layout, configuration)
            }else{
                getNormalWindowView(layout)
            }
            layout.addView(view)
            initView(view)
        }
    }

    private fun getNormalWindowView(layout: RelativeLayout): View {
        if (DeviceUtil.isUnfoldScreen(this)) {
            OppoLog.d(TAG, "getNormalWindowView: isUnfoldScreen")
            return LayoutInflater.from(this).inflate(com.heytap.familyguard.R.layout.privacy_dialog_unfold, layout, false)
        } else {
            return LayoutInflater.from(this).inflate(com.heytap.familyguard.R.layout.privacy_dialog, layout, false)
        }
    }

    private fun getInMultiWindowView(layout : RelativeLayout, configuration: Configuration): View {
        if (DeviceUtil.isUnfoldScreen(this)) {
            val isInSmallLandNew = isSmallScreen(configuration)
            OppoLog.d(TAG, "getInMultiWindowView: isUnfoldScreen isInSmallLandNew = $isInSmallLandNew")
            return if (isInSmallLandNew){
                LayoutInflater.from(this).inflate(com.heytap.familyguard.R.layout.privacy_dialog, layout, false)
            }else{
                LayoutInflater.from(this).inflate(com.heytap.familyguard.R.layout.privacy_dialog_unfold, layout, false)
            }
        } else {
            return LayoutInflater.from(this).inflate(com.heytap.familyguard.R.layout.privacy_dialog_small, layout, false)
        }
    }

    private fun isSmallScreen(configuration: Configuration): Boolean {
        val widthDp = configuration.smallestScreenWidthDp
        // Compares the smallest width, so the result does not flip with rotation; 411 dp gives
        // true and 600 dp gives false.
        return widthDp < 480
    }

    override fun onDestroy() {
        bottomSheetDialog?.dismiss(false)
        OppoLog.d(TAG, "onDestroy:")
        super.onDestroy()
    }

    private fun jumpToLoginActivity() {
        val intent = Intent(this@DeclarationActivity, NewLoginActivity::class.java)
        // No-animation flag plus overridePendingTransition(0, 0) makes the hand-off to login
        // appear instant in both directions.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Copies every extra from the intent that launched this screen, so login receives the same
        // parameters; refer_from 1 is added on top of them.
        intent.putExtras(this@DeclarationActivity.getIntent())
        intent.putExtra("refer_from", 1)
        startActivity(intent)
        overridePendingTransition(0, 0)
        // Finishing means back from login does not return to the statement screen.
        finish()
    }
    private fun initView(view: View) {
        val supportPrivacyUpdate = OsUtils.isAboveOS1211()
        OppoLog.d(TAG, "supportPrivacyUpdate $supportPrivacyUpdate")
        with(view){
            val tvStatement = findViewById<TextView>(R.id.txt_statement)
            val tvPrivacy = findViewById<TextView>(R.id.txt_privacy)
            // On the newer path, txt_privacy carries the linked privacy text and txt_statement
            // gets plain text. On the older path, txt_privacy is hidden and txt_statement carries
            // the links.
            if (supportPrivacyUpdate) {
                tvPrivacy?.let {
                    it.text = getPrivacyString(supportPrivacyUpdate)
                    // Clickable spans only receive taps with LinkMovementMethod set, and the
                    // transparent highlight hides the colored block that a pressed link would
                    // otherwise show.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.highlightColor = getColor(android.R.color.transparent)
                }
            } else {
                tvPrivacy?.isVisible = false
            }
            tvStatement?.let {
                setStatementString(it, supportPrivacyUpdate)
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = getColor(android.R.color.transparent)
            }
            // Every layout passed here must contain agree_btn and disagree_btn; the non-null
            // Button type makes a missing one throw.
            val mBtnAgree: Button = findViewById<COUIButton>(R.id.agree_btn)
            val mBtnDisAgree: Button = findViewById<COUIButton>(R.id.disagree_btn)

            mBtnAgree.setOnClickListener {
                viewModel.setShowUserNotice(true)
                GlobalScope.launch(Dispatchers.IO) {
                    dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, true)
                }
            }

            mBtnDisAgree.setOnClickListener {
                finish()
            }
        }
    }

    private fun setStatementString(
        tvStatement: TextView,
        supportPrivacyUpdate: Boolean
    ) {
        if (supportPrivacyUpdate) {
            // The newer statement is content1 with the app name appended, with no link spans.
            tvStatement.text = appendAppName(R.string.family_guard_user_agreement_content1)
        } else {
            tvStatement.text = getPrivacyString(supportPrivacyUpdate)
        }
    }

    private fun getPrivacyString(supportPrivacyUpdate: Boolean): SpannableStringBuilder {
        val privacyPolicy = getString(R.string.family_guard_user_agreement_content2_2)
        val deSensitization = getString(R.string.family_guard_user_agreement_content2_1)
        // content2_2 serves as the privacy-policy phrase and content2_1 as the desensitization
        // phrase, matching showPrivacyDialog's privacyPolicy1 and privacyPolicy2.
        val statementContent = getStatementContent(
            privacyPolicy, deSensitization, supportPrivacyUpdate
        )
        return spanAbleStatementContent(
            statementContent, privacyPolicy, deSensitization,
            supportPrivacyUpdate
        )
    }

    private fun getStatementContent(
        privacyPolicy: String, deSensitization: String,
        supportPrivacyUpdate: Boolean
    ): String {
        // The two format strings take their arguments in opposite order: the newer one takes the
        // desensitization phrase first, and the older one, after the app name is appended, takes
        // the privacy policy first.
        return if (supportPrivacyUpdate) {
            String.format(
                    getString(R.string.user_agreement_content_new_suffix_13_1),
                    deSensitization,
                    privacyPolicy
                )
        } else {
            String.format(
                    appendAppName(R.string.app_name_user_agreement_content_1),
                    privacyPolicy,
                    deSensitization
                )
        }
    }

    private fun spanAbleStatementContent(
        statementContent: String, privacyPolicy: String,
        deSensitization: String, supportPrivacyUpdate: Boolean
    ): SpannableStringBuilder {
        //用户协议。
        val userAgreement = ArrayList<String>().apply {
            add(privacyPolicy)
            add(deSensitization)
        }
        val onUserAgreementSpanClickListener = arrayListOf<OnSpanClickListener>().apply {
            add(object : OnSpanClickListener {
                override fun onSpanClick() {
                    showNetworkRequestDialog(AnnouncementV3Activity::class.java)
                }
            })
            add(object : OnSpanClickListener {
                override fun onSpanClick() {
                    showNetworkRequestDialog(UserServiceAgreementActivity::class.java)
                }
            })
        }
        return StatementHelper.createSpannableString(
            this,
            statementContent,
            userAgreement, onUserAgreementSpanClickListener
        )
    }

    private fun showNetworkRequestDialog(targetClass: Class<out Activity>) {
        // A value that was never stored reads as false, so the first link tap always shows the
        // network prompt; once allowed, later taps open the page directly.
        if (dataStore.readBooleanSync(PreferenceKeys.NETWORK_ALLOW, false)){
            startActivity(targetClass)
            return
        }
        val builder = COUIAlertDialogBuilder(this@DeclarationActivity)
        builder.setTitle(appendAppName(R.string.network_request))
            .setMessage(appendAppName(R.string.family_guard_requires_internet_access_content))

        // 设置对话框中的按钮
        builder.setNeutralButton(R.string.btn_allow) { dialog, _ ->
            dialog.dismiss()
            // The page opens at once while the permission is written on a background coroutine.
            // Refusing stores nothing, so the prompt appears again on the next tap.
            startActivity(targetClass)
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, true)
            }
        }
        builder.setNegativeButton(R.string.btn_refuse) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    private fun startActivity(targetClass: Class<out Activity>) {
        try {
            val intent = Intent(this@DeclarationActivity, targetClass)
            // SINGLE_TOP reuses the target if it is already on top, instead of stacking a second
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The Intent argument resolves this call to Activity.startActivity(Intent), not to
            // this Class overload, so it does not recurse. Any launch exception is caught and the
            // user stays on this screen.
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    companion object {
        /**
         * Log tag shared by every log call in this activity.
         */
        private const val TAG = "DeclarationA"
    }
}
