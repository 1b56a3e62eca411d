/*
 * Keeps the local table of follow permissions in step with the server and passes each change on to
 * the rest of the app. Network loads started by sendCheckFollowPermission run on a one-thread
 * dispatcher, compare the server list with the database and write the deletes and inserts. Every
 * write queues MSG_CHECK_PERMISSION on a background handler thread. That thread re-reads the
 * table, calls the wellbeing content provider, sends local broadcasts and refreshes the open id.
 * init must run first, because handler stays null until then, and init also watches the family id
 * and member count so that a count change starts a reload.
 */
package com.heytap.familyguard.common.member

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.dao.PermissionDao
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.utils.AppUsageDBUtil
import com.heytap.familyguard.common.member.utils.FollowPermissionUtils
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.utils.LocationPermissionCheckUtils
import com.heytap.familyguard.common.utils.OverlayPermissionCheckUtils
import com.heytap.familyguard.common.utils.UsageStatsPermissionCheckUtils
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * A process-wide singleton whose state is touched from three places: the main thread (LiveData
 * observers), the follow_permission handler thread, and the one-thread permission dispatcher.
 */
object FollowPermissionManager {

    /**
     * This is the only message the handler acts on; any other what value is ignored.
     */
    const val MSG_CHECK_PERMISSION = 1000
    private const val UPLOAD_APP_USAGE_INFO_ON_BIND = "coloros.familyguard.action.APP_USER_BIND"
    const val UPLOAD_APP_USE_UNBIND = "coloros.familyguard.action.APP_USER_UNBIND"
    private const val GUARD_STATUS_LOCATION_UNBIND = "coloros.familyguard.action.GUARD_STATUS_LOCATION_UNBIND"
    /**
     * Case 10 of sendCheckFollowPermission and resetPermissionDialogCount write these two values
     * back into the prompt counters kept by the check utilities.
     */
    const val USAGE_STATS_PERMISSION_DEFAULT_REQUEST_COUNT: Int = 4
    const val LOCATION_PERMISSION_DEFAULT_REQUEST_COUNT: Int = 4

    /**
     * Lazy, so the application context is fetched on first use rather than when the object is
     * loaded.
     */
    val context: Context by lazy { BaseApplication.getContext() }

    val permissionDao: PermissionDao by lazy { AppDatabase.getInstance(context).permissionDao() }

    /**
     * One thread, so every sendCheckFollowPermission block and every network load it starts run
     * one at a time. The pool is never shut down.
     */
    private val permissionThreadDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Holds the latest network load from cases 3, 8, 9 and 11. The suspend getters await it while
     * it is active, and cases 8, 9 and 11 skip a new load while it is.
     */
    var queryPermissionFromNetJob: Deferred<Any>? = null

    /**
     * Stays null until init runs, so checkPermission does nothing before then.
     */
    var handler: Handler? = null

    const val TAG = "FollowPermissionManager"

    // 是否有成员分享 Tumble 数据给自己
    private var isHaveMemberSharedTumbleData: Boolean = false

    // 家庭成员数量的缓存，用于判断成员数量是否变化
    @Volatile
    var familyMemberCount: Int = 0

    // 家庭成员数量观察者，家庭成员数量发生变化时重新检查关注权限
    private val familyMemberObserver: Observer<Int> = object : Observer<Int> {
        // Example: with a cached count of 3, an emission of 3 does nothing; an emission of 4
        // caches 4 and sends type 9, which starts a load unless one is already active.
        override fun onChanged(count: Int) {
            OppoLog.i(TAG, "familyMemberObserver change new count:$count, old :$familyMemberCount")
            if (count != familyMemberCount) {
                familyMemberCount = count
                sendCheckFollowPermission(context, 9)
            }
        }
    }
    /**
     * Points at the member-count LiveData of the current family and is swapped whenever a new
     * positive family id arrives.
     */
    var familyMemberLive: LiveData<Int>? = null

