/*
 * Wraps a SAU update agent in a process-wide singleton that checks for, downloads and installs a
 * newer version of a package. Callers first call init, which binds one observer to the agent.
 * checkApkUpdate then asks the agent, and the agent reports back through that observer. The
 * observer caches whether an update exists and its version name, and forwards version, download
 * and install events to at most one registered listener.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import sau.AppUpdateObserver
import sau.SauAppUpdateAgent
import sau.SauUpdateDialog
import sauui.SauStyle

class SauHelper private constructor() {

    private lateinit var mContext: Context
    /**
     * Single listener slot: registering a second listener replaces the first, and callbacks are
     * skipped while it is null.
     */
    private var mSauStatusListener: OnSauStatusListener? = null
    private var mHasNewVersion = false
    private var mNewVersionName = ""
    private var isInit = false
    private lateinit var sauAppUpdateAgent: SauAppUpdateAgent
    private lateinit var appUpdateObserver: MyAppUpdateObserver

    interface OnSauStatusListener{
        fun onNewVersion(newVersion:String)
        fun onDownload(status:Int)
        fun onInstall(status:Int)
    }

    companion object {
        private const val TAG = "SauHelper"
        /**
         * Created on first access under a lock, so every caller shares one helper and its cached
         * update state.
         */
        val instance: SauHelper by lazy(mode= LazyThreadSafetyMode.SYNCHRONIZED) { SauHelper() }
    }

    fun init(context: Context){
        OppoLog.d(TAG,"init")
        // Later calls are ignored, so the first context wins and the agent never gets a second
        // observer.
        if(!isInit) {
            // Keeps the application context rather than the caller's, so an activity passed here
            // is not retained by the singleton.
            mContext = context.applicationContext
            appUpdateObserver = MyAppUpdateObserver()
            sauAppUpdateAgent = SauAppUpdateAgent.getInstance(mContext)
            sauAppUpdateAgent.setAppUpdateObserver(appUpdateObserver)
            isInit = true
        }
    }

    fun startUpdate(activity: Activity){
        OppoLog.d(TAG,"startUpdate")
        SauUpdateDialog.Builder(activity,SauStyle.dialogTheme)
            .setUpdateMode(1)
            .build()
            .show()
    }

    /**
     * Must follow init: the agent is lateinit, so calling this or checkApkUpdate earlier throws
     * UninitializedPropertyAccessException.
     */
    fun unregisterSauAgentObserver(){
        OppoLog.d(TAG,"unregisterSauAgentObserver")
        sauAppUpdateAgent.unregisterObserver()
    }

    fun checkApkUpdate(packageName: String) {
        sauAppUpdateAgent.checkUpdate(packageName)
    }

    private inner class MyAppUpdateObserver: AppUpdateObserver() {
        override fun onAppCheckUpdateResult(packageName: String?, result: Int) {
            OppoLog.d(
                TAG,
                "onAppCheckUpdateResult\n packageName:$packageName,result:$result\n" +
                    "versionCode = ${sauAppUpdateAgent.getApkUpdateVersionCode(packageName)},\n" +
                    "versionName = ${sauAppUpdateAgent.getApkUpdateVersionName(packageName)},\n" +
                    "description = ${sauAppUpdateAgent.getApkUpdateDescription(packageName)},\n" +
                    "totalSize = ${sauAppUpdateAgent.getApkUpdateTotalSize(packageName)}\n" +
                    "result = $result"
            )
            // Only a result of 1 counts as a new version; any other result clears the flag but
            // leaves the last version name in place.
            mHasNewVersion = result == 1
            if (mHasNewVersion) {
                mNewVersionName = sauAppUpdateAgent.getApkUpdateVersionName(packageName)
                mSauStatusListener?.onNewVersion(mNewVersionName)
            }
        }

        override fun onAppInfoUpdate(name: String?) {
        }
        //下载进度
        override fun onAppUpdateDownloadSize(name: String?, currentSize: Long, totalSize: Long, speed: Long, status: Int) {
            super.onAppUpdateDownloadSize(name, currentSize, totalSize, speed, status)
            OppoLog.d(TAG,"onAppUpdateDownloadSize\n packageName = $name,currentSize = $currentSize,totalSize = $totalSize,speed = $speed,status = $status")
            mSauStatusListener?.onDownload(status)
        }
        //安装结果
        override fun onAppInstallResult(packageName: String?, status: Int) {
            super.onAppInstallResult(packageName,status)
            OppoLog.d(TAG,"onAppInstallResult\npackageName:$packageName,result:$status")
            mSauStatusListener?.onInstall(status)
        }
    }

    fun hasNewVersion(): Boolean{
        return mHasNewVersion
    }

    fun getNewVersionName(): String{
        return mNewVersionName
    }

    fun registerSauStatusListener(listener: OnSauStatusListener){
        mSauStatusListener = listener
    }

    fun unRegisterSauStatusListener(){
        mSauStatusListener = null
    }
}
