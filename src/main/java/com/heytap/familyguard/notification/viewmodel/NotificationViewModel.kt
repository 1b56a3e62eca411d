/*
 * Keeps three notification lists, for types 0, 1 and 2, as LiveData and syncs them with the
 * repository from NotificationRepository.instance. Refreshes reload the first 50 items of a type,
 * and load-more appends the next page at the current list size. Every page fetched updates that
 * type's pull-up flag. Selection lives in each detail's selected field: the select and mark
 * methods write or count it into selectedCount. Deletion sends the selected ids, posts a result
 * code and then reloads that type unless the code is a network error.
 */
package com.heytap.familyguard.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.net.repository.NotificationRepository
import com.heytap.familyguard.notification.utils.NotificationNetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

class NotificationViewModel : ViewModel() {
    var notificationGuardDetails: MutableLiveData<MutableList<NotificationDetail>> = MutableLiveData()

    var notificationRequestDetails: MutableLiveData<MutableList<NotificationDetail>> = MutableLiveData()

    var notificationMessageDetails: MutableLiveData<MutableList<NotificationDetail>> = MutableLiveData()

    var newNotificationType: MutableLiveData<Int> = MutableLiveData()

    /**
     * Starts at the -999 sentinel and is reset to it before each delete request, so observers can
     * tell a pending delete from a returned code.
     */
    var deleteNotificationCode: MutableLiveData<Int> = MutableLiveData(DELETE_NOTIFICATION_DEFAULT_CODE)

    /**
     * The delete in flight; a new delete or cancelDeleteNotificationJob cancels it.
     */
    private var deleteNotificationJob: Job? = null

    private val notificationRepository: NotificationRepository = NotificationRepository.instance

    var selectedCount = MutableLiveData(0)

    var unReadNotificationType = MutableLiveData(0)

    var stopRefresh = MutableLiveData(false)

    var loadingState = MutableLiveData(0) // 0->loading  1->cancel loading

    /**
     * Maps each type to true when the last page fetched for it was shorter than the page size,
     * meaning no further pages; the same map instance is changed and reposted.
     */
    var disablePullUp = MutableLiveData<HashMap<Int, Boolean>>(HashMap())

    var queryResultCode = MutableLiveData<Int>()

    /**
     * With size 50, a 32-item page sets true, a 50-item page sets false and an empty page sets
     * true.
     */
    private fun checkNeedDisablePullUp(notificationType: Int, list: List<NotificationDetail>, size: Int) {
        if (list.size < size) {
            disablePullUp.value?.put(notificationType, true)
        } else {
            disablePullUp.value?.put(notificationType, false)
        }
        disablePullUp.postValue(disablePullUp.value)
    }

    fun deleteNotificationDetail(
        detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>,
        notification: NotificationDetail
    ) {
        // Builds a new list without every entry whose id matches, rather than removing in place;
        // nothing is posted while the list is null.
        detailsLiveData.value?.let {
            val cacheData = it.filter { detail -> detail.id != notification.id }
            detailsLiveData.postValue(cacheData as MutableList<NotificationDetail>)
        }
    }

    fun deleteSelectedNotificationDetail(notificationType: Int) {
        // Any type other than 0, 1 or 2 leaves this method doing nothing.
        val detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>? = when (notificationType) {
            0 -> notificationGuardDetails
            1 -> notificationRequestDetails
            2 -> notificationMessageDetails
            else -> null
        }
        detailsLiveData?.value?.let {
            val cacheData = it.filter { detail -> !detail.selected.get() }
            // The visible list is not changed here; it only updates through the refresh that
            // follows a successful reply.
            val deleteNotifications = it.filter { detail -> detail.selected.get() }
            val deleteIds = mutableListOf<String>().apply {
                deleteNotifications.forEach { detail -> this.add(detail.id) }
            }

            // The earlier job is cancelled and the code reset before the new request starts.
            deleteNotificationJob?.cancel()
            deleteNotificationCode.postValue(DELETE_NOTIFICATION_DEFAULT_CODE)

            deleteNotificationJob = viewModelScope.launch(Dispatchers.IO) {
                val code = notificationRepository.deleteNotification(notificationType, deleteIds)
                // The delay is cancellable, so cancelling the job during this 300 ms pause means
                // no code is posted and no refresh runs.
                delay(300)
                deleteNotificationCode.postValue(code)
                // Any code that Utils does not treat as a network error triggers a reload of the
                // first page of this type.
                if (!Utils.isNetworkError(code)) {
                    refreshNotifications(notificationType)
                }
            }
        }
    }

    /**
     * Only counts entries already flagged; it changes no flags.
     */
    fun markSelectedNotificationDetails(detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>) {
        var count = 0
        detailsLiveData.value?.forEach {
            if (it.selected.get()) {
                count++
            }
        }
        selectedCount.postValue(count)
    }

    /**
     * Flags every entry, so the count is the list size; with a null list nothing is posted.
     */
    fun selectAllSelectNotificationDetails(detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>) {
        detailsLiveData.value?.let { details ->
            details.forEach {
                it.selected.set(true)
            }
            selectedCount.postValue(details.size)
        }
    }

    fun unMarkSelectedNotificationDetails(detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>) {
        var count = 0
        detailsLiveData.value?.forEach {
            if (it.selected.get()) {
                count++
            }
        }
        selectedCount.postValue(count)
    }

    /**
     * Posts 0 even when the list is null.
     */
    fun unSelectAllSelectNotificationDetails(detailsLiveData: MutableLiveData<MutableList<NotificationDetail>>) {
        detailsLiveData.value?.forEach {
            it.selected.set(false)
        }
        selectedCount.postValue(0)
    }

    fun cancelDeleteNotificationJob() {
        deleteNotificationJob?.cancel()
    }

