/*
 * Routes app install and removal, account bind and unbind, and explicit upload requests to
 * AppStatusChangeManager. Each companion helper checks OsUtils.isAboveS(): when it is true, the
 * helper launches the manager calls straight away on a shared dispatcher. Otherwise it starts this
 * service with the intent, and onHandleIntent maps the action to the same manager calls. If
 * startService throws, the helper logs the error and falls back to the dispatcher so the work
 * still runs.
 */
package com.coloros.timemanagement.guareded

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AppStatusChangeService :  Hilt_AppStatusChangeService("AppStatusChangeService") {

    @Inject
    lateinit var appStatusChangeManager: AppStatusChangeManager


    companion object {
        private const val TAG = "TimeManagement_AppStatusChangeService"
        /**
         * Backed by a single worker thread, so manager calls launched through it from any helper
         * run one after another in launch order, never in parallel with each other.
         */
        val scope = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        fun processAppInstallOrRemove(
            intent: Intent,
            context: Context,
            appStatusChangeManager: AppStatusChangeManager,
        ) {
            OppoLog.i(TAG, "processAppInstallOrRemove:${intent.action}")
            if (OsUtils.isAboveS()) {
                GlobalScope.launch(scope) { appStatusChangeManager.uploadAppInfo(intent) }
            } else {
                // The exception is caught so that a refused service start becomes a log line plus
                // a direct launch below, instead of dropping the install or remove event.
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "processAppInstallOrRemove failed! ${e.message}")
                    GlobalScope.launch(scope) { appStatusChangeManager.uploadAppInfo(intent) }
                }
            }
        }

        fun processStatusChangeUnbind(
            intent: Intent,
            context: Context,
            appStatusChangeManager: AppStatusChangeManager,
        ) {
            if (OsUtils.isAboveS()) {
                GlobalScope.launch(scope) { 
                    // Upload stamps are reset before settings are cleared, the same order the
                    // APP_USER_UNBIND branch of onHandleIntent uses.
                    appStatusChangeManager.resetUploadStamps()
                    appStatusChangeManager.clearSettings()
                }
            } else {
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "processStatusChangeUnbind failed! ${e.message}")
                    GlobalScope.launch(scope) { 
                        appStatusChangeManager.resetUploadStamps() 
                        appStatusChangeManager.clearSettings()
                    }
                }
            }

        }

        fun startUploadServiceOnBind(
            context: Context,
            appStatusChangeManager: AppStatusChangeManager,
        ) {
            OppoLog.i(TAG, "startUploadServiceOnBind")
            // Builds its own intent instead of taking one, with the APP_USER_BIND action so the
            // pre-S startService path lands in the matching branch of onHandleIntent.
            val intent = Intent()
            intent.action = "coloros.familyguard.action.APP_USER_BIND"
            intent.setPackage("com.heytap.familyguard")
            if (OsUtils.isAboveS()) {
                GlobalScope.launch(scope) {
                    appStatusChangeManager.uploadAppInfo(intent)
                    // handleDisableTimeSetting runs only after uploadAppInfo returns, because both
                    // sit in one block on the single-thread dispatcher.
                    appStatusChangeManager.handleDisableTimeSetting(intent)
                }
            } else {
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "startUploadServiceOnBind failed! ${e.message}")
                    GlobalScope.launch(scope) {
                        appStatusChangeManager.uploadAppInfo(intent)
                        appStatusChangeManager.handleDisableTimeSetting(intent)
                    }
                }
            }
        }

        /**
         * Unlike the other helpers, this one never checks the OS version or calls startService; it
         * always launches on the dispatcher.
         */
        fun uploadAppInfo(appStatusChangeManager :AppStatusChangeManager) {
            OppoLog.i(TAG, "uploadAppInfo first")
            val upload = Intent()
            upload.action = "coloros.familyguard.action.UPLOAD_APP_INFO"
            upload.setPackage("com.heytap.familyguard")
            GlobalScope.launch(scope) { appStatusChangeManager.uploadAppInfo(upload) }
        }

    }

    override fun onCreate() {
        OppoLog.d(TAG, "onCreate()")
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind to this service; it only handles started
        // intents.
        return null
    }

    override fun onHandleIntent(intent: Intent?) {
        OppoLog.d(TAG, "onHandleIntent: ${intent?.action}")
        // A null intent or any action not listed here matches no branch, so nothing runs. Each
        // branch makes the same manager calls as the matching companion helper.
        when (intent?.action) {
            "coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED",
            "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" -> appStatusChangeManager.uploadAppInfo(intent)
            "coloros.familyguard.action.APP_USER_UNBIND" -> {
                appStatusChangeManager.resetUploadStamps()
                appStatusChangeManager.clearSettings()
            }
            "coloros.familyguard.action.UPLOAD_APP_INFO" -> appStatusChangeManager.uploadAppInfo(intent)
            "coloros.familyguard.action.APP_USER_BIND" -> {
                appStatusChangeManager.uploadAppInfo(intent)
                appStatusChangeManager.handleDisableTimeSetting(intent)
            }
        }
    }

    override fun onDestroy() {
        OppoLog.d(TAG, "onDestroy()")
        super.onDestroy()
    }

}
