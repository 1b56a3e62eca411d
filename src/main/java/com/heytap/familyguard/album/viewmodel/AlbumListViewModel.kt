/*
 * Shows the current user's albums from the local database, creates albums on the server and pages
 * through the family's remote album list. A family id is read from the data store at start-up and
 * kept current; creation, refresh and paging all send it. Refresh sets the paging cursor that
 * loadMoreAlbums later advances. Creation publishes a CREATING state, then a final code, through
 * createAlbumResult, and a guard keeps to one request at a time.
 */
package com.heytap.familyguard.album.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.net.request.PageReqVo
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.PageRespVO
import com.heytap.familyguard.album.repository.IAlbumListRepo
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readLong

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AlbumListViewModel(val handle: SavedStateHandle, val albumListRepo: IAlbumListRepo) : ViewModel() {
    companion object {
        /**
         * The CREATING value marks a request in flight, and the check inside createAlbum tests it.
         */
        const val CREATE_ALBUM_CREATING = -1
        const val CREATE_ALBUM_SUCCESS = 0
        const val CREATE_ALBUM_FAIL = 1
        const val CREATE_ALBUM_ILLEGAL_NAME = 2
        const val CREATE_ALBUM_FAMILY_ID_ILLEGAL = 3
        /**
         * Server response code that createAlbum maps to CREATE_ALBUM_ILLEGAL_NAME.
         */
        const val ERROR_CODE_ILLEGAL_NAME = 8002001
    }
    /**
     * The query is bound to the UID read once, when the view model is built.
     */
    var albumList: LiveData<List<Album>> = AlbumDatabase.instance.albumListDao()
        .getAlbumList(SingletonRepository.getInstance().myUID)

    val loadingStatus = MutableLiveData(false)

    val createAlbumResult = MutableLiveData<AlbumCreateResult>()

    var loading = MutableLiveData(false)

    private var createJob: Job? = null

    /**
     * Stays 0 until the data store emits, and createAlbum treats 0 as having no family.
     */
    var familyId: Long = 0L
    /**
     * Null until a refresh returns a page response.
     */
    private var pageRespVo: PageRespVO? = null
    init {
        viewModelScope.launch {
            // collectLatest keeps familyId updated for as long as viewModelScope lives.
            dataStore.readLong(PreferenceKeys.FAMILY_ID, 0L).collectLatest { familyId ->
                this@AlbumListViewModel.familyId = familyId
            }
        }
    }

    fun createAlbum(albumName: String) {
        // Only allow creating one album at a time!
        if (createJob?.isActive != true) {
            createJob = viewModelScope.launch {
                // A second guard: a call is also refused while the published result still reads
                // CREATING.
                if (createAlbumResult.value?.code == CREATE_ALBUM_CREATING) {
                    return@launch
                } else {
                    createAlbumResult.value = AlbumCreateResult(CREATE_ALBUM_CREATING)
                }
                // With no family id, no request is sent and observers get the illegal-family code.
                if (familyId == 0L) {
                    createAlbumResult.value = AlbumCreateResult(CREATE_ALBUM_FAMILY_ID_ILLEGAL)
                    return@launch
                }
                val response: BaseResponse<AlbumItem>? = albumListRepo.createAlbum(familyId.toString(), albumName)
                // A null or unsuccessful response with code 8002001 gives ILLEGAL_NAME, and any
                // other failure gives FAIL. On success either identifier may still be null.
                createAlbumResult.value = if (response != null && response.isSuccessful()) {
                    AlbumCreateResult(CREATE_ALBUM_SUCCESS, response.data?.albumId, response.data?.ownerId)
                } else {
                    if (response?.code == ERROR_CODE_ILLEGAL_NAME) {
                        AlbumCreateResult(CREATE_ALBUM_ILLEGAL_NAME)
                    } else {
                        AlbumCreateResult(CREATE_ALBUM_FAIL)
                    }
                }
            }.apply {
                // Clearing the job on any completion, cancellation included, lets the next call
                // start.
                invokeOnCompletion {
                    createJob = null
                }
            }
        }
    }

    override fun onCleared() {
        albumListRepo.retainCache()
        super.onCleared()
    }

    fun loadMoreAlbums() {
        viewModelScope.launch {
            // There is nothing to page yet, but the loading flag is still cleared so the indicator
            // stops.
            if (pageRespVo == null) {
                loading.postValue(false)
                return@launch
            }
            if (pageRespVo!!.complete) {
                loading.postValue(false)
                return@launch
            }
            val pageReqVo: PageReqVo = pageRespVo!!.toPageReqVO()
            // A null response or missing pageResp keeps the old cursor, so the same page is
            // requested again next time.
            albumListRepo.loadNextPage(familyId, pageReqVo)?.data?.pageResp?.let {
                pageRespVo =
                    it
            }
            loading.postValue(false)
        }
    }

    fun refreshAlbums() {
        viewModelScope.launch {
            // A failed refresh sets the cursor to null, so loadMoreAlbums does nothing until a
            // refresh succeeds.
            pageRespVo = albumListRepo.refresh(familyId)?.data?.pageResp
            loading.value = false
        }
    }
}
