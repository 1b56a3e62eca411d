package com.heytap.familyguard.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.content.DialogInterface
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.familyguard.CardFakeActivity
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.cardwidget.domain.pack.CardCoder
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.coui.appcompat.edittext.COUIInputView
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.coloros.timemanagement.Account
import com.coloros.timemanagement.AccountCalls
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.adapter.ImageBrowserAdapter
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadFiles
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.home.goAlbumList
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.net.request.CreateAlbumRequest
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.request.DeleteAlbumRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.repository.AlbumListRepo
import com.heytap.familyguard.album.repository.IFamilyInfoProvider
import com.heytap.familyguard.album.repository.ImageDownloadRepo
import com.heytap.familyguard.album.repository.ImageListRepo
import com.heytap.familyguard.album.repository.ImagePikerRepo
import com.heytap.familyguard.album.viewmodel.AlbumListViewModel
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel
import com.heytap.familyguard.album.viewmodel.MediaInfo
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.stubserver.StubServer
import com.platform.usercenter.BaseApp
import java.io.File
import java.io.RandomAccessFile
import java.net.URLDecoder
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The family album through its repositories and the album API: a member creates albums, the list
 * is fetched into the cache, an album is renamed and deleted; an album made on another device comes
 * in by instruction; a member uploads a picture and downloads it again; the album screens, as the
 * app opens them, show what the server holds; through the screens' own views a member makes, renames
 * and deletes albums, picks the device's pictures and uploads them, opens, saves and deletes them, and
 * the album card shows the album and opens it. Then the rules these rest on.
 */
