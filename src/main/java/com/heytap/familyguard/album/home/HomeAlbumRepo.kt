/*
 * Keeps the home screen's album list for the current user. albumInfo is a mediator fed by exactly
 * one DAO LiveData, and that source is swapped when albumCount or the user changes. getAlbums
 * fetches a page from the server and returns at once. A background coroutine writes the filtered
 * albums into the DAO and refreshes every cached widget card, and the DAO LiveData then pushes the
 * new rows through albumInfo.
 */
package com.heytap.familyguard.album.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.heytap.familyguard.album.card.CardUpdateProcessor
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumListItemDao
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.request.GetAlbumListRequest
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.GetAlbumListResponse
import com.heytap.familyguard.album.net.response.toDataBaseItem
import com.heytap.familyguard.album.utils.AlbumUtils
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeAlbumRepo(
    private val albumListDao: AlbumListItemDao,
    private val albumApi: AlbumApi,
    val familyMemberDao: FamilyMemberDao
) {
    /**
     * Before each swap the old source is removed from albumInfo, so stale queries never keep
     * emitting into it.
     */
    private var albumSource: LiveData<List<Album>>
    val albumInfo: MediatorLiveData<List<Album>>

    /**
     * The setter re-queries only when the value changes; for example, setting 5 again does
     * nothing. It always uses myUID, even after updateAlbumSource switched to another user.
     */
    var albumCount: Int = DEFAULT_ALBUM_COUNT
        set(value) {
            if (value != field) {
                albumInfo.removeSource(albumSource)
                albumSource = albumListDao.getAlbumList(
                    SingletonRepository.getInstance().myUID, value
                )
                // postValue lets the source emit from any thread.
                albumInfo.addSource(albumSource) { data ->
                    albumInfo.postValue(data)
                }
                field = value
            }
        }

    /**
     * Set to true after the server response and back to false before getAlbums returns, while the
     * local write may still be running.
     */
    var albumFirstLoad: Boolean = false
        private set

    /**
     * albumCount is declared above this block, so its initializer has already run and the first
     * query uses DEFAULT_ALBUM_COUNT.
     */
    init {
        albumSource = albumListDao.getAlbumList(
            SingletonRepository.getInstance().myUID, albumCount
        )
        albumInfo = MediatorLiveData<List<Album>>().apply {
            addSource(albumSource) { data ->
                postValue(data)
            }
        }
    }

    suspend fun getAlbums(familyId: Long, pageNum: Int): GetAlbumListResponse? {
        // A familyId of 0 means no family, and the IFamilyInfoProvider fallback gives 0. Returning
        // null here skips the network call.
        if (familyId == 0L) {
            OppoLog.e("OF_Album", "getAlbums familyid 0 return")
            return null
        }
        OppoLog.d("OF_Album", "home getAlbums familyId: ${familyId.toSensitiveLog()}")
        val request = GetAlbumListRequest(familyId, PageReqVo(pageNum))
        val resp = albumApi.getAlbumList(request)
        val allAlbumList = resp.toBaseResponse()
        albumFirstLoad = true
        if (allAlbumList?.isSuccessful() == true) {
            // Store the valid albums locally, ordered before the existing ones, then refresh album cards
            GlobalScope.launch(Dispatchers.IO) {
                // New rows get keys from minOrderKey - size up to minOrderKey - 1. For example, a
                // minimum of 10 and 3 albums give the keys 7, 8 and 9.
                val minOrderKey = albumListDao.getSmallestOrderKey()
                val atlasList = allAlbumList.data?.atlas ?: mutableListOf()
                // The server list is filtered against the family's current members with AlbumUtils
                // before it is stored.
                val memberList = AlbumUtils.getCurrentMemberList(familyMemberDao, "$familyId")
                OppoLog.i("OF_Album", "originAtlasList size:${atlasList.size} member list:${memberList.size}")
                val atlasList1 = AlbumUtils.filterInvalidAlbumByUserId(atlasList, memberList)
                val atlasListSize = atlasList1.size
                OppoLog.i("OF_Album", "atlasList size :${atlasListSize}")
                albumListDao.updateAll(
                    SingletonRepository.getInstance().myUID,
                    atlasList1.mapIndexed { index, albumItem ->
                        albumItem.toDataBaseItem(
                            SingletonRepository.getInstance().myUID,
                            (minOrderKey - atlasListSize) + index
                        )
                    })

                val widgetCodes = AlbumCardProvider.widgetCodesCache
                // Each cached widget code gets its own CardUpdateProcessor run, which happens
                // after updateAll has finished.
                widgetCodes.forEach {
                    CardUpdateProcessor(BaseApplication.context, it).process()
                }
            }
        }
        albumFirstLoad = false
        return allAlbumList?.data
    }

    /**
     * Performs the same source swap as the albumCount setter, but for any userId and with the
     * current count.
     */
    fun updateAlbumSource(userId: String) {
        albumInfo.removeSource(albumSource)
        albumSource = albumListDao.getAlbumList(
            userId, albumCount
        )
        albumInfo.addSource(albumSource) { data ->
            albumInfo.postValue(data)
        }
    }

    companion object {
        private const val DEFAULT_ALBUM_COUNT = 5
    }
}
