/*
 * Keeps one family member's health summary in healthData. Outside sell mode, init collects the
 * repository's health flow for the life of the ViewModel. A successful response posts its data,
 * and anything else posts null. updateHealthData first posts a still-fresh cached JSON copy, then
 * asks the repository to refresh. In sell mode, updateHealthDataInSellModel posts fixed beans from
 * MemberSellDataConfig instead.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.heytap.databaseengine.utils.GsonUtil
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.health.data.HealthRepo
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.health.models.HealthOpenPermissionRequestBean
import com.heytap.familyguard.health.models.HealthOpenPermissionResponseBean
import com.heytap.familyguard.health.models.QueryLimitDetailBean
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.data.MemberSellDataConfig
import com.heytap.familyguard.member.manager.MemberCardSortManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collect

class MemberHealthViewModel (
    application: Application,
    val healthRepo: HealthRepo
) : AndroidViewModel(application){
    /**
     * Must be assigned before updateHealthData is called, or that first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberDetailViewModel: MemberDetailViewModel
    /**
     * Holds the latest cache-and-refresh coroutine so the next updateHealthData call can cancel it
     * before starting another.
     */
    var queryHealthJob: Job? = null
    /**
     * Starts as null, and a failed response also posts null, so observers must handle null.
     */
    val healthData = MutableLiveData<HealthDataBean>(null)

    init {
        viewModelScope.launch {
            // In sell mode the flow is never collected, so only the sell-mode and DB methods feed
            // healthData.
            if (!SellModeUtil.isSellMode(application)) {
                healthRepo.healthDataFlow.collect {
                    // Both checks must pass: an HTTP success whose body reports failure still
                    // posts null.
                    if (it.isSuccessful && it.body()?.isSuccessful() == true) {
                        OppoLog.d("MemberDetailViewModel", "getHealthData: " + it.body()?.data)
                        healthData.postValue(it.body()?.data)
                    } else {
                        healthData.postValue(null)

                        OppoLog.d("MemberDetailViewModel", "get HealthData failure " + it)
                    }
                }
            }
        }
    }

    // Drops entries older than three days; returns whether any entry is still valid
    fun selectValidData(cache: HealthDataBean): Boolean {
        // The cutoff is now minus 3*24*60*60*1000 = 259,200,000 ms. An entry stamped four days ago
        // falls below it and is cleared, while one from yesterday keeps dataValid true.
        val currentTime = System.currentTimeMillis()
        var dataValid = false
        cache.stepInfo?.let {
            // A null timestamp becomes 0, which is always below the cutoff, so an entry without a
            // timestamp is always cleared.
            if (it.stepCreateTimestamp ?: 0 < currentTime - 3*24*60*60*1000) {
                cache.stepInfo = null
            } else {
                dataValid = true
            }
        }
        cache.sleepInfo?.let {
            if (it.sleepMinutesCreateTimestamp ?: 0 < currentTime - 3*24*60*60*1000) {
                cache.sleepInfo = null
            } else {
                dataValid = true
            }
        }
        cache.heartRateInfo?.let {
            if (it.heartRateCreateTimestamp ?: 0 < currentTime - 3*24*60*60*1000) {
                cache.heartRateInfo = null
            } else {
                dataValid = true
            }
        }
        cache.bloodOxygenSaturation?.let {
            if (it.bloodOxygenSaturationCreateTimestamp ?: 0 < currentTime - 3*24*60*60*1000) {
                cache.bloodOxygenSaturation = null
            } else {
                dataValid = true
            }
        }
        cache.stressInfo?.let {
            if (it.stressCreateTimestamp ?: 0 < currentTime -3*24*60*60*1000) {
                cache.stressInfo = null
            } else {
                dataValid = true
            }
        }
        OppoLog.i("MemberDetailViewModel", "selectValidData dataValid:$dataValid")
        return dataValid
    }

    fun updateHealthData(member : MemberBasicInfo) {
        // If the member is not subscribed or health data is hidden, nothing is posted or
        // refreshed, and healthData keeps its previous value.
        if(memberDetailViewModel.healthSubscribed(member) && !MemberCardSortManager.isHealthDataHide){
            queryHealthJob?.cancel()
            queryHealthJob = viewModelScope.launch(Dispatchers.IO) {
                val cache =  healthRepo.getDbCacheData(member.userId, member.familyId.toString(), "_health_data")
                if(cache != null ) {
                    val healthDataBean = GsonUtil.fromJson(cache, HealthDataBean::class.java)
                    // selectValidData clears stale sections on the bean itself, so the posted bean
                    // holds only fresh ones. If every section is stale, nothing is posted from the
                    // cache.
                    if(selectValidData(healthDataBean)) {
                        healthData.postValue(healthDataBean)
                    }
                }
                // This refresh runs whether or not the cache was used or found, and a null
                // familyId is sent as -1.
                healthRepo.updateHealthData(member.userId, member.familyId ?: -1L, true)
            }
        }
    }
    fun updateHealthDataInSellModel(member : MemberBasicInfo) {
        // Any userId that matches none of the four configured members falls back to the father's
        // data.
        val healthDataBean = when (member.userId) {
            MemberSellDataConfig.fatherBasicInfo.userId -> MemberSellDataConfig.fatherHealthData
            MemberSellDataConfig.matherBasicInfo.userId -> MemberSellDataConfig.matherHealthData
            MemberSellDataConfig.wifeBasicInfo.userId -> MemberSellDataConfig.wifeHealthData
            MemberSellDataConfig.daughterBasicInfo.userId -> MemberSellDataConfig.daughterHealthData
            else -> MemberSellDataConfig.fatherHealthData
        }
        // This replaces queryLimitDetail on the shared config bean each time, stamping it with the
        // current time.
        healthDataBean.queryLimitDetail = QueryLimitDetailBean(
            false,
            System.currentTimeMillis(),
            false,
            true
        )
        healthData.postValue(healthDataBean)
    }

    fun notifyOpenHealthPermission(userId: String): BaseResponse<HealthOpenPermissionResponseBean>? {
        // Blocks the calling thread until the repository request returns, then hands back its
        // response, which may be null.
        return runBlocking {
            healthRepo.notifyOpenHealthPermission(HealthOpenPermissionRequestBean(userId))
        }
    }

    fun updateHealthDataFromDB(userId: String, familyId: String) {
        viewModelScope.launch {
            val cache =  healthRepo.getDbCacheData(userId, familyId, "_health_data")
            if(cache != null) {
                // Unlike updateHealthData, the cached bean is posted without selectValidData, so
                // stale sections stay in it.
                healthData.postValue(GsonUtil.fromJson(cache, HealthDataBean::class.java))
            }
        }
    }
}