// The screens' tests (the...) start the real app, whose album upload state stays behind in this JVM: they run last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AlbumJobTest {

    class Me(override val myUid: String, override val familyId: Long) : IFamilyInfoProvider

    companion object {
        private val account = Account("")
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private var lastConfirm = 0L

        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var albums: AlbumDatabase
    private lateinit var familyMembers: AppDatabase

    @Before
    fun setUp() = runBlocking {
        dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
        // Media access was never explained on this device (a test that granted it leaves the mark behind).
        dataStore.saveData(PreferenceKeys.REQUEST_PERMISSION_MEDIA, false)
        ApiService.init(account)
        albums = Room.inMemoryDatabaseBuilder(app, AlbumDatabase::class.java).allowMainThreadQueries().build()
        familyMembers = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    /** Signs a new account in and makes it a family of its own. */
    private suspend fun newFamily(token: String): Me {
        account.token = token
        val family = ApiService.create(AccountCalls::class.java)
        val uid = family.login(mapOf("brand" to "test")).body()!!.data!!["userId"] as String
        family.create(mapOf("familyName" to "Family of $token"))
        val familyId = (family.members(emptyMap()).body()!!.data!!["familyId"] as Number).toLong()
        return Me(uid, familyId)
    }

    /** Signs a new account in and has it join the family of [manager] by its invite link; the account stays signed in. */
    private suspend fun join(manager: Me, managerToken: String, token: String): Me {
        account.token = managerToken
        val family = ApiService.create(AccountCalls::class.java)
        val link = family.link(mapOf("familyId" to manager.familyId)).body()!!.data!!["inviteLink"]!!
        account.token = token
        val uid = family.login(mapOf("brand" to "test")).body()!!.data!!["userId"] as String
        family.accept(mapOf("inviteId" to link.substringAfter("id="), "familyId" to manager.familyId.toString()))
        return Me(uid, manager.familyId)
    }

    private fun listRepo(me: Me) = AlbumListRepo(AlbumApi.api, albums, me, familyMembers.familyMemberDao())

    private fun imageRepo() = ImageListRepo(AlbumApi.api, Proxy.newProxyInstance(
        IMemberRepository::class.java.classLoader, arrayOf(IMemberRepository::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as IMemberRepository, albums)

    /** The repositories write the cache in the background: waits until it reads as expected. */
    private suspend fun <T> cached(read: () -> T, expected: T) {
        var value = read()
        withTimeoutOrNull(10_000) {
            while (value != expected) {
                delay(20)
                value = read()
            }
        }
        assertEquals(expected, value)
    }

    private fun names(me: Me) = albums.albumListDao().getAlbumListItems(me.myUid, 10).map { it.albumName }

    @Test
    fun aMemberCreatesListsRenamesAndDeletesAlbums() = runBlocking(Dispatchers.IO) {
        val me = newFamily("token-album-owner")
        val repo = listRepo(me)

        val trip = repo.createAlbum(me.familyId.toString(), "Trip")!!
        assertTrue(trip.isSuccessful)
        assertEquals(me.myUid, trip.data.ownerId)
        cached({ names(me) }, listOf("Trip"))
        val home = repo.createAlbum(me.familyId.toString(), "Home")!!.data

        // The first page replaces the cached list, newest first from order key 1000000.
        assertTrue(repo.refresh(me.familyId)!!.isSuccessful)
        cached({ albums.albumListDao().getAlbumListItems(me.myUid, 10).map { it.albumName to it.orderKey } },
            listOf("Home" to 1000000L, "Trip" to 1000001L))

        val images = imageRepo()
        assertTrue(images.renameAlbum(trip.data.albumId, "Beach")!!.isSuccessful)
        cached({ names(me) }, listOf("Home", "Beach"))
        assertTrue(images.deleteAlbum(home.albumId, me.familyId)!!.isSuccessful)
        cached({ names(me) }, listOf("Beach"))
        assertEquals(listOf("Beach"), repo.refresh(me.familyId)!!.data.atlas!!.map { it.albumName })
    }

    @Test
    fun anAlbumMadeOnAnotherDeviceArrivesByInstruction() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-sync") }
        SingletonRepository.getInstance().userId.value = me.myUid
        BaseApp.mContext = app
        AlbumInitializer().create(app)
        runBlocking(Dispatchers.IO) {
            val album = AlbumApi.api.createAlbum(CreateAlbumRequest(me.familyId.toString(), "Party")).body()!!.data
            InstructionManager.requestDispatchInstruction(Instruction("i-${album.albumId}", me.myUid, "me", "",
                221001, me.familyId, "{\"atlasId\":\"${album.albumId}\"}"))
            cached({ AlbumDatabase.instance.albumListDao().getAlbumInfoById(me.myUid, album.albumId)?.albumName }, "Party")
        }
    }

    @Test
    fun anAlbumDeletedElsewhereLeavesTheCacheOnTheNextRequest() = runBlocking(Dispatchers.IO) {
        val me = newFamily("token-album-gone")
        val album = listRepo(me).createAlbum(me.familyId.toString(), "Old")!!.data
        cached({ names(me) }, listOf("Old"))
        // Deleted from another device of the account: this cache still holds it.
        AlbumApi.api.deleteAlbum(DeleteAlbumRequest(album.albumId, me.familyId))

        val items = imageRepo().loadAlbumItems(me.myUid, album.albumId, PageReqVo())!!
        assertEquals(AlbumApi.ERROR_ALBUM_DELETED, items.code)
        cached({ names(me) }, emptyList())
        assertEquals(AlbumApi.ERROR_ALBUM_DELETED, imageRepo().renameAlbum(album.albumId, "Again")!!.code)
    }

    @Test
    fun theListKeepsOnlyAlbumsOfCurrentMembersAndNeedsAFamily() = runBlocking(Dispatchers.IO) {
        val me = newFamily("token-album-members")
        val repo = listRepo(me)
        repo.createAlbum(me.familyId.toString(), "Mine")
        cached({ names(me) }, listOf("Mine"))

        // With members cached, an album whose owner is no longer among them is not kept.
        familyMembers.familyMemberDao().insertFamilyMemberList(
            listOf(FamilyMemberOV(userId = "someone-else", familyId = me.familyId.toString())))
        assertEquals(1, repo.refresh(me.familyId)!!.data.atlas!!.size)
        cached({ names(me) }, emptyList())
        familyMembers.familyMemberDao().insertFamilyMemberList(
            listOf(FamilyMemberOV(userId = me.myUid, familyId = me.familyId.toString())))
        repo.refresh(me.familyId)
        cached({ names(me) }, listOf("Mine"))

        // Without a family nothing is asked.
        assertNull(repo.refresh(0L))
        assertNull(repo.loadNextPage(0L, PageReqVo()))
    }

    @Test
    fun theListCreatesAnAlbumAfterATapMadeBeforeItKnewTheFamily() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-early-create") }
        runBlocking { dataStore.saveData(PreferenceKeys.FAMILY_ID, 0L) }
        BaseApp.mContext = app
        val model = AlbumListViewModel(SavedStateHandle(), listRepo(me))
        model.createAlbum("Early")
        assertEquals(AlbumListViewModel.CREATE_ALBUM_FAMILY_ID_ILLEGAL, model.createAlbumResult.value?.code)
        runBlocking { dataStore.saveData(PreferenceKeys.FAMILY_ID, me.familyId) }
        TimeFamily.await({ model.familyId }) { it == me.familyId }
        model.createAlbum("Early")
        assertEquals(AlbumListViewModel.CREATE_ALBUM_SUCCESS,
            TimeFamily.await({ model.createAlbumResult.value?.code }) { it == AlbumListViewModel.CREATE_ALBUM_SUCCESS })
    }

    /** Uploads a picture as the picker does, through the app's upload manager, and waits for the run to end. */
    private fun upload(me: Me, albumId: String, picture: File, albumOwner: String = me.myUid): AlbumUploadBean {
        SingletonRepository.getInstance().userId.value = me.myUid
        BaseApp.mContext = app
        AlbumUploadManager.startUpload(app, AlbumUploadFiles(albumOwner, albumId, listOf(MediaInfo(1, null,
            picture.path, picture.lastModified(), picture.length(), null, 64, 48, 101, orientation = 0))))
        return uploadEnd()
    }

    /** Waits for the upload run to end and gives its status. */
    private fun uploadEnd(): AlbumUploadBean {
        var status = AlbumUploadManager.getAllUploadStatus()!!
        val end = System.currentTimeMillis() + 20_000
        while (status.allUploadStatusCode !in listOf(4, 5) && System.currentTimeMillis() < end) {
            // The album page's listener, once one was opened, waits for the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            status = AlbumUploadManager.getAllUploadStatus()!!
        }
        return status
    }

    private fun newAlbum(me: Me, name: String) = runBlocking(Dispatchers.IO) {
        AlbumApi.api.createAlbum(CreateAlbumRequest(me.familyId.toString(), name)).body()!!.data
    }

    @Test
    fun aMemberUploadsAPictureThatShowsInTheAlbumAndDownloadsTheSameBytes() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-upload") }
        val album = newAlbum(me, "Garden")
        val picture = File(app.cacheDir, "garden.jpg").apply { writeBytes(Random(7).nextBytes(5000)) }

        assertEquals(4, upload(me, album.albumId, picture).allUploadStatusCode)
        runBlocking(Dispatchers.IO) {
            val item = imageRepo().loadAlbumItems(me.myUid, album.albumId, PageReqVo())!!.data.items.single()
            assertEquals(me.myUid to picture.length(), item.fileUploader to item.size)
            val copy = File(app.cacheDir, "copy/garden.jpg")
            assertTrue(ImageDownloadRepo().downloadItem(me.myUid, item.fileUploader, album.albumId, item.globalId,
                item.fileId, item.size, copy.path))
            assertArrayEquals(picture.readBytes(), copy.readBytes())
        }
    }

    @Test
    fun aPictureDeletedFromTheAlbumIsNotReportedAsDownloaded() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-download-gone") }
        val album = newAlbum(me, "Pond")
        val picture = File(app.cacheDir, "pond.jpg").apply { writeBytes(Random(9).nextBytes(2000)) }
        assertEquals(4, upload(me, album.albumId, picture).allUploadStatusCode)
        runBlocking(Dispatchers.IO) {
            val item = imageRepo().loadAlbumItems(me.myUid, album.albumId, PageReqVo())!!.data.items.single()
            assertTrue(imageRepo().deleteImages(album.albumId, listOf(item.globalId))!!.isSuccessful)
            val copy = File(app.cacheDir, "copy/pond.jpg")
            assertFalse(AlbumFileUtil.downloadFile(me.myUid, item.fileUploader, album.albumId, item.globalId,
                item.fileId, item.size, item.md5, copy.path))
            assertFalse(copy.exists())
        }
    }

    @Test
    fun anUploadToADeletedAlbumFailsAndAddsNothing() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-upload-gone") }
        val album = newAlbum(me, "Gone")
        runBlocking(Dispatchers.IO) { AlbumApi.api.deleteAlbum(DeleteAlbumRequest(album.albumId, me.familyId)) }
        val picture = File(app.cacheDir, "gone.jpg").apply { writeBytes(Random(8).nextBytes(3000)) }

        val status = upload(me, album.albumId, picture)
        assertEquals(5, status.allUploadStatusCode)
        assertTrue(status.itemUploadList.values.none { it.isUploadSuccess })
    }

    @Test
    fun aMemberDeletesItsOwnPicturesAndTheOwnerAnyOfTheAlbum() {
        val owner = runBlocking(Dispatchers.IO) { newFamily("token-album-delete-owner") }
        val album = newAlbum(owner, "Shared")
        assertEquals(4, upload(owner, album.albumId, File(app.cacheDir, "o.jpg").apply { writeBytes(Random(1).nextBytes(900)) }).allUploadStatusCode)
        val member = runBlocking(Dispatchers.IO) { join(owner, "token-album-delete-owner", "token-album-delete-member") }
        assertEquals(4, upload(member, album.albumId, File(app.cacheDir, "m.jpg").apply { writeBytes(Random(2).nextBytes(800)) },
            owner.myUid).allUploadStatusCode)
        runBlocking(Dispatchers.IO) {
            suspend fun items() = imageRepo().loadAlbumItems(owner.myUid, album.albumId, PageReqVo())!!.data.items.associate { it.fileUploader to it.globalId }
            val ids = items()
            val cache = { albums.albumItemDao().getAlbumItemsDirect(owner.myUid, album.albumId).map { it.imageId }.toSet() }
            cached(cache, ids.values.toSet())

            // The member's own picture goes; the owner's is refused, named in failIds and kept in the cache.
            val byMember = imageRepo().deleteImages(album.albumId, listOf(ids[owner.myUid]!!, ids[member.myUid]!!))!!
            assertTrue(byMember.isSuccessful)
            assertEquals(listOf(ids[owner.myUid]), byMember.data.failIds)
            cached(cache, setOf(ids[owner.myUid]))
            assertEquals(setOf(owner.myUid), items().keys)

            account.token = "token-album-delete-owner"
            val byOwner = imageRepo().deleteImages(album.albumId, listOf(ids[owner.myUid]!!))!!
            assertNull(byOwner.data.failIds)
            assertTrue(items().isEmpty())
        }
    }

    @Test
    fun anUploadBeyondTheOwnersFreeSpaceIsRefusedAndNoSpaceIsSold() {
        val me = runBlocking(Dispatchers.IO) { newFamily("token-album-full") }
        val album = newAlbum(me, "Films")
        // 5 GiB (a sparse file): one MiB more than the free space once rounded up.
        val film = File(app.cacheDir, "film.mp4").apply { RandomAccessFile(this, "rw").use { it.setLength(5L shl 30) } }

        val status = upload(me, album.albumId, film)
        film.delete()
        assertEquals(5 to 2, status.allUploadStatusCode to status.allUploadResultCode)
        // More space is offered on the server's own page only: no cloud app, nothing bought.
        val payment = runBlocking(Dispatchers.IO) { ImagePikerRepo(AlbumApi.api, CloudApi.api, albums).getPaymentPageInfo() }!!
        assertNull(payment.packageName)
        assertEquals(StubServer.start() + "atlas/payment", URLDecoder.decode(payment.webUrl, "UTF-8"))
    }

    /** The real app, signed in with a family of its own; the app's store holds the account's token, as after its login. */
    private fun signedInApp(token: String): Me {
        (app as BaseApplication).initAfterUserAgree()
        SingletonRepository.instance.setUserToken(token)
        shadowOf(Looper.getMainLooper()).idle()
        val me = runBlocking(Dispatchers.IO) { newFamily(token) }
        runBlocking {
            SingletonRepository.instance.setUserId(me.myUid)
            SingletonRepository.instance.setFamilyId(me.familyId)
        }
        TimeFamily.await({ SingletonRepository.instance.getFamilyId() == me.familyId }) { it }
        return me
    }

    /** The album list as the home page's album entry opens it. */
    private fun albumList(): AlbumListActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        (null as ActivityResultLauncher<Intent>?).goAlbumList(home)
        return Robolectric.buildActivity(AlbumListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogTexts(dialog: AlertDialog) = TimeFamily.texts(dialog.window!!.decorView)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Presses a dialog's button; the dialog hands the press on through the main thread. */
    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        idle()
    }

    /**
     * The system's permission page, which the screen has just opened, answers that the member refused media
     * access; with [askAgain] the system would still ask next time.
     */
    private fun refuse(screen: Activity, askAgain: Boolean = false) {
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked?.action)
        val names = asked.getStringArrayExtra(PERMISSION_NAMES)!!
        assertEquals(getReadWriteMediasPermissionArray().toList(), names.toList())
        names.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, askAgain) }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        idle()
    }

    /** The no-permission page that [intent] opens, and what it shows: title, description, button. */
    private fun permissionPage(intent: Intent): Pair<NoPermissionActivity, List<String>> {
        val page = Robolectric.buildActivity(NoPermissionActivity::class.java, intent).setup().get()
        return page to TimeFamily.texts(page.findViewById(android.R.id.content))
    }

    /** What the page shows for the permission [name] needed for [use]. */
    private fun expectedPage(name: Int, use: Int) = listOf(app.getString(CommonR.string.no_permission, app.appendAppName(name)),
        app.appendAppName(use), app.getString(CommonR.string.settings_goto_set))

    private fun assertOpensAppSettings(from: Activity) {
        val settings = shadowOf(from).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings?.action to settings?.dataString)
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theAlbumListSendsAMemberWhoRefusesMediaAccessToThePermissionPage() {
        signedInApp("token-album-refuses")
        val list = albumList()
        assertTrue(tapMenu(list, R.id.menu_add))
        val why = latestDialog()
        assertTrue(dialogTexts(why).containsAll(listOf(list.appendAppName(CommonR.string.common_require_media_permission_title),
            list.appendAppName(CommonR.string.common_require_media_permission_content))))
        press(why, DialogInterface.BUTTON_NEUTRAL)

        // The system asks; the member refuses, and then leaves the block dialog that offers the settings.
        refuse(list)
        val block = latestDialog()
        assertTrue(dialogTexts(block).containsAll(listOf(list.getString(CommonR.string.permission_image_title),
            list.appendAppName(CommonR.string.app_name_permission_image_desc))))
        press(block, DialogInterface.BUTTON_NEGATIVE)

        // The page names the permission and what it is for, and leads to the app's settings.
        val (page, shown) = permissionPage(shadowOf(list).nextStartedActivity)
        assertEquals(expectedPage(R.string.album_permission_image, R.string.app_name_album_permission_image_read_albums), shown)
        page.findViewById<View>(CommonR.id.btnGoSettings).performClick()
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        assertOpensAppSettings(page)
        assertTrue(page.isFinishing)
    }

    /** The album's page as a tap on its row in the list opens it, once its pictures are shown. */
    /** The picture browser as the album card opens it, with the extras the card gives. */
    private fun browserFromCard(album: AlbumItem, name: String, me: Me): ImgBrowserActivity {
        val card = Bundle().apply {
            putString("extra_click_album_id", album.albumId)
            putString("extra_click_owner_id", album.ownerId)
            putString("extra_click_owner_name", name)
            putString("extra_click_data_owner", me.myUid)
            putBoolean("extra_click_from_card", true)
        }
        return Robolectric.buildActivity(ImgBrowserActivity::class.java, Intent(app, ImgBrowserActivity::class.java).putExtras(card)).setup().get()
    }

    private fun albumPage(list: AlbumListActivity, name: String? = null, withPictures: Boolean = true): ImageListActivity {
        val albumRows = list.findViewById<RecyclerView>(R.id.rvAlbumList)
        val row = TimeFamily.await({ (0 until albumRows.childCount).map { albumRows.getChildAt(it) }
            .filter { name == null || name in TimeFamily.texts(it) }.singleOrNull() }) { it != null }
        row!!.performClick()
        val contents = Robolectric.buildActivity(ImageListActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val items = (contents.findViewById<RecyclerView>(R.id.rvImages).adapter as ImageListActivity.ImageAdapter).imageItemMetaData
        TimeFamily.await({ items.isNotEmpty() || !withPictures }) { it }
        return contents
    }

    /** Taps the toolbar item [id] of [screen], once the member has looked at it a moment (taps within half a second count once). */
    private fun tapMenu(screen: Activity, id: Int): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }

    /** Creates the album [name] through the list's add action and its dialog; gives the picker that opens for it. */
    private fun createAlbum(list: AlbumListActivity, name: String): ImagePickActivity {
        // The add action counts a tap once half a second (on the looper's clock) after the last one it counted,
        // in this test or an earlier one: the member taps until the dialog opens.
        val dialogs = ShadowDialog.getShownDialogs().size
        val create = TimeFamily.await({ tapMenu(list, R.id.menu_add); idle(); ShadowDialog.getShownDialogs().drop(dialogs).lastOrNull() }) { it != null } as AlertDialog
        create.findViewById<COUIInputView>(CommonR.id.input_first)!!.editText!!.setText(name)
        confirmName(create)
        val picker = TimeFamily.await({ shadowOf(list).nextStartedActivity }) { it != null }
        return Robolectric.buildActivity(ImagePickActivity::class.java, picker).setup().get()
    }

    /** Confirms a name dialog, which counts a confirm once 0.6 s (on the wall clock) after the last one it counted. */
    private fun confirmName(dialog: AlertDialog) {
        TimeFamily.await({ System.currentTimeMillis() - lastConfirm }) { it > 600 }
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        lastConfirm = System.currentTimeMillis()
    }

    /** The device's pictures, as its media store lists them to the picker (no videos). */
    class Gallery(private val pictures: List<File>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) pictures.forEachIndexed { i, picture ->
                    addRow(projection!!.map { when (it) {
                        MediaStore.Images.Media._ID -> i + 1L
                        MediaStore.Images.Media.DATA -> picture.path
                        MediaStore.Images.Media.DATE_MODIFIED -> picture.lastModified() / 1000 + i
                        MediaStore.Images.Media.SIZE -> picture.length()
                        MediaStore.Images.Media.WIDTH -> 64
                        MediaStore.Images.Media.HEIGHT -> 48
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> null
                    } })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The real app as [signedInApp] gives it, with media access granted and [names] as the device's pictures. */
    private fun appWithPictures(token: String, vararg names: String): Pair<Me, List<File>> {
        val me = signedInApp(token)
        shadowOf(app).grantPermissions(*getReadWriteMediasPermissionArray())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        val pictures = names.mapIndexed { i, name -> File(camera, name).apply { writeBytes(Random(30 + i).nextBytes(1200 + i)) } }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery(pictures))
        return me to pictures
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theListCreatesAlbumsAndTheAlbumPageRenamesAndDeletesThem() {
        val (me) = appWithPictures("token-album-views-names")
        val list = albumList()
        // Each new album opens the picker; the member leaves it without picking.
        for (name in listOf("Trip", "Old")) {
            val picker = createAlbum(list, name)
            assertTrue(tapMenu(picker, R.id.cancel_select))
            assertTrue(picker.isFinishing)
        }

        // The album page renames its album: an empty name can't be confirmed.
        val trip = albumPage(albumList(), "Trip", withPictures = false)
        assertTrue(tapMenu(trip, R.id.menu_change_name))
        val rename = latestDialog()
        val input = rename.findViewById<COUIInputView>(CommonR.id.input_first)!!.editText!!
        assertEquals("Trip", input.text.toString())
        input.setText(" ")
        assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.setText("Beach")
        confirmName(rename)
        assertEquals("Beach", TimeFamily.await({ trip.title.toString() }) { it == "Beach" })

        // The other album's page deletes it and closes.
        val old = albumPage(albumList(), "Old", withPictures = false)
        assertTrue(tapMenu(old, R.id.menu_delete_album))
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        TimeFamily.await({ old.isFinishing }) { it }
        assertEquals(listOf("Beach"), runBlocking(Dispatchers.IO) { listRepo(me).refresh(me.familyId)!!.data.atlas!!.map { it.albumName } })
        val rows = albumList().findViewById<RecyclerView>(R.id.rvAlbumList)
        assertEquals(listOf("Beach", "0"), TimeFamily.await({ TimeFamily.texts(rows) }) { it == listOf("Beach", "0") })
    }

    @Test
    fun theBrowsersPagesHearThatTheirLastPictureIsGone() {
        val pages = ImageBrowserAdapter(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        var changes = 0
        pages.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { changes++ } })
        pages.swapData(listOf(AlbumContentItem(1, "me", "a1", "img-f1", "me", null, "f1", null, 101, 0, 1L, null, null, null, 10L, 0)))
        pages.swapData(emptyList())
        assertEquals(0 to 2, pages.itemCount to changes)
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun thePickerUploadsPicturesThatThePageOpensDeletesAndSavesAndTheCardShows() {
        val (me, pictures) = appWithPictures("token-album-views-pictures", "sea.jpg", "dunes.jpg")
        // A new album's picker lists the device's pictures; the member picks both and uploads them.
        val picker = createAlbum(albumList(), "Coast")
        val albumId = picker.intent.getStringExtra("EXTRA_ALBUM_ID")!!
        val cells = picker.findViewById<RecyclerView>(R.id.rvImages)
        TimeFamily.await({ cells.childCount }) { it == 2 }
        (0 until 2).forEach { cells.getChildAt(it).performClick() }
        assertTrue(tapMenu(picker, R.id.album_done))
        val page = Robolectric.buildActivity(ImageListActivity::class.java,
            TimeFamily.await({ shadowOf(picker).nextStartedActivity }) { it != null }).setup().get()
        assertEquals(4, uploadEnd().allUploadStatusCode)
        suspend fun onServer() = imageRepo().loadAlbumItems(me.myUid, albumId, PageReqVo())!!.data.items
        assertEquals(pictures.map { it.path }.toSet(), runBlocking(Dispatchers.IO) { onServer() }.map { it.filePath }.toSet())
        val shown = (page.findViewById<RecyclerView>(R.id.rvImages).adapter as ImageListActivity.ImageAdapter).imageItemMetaData
        TimeFamily.await({ shown.size }) { it == 2 }
        val rows = page.findViewById<RecyclerView>(R.id.rvImages)
        fun pictureRows() = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.isLongClickable }

        // A tap opens the picture in the browser.
        pictureRows()[0].performClick()
        val opened = shadowOf(page).nextStartedActivity!!
        val browser = Robolectric.buildActivity(ImgBrowserActivity::class.java, opened).setup().get()
        val browsed = ViewModelProvider(browser)[ImageDetailViewModel::class.java].albumPhotoList
        TimeFamily.await({ browsed.value?.size }) { it == 2 }
        assertEquals(opened.getStringExtra("extra_click_file_id"),
            browsed.value!![browser.findViewById<COUIViewPager2>(R.id.view_pager).currentItem].fileId)

        // A picture selected by a long press is saved under its own name.
        pictureRows()[0].performLongClick()
        idle()
        page.findViewById<View>(R.id.btnDownload).performClick()
        TimeFamily.await({ page.findViewById<View>(R.id.btnDownload).isShown }) { !it }
        val saved = File(AlbumFileUtil.getAlbumPath()).listFiles()!!.single()
        assertArrayEquals(pictures.single { it.name == saved.name }.readBytes(), saved.readBytes())

        // Another long press and the delete action remove a picture from the album.
        pictureRows()[0].performLongClick()
        idle()
        page.findViewById<View>(R.id.btnDelete).performClick()
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        TimeFamily.await({ shown.size }) { it == 1 }
        assertEquals(shown.map { it.imageId }, runBlocking(Dispatchers.IO) { onServer() }.map { it.globalId })

        // Back on the list, the album card shows the album; its tap opens the album's pictures.
        val albums = albumList().findViewById<RecyclerView>(R.id.rvAlbumList)
        assertEquals(listOf("Coast", "1"), TimeFamily.await({ TimeFamily.texts(albums) }) { it == listOf("Coast", "1") })
        val card = Uri.parse("content://" + AlbumCardProvider::class.java.name)
        Robolectric.setupContentProvider(AlbumCardProvider::class.java, card.authority)
        app.contentResolver.call(card, AppCardWidgetProvider.METHOD_SUBSCRIBED, "album-card", null)
        app.contentResolver.call(card, AppCardWidgetProvider.METHOD_RESUME, "album-card", null)
        val shownName = TimeFamily.await({ CardWidgetAction.getCardData("album-card")?.getBundle("tvAlbumName")?.getString(CardCoder.KEY_TEXT) }) { it != null }
        assertEquals(AlbumCardProvider.LAYOUT_NORMAL to "Coast", CardWidgetAction.getCardLayout("album-card") to shownName)
        val tap = CardWidgetAction.getCardData("album-card")!!.getBundle("clContainer")!!.getParcelable<Intent>(CardCoder.KEY_CLICK_INTENT)
        Robolectric.buildActivity(CardFakeActivity::class.java, tap).setup()
        val fromCard = TimeFamily.await({ shadowOf(app).peekNextStartedActivity() }) { it?.component?.className == ImgBrowserActivity::class.java.name }
        assertEquals(ImgBrowserActivity::class.java.name to albumId, fromCard?.component?.className to fromCard?.getStringExtra("extra_click_album_id"))
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theAlbumPagesToolbarEditsAPictureAlbumCancelsAndAdds() {
        val (me) = appWithPictures("token-album-toolbar")
        val album = newAlbum(me, "Porch")
        assertEquals(4, upload(me, album.albumId, File(app.cacheDir, "step.jpg").apply { writeBytes(Random(5).nextBytes(500)) }).allUploadStatusCode)
        val page = albumPage(albumList())
        fun shown() = page.findViewById<Toolbar>(R.id.toolbar).menu.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId } }

        // The toolbar's edit enters edit mode, where cancel alone is offered, also after a picture is selected; it leaves edit mode.
        assertTrue(tapMenu(page, R.id.menu_edit))
        idle()
        assertEquals(page.getString(R.string.album_choose_image), page.title.toString())
        val rows = page.findViewById<RecyclerView>(R.id.rvImages)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.isLongClickable }.performClick()
        idle()
        assertEquals(listOf(R.id.cancel_select), shown())
        assertTrue(tapMenu(page, R.id.cancel_select))
        assertEquals("Porch", page.title.toString())

        // The toolbar's add opens the picker for the album.
        assertTrue(tapMenu(page, R.id.menu_add))
        idle()
        val picker = shadowOf(page).nextStartedActivity
        assertEquals(ImagePickActivity::class.java.name to album.albumId, picker?.component?.className to picker?.getStringExtra("EXTRA_ALBUM_ID"))
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theRefusalTheSystemWouldAskAgainOpensThePageAtOnceAndTheBlockDialogCanOpenTheSettingsInstead() {
        val me = signedInApp("token-album-refuses-add")
        val album = newAlbum(me, "Kitchen")
        assertEquals(4, upload(me, album.albumId, File(app.cacheDir, "pot.jpg").apply { writeBytes(Random(3).nextBytes(700)) }).allUploadStatusCode)
        val contents = albumPage(albumList())
        val add = contents.findViewById<View>(R.id.fbAddPhoto)

        // Refused while the system would still ask: no block dialog, the page opens at once.
        add.performClick()
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        val shownBefore = ShadowDialog.getShownDialogs().size
        refuse(contents, askAgain = true)
        assertEquals(shownBefore, ShadowDialog.getShownDialogs().size)
        assertEquals(expectedPage(R.string.album_permission_image, R.string.app_name_album_permission_image_read_albums),
            permissionPage(shadowOf(contents).nextStartedActivity).second)

        // Refused for good: the block dialog's open button leads to the settings, and no page opens.
        add.performClick()
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        refuse(contents)
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE)
        assertOpensAppSettings(contents)
        assertNull(shadowOf(contents).nextStartedActivity)
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theRefusedAlbumActionsEachNameThePermissionTheyNeed() {
        val me = signedInApp("token-album-refuses-each")
        val album = newAlbum(me, "Attic")
        assertEquals(4, upload(me, album.albumId, File(app.cacheDir, "box.jpg").apply { writeBytes(Random(4).nextBytes(600)) }).allUploadStatusCode)
        val savePictures = expectedPage(R.string.album_permission_file, R.string.app_name_album_permission_file_save_pic)

        // Saving pictures from the album: a long press selects one, download asks.
        val contents = albumPage(albumList())
        val rows = contents.findViewById<RecyclerView>(R.id.rvImages)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.isLongClickable }.performLongClick()
        idle()
        contents.findViewById<View>(R.id.btnDownload).performClick()
        idle()
        refuse(contents)
        assertEquals(savePictures, permissionPage(shadowOf(contents).nextStartedActivity).second)

        // Saving the picture shown in the browser, opened from the album card.
        val browser = browserFromCard(album, "Attic", me)
        browser.findViewById<View>(R.id.btn_download).performClick()
        idle()
        refuse(browser)
        assertEquals(savePictures, permissionPage(shadowOf(browser).nextStartedActivity).second)

        // Creating an album from the dialog that the list restores after media access was taken away.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        (null as ActivityResultLauncher<Intent>?).goAlbumList(home)
        val list = Robolectric.buildActivity(AlbumListActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup(Bundle().apply { putBoolean(AlbumListActivity.ALBUM_DIALOG, true) }).get()
        val create = latestDialog()
        create.findViewById<COUIInputView>(CommonR.id.input_first)!!.editText!!.setText("Cellar")
        confirmName(create)
        TimeFamily.await({ shadowOf(list).peekNextStartedActivity() }) { it != null }
        assertEquals(expectedPage(R.string.album_permission_image, R.string.app_name_album_permission_image_read_albums),
            permissionPage(shadowOf(list).nextStartedActivity).second)
    }

    @Test
    fun thePermissionPageNeedsItsTextsAndAsksFirstOnlyForMediaNotExplainedBefore() {
        fun page(type: Int?, name: Int = R.string.album_permission_image) = Robolectric.buildActivity(NoPermissionActivity::class.java,
            Intent(app, NoPermissionActivity::class.java).apply {
                if (name != 0) putExtra(NoPermissionActivity.EXTRA_PERMISSION_NAME, name)
                putExtra(NoPermissionActivity.EXTRA_PERMISSION_DES, R.string.app_name_album_permission_image_read_albums)
                type?.let { putExtra(NoPermissionActivity.EXTRA_PERMISSION_TYPE, it) }
                putExtra(NoPermissionActivity.EXTRA_PERMISSION_ARRAY, getReadWriteMediasPermissionArray())
            }).setup().get()
        fun tap(page: NoPermissionActivity) = page.findViewById<View>(CommonR.id.btnGoSettings).performClick()

        // Without the permission's name it closes, showing nothing.
        val nameless = page(NoPermissionActivity.PERMISSION_TYPE_MEDIA, name = 0)
        assertTrue(nameless.isFinishing)
        assertNull(nameless.findViewById(CommonR.id.btnGoSettings))

        // Any other permission: the settings open at once.
        val other = page(null).also(::tap)
        assertOpensAppSettings(other)
        assertTrue(other.isFinishing)

        // Media: the explanation comes first; cancelling it closes the page without the settings.
        val media = page(NoPermissionActivity.PERMISSION_TYPE_MEDIA).also(::tap)
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(media).nextStartedActivity)
        assertTrue(media.isFinishing)

        // Media already explained once (access was granted before): the settings open at once.
        runBlocking { dataStore.saveData(PreferenceKeys.REQUEST_PERMISSION_MEDIA, true) }
        try {
            val dialogs = ShadowDialog.getShownDialogs().size
            val explained = page(NoPermissionActivity.PERMISSION_TYPE_MEDIA).also(::tap)
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
            assertOpensAppSettings(explained)
            assertTrue(explained.isFinishing)
        } finally {
            runBlocking { dataStore.saveData(PreferenceKeys.REQUEST_PERMISSION_MEDIA, false) }
        }
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theScreensShowTheServersAlbumsAndPictures() {
        val me = signedInApp("token-album-screens")
        val album = newAlbum(me, "Garden")
        val picture = File(app.cacheDir, "lawn.jpg").apply { writeBytes(Random(9).nextBytes(4000)) }
        assertEquals(4, upload(me, album.albumId, picture).allUploadStatusCode)

        val list = albumList()
        val albumRows = list.findViewById<RecyclerView>(R.id.rvAlbumList)
        TimeFamily.await({ TimeFamily.texts(albumRows).containsAll(listOf("Garden", "1")) }) { it }
        assertEquals(1, albumRows.childCount)
        assertTrue(TimeFamily.texts(albumRows).containsAll(listOf("Garden", "1")))

        val contents = albumPage(list)
        val items = (contents.findViewById<RecyclerView>(R.id.rvImages).adapter as ImageListActivity.ImageAdapter).imageItemMetaData
        assertEquals("Garden", contents.title)
        assertEquals(listOf(album.albumId to me.myUid), items.map { it.albumId to it.imageOwner })

        // The album card opens the album's pictures in the browser, with the extras it gives.
        val cached = items.single()
        val browser = browserFromCard(album, "Garden", me)
        val shown = ViewModelProvider(browser)[ImageDetailViewModel::class.java].albumPhotoList
        TimeFamily.await({ shown.value?.isNotEmpty() == true }) { it }
        assertEquals(listOf(cached.imageId), shown.value?.map { it.imageId })
    }
}
