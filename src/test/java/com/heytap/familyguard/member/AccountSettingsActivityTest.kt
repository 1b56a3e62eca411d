/*
 * Robolectric tests that put a user id and family id into the shared repository, build
 * AccountSettingsActivity, then check its preference fragment, the activity it starts and the
 * dialog it shows.
 */
package com.heytap.familyguard.member

import android.content.Intent
import androidx.preference.Preference
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A member's own account settings: the page takes its title from the settings list; leaving the
 * account warns the family's owner first and sends any other member straight to the logout page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class AccountSettingsActivityTest {

    /**
     * Both ids are written before setup() runs the activity's lifecycle, so anything read from the
     * repository during creation already sees them.
     */
    private fun openAs(userId: String, familyId: Long): AccountSettingsActivity {
        SingletonRepository.getInstance().userId.value = userId
        SingletonRepository.getInstance().familyId.value = familyId
        return Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
    }

    /**
     * The !! makes a missing logout preference fail the test at once instead of clicking nothing.
     */
    private fun AccountSettingsActivity.logout() =
        fragment.findPreference<Preference>("pref_account_logout")!!.performClick()

    @Test
    fun showsTheAccountSettingsList() {
        val activity = openAs("200001", 100001L)

        assertEquals(activity.getString(R.string.account_settings), activity.title.toString())
        assertNotNull(activity.fragment.findPreference<Preference>("pref_modify_user_info"))
        assertEquals(activity.getString(R.string.account_logout),
            activity.fragment.findPreference<Preference>("pref_account_logout")!!.title.toString())
    }

    @Test
    fun aMemberLeavesThroughTheLogoutPage() {
        // A user id that differs from the family id makes this user a plain member.
        val activity = openAs("200001", 100001L)

        activity.logout()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the end of the URL is checked, so the host part of the logout page's address may
        // change.
        assertTrue(intent.dataString!!.endsWith("userdata_index.html"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theOwnerIsWarnedBeforeLeaving() {
        // A user id equal to the family id is the owner case.
        val activity = openAs("100001", 100001L)

        activity.logout()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Nothing has started, because the warning must stop the flow before it reaches the logout
        // page.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
