/*
 * A lazily created singleton holding app-wide LiveData: a counter named for health permission
 * display, and the previous and current health-data-share ids.
 */
package com.heytap.familyguard.common.app

import androidx.lifecycle.MutableLiveData

/**
 * 全局数据仓库
 */
class GlobalDataRepository {

    companion object {
        private const val TAG = "GlobalDataRepository"

        const val INIT_VALUE = -1

        /**
         * Renaming the Java getter avoids a JVM signature clash with the static getInstance()
         * below.
         */
        @get:JvmName("sharedInstance")
        val instance : GlobalDataRepository by lazy {  GlobalDataRepository() }

        @JvmStatic
        fun getInstance(): GlobalDataRepository = instance
    }

    val healthPermissionShowCount = MutableLiveData(0)

    val healthDataShareChang = MutableLiveData(IntCompareData())

    /**
     * Posts only when the id changes. From (-1, 5), calling with 7 posts (5, 7). Calling with 7
     * again then does nothing.
     */
    fun setHealthDataShared(id:Int){
        healthDataShareChang.value?.also {
            if(id!=it.newValue){
                healthDataShareChang.postValue(IntCompareData(it.newValue, id))
            }
        }
    }

    data class IntCompareData(val oldValue:Int= INIT_VALUE,val newValue:Int= INIT_VALUE)

}
