/*
 * Tracks the app's activities for the whole process. Created activities stay in a list until they
 * are destroyed. A start/stop counter published as LiveData tells whether any activity is started.
 * Both stay accurate only if callers forward every matching lifecycle callback.
 */
package com.heytap.familyguard.common.app

import android.app.Activity

import androidx.lifecycle.MutableLiveData

object AppStatus {

    private val mActivities: MutableList<Activity> = ArrayList()

    val activityActiveCount: MutableLiveData<Int> = MutableLiveData(0)

    fun isApplicationInForeground(): Boolean {
        return activityActiveCount.value?.let {
            it > 0
        }?:false
    }

    fun exitApp(){
        // Walks a copy so that removals made through onActivityDestroyed cannot change the list
        // being iterated. Activities are finished newest first.
        val activities = mutableListOf<Activity>()
        activities.addAll(mActivities)
        val size = activities.size
        for (i in size - 1 downTo 0) {
            activities[i].finish()
        }
    }

    fun onActivityCreated(activity: Activity) {
        mActivities.add(activity)
    }

    fun onActivityStarted(activity: Activity) {
        // Uses setValue, so the start and stop callbacks must run on the main thread.
        activityActiveCount.value=activityActiveCount.value?.plus(1)
    }

    fun onActivityResumed(activity: Activity) {
    }

    fun onActivityPaused(activity: Activity) {
    }

    fun onActivityStopped(activity: Activity) {
        activityActiveCount.value=activityActiveCount.value?.minus(1)
    }

    fun onActivityDestroyed(activity: Activity) {
        mActivities.remove(activity)
    }

}