    fun init() {
        // The thread is never quit, so each extra call to init starts another thread and replaces
        // handler.
        val handlerThread = HandlerThread("follow_permission")
        handlerThread.start()
        // looper is null only if the thread is not alive; in that case checks fall back to the
        // main thread.
        val looper = handlerThread.looper ?: Looper.getMainLooper()
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_CHECK_PERMISSION) {
                    checkPermissionAndNotify()
                }
            }
        }
        // observeForever must be called on the main thread, hence the hop to Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            initFamilyMemberObserver()
        }
    }

    /**
     * 监听家庭id，家庭id变化时改为观察新家庭的成员数量
     */
    internal fun initFamilyMemberObserver() {
        // This observer is never removed. For ids of 0 or below, the previous family's count
        // LiveData stays observed.
        SingletonRepository.getInstance().familyId.observeForever {
            if (it > 0) {
                // Positive ids are logged only in encrypted form.
                OppoLog.i(TAG, "initFamilyMemberObserver family id:" + SensitiveLog.encryptDataSynchronized("" + it))
            } else {
                OppoLog.i(TAG, "initFamilyMemberObserver family id:$it")
            }
            val familyId = "" + it
            if (it > 0) {
                // Detaches from the old family first so its count changes no longer trigger
                // reloads once the new LiveData is attached.
                familyMemberLive?.run { removeObserver(familyMemberObserver) }
                familyMemberLive =
                    AppDatabase.getInstance(context).familyMemberDao().getAllFamilyMemberCountLiveData(familyId)
                familyMemberLive?.run { observeForever(familyMemberObserver) }
            }
        }
    }

    fun checkPermission() {
        OppoLog.d(TAG, "checkPermission")
        // Posting through the handler runs the check serially on the follow_permission thread, off
        // the caller's thread; each call queues one more check.
        handler?.sendEmptyMessage(MSG_CHECK_PERMISSION)
    }

    /**
     * The order is: bind state from usage rows, then the location broadcast, then the open id
     * refresh, then the "any permission" status.
     */
    internal fun checkPermissionAndNotify() {
        OppoLog.d(TAG, "checkPermissionAndNotify")
        // Passes true when at least one row counts as an app-usage permission.
        notifyDigitalWellbeing(appUsagePermissionFollowed())
        if (locationPermissionFollowed()) {
            OppoLog.d(TAG, " checkPermissionAndNotify location permission enabled")
            val intent = Intent()
            intent.action = GUARD_STATUS_LOCATION_UNBIND
            intent.setPackage(context.packageName)
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            // sendBroadcastSync dispatches to the registered receivers on this thread before it
            // returns.
            localBroadcastManager.sendBroadcastSync(intent)
        }
        // 权限变化时后台更新 openId
        OpenIdSyncManager.updateOpenId()

        // Sends true when any row has followContent above 0, including rows without the usage bit.
        updateBindStatusToDigitalWellbeing(permissionFollowed())
    }

    /**
     * 应用使用情况统计权限是否由有变为无
     */
    @JvmStatic
    fun checkGetUsagePermissionChangeDisabled(observerUserId: String, followContent: Int): Boolean {
        // Only the first row found for the observer counts, and no row counts as 0.
        val permissions = queryPermission(observerUserId)
        var srcFollowContent = 0
        if (!permissions.isEmpty()) {
            srcFollowContent = permissions[0].followContent
        }
        // Example: stored 3 and new 1 gives true && !false = true; stored 1 and new 3 gives false.
        val result = checkExistGetUsagePermission(srcFollowContent) && !checkExistGetUsagePermission(followContent)
        OppoLog.d(TAG, "checkGetUsagePermissionChangDisabled result = $result")
        return result
    }

    /**
     * 应用使用情况统计权限是否由无变为有
     */
    @JvmStatic
    fun checkGetUsagePermissionChangeEnabled(observerUserId: String, followContent: Int): Boolean {
        val permissions = queryPermission(observerUserId)
        var srcFollowContent = 0
        if (!permissions.isEmpty()) {
            srcFollowContent = permissions[0].followContent
        }
        // Example: stored 1 and new 2 gives !false && true = true; with no stored row and new 0 it
        // is false.
        val result = !checkExistGetUsagePermission(srcFollowContent) && checkExistGetUsagePermission(followContent)
        OppoLog.d(TAG, "checkGetUsagePermissionChangeEnabled result = $result")
        return result
    }

    /**
     * 等待正在进行的网络查询结束后返回结果
     * @return 是否有成员分享 Tumble 数据给自己
     */
    suspend fun getHaveMemberShareTumbleDataToMeSynchronized(): Boolean {
        OppoLog.d(TAG, "getIsHaveMemberShareTumbleDataToMeSynchronized")
        // With no job, or one already finished, the cached flag is returned at once.
        queryPermissionFromNetJob?.let {
            if (it.isActive) {
                OppoLog.i(TAG, "getIsHaveMemberShareTumbleDataToMeSynchronized job active")
                try {
                    queryPermissionFromNetJob?.let { job ->
                        job.await()
                    }
                } catch (e: java.lang.Exception) {
                    // await rethrows the job's failure or cancellation; it is logged here and the
                    // cached value, possibly stale, is returned.
                    OppoLog.e(TAG, "getIsHaveMemberShareTumbleDataToMeSynchronized job exception:$e")
                }
            }
        }
        return isHaveMemberSharedTumbleData
    }

    /**
     * 从网络查询是否有成员分享 Tumble 数据给自己
     */
    internal suspend fun loadHasMemberShareTumbleDataToMeFromNet() {
        // A suspending network call made from inside the load jobs, so it runs on the permission
        // dispatcher.
        val response = MemberRepository.getInstance().queryHasMemberShareTumbleDataToMePermission()
        OppoLog.i(TAG, "loadHasMemberShareTumbleDataToMeFromNet response : ${response.body()?.code}")
        // A missing body or a non-zero code leaves the flag unchanged; a code of 0 with
        // non-Boolean data sets it to false.
        if (response.body()?.code == 0) {
            val data = response.body()?.data
            isHaveMemberSharedTumbleData = if (data is Boolean) {
                data
            } else {
                false
            }
        }
    }

    @JvmStatic
    suspend fun locationPermissionFollowedSynchronized(): Boolean {
        OppoLog.d(TAG, "locationPermissionFollowedSynchronized")
        queryPermissionFromNetJob?.let {
            if (it.isActive) {
                OppoLog.i(TAG, "locationPermissionFollowedSynchronized job active")
                try {
                    queryPermissionFromNetJob?.let { job ->
                        job.await()
                    }
                } catch (e: java.lang.Exception) {
                    OppoLog.e(TAG, "locationPermissionFollowedSynchronized job exception:$e")
                }
            }
        }
        // Reads the database only after any active load has finished writing, so the answer
        // reflects the newest server list.
        return locationPermissionFollowed()
    }

    @SuppressLint("WrongConstant")
    private fun updateBindStatusToDigitalWellbeing(bindStatus: Boolean) {
        // Sends hasOtherBind through the provider call method "call_update_other_bind_status"; any
        // exception is logged and dropped.
        com.heytap.familyguard.common.log.OppoLog.d("updateBindStatusToDigitalWellbeing: $bindStatus")
        try {
            val authority = AppUsageDBUtil.getWellBeingAuthority()
            val b = Bundle()
            b.putBoolean("hasOtherBind", bindStatus)
            context.contentResolver.call(authority, "call_update_other_bind_status", null, b)
        } catch (e: java.lang.Exception) {
            com.heytap.familyguard.common.log.OppoLog.e("updateBindStatusToDigitalWellbeing: ${e.message}")
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @SuppressLint("WrongConstant")
    fun notifyDigitalWellbeing(bind: Boolean) {
        // The outer catch covers the settings read and the broadcasts. The inner one makes sure a
        // failed provider call still lets the transition logic below run.
        try {
            val b = Bundle()
            b.putBoolean("hasBind", bind)
            // The stored bind state is read before the provider call so it can be compared with
            // the new value.
            val hasBind = AppUsageDBUtil.getSettingsState(context, "family_guard_bind_status")
            try {
                context.contentResolver.call(AppUsageDBUtil.getWellBeingAuthority(), "call_update_bind_status", null, b)
            } catch (e: Throwable) {
                OppoLog.e(TAG, "call failed! " + e.message)
            }
            OppoLog.d(TAG, "notifyDigitalWellbeing bind $bind hasBind $hasBind")
            // true→false broadcasts UPLOAD_APP_USE_UNBIND, false→true broadcasts the bind action,
            // and an unchanged state sends nothing.
            if (hasBind && !bind) {
                notifyClearUsageUploadInfoTime()
            } else if (!hasBind && bind) {
                startAppStatusChangeService()
            }
        } catch (e: Throwable) {
            OppoLog.e(TAG, "notifyDigitalWellbeing bind error $e")
        }
    }

    /**
     * Sent synchronously, so the receivers finish before notifyDigitalWellbeing returns.
     */
    private fun notifyClearUsageUploadInfoTime() {
        val intent = Intent()
        intent.action = UPLOAD_APP_USE_UNBIND
        intent.setPackage(context.packageName)
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.sendBroadcastSync(intent)
    }

    @SuppressLint("Range")
    fun getPermissionByObserverId(observerUserId: String): List<FollowPermission> {
        // Returns a new mutable list filled from the DAO result rather than the DAO's list itself.
        val permissions: MutableList<FollowPermission> = ArrayList()
        permissions.addAll(permissionDao.getPermissionByObserverId(observerUserId))
        return permissions
    }

    fun deletePermission(followPermission: FollowPermission) {
        // Each delete queues a full permission check afterwards.
        OppoLog.d(TAG, "deletePermission " + SensitiveLog.encryptDataSynchronized(followPermission.run { "$familyId $observerUserId $followContent" }))
        permissionDao.deletePermission(followPermission)
        checkPermission()
    }

    fun deleteAllPermission() {
        OppoLog.d(TAG, "deleteAllPermission")
        permissionDao.deleteAllPermissions()
        checkPermission()
    }

    @JvmStatic
    fun deletePermissionByObserverId(observerUserId: String) {
        // Removes every row for this observer in one DAO call and then queues a check.
        OppoLog.d(TAG, "deletePermission " + SensitiveLog.encryptDataSynchronized(observerUserId.toString()))
        permissionDao.deletePermission(observerUserId)
        checkPermission()
    }

    fun insertPermission(followPermission: FollowPermission) {
        var hasAppUsagePermission = false
        // Scans the whole table before inserting to learn whether any row already carried the
        // usage bit 0x2.
        for (item in permissionDao.getAllData()) {
            if (item.followContent and 0x00000002 == 0x00000002) {
                hasAppUsagePermission = true
            }
        }
        OppoLog.d(TAG, "insertPermission " + SensitiveLog.encryptDataSynchronized(followPermission.run { "$familyId $observerUserId $followContent" } + " hasAppUsagePermission:$hasAppUsagePermission "))
        permissionDao.insertPermission(followPermission)
        // 新加应用统计权限需要启动后台服务上传
        if (!hasAppUsagePermission && followPermission.followContent and 0x00000002 == 0x00000002) {
            startAppStatusChangeService()
        }
        checkPermission()
    }

    fun startAppStatusChangeService() {
        OppoLog.d(TAG, "startUploadService")
        val intent = Intent()
        intent.action = UPLOAD_APP_USAGE_INFO_ON_BIND
        intent.setPackage(context.packageName)
        // Uses BaseApplication's context directly rather than the lazy context field.
        val localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext())
        localBroadcastManager.sendBroadcastSync(intent)
    }

    @JvmStatic
    fun queryPermission(observerUserId: String): List<FollowPermission> {
        OppoLog.i(TAG, "queryPermission() observerUserId = $observerUserId")
        // Filters by observer id only; the rows may span several families.
        return permissionDao.getPermissionByObserverId(observerUserId)
    }

    /**
     * 是否存在获取应用使用情况权限
     * @param followContent 权限
     */
    private fun checkExistGetUsagePermission(followContent: Int): Boolean {
        // Example: 3 and 2 is 2, so true; 5 and 2 is 0, so false.
        return followContent and 0x00000002 == 0x00000002
    }

    /**
     * Returns the same one-thread dispatcher as getDispatcher.
     */
    fun getPermissionThreadDispatcher() = permissionThreadDispatcher

    fun getDispatcher() = permissionThreadDispatcher

    /**
     * 查询关注了应用使用情况的权限
     */
    @JvmStatic
    suspend fun getUsagePermissionFollowed(familyId: Long): List<FollowPermission> {
        // Filtered by family, unlike the parameterless count used by appUsagePermissionFollowed.
        return permissionDao.getAppUsagePermissionData(familyId)
    }

    @JvmStatic
    fun locationPermissionFollowed(): Boolean {
        // The DAO returns a row count, and any count above 0 counts as followed.
        val permissionCount = permissionDao.getLocationPermissionData()
        val result = permissionCount > 0
        OppoLog.d(TAG, "locationPermissionFollowed count:" + permissionCount + " " + result)
        return result
    }

    @JvmStatic
    fun securityPermissionFollowed(): Boolean {
        val permissionCount = permissionDao.getSecurityPermissionData()
        val result = permissionCount > 0
        OppoLog.d(TAG, "securityPermissionFollowed count:" + permissionCount + " " + result)
        return result
    }

    @JvmStatic
    fun appUsagePermissionFollowed(): Boolean {
        val permissionCount = permissionDao.getAppUsagePermissionData()
        val result = permissionCount > 0
        OppoLog.d(TAG, "appUsagePermissionFollowed count:" + permissionCount + " " + result)
        return result
    }

    @JvmStatic
    fun permissionFollowed(): Boolean {
        // Returns true on the first row whose followContent is above 0; an empty table, or only
        // zero values, gives false.
        val permissionCount = permissionDao.getAllData()
        if (permissionCount.size < 0) {
            return false
        }
        permissionCount.forEach {
            if (it.followContent > 0) {
                return true
            }
        }
        return false
    }

    /**
     * Returns at once. Types 0, 5 and 6 clear the table when no family id is stored, 2 and 7 clear
     * it always, 3 forces a cleaned reload, 8, 9 and 11 reload unless a load is active, 10 resets
     * the prompt counters, and any other type does nothing.
     */
    @SuppressLint("WrongConstant")
    fun sendCheckFollowPermission(context: Context, type: Int) {
        // All branches run on one single-threaded dispatcher. The async jobs are started on that
        // dispatcher, so the network loads run there too. The check and assignment of queryPermissionFromNetJob
        // have no suspension point between them, so two sends cannot both start a query.
        GlobalScope.launch(permissionThreadDispatcher) {
            OppoLog.d(TAG, "sendCheckFollowPermission type:$type")
            when (type) {
                0 -> {
                    // getFamilyId is given 0 as its default, so an absent family id compares equal
                    // to 0 here.
                    val familyId = SingletonRepository.getInstance().getFamilyId(0L)
                    if (familyId == 0L) { // 退出家庭时删除授权信息
                        deleteAllPermission()
                    }
                }
                2 -> deleteAllPermission()
                3 -> {
                    // Unlike 8, 9 and 11, this case does not check for an active job. An earlier
                    // load keeps running, but the waiters only see this new one.
                    val currentQueryPermissionFromNetJob = GlobalScope.async(permissionThreadDispatcher) {
                        // Clears the table first and resets the prompt counters from whatever the
                        // server returns.
                        loadPermissionFromNet(true, true)
                        loadHasMemberShareTumbleDataToMeFromNet()
                        // Runs only after both loads; if either throws, the overlay count is not
                        // set.
                        OverlayPermissionCheckUtils.setOverlayPermissionCount(5)
                    }
                    queryPermissionFromNetJob = currentQueryPermissionFromNetJob
                }
                5 -> {
                    val familyId = SingletonRepository.getInstance().getFamilyId(0L)
                    if (familyId == 0L) { // 退出家庭时删除授权信息
                        deleteAllPermission()
                    }
                }
                6 -> {
                    val familyId = SingletonRepository.getInstance().getFamilyId(0L)
                    if (familyId == 0L) { // 退出家庭时删除授权信息
                        deleteAllPermission()
                    }
                }
                7 -> deleteAllPermission()
                8 -> {
                    val job = queryPermissionFromNetJob
                    // Prevents a second parallel load; the request is dropped rather than queued
                    // behind the active one.
                    if (job?.isActive == true) {
                        OppoLog.i(TAG, "sendCheckFollowPermission job active,return")
                        return@launch
                    }
                    val currentQueryPermissionFromNetJob = GlobalScope.async(permissionThreadDispatcher) {
                        loadPermissionFromNet(false)
                        loadHasMemberShareTumbleDataToMeFromNet()
                    }
                    queryPermissionFromNetJob = currentQueryPermissionFromNetJob
                }
                9, 11 -> {
                    val job = queryPermissionFromNetJob
                    if (job?.isActive == true) {
                        OppoLog.i(TAG, "sendCheckFollowPermission job active,return")
                        return@launch
                    }
                    val currentQueryPermissionFromNetJob = GlobalScope.async(permissionThreadDispatcher) {
                        loadPermissionFromNet(false)
                        loadHasMemberShareTumbleDataToMeFromNet()
                    }
                    queryPermissionFromNetJob = currentQueryPermissionFromNetJob
                }
                10 -> {
                    // Sets both counters back to 4 without touching the network.
                    LocationPermissionCheckUtils.setLocationPermissionCount(LOCATION_PERMISSION_DEFAULT_REQUEST_COUNT)
                    UsageStatsPermissionCheckUtils.setUsageStatsPermissionCount(USAGE_STATS_PERMISSION_DEFAULT_REQUEST_COUNT)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Fetches the listed permissions and rewrites the local table to match. needClean empties the
     * table first; needResetDialogCount resets the prompt counters for the kinds present.
     */
    internal suspend fun loadPermissionFromNet(needResetDialogCount: Boolean, needClean: Boolean = false) {
        OppoLog.i(TAG, "loadPermissionFromNet $needResetDialogCount $needClean")
        // When cleaning, the table is emptied before the request, so it stays empty if the request
        // fails or returns a non-zero code.
        if (needClean) {
            deleteAllPermission()
        }
        val response = MemberRepository.getInstance().queryListedFollowPermission()
        OppoLog.i(TAG, "loadPermissionFromNet response : ${response.body()?.code}")
        // A non-zero code or missing body leaves the table as it is, apart from any clean already
        // done.
        if (response.body()?.code == 0) {
            response.body()?.data?.run {
                if (this.isNotEmpty()) {
                    OppoLog.d(TAG, "loadPermissionFromNet permission is not empty")
                    // Each server entry is converted together with the open id string from
                    // OpenIdManager.
                    val permissionList = FollowPermissionUtils.covertFollowPermissionList(this, OpenIdManager.getVaidString(false))
                    updatePermissionsToDb(context, permissionList)
                    if (needResetDialogCount) {
                        resetPermissionDialogCount(context, permissionList)
                    }
                } else {
                    // 网络返回为空时删除本地授权
                    OppoLog.d(TAG, "loadPermissionFromNet permission is empty,delete all")
                    // Skips the delete when needClean has already emptied the table, so the check
                    // is not queued twice.
                    if (!needClean) {
                        deleteAllPermission()
                    }
                }
                // Makes run return a non-null value so the elvis branch fires only when data
                // itself is null.
                Unit
            } ?: run {
                OppoLog.d(TAG, "loadPermissionFromNet permission is empty 1,delete all")
                if (!needClean) {
                    deleteAllPermission()
                }
            }
        }
        OppoLog.i(TAG, "loadPermissionFromNet end")
    }

    private fun resetPermissionDialogCount(context: Context, permissionList: List<FollowPermission>) {
        var hasLocation = false
        var hasAppUsage = false
        // Example: followContent 3 sets both hasLocation (bit 0x1) and hasAppUsage (bit 0x2).
        for (item in permissionList) {
            if (item.followContent and 0x00000001 == 0x00000001) {
                hasLocation = true
            }
            if (item.followContent and 0x00000002 == 0x00000002) {
                hasAppUsage = true
            }
        }
        OppoLog.i(TAG, "resetPermissionDialogCount location: $hasLocation")
        if (hasLocation) {
            LocationPermissionCheckUtils.setLocationPermissionCount(LOCATION_PERMISSION_DEFAULT_REQUEST_COUNT)
        }
        OppoLog.i(TAG, "resetPermissionDialogCount app usage: $hasAppUsage")
        if (hasAppUsage) {
            UsageStatsPermissionCheckUtils.setUsageStatsPermissionCount(USAGE_STATS_PERMISSION_DEFAULT_REQUEST_COUNT)
        }
    }

    private fun updatePermissionsToDb(context: Context, permissionList: List<FollowPermission>) {
        OppoLog.d(TAG, "updatePermissionsToDb")
        val currentPermissions = permissionDao.getAllData()
        // first holds the stored rows to delete; second holds the server rows to insert.
        val deletePermissions = generateNeedDeleteAndInsertPermissions(currentPermissions, permissionList).first
        val insertPermissions = generateNeedDeleteAndInsertPermissions(currentPermissions, permissionList).second
        var change = false
        var notifyAppUsage = false
        if (!deletePermissions.isEmpty()) {
            // Deletes are applied before inserts.
            change = updatePermissionsToDbDelete(deletePermissions)
        }
        if (insertPermissions.isNotEmpty()) {
            StringBuilder().run {
                insertPermissions.forEach {
                    // Unlike insertPermission, any inserted row with bit 0x2 starts the upload,
                    // even if usage rows already existed.
                    if (it.followContent and 0x00000002 == 0x00000002) {
                        notifyAppUsage = true
                    }
                    append("${it.familyId} ${it.observerUserId} ${it.followContent} | ")
                }
                OppoLog.d(TAG, "need insert permissions:" + SensitiveLog.encryptDataSynchronized(toString()))
                permissionDao.insertPermissions(insertPermissions)
            }
            change = true
        }
        // 新加应用统计权限需要启动后台服务上传
        OppoLog.d(TAG, "updatePermissionsToDb notifyAppUsage $notifyAppUsage")
        if (notifyAppUsage) {
            // 权限变化时通知后台服务上传
            startAppStatusChangeService()
        }
        OppoLog.d(TAG, "updatePermissionsToDb change $change")
        // After a change, a full check runs later on the handler thread. Otherwise only the open
        // id refresh and the other-bind status run, here on the calling thread.
        if (change) {
            OppoLog.i(TAG, "updatePermissionsToDb change notify")
            checkPermission()
        } else {
            OpenIdSyncManager.updateOpenId()
            updateBindStatusToDigitalWellbeing(permissionFollowed())
        }
    }

    private fun updatePermissionsToDbDelete(deletePermissions: List<FollowPermission>): Boolean {
        // Returns false only for an empty list; otherwise it deletes and reports a change.
        if (deletePermissions.isEmpty()) {
            return false
        }
        StringBuilder().apply {
            deletePermissions.forEach {
                append("${it.familyId} ${it.observerUserId} ${it.followContent} | ")
            }
            OppoLog.d(TAG, "need delete permissions:" + SensitiveLog.encryptDataSynchronized(toString()))
        }
        permissionDao.deletePermissions(deletePermissions)
        return true
    }

    /**
     * Matches stored and server rows by familyId and observerUserId. A stored row with no match is
     * deleted. A stored row whose match compares equal is dropped from the insert list. A match
     * with different content deletes nothing, and the server row stays to be inserted. Example:
     * stored (A,u1,1),(A,u2,2) and server (A,u1,1),(A,u3,2) gives delete u2 and insert u3.
     */
    private fun generateNeedDeleteAndInsertPermissions(
        currentPermissions: List<FollowPermission>,
        networkPermissions: List<FollowPermission>
    ): Pair<List<FollowPermission>, List<FollowPermission>> {
        val currentPermissionPair = ArrayList<FollowPermission>()
        val networkPermissionPair = ArrayList<FollowPermission>()
        networkPermissionPair.addAll(networkPermissions)
        currentPermissions.forEach {
            var noChange = false
            var temp: FollowPermission? = null
            networkPermissions.forEach { networkPermission ->
                if (it.familyId == networkPermission.familyId && it.observerUserId == networkPermission.observerUserId) {
                    noChange = true
                    temp = networkPermission
                }
            }
            if (!noChange) {
                currentPermissionPair.add(it)
            } else if (temp != null && temp == it) {
                // Removes the first server entry equal to the stored row.
                networkPermissionPair.remove(it)
            }
        }
        return Pair(currentPermissionPair, networkPermissionPair)
    }
}
