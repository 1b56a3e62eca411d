package com.heytap.familyguard.home.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.home.HomeAlbumData
import com.heytap.familyguard.album.home.HomeAlbumRepo
import com.heytap.familyguard.album.repository.IImageListRepo
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.home.HomeHealthDataPermissionTipsView
import com.heytap.familyguard.home.HomeLife
import com.heytap.familyguard.home.HomeLifeData
import com.heytap.familyguard.home.HomeMembers
import com.heytap.familyguard.home.HomeQuestionnaireData
import com.heytap.familyguard.home.HomeTipsData
import com.heytap.familyguard.home.MemberInfo
import com.heytap.familyguard.home.banner.HomeBanners
import com.heytap.familyguard.home.net.response.HomeBannerInfo
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeTips
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.invite.IInviteByAccountHandler
import com.heytap.familyguard.invite.InviteNotifyRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the family home: the members of the current family (manager first, then by join time),
 * the banners, tips, lives, health-permission tips or questionnaire, the family's albums, and the
 * list of home items built from them.
 */
class HomeViewModel(
    application: Application,
    val homeRepo: HomeRepo,
    private val memberRepo: IMemberRepository,
    val homeAlbumRepo: HomeAlbumRepo,
    override val managerRepo: ManagerRepo,
    private val imageListRepo: IImageListRepo
) : AndroidViewModel(application), IInviteByAccountHandler {

    val context: Context
        get() = getApplication()

    /** Members of the current family as the home shows them. */
    val memberList = mutableListOf<MemberInfo>()

    /** The rows of the home list, rebuilt by reconstructDataAndInvalidate. */
    val homeItems = MutableLiveData<List<TypedData<*>>>()

    /** The family name shown under the title. */
    val subtitle = MutableStateFlow("")

    val unreadNotification = MutableLiveData(0)

    /** Calendar (1) or album (2) invite prompts, only while the family has one member. */
    val inviteNotify: Flow<Int> = inviteNotifyFlow(InviteNotifyRepo.getInviteNotifyFlow())

    var memberListFolded = true
    var isFirstEnterActivity = true
    var isMultiWindowMode = false
    var selfIsManager = false
    var hasCheckedHealthDataPermission = false
    var homeHealthDataPermissionTipsView: HomeHealthDataPermissionTipsView? = null

    private var questionnaireShown = false
    private var familyId = 0L
    private var banners: List<HomeBannerInfo> = emptyList()
    private var tips: List<HomeTips> = emptyList()
    private var lives: List<HomeLife> = emptyList()
    private var albums: List<Album> = emptyList()
    private var albumsLoading = true

    var membersInDataBase: LiveData<List<FamilyMemberOV>>? = null

    /** Keeps selfIsManager in step with the stored members of the current family. */
    val memberObserver = Observer<List<FamilyMemberOV>> { list ->
        list.firstOrNull { it.isSelf }?.let { selfIsManager = it.isManager }
    }

    /** Keeps the stored albums of the signed-in user for the album row. */
    private val albumObserver = Observer<List<Album>> { list ->
        albums = list
        albumsLoading = false
        reconstructDataAndInvalidate()
    }

    init {
        viewModelScope.launch {
            memberRepo.familyId.asFlow().collect(FamilyIdCollector(this@HomeViewModel))
        }
        homeAlbumRepo.albumInfo.observeForever(albumObserver)
    }

    /** True when the id differs from the one in memory, which it then replaces. */
    fun tryUpdateFamilyId(value: Long): Boolean {
        if (value == familyId) return false
        familyId = value
        return true
    }

    /** Loads the cached page first, then the server's members, albums, banners, tips, lives and notices. */
    fun getHomePageData() {
        val id = SingletonRepository.getInstance().getFamilyId()
        if (id <= 0L) return
        viewModelScope.launch {
            loadCachedHomePage(id.toString())
            // the members are in place before the health tips look for the signed-in member
            loadHomeData(id.toString())?.data?.let { coroutineScope { launchHomeDataUpdate(it, false, this@HomeViewModel) } }
            homeAlbumRepo.updateAlbumSource(SingletonRepository.getInstance().myUID)
            loadAlbumData(id.toString())
            banners = loadHomeBanners()
            tips = loadHomeTipsData()
            lives = homeRepo.getOperateData()
            unreadNotification.value = homeRepo.getHasNewNotification()
            loadHealthData()
            reconstructDataAndInvalidate()
        }
    }

    internal suspend fun processHomeData(response: HomeDataResponse, isCache: Boolean) {
        updateHomeData(response, isCache)
    }

    /**
     * Orders the members, manager first and then by join time, stores the
     * signed-in member's id, name and age class, and rebuilds the home list.
     */
    suspend fun updateHomeData(response: HomeDataResponse, isCache: Boolean) {
        applyFamilyName(response, isCache)
        val members = response.memberList.sortedWith(MemberJoinComparator())
        members.firstOrNull { it.isLoginUser }?.let { self ->
            setMemberUserId(self)
            syncMemberUserName(self)
            selfIsManager = self.isManager
            self.classifyByAge?.let { homeRepo.setClassifyByAge(it) }
        }
        val infos = members.map {
            MemberInfo(
                response.familyId.toString(), it.userId, it.userName, it.avatarUrl, it.status,
                it.isFollow, it.loginUserHasObserver, it.isEmergency, it.isManager, it.isLoginUser,
                it.classifyByAge ?: "UNKNOWN", 0, it.subscribeContent, it.sharedFitness, it.brand
            )
        }
        withContext(Dispatchers.Main) {
            memberList.clear()
            memberList.addAll(infos)
            subtitle.value = response.familyName ?: ""
            reconstructDataAndInvalidate()
        }
    }

    internal suspend fun checkGuardianValid() {
        val resp = homeRepo.getGuardianList()
        OppoLog.d(TAG, "checkGuardianValid success: ${resp?.isSuccessful()}")
    }

    /** Offers the health-permission tips once while the signed-in member shares no health data. */
    internal suspend fun getHealthData() {
        if (hasCheckedHealthDataPermission) return
        hasCheckedHealthDataPermission = true
        val self = memberList.firstOrNull { it.isSelf } ?: return
        homeHealthDataPermissionTipsView = if (self.sharedFitness == 0 && !questionnaireShown) {
            HomeHealthDataPermissionTipsView(self.sharedFitness)
        } else {
            null
        }
    }

    fun showQuestionnaire(show: Boolean) {
        questionnaireShown = show
        if (show) {
            homeHealthDataPermissionTipsView = null
        }
        viewModelScope.launch(Dispatchers.Main) { reconstructDataAndInvalidate() }
    }

    fun updateMemberListFolded(folded: Boolean) {
        memberListFolded = folded
        reconstructDataAndInvalidate()
    }

    /** Rebuilds the home rows: members, tips, banners, health tips or questionnaire, albums, lives. Main thread only. */
    fun reconstructDataAndInvalidate() {
        val items = mutableListOf<TypedData<*>>()
        items.add(HomeMembers(memberList.toList(), this))
        if (tips.isNotEmpty()) items.add(HomeTipsData(tips))
        if (banners.isNotEmpty()) items.add(HomeBanners(banners))
        homeHealthDataPermissionTipsView?.let {
            it.viewModel = this
            items.add(it)
        }
        if (questionnaireShown) items.add(HomeQuestionnaireData(""))
        items.add(HomeAlbumData(albums, albumsLoading, viewModelScope))
        if (lives.isNotEmpty()) items.add(HomeLifeData(lives))
        homeItems.value = items
    }

    suspend fun getInviteCount(): Int = memberRepo.getInviteCount()

    internal suspend fun familyMemberSize(): Int = memberList.size

    internal suspend fun getAlbumAndCalendarSize(): Int =
        if (familyId > 0L) loadAlbumData(familyId.toString())?.atlas?.size ?: 0 else 0

    suspend fun getAvatarICON(): BitmapDrawable = withContext(Dispatchers.IO) {
        avatarDrawable(memberList.toList())
    }

    /** The photo at url, round-cropped; an empty bitmap when it can't be loaded. */
    internal fun getUserPhoto(url: String?): Bitmap = try {
        Glide.with(context).asBitmap().load(url).circleCrop().submit(AVATAR_SIZE, AVATAR_SIZE).get()
    } catch (e: Exception) {
        OppoLog.w(TAG, "getUserPhoto failed: ${e.message}")
        Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888)
    }

    override fun onCleared() {
        super.onCleared()
        membersInDataBase?.removeObserver(memberObserver)
        homeAlbumRepo.albumInfo.removeObserver(albumObserver)
    }

    companion object {
        private const val TAG = "HomeViewModel"
        private const val AVATAR_SIZE = 96
    }
}
