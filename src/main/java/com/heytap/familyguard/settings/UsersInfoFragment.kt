/*
 * Builds the top-level list in code from DataList.dataItem: each group becomes a category headed
 * by its title, and each entry in it becomes a jump preference. Clicking a plain item opens
 * UsersInfoDetailsActivity with all its fields as extras. Clicking a grouped item opens
 * UsersSecondInfoActivity with only its title, which that screen uses to find the group's children
 * again. The screen is built in onViewCreated and assigned as the preferenceScreen.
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
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BasePreferenceFragment
import com.heytap.familyguard.common.utils.FlexibleUtils

class UsersInfoFragment : BasePreferenceFragment() {
    override fun getTitle(): String =
        getStringRes(R.string.about_local_info)

    private fun initView(view: View) {
        // This is null when the fragment has no context; preferenceScreen is then set to null and
        // no list appears.
        val screen: PreferenceScreen? = context?.let { preferenceManager.createPreferenceScreen(it) }
        // The host activity supplies its own toolbar, so the fragment's app bar is hidden.
        view.findViewById<AppBarLayout>(R.id.appbar_layout).visibility = View.GONE
        if (screen != null) {
            for (item in DataList.dataItem) {
                val category = COUIPreferenceCategory(screen.context, null)
                screen.addPreference(category)
                category.title = item.title
                category.setTopPaddingType(1)
                for (itemData in item.list) {
                    val preference = COUIJumpPreference(screen.context)
                    preference.title = itemData.title
                    category.addPreference(preference)
                    preference.setOnPreferenceClickListener {
                        // The two type checks run independently; an item of neither type opens
                        // nothing but still reports the click as handled by returning true.
                        if (itemData is DataList.UsersInfoItem) {
                            startActivityWithData(itemData, UsersInfoDetailsActivity::class.java)
                        }
                        if (itemData is DataList.GroupUserInfoItem) {
                            jumpActivity(itemData, UsersSecondInfoActivity::class.java)
                        }
                        true
                    }
                }
            }
            // The footer is added after all categories so it sits at the end of the list.
            screen.addPreference(COUIBottomPreference(screen.context, null))
        }
        preferenceScreen = screen
    }

    private fun jumpActivity(
        item: DataList.GroupUserInfoItem,
        clazz: Class<*>
    ) {
        // Only the title is passed; UsersSecondInfoFragment matches it against every
        // GroupUserInfoItem title, so two groups sharing a title would both have their children
        // listed there.
        val intent = Intent(activity, clazz)
        intent.putExtra("Title_Item", item.title)
        if (activity != null) {
            if (FlexibleUtils.supportFlexible()) {
                startActivity(intent, FlexibleUtils.generateFlexibleOptions())
            } else startActivity(intent)
        }
    }

    private fun startActivityWithData(
        item: DataList.UsersInfoItem,
        clazz: Class<*>
    ) {
        // The extra keys must match the ones UsersInfoDetailsFragment reads back for its summaries
        // and title.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Resolves the string through the application context, not the fragment's own, and returns an
     * empty string if that context is null.
     */
    fun getStringRes(resId: Int): String {
        val context = FamilyGuardApplication.appContext
        return context?.getString(resId) ?: ""
    }
}
