/*
 * Builds an About settings screen from an XML preference resource and wires its entries to
 * navigation, a user-experience opt-in switch, log upload and a privacy-withdrawal bottom sheet.
 * onCreatePreferences must run first, because it inflates the resource and captures the app-info
 * entry. onViewCreated then looks up each entry by key, attaches its listeners and finishes with
 * three init helpers. All navigation goes through the two jumpActivity overloads, which add
 * flexible-window options when the device supports them. The version summary comes from a
 * SettingsModel shared with the host activity.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.coui.appcompat.aboutpage.COUIAppInfoPreference
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUISpannablePreference
import com.coui.appcompat.preference.COUISwitchPreference
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.base.BasePreferenceFragment
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.privacy.UserServiceAgreementActivity
import com.heytap.familyguard.settings.about.ui.CommonInformationActivity
import com.heytap.familyguard.settings.about.ui.PersonalInfoCollectListFragment
import com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment
import com.heytap.familyguard.settings.about.ui.ThirdPlatformInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutFragment : BasePreferenceFragment() {

    companion object {
        private const val TAG = "AboutFragment"
        /**
         * These keys must match keys in R.xml.preference_about. findPreference returns null for an
         * unmatched key, and the ?.apply blocks below then skip that entry's setup without any
         * error.
         */
        private const val PREF_ABOUT_AGREEMENT = "about_agreement"
        private const val PREF_ABOUT_APP = "about_app"
        private const val PREF_EXPERIENCE_PLAN = "pref_experience_plan"
        private const val PREFERENCE_ABOUT_INFO = "preference_about_info"
    }

    /**
     * Kept so initObserver can set the version summary later. It stays null until
     * onCreatePreferences runs, or if the key is missing from the resource.
     */
    private var prefAppInfo: COUIAppInfoPreference? = null
    /**
     * activityViewModels gives the instance scoped to the host activity, so this fragment reads
     * the same versionName the activity and its other fragments see.
     */
    private val settingsModel: SettingsModel by activityViewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_about)

        prefAppInfo = findPreference(PREFERENCE_ABOUT_INFO)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The summary is the experience text followed by the detail text, and only the detail part
        // becomes clickable. For example, with a 20-character summary and a 6-character detail,
        // the span covers indices 20 to 26. indexOf picks the first match, so if the detail text
        // also appears inside the summary, the span lands there instead.
        val detail = getString(R.string.privacy_policy_detail)
        val privacyExperienceAndDetail =
            getString(R.string.privacy_user_experience_summery) + getString(R.string.privacy_policy_detail)
        val startIndex = privacyExperienceAndDetail.indexOf(detail, 0)
        val spannableStringBuilder = SpannableString(privacyExperienceAndDetail)
        spannableStringBuilder.setSpan(object : COUIClickableSpan(requireContext()) {
            override fun onClick(widget: View) {
                try {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses an announcement activity that is already on
                    // top instead of stacking a second one. Any exception raised while building or
                    // starting the intent is caught, and the tap then does nothing.
                    val intent = Intent(requireContext(), getAnnouncementClass())
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    jumpActivity(intent)
                } catch (e: Exception) {
                }
            }
        }, startIndex, startIndex + detail.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findPreference<COUISwitchPreference>(PREF_EXPERIENCE_PLAN)?.apply {
            summary = spannableStringBuilder
            // Read the stored choice off the main thread, then update the switch on the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                // The default true makes the switch show as on when no choice has been stored yet.
                val bool = dataStore.readBooleanSync(PreferenceKeys.USER_EXPERIENCE_PLAN, true)
                launch (Dispatchers.Main) {
                    isChecked = bool
                }
            }
            // The static statistics flag changes at once, while the stored value is written later
            // on IO. Returning true lets the switch accept the new state. The cast works because a
            // switch preference reports a Boolean.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                StatUtil.sStatisticsEnable = newValue as Boolean
                lifecycleScope.launch (Dispatchers.IO) {
                    dataStore.saveData(PreferenceKeys.USER_EXPERIENCE_PLAN, newValue)
                }
                true
            }
        }

        // This key comes from a string resource rather than a constant, so the resource text must
        // equal the key used in the XML.
        findPreference<COUIJumpPreference>(getString(R.string.about_privacy))?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                jumpActivity(getAnnouncementClass())
                true
            }
        }

        findPreference<COUIJumpPreference>(PREF_ABOUT_APP)?.apply {
            // The title is built at runtime so it includes the app name, which replaces any title
            // set in the XML.
            setTitle(
                (context).appendAppName(
                    R.string.app_name_setting_function_introduction
                )
            )
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                jumpActivity(GuardAboutActivity::class.java)
                true
            }
        }

        findPreference<COUIJumpPreference>(PREF_ABOUT_AGREEMENT)?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                jumpActivity(UserServiceAgreementActivity::class.java)
                true
            }
        }
        initPrivacyClickHandler()
        initOpenSourceAndLogClickHandler()
        initObserver()
    }

    /**
     * activity is null when the fragment is detached. In that case the call only logs a warning,
     * because starting an activity would fail.
     */
    private fun jumpActivity(aClass: Class<*>) {
        val intent = Intent(activity, aClass)
        if (activity != null) {
            jumpActivity(intent)
        } else {
            OppoLog.w(TAG, "activity is null")
        }
    }

    private fun jumpActivity(intent: Intent) {
        // Both overloads end here, so every screen opened from this page gets the flexible-window
        // options whenever they are supported.
        if (FlexibleUtils.supportFlexible()) {
            startActivity(intent, FlexibleUtils.generateFlexibleOptions())
        } else {
            startActivity(intent)
        }
    }

    /**
     * The privacy entry and the link in the experience summary both use this one method, so they
     * always open the same announcement screen.
     */
    private fun getAnnouncementClass(): Class<out BaseActivity> {
        return AnnouncementV3Activity::class.java
    }

    private fun initOpenSourceAndLogClickHandler() {
        findPreference<COUIJumpPreference>(getString(R.string.about_open))
            ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            jumpActivity(OpenSourceActivity::class.java)
            true
        }
        // The log-upload entry sits in a different group depending on OsUtils.isAboveOS1211.
        // Searching the wrong group would return null, and the entry would then be neither removed
        // nor wired.
        val category: PreferenceGroup? = if (OsUtils.isAboveOS1211()) {
            findPreference<PreferenceScreen>("about_app_screen")?.findPreference<PreferenceCategory>(
                "pref_category_open_source"
            )
        } else {
            findPreference<PreferenceGroup>("about_app_screen")
        }
        // Log upload is hidden on Oplus devices
        if (OsUtils.isOplusDevice()) {
            // Removing the entry from its group hides it. A click listener is only attached in the
            // other branch.
            val logUploadPreference = category?.findPreference<COUIJumpPreference>("upload_log")
            if (logUploadPreference != null) {
                category?.removePreference(logUploadPreference)
            }
        } else {
            val logUploadPreference = category?.findPreference<COUIJumpPreference>("upload_log")
            logUploadPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                OppoLog.reportUpload()
                true
            }
        }
    }

    private fun initPrivacyClickHandler() {
        findPreference<COUIJumpPreference>(getString(R.string.about_local_info))
            ?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    jumpCommonInformationActivity(PersonalInfoCollectListFragment::class.qualifiedName)
                    true
                }
            }
        findPreference<COUIJumpPreference>(getString(R.string.about_third_platform_info))
            ?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    jumpCommonInformationActivity(ThirdPlatformInfoFragment::class.qualifiedName)
                    true
                }
            }

        findPreference<COUISpannablePreference>(getString(R.string.about_privacy_cancel))
            ?.apply {
                // The red colour span covers the whole title, from 0 to its length.
                val title =
                    SpannableString(getString(R.string.about_privacy_cancel))
                title.setSpan(
                    ForegroundColorSpan(Color.RED),
                    0,
                    title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setTitle(title)
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    showPrivacyCancelAlertDialog()
                    true
                }
            }
    }

    private fun initObserver() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // summary is never set on a detached view. Each emitted version string is formatted into
        // setting_version_code.
        settingsModel.versionName.observe(viewLifecycleOwner) {
            prefAppInfo?.setSummary(
                getString(R.string.setting_version_code, it)
            )
        }
    }

    private fun jumpCommonInformationActivity(infoType: String?) {
        // CommonInformationActivity receives the fragment's fully qualified class name in the
        // "info_type" extra, which tells it which information page to show.
        val intent = Intent(activity, CommonInformationActivity::class.java)
        intent.putExtra("info_type", infoType)
        jumpActivity(intent)
    }

    private fun showPrivacyCancelAlertDialog() {
        // The statistics click is reported before the sheet opens, so it is counted even if
        // showing the sheet fails.
        HomeStatics.reportPrivacyUndoMenuClick(requireContext())
        val bottomSheet = COUIBottomSheetDialogFragment()
        bottomSheet.setMainPanelFragment(PrivacyCancelAlertDialogFragment())
        // The sheet goes on childFragmentManager, so it belongs to this fragment. It is tagged
        // with the dialog class name.
        bottomSheet.show(childFragmentManager, PrivacyCancelAlertDialogFragment::class.qualifiedName)
    }

    /**
     * The screen title is the about-app string combined with the app name through the activity, so
     * it fails if the fragment is not attached.
     */
    override fun getTitle(): String {
        return requireActivity().appendAppName(R.string.app_name_about_app)
    }
}
