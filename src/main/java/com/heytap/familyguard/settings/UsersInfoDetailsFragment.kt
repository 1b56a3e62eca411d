/*
 * Renders the details of one information item. onCreatePreferences inflates the preference XML and
 * looks up four preferences by key, and onViewCreated later copies four intent extras into their
 * summaries. The list fragments' startActivityWithData writes those extras under the same keys,
 * and the title comes from the Title_Item extra.
 */
package com.heytap.familyguard.settings

import android.os.Bundle
import android.view.View
import com.coui.appcompat.preference.COUIPreference
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BasePreferenceFragment

class UsersInfoDetailsFragment : BasePreferenceFragment() {

    /**
     * These are nullable because findPreference returns null for a key missing from the XML, in
     * which case the matching summary write is skipped.
     */
    private var prefInfoProtect: COUIPreference? = null
    private var prefThirdPlatformScene: COUIPreference? = null
    private var prefCollectionSuitcase: COUIPreference? = null
    private var prefInfo: COUIPreference? = null
    companion object {
        private const val TAG = "UsersInfoDetailsFragment"
        private const val PREF_INFO_PURPOSE = "pref_third_platform_purpose"
        private const val PREF_THIRD_PLATFORM_SCENE = "pref_third_platform_scene"
        private const val PREF_COLLECTION_SUITCASE = "pref_collection_suitcase"
        private const val PREF_INFO = "pref_info"
    }

    /**
     * Runs from onViewCreated, after onCreatePreferences has resolved the fields; if called
     * earlier, all four would still be null and no summary would appear.
     */
    private fun initView() {
        prefInfoProtect?.summary = getStringFromActivityIntent("UsePurpose_Item")
        prefThirdPlatformScene?.summary = getStringFromActivityIntent("UseScene_Item")
        prefCollectionSuitcase?.summary = getStringFromActivityIntent("CollectInfo_Item")
        prefInfo?.summary = getStringFromActivityIntent("Info_Item")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.users_info_details)
        prefInfoProtect = findPreference(PREF_INFO_PURPOSE)
        prefThirdPlatformScene = findPreference(PREF_THIRD_PLATFORM_SCENE)
        prefCollectionSuitcase = findPreference(PREF_COLLECTION_SUITCASE)
        prefInfo = findPreference(PREF_INFO)
    }

    override fun getTitle(): String =
        getStringFromActivityIntent("Title_Item")


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    /**
     * Falls back to an empty string when the fragment has no activity or the extra is absent, so a
     * summary or the title ends up blank rather than null.
     */
    private fun getStringFromActivityIntent(key: String): String {
        return activity?.intent?.getStringExtra(key) ?: ""
    }
}
