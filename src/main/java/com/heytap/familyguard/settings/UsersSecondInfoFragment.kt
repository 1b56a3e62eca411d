/*
 * Lists the children of one grouped information item. The group is chosen by comparing the
 * Title_Item extra with each GroupUserInfoItem title in DataList.dataItem, and each child becomes
 * a jump preference in a single category. A click opens UsersInfoDetailsActivity with the child's
 * title, purpose, scene, collected-information and info text as extras, which
 * UsersInfoDetailsFragment reads back under the same keys.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceScreen
import com.coui.appcompat.preference.COUIBottomPreference
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BasePreferenceFragment
import com.heytap.familyguard.common.utils.FlexibleUtils

class UsersSecondInfoFragment : BasePreferenceFragment() {
    override fun getTitle(): String =
        getStringFromActivityIntent("Title_Item")

    private fun initView(view: View) {
        // This is null when the fragment has no context; preferenceScreen is then set to null and
        // nothing is listed.
        val screen: PreferenceScreen? = context?.let { preferenceManager.createPreferenceScreen(it) }
        view.findViewById<AppBarLayout>(R.id.appbar_layout).visibility = View.GONE
        if (screen != null) {
            val category = COUIPreferenceCategory(screen.context, null)
            screen.addPreference(category)
            category.setTopPaddingType(1)
            // Scans every group and item and re-reads the extra on each comparison. When no title
            // matches, the category stays empty and only the footer is shown.
            for (group in DataList.dataItem) {
                for (item in group.list) {
                    if (item is DataList.GroupUserInfoItem &&
                        item.title == getStringFromActivityIntent("Title_Item")) {
                        for (itemChild in item.list) {
                            val preference = COUIJumpPreference(screen.context)
                            preference.title = itemChild.title
                            category.addPreference(preference)
                            preference.setOnPreferenceClickListener {
                                startActivityWithData(itemChild, UsersInfoDetailsActivity::class.java)
                                true
                            }
                        }
                    }
                }
            }
            // The footer is appended after the category so it stays last.
            screen.addPreference(COUIBottomPreference(screen.context, null))
        }
        preferenceScreen = screen
    }


    private fun startActivityWithData(
        item: DataList.UsersInfoItem,
        clazz: Class<*>
    ) {
        val intent = Intent(activity, clazz)
        intent.putExtra("Title_Item", item.title)
        intent.putExtra("UsePurpose_Item", item.usePurpose)
        intent.putExtra("UseScene_Item", item.useScene)
        intent.putExtra("CollectInfo_Item", item.collectInfo)
        intent.putExtra("Info_Item", item.info)
        if (activity != null) {
            if (FlexibleUtils.supportFlexible()) {
                startActivity(intent, FlexibleUtils.generateFlexibleOptions())
            } else startActivity(intent)
        }
    }

    /**
     * initView later replaces the XML screen inflated here when it assigns a new preferenceScreen
     * in onViewCreated.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_users_info_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Returns an empty string when the fragment is detached or the extra is missing, so the title
     * is blank and the title comparison in initView uses that empty value.
     */
    private fun getStringFromActivityIntent(key: String): String {
        return activity?.intent?.getStringExtra(key) ?: ""
    }
}
