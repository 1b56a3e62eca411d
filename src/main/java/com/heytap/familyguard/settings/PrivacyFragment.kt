/*
 * Builds the privacy settings screen from a preference XML resource: a switch for the user
 * experience plan whose summary ends in a clickable link, an entry that opens the announcement
 * activity, and a red-titled entry that opens a cancellation dialog. onCreatePreferences looks up
 * the three preferences by key, then onViewCreated wires them in initView. The switch state is
 * read from and written to the data store on the IO dispatcher, and each change also sets the
 * statistics flag. The nested view model, shared at activity scope, supplies the withdraw-limit
 * network calls and the agreement clearing that the dialog utility uses.
 */
package com.heytap.familyguard.settings

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreference
import com.coui.appcompat.preference.COUISwitchPreference
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.base.BasePreferenceFragment
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import com.heytap.familyguard.utils.PrivacyCancelAlertDialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response

class PrivacyFragment : BasePreferenceFragment() {
    /**
     * Set in onCreatePreferences; if the XML has no matching key these stay null and the matching
     * run block in initView does nothing.
     */
    private var prefExperiencePlan: COUISwitchPreference? = null
    private var prefInfoProtect: COUIJumpPreference? = null
    private var prefPrivacyCancel: COUIPreference? = null

    /**
     * Scoped to the hosting activity, so the dialog gets the same instance that any other fragment
     * of that activity would get.
     */
    private val privacyCancelAlertDialogViewModel by activityViewModels<PrivacyCancelExitAccountViewModel>()

    private fun initView() {
        prefExperiencePlan?.run {
            val linkText = getString(R.string.privacy_policy_detail)
            val allText = getString(R.string.privacy_user_experience_summery) + linkText
            // The link is appended at the end, so with a 20-character summary and an 8-character
            // link, start is 20 and the span covers 20 to 28; if the link text also occurs inside
            // the summary, indexOf finds that earlier copy and the span lands there instead.
            val start = allText.indexOf(linkText)
            val linkSpannableString = SpannableString(allText)
            linkSpannableString.setSpan(
                    object : COUIClickableSpan(requireContext()) {
                        override fun onClick(widget: View) {
                            // Any exception from building or starting the intent is caught and
                            // dropped, so a failed launch leaves the screen unchanged.
                            try {
                                val intent = Intent(requireContext(), announcementClass)
                                // SINGLE_TOP reuses the announcement activity when it is already
                                // on top instead of stacking a second copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                if (FlexibleUtils.supportFlexible()) {
                                    startActivity(intent, FlexibleUtils.generateFlexibleOptions())
                                } else {
                                    startActivity(intent)
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    },
                    start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            summary = linkSpannableString
            // Read the stored setting off the main thread, then apply it on the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                // Defaults to true when nothing has been stored, so the switch starts checked.
                val checked = dataStore.readBooleanSync(PreferenceKeys.USER_EXPERIENCE_PLAN, true)
                launch(Dispatchers.Main) {
                    isChecked = checked
                }
            }
            setOnPreferenceChangeListener { _, newValue ->
                StatUtil.sStatisticsEnable = newValue as Boolean
                lifecycleScope.launch(Dispatchers.IO) {
                    dataStore.saveData(PreferenceKeys.USER_EXPERIENCE_PLAN, newValue)
                }
                // Returning true lets the switch commit its new checked state; false would keep
                // the old one.
                true
            }
        }
        prefInfoProtect?.setOnPreferenceClickListener {
            jumpActivity(announcementClass)
            true
        }

        prefPrivacyCancel?.run {
            val spannableString = SpannableString(getString(R.string.about_privacy_cancel))
            val length = spannableString.length
            // The span runs from 0 to the full length, so the whole title is drawn in red.
            spannableString.setSpan(ForegroundColorSpan(Color.RED), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            title = spannableString
            setOnPreferenceClickListener {
                showPrivacyCancelAlertDialog()
                true
            }
        }
    }

    /**
     * Builds the intent from the current activity and starts it only when that activity is not
     * null, otherwise it logs a warning and starts nothing.
     */
    private fun jumpActivity(c: Class<*>) {
        val intent = Intent(activity, c)
        activity.also {
            if (it != null) {
                if (FlexibleUtils.supportFlexible()) {
                    startActivity(intent, FlexibleUtils.generateFlexibleOptions())
                } else {
                    startActivity(intent)
                }
            } else {
                OppoLog.w("PrivacyActivity", "activity is null")
            }
        }
    }

    private fun showPrivacyCancelAlertDialog() {
        HomeStatics.reportPrivacyUndoMenuClick(requireContext())
        activity?.let {
            // The fragment's lifecycleScope is handed over, so coroutines the dialog launches
            // there are cancelled when the fragment's lifecycle ends.
            PrivacyCancelAlertDialogUtils.createPrivacyCancelAlertDialog(
                it, lifecycleScope, privacyCancelAlertDialogViewModel
            )
        }
    }

    private val announcementClass: Class<out BaseActivity>
        get() = AnnouncementV3Activity::class.java

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_privacy)
        prefExperiencePlan = findPreference(PREF_EXPERIENCE_PLAN)
        prefInfoProtect = findPreference(PREF_INFO_PROTECT)
        prefPrivacyCancel = findPreference(PREF_PRIVACY_CANCEL)
    }

    class PrivacyCancelExitAccountViewModel(
        application: Application,
        val memberDetailRepo: MemberDetailOwnerRepository,
        val declarationRepo: DeclarationRepo
    ) : AndroidViewModel(application) {
        /**
         * Asks how many seconds remain before removal of the "WITHDRAW_PIP_AUTH" limit can be
         * applied; the raw Retrofit Response is returned, so callers check the HTTP status and
         * body themselves.
         */
        suspend fun getApplyWithdrawTimeLimit(): Response<BaseResponse<Int>> = SystemLimitManager.systemLimitRepository.getRemainSecondsToApplyRemoveLimit(
            SystemLimitUnfreezeRequestBean("WITHDRAW_PIP_AUTH")
        )

        /**
         * Sends the removal request for the same limit and returns the raw Response.
         */
        suspend fun requestApplyWithdraw(): Response<BaseResponse<Int>> = SystemLimitManager.systemLimitRepository.requestRemoveLimit(
            SystemLimitUnfreezeRequestBean("WITHDRAW_PIP_AUTH")
        )

        /**
         * Runs in GlobalScope, so the work is not cancelled with this view model or the fragment;
         * clearing always finishes before block starts, and block runs on the IO dispatcher, so UI
         * work inside it must switch to Main.
         */
        fun exitAccount(block: suspend CoroutineScope.() -> Unit) {
            GlobalScope.launch(Dispatchers.IO) {
                declarationRepo.clearPrivacyAgreement()
                block()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the preferences were found in onCreatePreferences and once the view exists.
        initView()
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun getTitle() = requireActivity().getString(R.string.setting_privacy)

    companion object {
        private const val TAG = "PrivacyFragment"

        // These keys must match the keys in the preference_privacy XML, or findPreference returns
        // null.
        private const val PREF_EXPERIENCE_PLAN = "pref_experience_plan"
        private const val PREF_INFO_PROTECT = "pref_info_protect"
        private const val PREF_PRIVACY_CANCEL = "pref_privacy_cancel"

    }
}
