/*
 * Runs a fence re-query (FenceSetRepository.guardedQueryFences) off the main thread when a
 * guard-status unbind action arrives. When OsUtils.isAboveS() is true, processGuardStatusUnbind
 * launches the query directly. Otherwise it forwards the intent to start this service, and falls
 * back to the direct launch if startService throws. onStartCommand handles GUARD_STATUS_UNBIND by
 * launching the same query and then stopping for that start request. Every launch uses one shared
 * single-thread dispatcher, so queries run one at a time in launch order.
 */
package com.heytap.familyguard.map.guarded

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.map.vm.FenceSetRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

class GuardStatusService : Service() {
    companion object {
        const val TAG = "FenceMap_GuardStatusService"
        const val GUARD_STATUS_UNBIND = "coloros.familyguard.action.GUARD_STATUS_LOCATION_UNBIND"

        /**
         * This is a lazily created pool with exactly one thread, so every query launched through
         * it is serialized instead of running in parallel.
         */
        private val singleThreadDispatcher by lazy { Executors.newFixedThreadPool(1).asCoroutineDispatcher() }

        fun getSingleThreadDispatcher(): CoroutineContext = singleThreadDispatcher

        fun processGuardStatusUnbind(intent: Intent, context: Context) {
            if (OsUtils.isAboveS()) {
                GlobalScope.launch(getSingleThreadDispatcher()) {
                    FenceSetRepository.getInstance(BaseApplication.context).guardedQueryFences()
                }
            } else {
                // startService can throw, for example when background service starts are not
                // allowed. The catch then runs the query in-process so the unbind is still
                // handled.
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "start Service failed! " + e.message)
                    GlobalScope.launch(getSingleThreadDispatcher()) {
                        FenceSetRepository.getInstance(BaseApplication.context).guardedQueryFences()
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        OppoLog.d(TAG, "onStartCommand")
        when (intent?.action) {
            GUARD_STATUS_UNBIND -> {
                GlobalScope.launch(getSingleThreadDispatcher()) {
                    FenceSetRepository.getInstance(BaseApplication.context).guardedQueryFences()
                    // stopSelf(startId) stops only if no newer start request has arrived, so a
                    // later unbind keeps the service alive until its own query finishes.
                    stopSelf(startId)
                }
            }
        }
        // Stops itself once the query is done and is not restarted without an intent.
        return START_NOT_STICKY
    }

}
