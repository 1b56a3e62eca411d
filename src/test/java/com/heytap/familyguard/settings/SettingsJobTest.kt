/*
 * Drives the settings screens in Robolectric against StubServer, with a signed-in guardian who
 * owns a freshly made family. Before each test, setUp stores the agreement flags, sets the token,
 * logs in and creates the family over ApiService, then waits until SingletonRepository reports the
 * new family id. Small helpers do three things: they find a screen's preference fragment, click a
 * row by key or by title, and build the activity the resulting intent names. They then idle the
 * main looper so the new screen's loading settles. The two privacy tests share a helper that
 * leaves the agreement's cancel dialog showing, and each then presses one of its buttons.
 */
package com.heytap.familyguard.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.AccountCalls
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.goSettings
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.DeclarationActivity
import com.heytap.familyguard.settings.about.ui.CommonInformationActivity
import com.heytap.familyguard.settings.about.ui.PersonalInfoCollectListFragment
import com.heytap.familyguard.settings.about.ui.ThirdPlatformInfoFragment
import com.heytap.familyguard.stubserver.StubServer
import com.heytap.familyguard.widget.LoadingPreference
import com.platform.usercenter.account.ams.LocalAccountStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A signed-in guardian opens the settings from home: the rows show and lead to about and privacy.
 * On the privacy page the agreement is cancelled: the account is signed out, the agreement cleared
 * and the app ends, so the next start asks for the agreement again; keeping it changes nothing.
 * The privacy policy and the licences open from about, the policy also by the actions the member
 * pages send; the real-name check before leaving a family closes its page for a minor.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp(): Unit = runBlocking {
        StubServer.start()
        // Marks the notice as shown and the agreement version as 4; the cancel test later expects
        // these to read back as false and 0.
        dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
        dataStore.saveData(PreferenceKeys.USER_AGREEMENT_VERSION, 4)
        SingletonRepository.instance.setUserToken("settings-guardian")
        // The token is set before the login call, and the short idle runs whatever that change
        // posted to the main looper first.
        idle(50)
        val family = ApiService.create(AccountCalls::class.java)
        // The responses of the login and create calls are ignored; the family id is read back from
        // the member list instead.
        family.login(mapOf("brand" to "test"))
        family.create(mapOf("familyName" to "Home"))
        val familyId = ApiService.create(IMemberService::class.java).requestListMember().body()!!.data!!.familyId
        SingletonRepository.instance.setFamilyId(familyId)
        // Waits until the observed familyId holds the id just read, so no test starts before the
        // repository has taken it.
        TimeFamily.await<Long?>({ SingletonRepository.instance.familyId.value }) { it == familyId }
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    /**
     * Idles the main looper repeatedly for at least ms milliseconds, sleeping 10 ms between passes
     * so that work on other threads can post back and be run. The do-while runs at least once, so
     * idle(0) still drains the looper once; idle(200) makes at most about 20 passes.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * The settings pages host their list in R.id.fragment_container. The casts fail if the
     * activity is not a FragmentActivity or the fragment is missing or of another type.
     */
    private fun page(activity: Activity) = (activity as androidx.fragment.app.FragmentActivity)
        .supportFragmentManager.findFragmentById(R.id.fragment_container) as PreferenceFragmentCompat

    /** Clicks the row [key] and starts the activity it asks for. */
    private fun open(from: Activity, key: String): Activity {
        page(from).findPreference<Preference>(key)!!.performClick()
        // nextStartedActivity takes the intent off the queue, so each click's intent is read once
        // and a later open from the same activity sees only its own click.
        val intent = shadowOf(from).nextStartedActivity
        // The class is loaded from the component name, so the click must send an explicit intent;
        // with no component the !! fails.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // The activity is built with the very intent the click sent, so its extras reach it, and
        // idle(200) lets it load before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(200) }
    }

    private fun openPrivacyCancel(): PrivacyActivity {
        // Opens the privacy page directly, clicks its cancel row and requires a dialog to be
        // showing.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        idle(200)
        page(privacy).findPreference<Preference>("pref_privacy_cancel")!!.performClick()
        idle(100)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        return privacy
    }

    @Test
    fun settingsShowRowsAndOpenAboutAndPrivacy() {
        // A bare Activity serves as home here; the intent that goSettings queues on it is what
        // builds SettingsActivity.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        goSettings(home)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        idle(300)

        val rows = page(settings)
        // Each key is the assertion message, so a failure names the hidden row; a missing row
        // fails earlier at !!.
        for (key in listOf("pref_family_name", "pref_setting_privacy", "pref_about_settings", "pref_exit_family")) {
            assertTrue(key, rows.findPreference<Preference>(key)!!.isVisible)
        }
        // Compared against the versionName the package manager reports, so the check holds
        // whatever the version is.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(version, rows.findPreference<Preference>("pref_version_name")!!.summary)
        // Both rows open from the same settings activity, and open consumes each intent, so the
        // second check sees only the privacy click.
        assertTrue(open(settings, "pref_about_settings") is AboutActivity)
        assertTrue(open(settings, "pref_setting_privacy") is PrivacyActivity)
    }

    /** The settings page keeps its own title bar (the screen has none), and with no newer version known the version row says the app is up to date. */
    @Test
    fun theSettingsPageKeepsItsTitleBarAndSaysTheAppIsUpToDate() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle(300)
        // isShown requires the bar and every parent to be visible, so hiding it at any level fails
        // this.
        assertTrue(page(settings).requireView().findViewById<View>(R.id.appbar_layout).isShown)
        val row = page(settings).findPreference<LoadingPreference>("pref_version_name")!!
        // assignment is read with ?., so a row without one compares null with the string and
        // fails.
        assertEquals(app.getString(R.string.setting_version_is_new), row.assignment?.toString())
    }

    /** The row titled [title] on a list built in code (its rows have no keys). */
    private fun row(group: PreferenceGroup, title: String): Preference? {
        for (i in 0 until group.preferenceCount) {
            val p = group.getPreference(i)
            if (p.title?.toString() == title) return p
            // Nested groups are searched depth first, and the first match in list order wins, so
            // of two rows with the same title the earlier one is returned.
            if (p is PreferenceGroup) row(p, title)?.let { return it }
        }
        return null
    }

    /** Clicks the row titled [title] on [from]'s list in R.id.content and starts what it asks for. */
    private fun openRow(from: Activity, title: String): Activity {
        // Unlike the settings pages, these code-built lists live in R.id.content.
        val list = (from as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.content) as PreferenceFragmentCompat
        // preferenceScreen is the root group, so the search covers every category on the list.
        row(list.preferenceScreen, title)!!.performClick()
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(200) }
    }

    @Test
    fun collectedInfoListsLeadFromSettingsToAnItemsDetails() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle(300)

        val users = open(settings, "pref_about_local_info") as UsersInfoActivity
        val group = app.getString(R.string.app_operation_data)
        // The group is found by its displayed title, and the same string is expected as the next
        // page's title.
        val second = openRow(users, group) as UsersSecondInfoActivity
        assertEquals(group, second.title)
        val details = openRow(second, app.getString(R.string.geofence_settings)) as UsersInfoDetailsActivity
        val shown = page(details)
        assertEquals(app.getString(R.string.app_run_purpose_info),
            shown.findPreference<Preference>("pref_third_platform_purpose")!!.summary)
        assertEquals("/", shown.findPreference<Preference>("pref_info")!!.summary)
        // The calls nest: the inner one opens the device-info group from the users list, and the
        // outer one opens its device-id item.
        val device = openRow(openRow(users, app.getString(R.string.device_info)), app.getString(R.string.device_id))
        assertEquals(app.getString(R.string.device_info_purpose_info),
            page(device).findPreference<Preference>("pref_third_platform_purpose")!!.summary)
        val email = openRow(users, app.getString(R.string.email))
        assertEquals(app.getString(R.string.phone_number_email_scene_info),
            page(email).findPreference<Preference>("pref_third_platform_scene")!!.summary)

        val third = open(settings, "pref_about_third_platform_info") as CommonInformationActivity
        val fragment = third.supportFragmentManager.findFragmentById(R.id.content) as ThirdPlatformInfoFragment
        // The fragment's root view is itself the RecyclerView, and it must list two entries.
        assertEquals(2, (fragment.requireView() as RecyclerView).adapter!!.itemCount)
        // About names the personal-info list in its extra.
        val about = open(settings, "pref_about_settings")
        // open looks rows up by key, so on the about page this row's key equals the
        // about_local_info text.
        val personal = open(about, app.getString(R.string.about_local_info)) as CommonInformationActivity
        assertTrue(personal.supportFragmentManager.findFragmentById(R.id.content) is PersonalInfoCollectListFragment)
        assertEquals(app.getString(R.string.personal_info_collect_title), personal.title)
    }

    @Test
    fun cancellingThePrivacyAgreementSignsOutAndEndsTheApp() {
        val privacy = openPrivacyCancel()
        // A copy-on-write list, since checkExit may run on another thread while the test thread
        // polls the list.
        val exits = CopyOnWriteArrayList<Int>()
        // Records each System.exit status and throws instead, so the exit ends only the calling
        // code and not the test JVM. checkPermission is emptied so every other permission check
        // passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit $status")
            }
        })
        try {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
            TimeFamily.await({ exits.isNotEmpty() }) { it }
        } finally {
            // Removed in finally so that a failing wait does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null)
        }
        // Runs work still queued on the main looper before the stored values are read.
        idle(100)

        // Exactly one exit with status 0 is expected; a second exit call would add an entry and
        // fail this.
        assertEquals(listOf(0), exits)
        assertTrue(privacy.isFinishing)
        // The fallbacks passed to these reads differ from the expected values, so each check
        // passes only if the value was actually written.
        assertFalse(dataStore.readBooleanSync(PreferenceKeys.IS_ACCOUNT_AUTHED, true))
        assertFalse(dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE, true))
        assertEquals(0, dataStore.readIntSync(PreferenceKeys.USER_AGREEMENT_VERSION))
        assertEquals("", dataStore.readStringSync(PreferenceKeys.USER_TOKEN, "none"))
        // Negated comparison, so any non-positive id passes.
        assertFalse(SingletonRepository.instance.getFamilyId() > 0L)
        // The next start asks for the agreement again.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        // the launcher reads the agreement on an IO thread before it routes
        val next = TimeFamily.await({ shadowOf(start).nextStartedActivity }) { it != null }!!
        assertEquals(DeclarationActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun keepingThePrivacyAgreementChangesNothing() {
        val privacy = openPrivacyCancel()
        // Presses the other button of the same dialog whose cancel button the previous test
        // presses.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_auth).performClick()
        idle(300)

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(privacy.isFinishing)
        // The fallbacks here differ from the values stored in setUp, so both values must still be
        // stored.
        assertTrue(dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE, false))
        assertEquals("settings-guardian", dataStore.readStringSync(PreferenceKeys.USER_TOKEN, ""))
    }

    /** Starts the activity that the app's own [intent] (an action within the app) resolves to. */
    private fun start(intent: Intent): Activity {
        // Resolves the action within the app's own package; the !! fails if no activity is
        // registered for it.
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent)
            .setup().get().also { idle(200) }
    }

    @Test
    fun myAccountOpensFromTheAccountRowAndLeadsToTheAccountsLogoutPage() {
        // Home stores the family's members as it loads.
        runBlocking { HomeRepo(app).getHomeData(SingletonRepository.instance.getFamilyId().toString()) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val row = page(settings).findPreference<Preference>("pref_account_info")!!
        // The account row's title is filled in after loading, so the test waits for a non-empty
        // title before clicking.
        TimeFamily.await({ row.title?.toString() }) { !it.isNullOrEmpty() }
        val account = open(settings, "pref_account_info") as MyAccountActivity
        // The -1 fallback makes a missing familyId extra fail the check.
        assertEquals(SingletonRepository.instance.getFamilyId(), account.intent.getLongExtra("familyId", -1))
        assertFalse(account.isFinishing)

        val rows = page(account)
        for (key in listOf("pref_account_edit", "pref_account_help", "pref_account_logout")) {
            assertTrue(key, rows.findPreference<Preference>(key)!!.isVisible)
        }
        assertFalse(rows.findPreference<Preference>("category_account_quit")!!.isVisible)
        // A member who is not the family's account owner goes straight to the account's logout page.
        rows.findPreference<Preference>("pref_account_logout")!!.performClick()
        // Only the action is checked, so the exact target of the logout page is not fixed here.
        assertEquals(Intent.ACTION_VIEW, shadowOf(account).nextStartedActivity.action)
    }

    @Test
    fun privacyPolicyAndLicencesOpenFromAboutAndByTheMemberPagesActions() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        idle(200)
        // Both opens read the queued intents of the same about activity in order.
        val policy = open(about, app.getString(R.string.about_privacy))
        assertTrue(policy is AnnouncementV3Activity)
        val licences = open(about, app.getString(R.string.about_open))
        assertTrue(licences is OpenSourceActivity)
        // the licence list comes in and the loading indicator goes
        val list = licences.findViewById<TextView>(R.id.tv_open_source)
        // The text returned by the wait must contain the Apache License heading.
        assertTrue(TimeFamily.await({ list.text.toString() }) { it.isNotEmpty() }.contains("Apache License"))
        assertEquals(View.GONE, licences.findViewById<View>(R.id.loading_img).visibility)

        val title = app.getString(R.string.family_guard_user_agreement_content2_2)
        // Each suffix is appended to the base action: no suffix must open AnnouncementActivity,
        // and ".v2" must open AnnouncementV2Activity.
        for ((action, type) in listOf("" to AnnouncementActivity::class.java, ".v2" to AnnouncementV2Activity::class.java)) {
            // setPackage limits resolution to this app's own activities.
            val page = start(Intent("com.oplus.familyguard.action.announce$action").setPackage(app.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            assertTrue(type.isInstance(page))
            // Both versions must show the same agreement title.
            assertEquals(title, page.findViewById<TextView>(R.id.tv_content_title).text.toString())
        }
        // The v3 action is sent without SINGLE_TOP and must open the class that the about policy
        // row opened.
        assertTrue(start(Intent("com.oplus.familyguard.action.announce.v3").setPackage(app.packageName))
            is AnnouncementV3Activity)
    }

    /** Fills the real-name form for someone born [years] ago and taps complete; waits for the page to close. */
    private fun checkRealName(page: Activity, years: Long) {
        // BASIC_ISO_DATE writes the birth date as eight digits with no separators, placed inside
        // the ID number. Counted from today, 30 and 16 years give the adult and minor cases of the
        // two tests.
        val born = LocalDate.now().minusYears(years).format(DateTimeFormatter.BASIC_ISO_DATE)
        page.findViewById<EditText>(R.id.et_name).setText("Li Lei")
        page.findViewById<EditText>(R.id.et_id).setText("110101${born}0013")
        // The form is sent through the menu item, and the helper then waits for the page to be
        // finishing.
        shadowOf(page).clickMenuItem(R.id.settings_action_complete)
        TimeFamily.await({ page.isFinishing }) { it }
    }

    @Test
    fun anAdultWhosRealNameIsCheckedLeavesTheFamily(): Unit = runBlocking {
        val familyId = SingletonRepository.instance.getFamilyId()
        // The QR link is built while the guardian's token is still set, before the switch to the
        // member.
        val link = ApiService.create(IManagerService::class.java).requestBuildQrCode(CommonFamilyIdParams(familyId))
            .body()!!.data!!.qrCodeLink!!
        // A member of the family, signed in with the account the verify system knows.
        SingletonRepository.instance.setUserToken(LocalAccountStore.signIn(app).accessToken)
        idle(50)
        ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid"))
        val members = ApiService.create(IMemberService::class.java)
        // substringAfter returns the whole link if "id=" is absent.
        members.requestValidateQrCode(ValidateQrCodeParams(link.substringAfter("id=")))
        // The code is validated before the invite is accepted, both under the member's token.
        members.requestAcceptInvite(CommonFamilyIdParams(familyId))

        val page = start(Intent("com.oplus.familyguard.action.VERIFIED").setPackage(app.packageName))
        checkRealName(page, 30)

        assertTrue(page.isFinishing)
        assertEquals(app.getString(R.string.settings_family_group_exit_verified_success), ShadowToast.getTextOfLatestToast())
        assertEquals(NewLoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertFalse(SingletonRepository.instance.getFamilyId() > 0L)
        // The guardian's family has the guardian alone again.
        SingletonRepository.instance.setUserToken("settings-guardian")
        // As in setUp, the idle lets the switch back to the guardian's token settle before the
        // list call.
        idle(50)
        // A single entry in the list means the member has left the family.
        assertEquals(1, members.requestListMember().body()!!.data!!.memberList.size)
    }

    @Test
    fun theRealNameCheckClosesItsPageForAMinorWhoStaysInTheFamily() {
        val familyId = SingletonRepository.instance.getFamilyId()
        // Opened as the setUp guardian, with no member added.
        val page = start(Intent("com.oplus.familyguard.action.VERIFIED").setPackage(app.packageName))
        // An empty form is not sent.
        shadowOf(page).clickMenuItem(R.id.settings_action_complete)
        // Lets the invalid-form toast appear; the page must still be open afterwards.
        idle(100)
        assertEquals(app.getString(R.string.settings_family_group_verified_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        checkRealName(page, 16)

        assertTrue(page.isFinishing)
        assertEquals(app.getString(R.string.settings_family_group_exit_verified_minor), ShadowToast.getTextOfLatestToast())
        // The stored family id is unchanged, so closing the page did not leave the family.
        assertEquals(familyId, SingletonRepository.instance.getFamilyId())
    }
}
