/*
 * Keeps a stored family member count up to date and reports it to statistics when it changes. A
 * forever observer on the repository's family id rebinds a DAO count LiveData to the shared
 * member-count observer whenever a positive id arrives. On each new count, the observer looks up
 * the user's own member record. If that member is a manager, it compares the count with the value
 * in the data store, then saves and reports it when they differ.
 */
package com.heytap.familyguard

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readInt
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.statistics.StatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberCountObserver(private val context: Context) {
    /**
     * Assigned only once a positive family id arrives, before the count observer is attached, so
     * count deliveries can read it.
     */
    internal lateinit var familyMemberDao: FamilyMemberDao
    private var familyMemberObserver: Observer<Int>
    /**
     * Holds the current count source so it can be detached when the family changes.
     */
    private var memberCountLiveData: LiveData<Int>? = null
    private var familyId: String = "0L"

    @VisibleForTesting
    var familyMemberCount: Int = 0

    init {
        initFamilyIdObserver()
        familyMemberObserver = Observer { count ->
            OppoLog.i(TAG, "count : $count")
            GlobalScope.launch {
                if (count != familyMemberCount) {
                    val familyMember = familyMemberDao.getSelfMember(familyId)
                    val isManager = familyMember?.isManager
                    OppoLog.i(TAG, "isManager : $isManager")
                    if (isManager == true) {
                        // Only the first stored value is compared against the new count
                        dataStore.readInt(PreferenceKeys.MEMBERS_COUNT, 0)
                            .first { oldCount ->
                                OppoLog.d(TAG, "count:" + count + ", db：oldCount:" + oldCount)
                                // Missing stored values read as 0. For example, stored 4 and count
                                // 5 saves 5 and reports it; stored 5 does nothing.
                                if (count != oldCount) {
                                    dataStore.saveData(PreferenceKeys.MEMBERS_COUNT, count)
                                    StatUtil.reportMemberCount(
                                        context,
                                        "event_member_count",
                                        count
                                    )
                                }
                                // Returning true makes first stop after the first stored value.
                                true
                            }
                    }
                }
                familyMemberCount = count
            }
        }
    }

    private fun initFamilyIdObserver() {
        SingletonRepository.getInstance().familyId.observeForever { fam ->
            OppoLog.i(TAG, "initObserver fam : " + SensitiveLog.encryptDataSynchronized(fam.toString()))
            // Non-positive ids leave the current binding unchanged.
            if (fam > 0) {
                GlobalScope.launch {
                    familyId = fam.toString()
                    familyMemberDao = AppDatabase.getInstance(context).familyMemberDao()
                    // LiveData observers must be added and removed on the main thread.
                    withContext(Dispatchers.Main) {
                        // Detaching the old source means only one family's count drives the
                        // observer.
                        memberCountLiveData?.removeObserver(familyMemberObserver)
                        val liveData = familyMemberDao.getAllFamilyMemberCountLiveData(familyId)
                        liveData.observeForever(familyMemberObserver)
                        memberCountLiveData = liveData
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "MemberCountObserver"
    }
}
