package com.heytap.familyguard.member

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.ui.UsageActivity
import com.heytap.familyguard.FakeActivity
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import com.heytap.familyguard.member.bean.UploadBatteryRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A family's manager opens a member's detail page from home: the page shows the member the server
 * holds, with a card for each kind of data the member shares; then the rules the page rests on.
 * The manager hides a card through card order; a member stops sharing a kind of data when the
 * phone's settings send them to the app.
 */
@RunWith(RobolectricTestRunner::class)
class MemberDetailJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }

        private const val LOCATION = 1
        private const val APP_USAGE = 2
        private const val USAGE_LIMITS = 2
        private var families = 0
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // the user has agreed to the notice: until then the app sends nothing
        val declaration = DeclarationViewModel(app, DeclarationRepo())
        declaration.setShowUserNotice(true)
        TimeFamily.await({ declaration.isShowUserNotice().value }) { it == true }
        // as at the app's next start: it sets itself up as it does for a user who has agreed
        (app as BaseApplication).initAfterUserAgree()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in as the app does: the token goes to the app's store, which every request reads. */
    private fun signIn(token: String): String = runBlocking {
        SingletonRepository.instance.setUserToken(token)
        idle()
        ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")).body()!!.data!!.userId
    }

    /**
     * The manager makes a family; a member joins by QR code, and the member's device reports its
     * features and battery and shares [shared] with the manager. The manager stays signed in.
     */
    private fun familyWithMember(shared: Int, usable: Int): Pair<Long, String> = runBlocking {
        val n = ++families
        val managerId = signIn("detail-manager-$n")
        val manager = ApiService.create(IManagerService::class.java)
        val members = ApiService.create(IMemberService::class.java)
        manager.requestCreateFamily(CreateFamilyParams("Home"))
        val familyId = members.requestListMember().body()!!.data!!.familyId
        val link = manager.requestBuildQrCode(CommonFamilyIdParams(familyId)).body()!!.data!!.qrCodeLink!!

        val memberId = signIn("detail-member-$n")
        members.requestValidateQrCode(ValidateQrCodeParams(link.substringAfter("id=")))
        members.requestAcceptInvite(CommonFamilyIdParams(familyId))
        val device = ApiService.create(IMemberDetailService::class.java)
        device.updateVersions(UpdateVersionRequest().apply { usableContent = usable })
        device.uploadMemberBattery(UploadBatteryRequest("85"))
        device.shareData(ShareDataRequest(managerId, shared, 0))

        signIn("detail-manager-$n")
        SingletonRepository.instance.setFamilyId(familyId)
        idle()
        Pair(familyId, memberId)
    }

    /** Home lists the family; a tap on the member's card starts the member's page, built here from that intent. */
    private fun openFromHome(memberId: String): MemberDetailFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        var name: View = TimeFamily.await({ TimeFamily.findText(home.window.decorView, memberId) }) { it != null }!!
        while (!name.hasOnClickListeners()) name = name.parent as View
        name.performClick()
        val intent = TimeFamily.await({ shadowOf(home).nextStartedActivity }) { it != null }!!
        val fragment = Robolectric.buildActivity(MemberDetailActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentByTag(MemberDetailActivity.FRAGMENT_TAG_SELF) as MemberDetailFragment
        TimeFamily.await({ fragment.memberDetailViewModel.memberBasicInfo.value }) { it != null }
        idle()
        return fragment
    }

    /** The intent as the system hands it to the started page: a copy, extras and all. */
    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private val MemberDetailFragment.cards: RecyclerView get() = dataBind.svDetailMainView

    private fun MemberDetailFragment.cardTypes(): List<Int> =
        (0 until cards.adapter!!.itemCount).map { cards.adapter!!.getItemViewType(it) }

    private fun MemberDetailFragment.card(type: Int): View =
        cards.findViewHolderForAdapterPosition(cardTypes().indexOf(type))!!.itemView

    @Test
    fun theManagerOpensAMembersPageFromHome() {
        val (_, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)

        val page = openFromHome(memberId)

        val header = page.card(0)
        assertEquals(memberId, header.findViewById<TextView>(R.id.tv_detail_info_member_name).text.toString())
        val battery = header.findViewById<TextView>(R.id.tv_detail_info_member_power)
        assertEquals("85%", TimeFamily.await({ battery.text.toString() }) { it == "85%" })
        // header, location, app usage, and a card offering to ask for the rest; no request bar
        assertEquals(listOf(0, 1, 2, 7), page.cardTypes())
        assertEquals(View.GONE, page.dataBind.bottomView.visibility)
    }

    @Test
    fun aMemberSharingNothingShowsOnlyTheRequestCard() {
        val (_, memberId) = familyWithMember(0, USAGE_LIMITS)

        val page = openFromHome(memberId)

        assertEquals(listOf(0, 4), page.cardTypes())
        assertEquals(View.VISIBLE, page.dataBind.bottomView.visibility)
    }

    @Test
    fun theUsageCardOpensTheMembersUsageWithItsLimits() {
        val (familyId, memberId) = familyWithMember(APP_USAGE, USAGE_LIMITS)
        val page = openFromHome(memberId)

        page.card(2).performClick()

        val intent = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(UsageActivity::class.java.name, intent.component!!.className)
        assertEquals(memberId, intent.getStringExtra("userId"))
        assertEquals(familyId, intent.getLongExtra("familyId", -1))
        assertTrue(intent.getBooleanExtra("timeLimit", false))
    }

    @Test
    fun cardOrderHidesACardFromThePage() {
        val (_, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)
        val page = openFromHome(memberId)
        val detail = page.requireActivity()

        val sortItem = TimeFamily.await({ page.dataBind.toolbar.menu.findItem(R.id.sort_card) }) { it != null }!!
        page.dataBind.toolbar.menu.performIdentifierAction(sortItem.itemId, 0)
        val request = shadowOf(detail).nextStartedActivityForResult.intent
        val sort = Robolectric.buildActivity(DataSortActivity::class.java, delivered(request)).setup().get()
        val order = sort.supportFragmentManager.findFragmentByTag(DataSortActivity.FRAGMENT_TAG_SORT) as MemberSortFragment
        assertEquals(listOf(1, 2), order.viewModel.showData)
        order.binding.dataShowRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.iv_delete_or_add).performClick()
        sort.onBackPressed()
        assertEquals(1001, shadowOf(sort).resultCode)
        shadowOf(detail).receiveResult(request, 1001, null)

        // the usage card is gone, a tip tells of the hidden card
        assertEquals(listOf(0, 1, 9, 7), TimeFamily.await({ page.cardTypes() }) { 2 !in it })
    }

    @Test
    fun theMemberStopsSharingLocationWhenSettingsSendsThem() {
        val (familyId, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)
        // on the member's own phone, settings opens the app to stop sharing
        signIn("detail-member-$families")
        Robolectric.buildActivity(FakeActivity::class.java,
            Intent(app, FakeActivity::class.java).putExtra("is_from_settings_close_share_data", true)).setup()
        val toShare = TimeFamily.await({ shadowOf(app).nextStartedActivity }) { it != null }!!
        assertEquals(ShareDataActivity::class.java.name, toShare.component!!.className)
        val share = Robolectric.buildActivity(ShareDataActivity::class.java, toShare).setup().get()
        TimeFamily.await({ share.viewModel.haveShared.value }) { it == true }
        val prefs = share.supportFragmentManager.findFragmentByTag("fragment") as ShareDataPreferenceFragment
        val location = prefs.findPreference<SwitchPreference>("pref_share_date_location")!!
        assertTrue(location.isChecked)

        location.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // the page has taken the server's answer (and set its code back to idle)
        TimeFamily.await({ share.viewModel.shareDataCode.value }) { it == -1 }

        // the manager now sees the member's usage only
        signIn("detail-manager-$families")
        val info = runBlocking {
            ApiService.create(IMemberService::class.java)
                .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(familyId, memberId)).body()!!.data!!
        }
        assertEquals(APP_USAGE, info.subscribeContent)
        assertTrue(!location.isChecked)
    }
}
