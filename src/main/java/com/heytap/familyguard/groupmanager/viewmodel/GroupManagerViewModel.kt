/*
 * Backs the family group manager screen. It watches the stored member list for the current family,
 * keeps only members still in the family in familyMemberList, and sends manager transfer and
 * member removal requests through managerRepo. The init block subscribes at most once, using
 * whatever family id is present at that moment, and onCleared detaches that observer. A fixed demo
 * response is built for sell mode.
 */
package com.heytap.familyguard.groupmanager.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeDataResponse.FamilyMemberVO
import com.heytap.familyguard.invite.IInviteByAccountHandler
import com.heytap.familyguard.utils.SellDataConfig
import kotlinx.coroutines.launch

class GroupManagerViewModel(
    application: Application,
    private val repository: IMemberRepository,
    override val managerRepo: ManagerRepo
) : AndroidViewModel(application), IInviteByAccountHandler {

    val familyId: LiveData<Long> = repository.familyId

    /**
     * Stays null until init finds a family id, so every use goes through a safe call.
     */
    var membersInDataBase: LiveData<List<FamilyMemberOV>>? = null

    val familyMemberList = MutableLiveData<List<FamilyMemberOV>>()

    /**
     * Starts at 0. Only a business failure in removeMember changes it, to the error code, so a
     * successful removal posts nothing here.
     */
    val removeMemberResponse = MutableLiveData(0)

    suspend fun getInviteCount(): Int {
        return repository.getInviteCount()
    }

    /**
     * Drops members whose isInFamily is false. For example, a stored list of four with one member
     * out yields three.
     */
    private val memberObserver = Observer<List<FamilyMemberOV>> { list ->
        familyMemberList.value = list.filter {
            it.isInFamily
        }
    }

    init {
        viewModelScope.launch {
            // Reads the current value once. If it is still null, no observer is attached, and this
            // block does not run again.
            val familyId = familyId.value
            if (null != familyId) {
                // 删除之前的数据订阅
                membersInDataBase?.removeObserver(memberObserver)
                membersInDataBase = repository.getListMemberLiveData(familyId).apply {
                    observeForever(memberObserver)
                }
            }
        }
    }


    fun loadMemberListInSellModel(): HomeDataResponse {

        // Builds five members in a fixed order: self, father, mother, wife, daughter.
        return HomeDataResponse(SellDataConfig.familyId.toLong(), getApplication<Application>().getString(R.string.demo_family_name), "CN", "000002", mutableListOf<FamilyMemberVO>().apply {
            add(SellDataConfig.selfMemberVO)
            add(SellDataConfig.fatherMemberVO)
            add(SellDataConfig.matherMemberVO)
            add(SellDataConfig.wifeMemberVO)
            add(SellDataConfig.daughterMemberVO)
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Needed because observeForever is not tied to a lifecycle.
        membersInDataBase?.removeObserver(memberObserver)
    }

    /**
     * transfer Authority of Manager role to the selected one
     * @param [memberId] the userId to transfer authority to
     */
    suspend fun transferAuthority(memberId: String): Boolean {
        var result = false
        val response = managerRepo.transferAuthority(memberId)
        // result stays false unless a callback sets it before the return below.
        response.request(onSuccess = {
            familyMemberList.value?.forEach {
                // Each member loses any manager flag, and the member whose userId matches becomes
                // manager. Every change is saved via updateMemberInfo, so the target may be
                // written twice.
                val isNew = (it.userId == memberId)
                if (it.isManager) {
                    it.isManager = false
                    repository.updateMemberInfo(it)
                }
                if (isNew) {
                    it.isManager = true
                    repository.updateMemberInfo(it)
                }
            }
            result = true
        }, onBizFailure = { code, msg, _ ->
            OppoLog.e("GroupManager", "transferAuthority code: $code, message: $msg")
            result = false
        })
        return result
    }

    fun removeMember(memberId: String) {
        viewModelScope.launch {
            val response = managerRepo.removeMember(memberId)
            response.request(onBizFailure = { errorCode: Int, msg: String?, _ ->
                OppoLog.e("GroupManager", "removeMember code: $errorCode, message: $msg")
                removeMemberResponse.postValue(errorCode)
            })
        }
    }
}