    /**
     * Runs on viewModelScope's default dispatcher; an unknown type gets a throwaway LiveData, so
     * results are not shown but the pull-up flag is still updated.
     */
    fun loadMoreNotifications(notificationType: Int) {
        viewModelScope.launch {
            val detailsLiveData =
                when (notificationType) {
                    0 -> notificationGuardDetails
                    1 -> notificationRequestDetails
                    2 -> notificationMessageDetails
                    else -> MutableLiveData(mutableListOf<NotificationDetail>())
                }

            var cacheDetailsList = detailsLiveData.value
            // The offset is the number already held: with 50 loaded, the request asks for 50 items
            // starting at index 50.
            val toIndex = cacheDetailsList?.size ?: 0
            val toLoad = notificationRepository.loadMoreNotifications(toIndex, 50, notificationType)
            if (toLoad.size != 0) {
                if (cacheDetailsList != null) {
                    // Appends in place and reposts the same list object.
                    cacheDetailsList.addAll(toLoad)
                } else {
                    cacheDetailsList = toLoad
                }
                cacheDetailsList?.let { detailsLiveData.postValue(it) }
            }
            // Runs even for an empty page, which disables pull-up for this type.
            checkNeedDisablePullUp(notificationType, toLoad, 50)
            stopRefresh.postValue(true)
        }
    }

    /**
     * first is the type (0 to 2) and second the ids; only local read flags change and nothing is
     * reposted or uploaded.
     */
    fun markReadNotification(pairId: Pair<Int, List<String>>) {
        viewModelScope.launch(Dispatchers.IO) {
            val detailsList = when (pairId.first) {
                0 -> notificationGuardDetails.value
                1 -> notificationRequestDetails.value
                2 -> notificationMessageDetails.value
                else -> null
            }
            detailsList?.let {
                pairId.second.forEach { notifyId ->
                    for (i in it.indices) {
                        val detail = it[i]
                        if (detail.id == notifyId) {
                            // The search stops at the first entry with a matching id, so
                            // duplicates after it keep their flag.
                            if (!detail.read.get()) {
                                detail.read.set(true)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the three types one after another on IO; each posted list replaces the old one, and
     * result codes are not used here.
     */
    fun refreshAllNotifications() {
        viewModelScope.launch(Dispatchers.IO) {

            val repository1 = notificationRepository
            val mutableLiveData1 = notificationGuardDetails
            val pair1 = repository1.queryNotificationInfoList(0, 50, 0)
            mutableLiveData1.postValue(pair1.second)
            checkNeedDisablePullUp(0, pair1.second, 50)

            val repository2 = notificationRepository
            val mutableLiveData2 = notificationRequestDetails
            val pair2 = repository2.queryNotificationInfoList(0, 50, 1)
            mutableLiveData2.postValue(pair2.second)
            checkNeedDisablePullUp(1, pair2.second, 50)

            val repository3 = notificationRepository
            val mutableLiveData3 = notificationMessageDetails
            val pair3 = repository3.queryNotificationInfoList(0, 50, 2)
            mutableLiveData3.postValue(pair3.second)
            checkNeedDisablePullUp(2, pair3.second, 50)

            // Posted only after all three queries, ending the loading state.
            loadingState.postValue(1)
        }
    }

    fun refreshNotifications(notificationType: Int) {
        // The target LiveData is chosen on the calling thread before the query starts.
        val detailsLiveData =
            when (notificationType) {
                0 -> notificationGuardDetails
                1 -> notificationRequestDetails
                2 -> notificationMessageDetails
                else -> MutableLiveData(mutableListOf<NotificationDetail>())
            }
        viewModelScope.launch(Dispatchers.IO) {
            val pair = notificationRepository.queryNotificationInfoList(0, 50, notificationType)
            val resultCode = pair.first
            val notifications = pair.second
            notifications.run {
                // The result code is posted only for a non-empty list, but an empty list still
                // replaces the current one.
                if (isNotEmpty()) {
                    queryResultCode.postValue(resultCode)
                }
                detailsLiveData.postValue(this)
                checkNeedDisablePullUp(notificationType, this, 50)
            }
            // Posted after every refresh whatever the result.
            stopRefresh.postValue(true)
        }
    }

    fun refreshRedDot() {
        viewModelScope.launch(Dispatchers.IO) {
            val r = notificationRepository.queryUnReadNotifications()
            val body = r.body()
            if (r.isSuccessful && body != null) {
                // The data value is used as the unread notification type.
                val type = body.data

                if (type != null) {
                    // The flag is cleared before posting, so one set of the flag yields one
                    // newNotificationType post.
                    if (NotificationManager.isNewNotifyWhenInNotifyActivity()) {
                        NotificationManager.setNewNotifyWhenInNotifyActivity(false)
                        newNotificationType.postValue(type)
                    }

                    // Posts only when the type differs from the current value or there is none
                    // yet.
                    if ((unReadNotificationType.value == null) || (unReadNotificationType.value!! != type)) {
                        unReadNotificationType.postValue(type)
                    }
                }

            }

        }
    }

    fun uploadNotificationRead(notification: NotificationDetail) {
        viewModelScope.launch(Dispatchers.IO) {
            // Type 2 is sent as is; other types are mapped from the instruction type.
            val type = if (notification.type != 2) {
                NotificationNetUtils.getNotificationTypeByInstructionType(notification.instructionType)
            } else {
                2
            }
            notificationRepository.uploadNotificationInfo(type, mutableListOf<String>().apply {
                this.add(notification.id)
            })
        }
    }

    companion object {
        const val TAG: String = "NotificationViewModel"
        /**
         * Sentinel meaning no delete result yet.
         */
        const val DELETE_NOTIFICATION_DEFAULT_CODE = -999
    }
}
